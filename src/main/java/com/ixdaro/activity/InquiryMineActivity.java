/*
 * Fetches the current user's inquiry records from the server and shows them in a pull-to-refresh
 * list; tapping a row opens a detail screen, or the login screen when no one is logged in.
 * onCreate sets the layout and title bar, then loadDate posts the stored user id. The network
 * callback parses the reply into inquiryMineLists and posts a message to handler. On success the
 * handler calls initView, which binds the list; on failure it shows a toast. The list is assigned
 * before the success message is sent, so initView never sees it unset on that path.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.adapter.InquiryAdapter;
import com.ixdaro.bean.InquiryMine;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.HttpUtil;
import com.ixdaro.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class InquiryMineActivity extends BaseActivity {

	public static final String TAG = "InquiryMineActivity";
	
	private PullToRefreshListView pull_refresh_list;
	/**
	 * Stays null until loadDate's success callback assigns it. initView reads it when building the
	 * adapter.
	 */
	private List<InquiryMine> inquiryMineLists;
	
	 AbTitleBar mAbTitleBar = null;
	 
	 /**
	  * Message codes passed from the network callback to handler.
	  */
	 private static final int NETWORKSUCCESS = 0;
	 private static final int NETWORKFAILE = 1;
	 
	 
	 /**
	  * Built during field initialisation, so it is bound to the Looper of the thread that creates
	  * the activity. View work in handleMessage therefore runs on the UI thread, not on the
	  * network callback's thread.
	  */
	 private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORKSUCCESS:
				
				// Runs once per successful response. A repeated success builds a fresh adapter
				// over the newly parsed list.
				initView();
				
				break;
			case NETWORKFAILE:
				
				Toast.makeText(InquiryMineActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
				
				break;

			default:
				break;
			}
		}
		 
	 };
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.activity_inquiry_mine);
		
		initTitilBar();
		
		// If the encoding exception is thrown, it is only printed, and the screen keeps its title
		// bar with no list.
		try {
			loadDate();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

	 /**
	  * 初始化View
	  */
	private void initView(){
		
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		
		InquiryAdapter adapter = new InquiryAdapter(inquiryMineLists, this);
		pull_refresh_list.setAdapter(adapter);
		
		
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The clicked row's InquiryMine, taken from the adapter through the parent view.
				InquiryMine inquiryMine = (InquiryMine) parent.getItemAtPosition(position);
				
				// Login is checked on every tap, not at load time, so logging out later still
				// sends taps to LoginActivity.
				if(Utils.logined(mPreferences)){
					Intent intent = new Intent(InquiryMineActivity.this, CarDetialActivity.class);
					Bundle bundle = new Bundle();
					
					// The detail screen receives the model id under "quote_key" and the numeric
					// inquiry id, turned into a string, under "inquiry_key". It can read the
					// custom action set below through getAction.
					bundle.putString("quote_key", inquiryMine.getModelsId());
					bundle.putString("inquiry_key", String.valueOf(inquiryMine.getId()));
				
					intent.putExtras(bundle);
					intent.setAction("inquirymine_action");
					startActivity(intent);
				}else{
					Intent intent = new Intent(InquiryMineActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

	}
	 

	 /**
	  * 初始化顶部状态栏
	  */
	private void initTitilBar() {

		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("我的询价");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(
				R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		mAbTitleBar.setPadding(10, 0, 10, 0);

	}
	
	/**
	 * 加载数据
	 * @throws UnsupportedEncodingException
	 */
	private void loadDate() throws UnsupportedEncodingException {
		// When no "id" is stored, the request still goes out, with an empty userId parameter.
		String userId = mPreferences.getString("id", "");  // 用户ID

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		HttpUtil httpUtil = new HttpUtil(mPreferences);
		// 发送请求
		httpUtil.send(HttpRequest.HttpMethod.POST, "https://www.carshop.example"
				+ UrlUtil.INQUIRY_MY, params,
				new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonObject = JSONObject
								.parseObject(responseInfo.result);
						// Integer.parseInt throws NumberFormatException if "s" is missing or not
						// numeric. Only the value 1 counts as success; for example "0" sends
						// NETWORKFAILE.
						if (Integer.parseInt(jsonObject.getString("s")) == 1) {
							JSONArray jsonArray = jsonObject.getJSONArray("d");
							// The "d" array is written back to JSON text and then parsed into
							// InquiryMine beans by field name.
							inquiryMineLists = JSONObject.parseArray(jsonArray
									.toJSONString(), InquiryMine.class);

							Log.i(TAG, "集合size"+inquiryMineLists.size());
    						
							for(InquiryMine i : inquiryMineLists){
								Log.i(TAG, i.toString());
							}
							
							// obtainMessage takes a Message from the shared pool, with handler
							// already set as its target.
							Message message = handler.obtainMessage();
							message.what = NETWORKSUCCESS;
							
							handler.sendMessage(message);
							
						}else{
							
							Message message = handler.obtainMessage();
							message.what = NETWORKFAILE;
							
							handler.sendMessage(message);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						
						Message message = handler.obtainMessage();
						message.what = NETWORKFAILE;
						
						handler.sendMessage(message);
					}
				});
	}
	 
	 
}
