/*
 * Binds an inquiry history grouped by time. Each InquiryGroup row shows its time and a bid
 * summary, and its inquiryList supplies child rows, one per dealer quote, with face image, prices,
 * discount, bid count, time and attention icons. Every count and lookup reads mGroupList, so
 * setItems must run before the list asks for counts. Tapping a child's attention area passes the
 * quote's id to HistoryInquiryActivity, which means the adapter must be built with that activity
 * as its context.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.activity.HistoryInquiryActivity;
import com.ixdaro.bean.Inquiry;
import com.ixdaro.bean.InquiryGroup;
import com.ixdaro.utils.BitmapHelp;
import com.ixdaro.utils.TimeUtils;
import com.ixdaro.utils.Utils;
import com.ixdaro.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ExpandListAdapter extends BaseExpandableListAdapter{

	/**
	 * Stays null until setItems is called.
	 */
	private List<InquiryGroup> mGroupList;
	private LayoutInflater mInflater;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	
	public ExpandListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = BitmapHelp.getBitmapUtils(mContext);
		//配置默认加载图片
		bitmapUtils.configDefaultLoadingImage(R.drawable.adviser_touxiang);
		// The adviser placeholder covers both loading and failure. RGB_565 halves bitmap memory
		// compared with ARGB_8888.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.adviser_touxiang);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so a list already on screen
	 * keeps its old rows until it is notified.
	 */
	public void setItems(List<InquiryGroup> groupList){
		mGroupList = groupList;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children come straight from the group's inquiryList, which is the same list that
		// getChildrenCount measures.
		return mGroupList.get(groupPosition).inquiryList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mGroupList.get(groupPosition).inquiryList.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		// Inflates and caches views only for a new row. Recycled rows recover their holder from
		// the tag.
		if(convertView == null) {
			groupHolder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.inquiry_group_pop, null);
			groupHolder.timeGroup = (TextView)convertView.findViewById(R.id.tv_group);
			groupHolder.biddingInfoGroup = (TextView)convertView.findViewById(R.id.tv_bidding_info);
			groupHolder.mTip  = (ImageView)convertView.findViewById(R.id.image);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder)convertView.getTag();
		}
		InquiryGroup group = (InquiryGroup)this.getGroup(groupPosition);
		if(group != null) {
			groupHolder.timeGroup.setText(group.inquiryTime);
			String info;
			// When biddingNum is "0", only the count is shown. Otherwise minOffer is appended, so
			// biddingNum "3" with minOffer "15.2" gives 共收到3个报价    15.2万起. biddingNum must be
			// non-null because equals is called on it.
			if(group.biddingNum.equals("0")){
				info = "共收到"+group.biddingNum+"个报价    ";
			}else{
				info = "共收到"+group.biddingNum+"个报价    "+group.minOffer+"万起";
			}
			groupHolder.biddingInfoGroup.setText(info);
			// Records the expanded state on the model each time this row is drawn.
			group.expand = isExpanded;
		}

		// Both branches set the icon, so a recycled row never keeps the previous group's arrow.
		if(isExpanded){
			groupHolder.mTip.setImageResource(R.drawable.down_arrow);
		} else {
			groupHolder.mTip.setImageResource(R.drawable.right_arrow);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if(convertView == null) {
			childHolder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.item_inqury_history, null);
			childHolder.consultantFace=(CircleImageView)convertView.findViewById(R.id.icon_businesses);
			childHolder.attentionImg=(ImageView)convertView.findViewById(R.id.icon_businesses_attention);
			childHolder.callPhone = (ImageView)convertView.findViewById(R.id.icon_call);
			childHolder.shopName=(TextView)convertView.findViewById(R.id.title_businesses);
			childHolder.lowQuoteText=(TextView) convertView.findViewById(R.id.lowprice);
			childHolder.discountText=(TextView) convertView.findViewById(R.id.cash_discount);
			childHolder.biddingCount=(TextView) convertView.findViewById(R.id.bid_count);
			childHolder.otherDiscount=(TextView) convertView.findViewById(R.id.discount);
			childHolder.quoteTime=(TextView) convertView.findViewById(R.id.timeTV);
			childHolder.attantionLayout=(RelativeLayout) convertView.findViewById(R.id.left_linear);
			// A single shared listener is attached once per inflated view. Which quote was tapped
			// comes from the tag that is refreshed on every bind.
			childHolder.attantionLayout.setOnClickListener(mClickListener);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder)convertView.getTag();
		}

		Inquiry info = (Inquiry)this.getChild(groupPosition, childPosition);
		if(info != null) {
			// Tagging the clickable layout with the current Inquiry lets mClickListener find the
			// right quote even after the view is recycled for another child.
			childHolder.attantionLayout.setTag(info);
			childHolder.shopName.setText(info.getName());
			childHolder.lowQuoteText.setText(info.getMinOffer() + "万");
			childHolder.discountText.setText("↓ " +info.getDiscount() + "万");
			String[] params={String.valueOf(info.getBiddingNum())};
			// The bid count is formatted through the quote_count string resource, with the number
			// passed as its only parameter.
			childHolder.biddingCount.setText(Utils.showQuoteNum(mContext, R.string.quote_count, params));
			childHolder.otherDiscount.setText(info.getPreferentialInfo());
			childHolder.quoteTime.setText(TimeUtils.forStringTime(info.getBiddingTime()));
			bitmapUtils.display(childHolder.consultantFace, "http://www.dealerpics.example/" + info.getImgUrl());

			// attNum "1" selects the unattention icon and the call icon. Any other value,
			// including "0", selects the attention icon and the no-call icon. Both icons are set
			// in each branch so that recycled rows never mix states.
			if(info.getAttNum().equals("1")){
				childHolder.attentionImg.setBackgroundResource(R.drawable.icon_businesses_unattention);
				childHolder.callPhone.setBackgroundResource(R.drawable.call_phone);
			}else{
				childHolder.attentionImg.setBackgroundResource(R.drawable.icon_businesses_attention);
				childHolder.callPhone.setBackgroundResource(R.drawable.dont_call_phone);
			}
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Reads the Inquiry that getChildView stored in the tag. The cast throws ClassCastException if
	 * the adapter was built with any context other than HistoryInquiryActivity.
	 */
	private View.OnClickListener mClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Inquiry inquiry= (Inquiry) v.getTag();
			((HistoryInquiryActivity)mContext).attentionConsultant(inquiry.getId());

		}
	};
	
	/**
	 * Caches a group row's views and is kept in its tag.
	 */
	static class GroupHolder {
		public TextView timeGroup;
		public TextView biddingInfoGroup;
		public ImageView mTip;
	}

	/**
	 * Caches a child row's views and is kept in its tag.
	 */
	static class ChildHolder {
		public CircleImageView consultantFace;
		public ImageView attentionImg;
		public TextView shopName;
		public TextView lowQuoteText;
		public TextView discountText;
		public TextView biddingCount;
		public TextView otherDiscount;
		public TextView quoteTime;
		public RelativeLayout attantionLayout;
		public ImageView callPhone;
	}
	
}
