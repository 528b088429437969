/*
 * Loads the current user's list of advisers from the server and shows it in a pull-to-refresh
 * list. onCreate reads the user id from the "config" preferences, sets up the title bar and calls
 * loadDate. The success callback parses the reply into adviserlists and signals handler, which
 * then calls initView to bind a SalesAdapter. Failures show a toast. Because the list is assigned
 * before the success message is sent, initView can read its size without a null check.
 */
package com.ixdaro.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.adapter.SalesAdapter;
import com.ixdaro.bean.Sales;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * 我的顾问
 * 
 *
 */
public class MyAdviserActivity extends BaseActivity {
	public static final String TAG = MyAdviserActivity.class.getSimpleName();	// TAG

	AbTitleBar mAbTitleBar = null;

	private PullToRefreshListView adviser_LV;
	private SalesAdapter adapter; // 适配器

	private SharedPreferences mPreferences;
	private String userID;	//用户id
	private static final int NETWORKSUCCESS = 0;
	private static final int NETWORKFAILE = 1;
	
	/**
	 * Null until the success callback in loadDate assigns it.
	 */
	List<Sales> adviserlists = null;	// 顾问集合


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_adviser_mine);
		mPreferences = getSharedPreferences("config", MODE_PRIVATE);
		// Falls back to "1" when no id is stored, so a user who never logged in still sends userId
		// "1".
		userID = mPreferences.getString("id", "1");
		initTitilBar();
		
		loadDate();
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		adviser_LV = (PullToRefreshListView) findViewById(R.id.adviser_mine_LV);


		// Safe to read here, because initView runs only from NETWORKSUCCESS, which is sent after
		// adviserlists is assigned.
		LogUtils.i(adviserlists.size() + "");
		adapter = new SalesAdapter(this, adviserlists);
		adviser_LV.setAdapter(adapter);

		adviser_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	}

	/**
	 * 初始化顶部状态栏
	 */
	private void initTitilBar() {

		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("我的顾问");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(
				R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);

	}
	
	private void loadDate() {
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userID); //登录时返回的用户id
		HttpUtil httpUtil = new HttpUtil(mPreferences);
		// 发送请求
		httpUtil.send(HttpRequest.HttpMethod.POST, "https://www.carshop.example" + UrlUtil.MY_CONSUL, params,
				new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						
						
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
						int flag = jsonObject.getIntValue("s");
						// getIntValue returns 0 when "s" is absent, so only an explicit 1 counts
						// as success. Anything else posts NETWORKFAILE.
						if(flag == 1)
						{
							JSONArray array = jsonObject.getJSONArray("d");
							adviserlists = JSONObject.parseArray(array.toJSONString(), Sales.class);
							
							// Only the message code is needed; the parsed data travels through the
							// adviserlists field.
							handler.sendEmptyMessage(NETWORKSUCCESS);
							
						} else {
							handler.sendEmptyMessage(NETWORKFAILE);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						handler.sendEmptyMessage(NETWORKFAILE);
					}
				});
	}
	 /**
	  * Created during field initialisation, so handleMessage runs on the UI thread, where initView
	  * can build the list.
	  */
	 public Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NETWORKSUCCESS:
					initView();
					break;
				case NETWORKFAILE:
					Toast.makeText(MyAdviserActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();

					break;

				default:
					break;
				}
			}
	    };
}
