/*
 * Shows system messages in a list, one row per SysMsgBean with its title, content and creation
 * time. Each row is inflated once and then reused through a ViewHolder kept in the view's tag, so
 * getView only rebinds text.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.SysMsgBean;

import java.util.List;

/**
 * 系统消息列表：标题、内容、时间
 */
public class SysMsgAdapter extends BaseAdapter {

	private Context context;
	private List<SysMsgBean> msgList;

	public SysMsgAdapter(Context context, List<SysMsgBean> msgList) {
		this.context = context;
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown; getItem and getView still need a
		// non-null list.
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its three
		// text views are cached in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sys_msg, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.sys_msg_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.sys_msg_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.sys_msg_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SysMsgBean msg = msgList.get(position);
		viewHolder.title.setText(msg.getTitle());
		viewHolder.content.setText(msg.getContent());
		// The time string is shown exactly as stored, with no reformatting.
		viewHolder.time.setText(msg.getCreateTime());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
