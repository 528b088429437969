/*
 * Fetches the current user's system messages from the server and lists them. onCreate builds the
 * HTTP helper, opens the "config" preferences for the user id and binds the list view. These steps
 * run before loadSysMsg because the response callback sets an adapter on that view. Only a reply
 * with s == 1 fills the list; its "d" array is parsed into SysMsgBean items.
 */
package com.ixdaro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.adapter.SysMsgAdapter;
import com.ixdaro.bean.SysMsgBean;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.HttpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class SystemMsgActivity extends BaseActivity {

	private ListView sysMsgList;
	private SharedPreferences mShared;
	private SysMsgAdapter mAdapter;
	private HttpUtil http;
	private AbTitleBar mAbTitleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_system_msg);
		// HttpUtil gets the preferences object held by BaseActivity, while the user id below comes
		// from the separately opened "config" file.
		http=new HttpUtil(mPreferences);
		mShared = getSharedPreferences("config", Context.MODE_PRIVATE);
		initView();
		loadSysMsg();
		initTitilBar();
	}
	
	

	private void initView() {

		sysMsgList=(ListView) findViewById(R.id.sms_msg);
	}
	private void initTitilBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("系统消息");

		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
	}

	private void loadSysMsg() {

		// With no stored id the request is still sent, with an empty userId.
		String userID = mShared.getString("id", "");
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userID);

		String url = "http://www.shop.example" + UrlUtil.SYSTEM_MSG;

		http.send(HttpRequest.HttpMethod.POST, url, params, new MyRequestCallBack<String>(this) {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only shows a retry toast and leaves the list unchanged.
				Toast.makeText(SystemMsgActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				JSONObject jsonResult = JSONObject.parseObject(responseInfo.result);
				// Any reply whose "s" is not 1 is ignored without a message, so the list stays
				// empty.
				if (jsonResult.getIntValue("s") == 1) {

					// The "d" array is turned back into JSON text and parsed into SysMsgBean
					// objects; each successful load replaces the adapter rather than updating the
					// old one.
					List<SysMsgBean> mList = JSONObject.parseArray(jsonResult.getJSONArray("d").toJSONString(), SysMsgBean.class);
					mAdapter = new SysMsgAdapter(SystemMsgActivity.this, mList);
					sysMsgList.setAdapter(mAdapter);

				}
			}
		});
	}

}
