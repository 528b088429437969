/*
 * Shows the dealers for one car model. onCreate shows a progress frame and posts the modelsId from
 * the intent to the dealer list endpoint. The response callback parses the reply and sends either
 * a success or a failure message to the handler. The handler then builds the list from dealerLists
 * or shows a toast, hiding the progress frame in both cases. dealerLists is filled by the callback
 * before the success message is sent and is read only in initView.
 */
package com.ixdaro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.adapter.DealerAdapter;
import com.ixdaro.bean.Dealer;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.HttpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class DealerListActivity extends BaseActivity {

	/**
	 * Message codes sent from the request callbacks to the handler.
	 */
	private static final int NETWORKSUCCESS = 0;
	private static final int NETWORKFAILE = 1;
	public static final String TAG = DealerListActivity.class.getSimpleName();
	AbTitleBar mAbTitleBar = null;
	private ProgressBar dealer_pb;
	private FrameLayout framepb;
	List<Dealer> dealerLists;
	private DealerAdapter adapter;
	private Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_dealer);
		initTitilBar();
		framepb = (FrameLayout) findViewById(R.id.framepb);
		framepb.setVisibility(View.VISIBLE);
		try {
			loadDate();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created in a field initializer on the thread that constructs the activity, so its messages
	 * are handled on that thread's looper, where views may be touched.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NETWORKSUCCESS:
				initView();
				framepb.setVisibility(View.GONE);
				break;
			case NETWORKFAILE:
				framepb.setVisibility(View.GONE);
				// This case falls through to default, which only breaks.
				Toast.makeText(DealerListActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		};
	};

	/**
	 * Called only for a success message, when dealerLists has been filled. The header is added
	 * before setAdapter, and positions passed to the click listener count it as position 0.
	 */
	private void initView() {
		View headview = View.inflate(this, R.layout.dealer_header, null);
		ListView dealer_LV = (ListView) findViewById(R.id.dealer_LV);
		dealer_LV.addHeaderView(headview);
		LogUtils.i(dealerLists.size() + "");
		adapter = new DealerAdapter(this, dealerLists);
		dealer_LV.setAdapter(adapter);
		dealer_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	/********************************************* 自定义titlebar ********************************************************************/

	private void initTitilBar() {
		// Sets a centred title, a gray background, dark title text and a cancel-arrow logo with
		// left padding.
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("经销商");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(
				R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		mAbTitleBar.setPadding(10, 0, 0, 0);

	}

	private void loadDate() throws UnsupportedEncodingException {
		RequestParams params = new RequestParams();
		// modelsId is read from the intent as a string and sent as a query parameter of the POST.
		params.addQueryStringParameter("modelsId", getIntent().getStringExtra("modelsId"));
		HttpUtil http = new HttpUtil(mPreferences);
		http.send(HttpRequest.HttpMethod.POST, "http://www.carsite.example" + UrlUtil.DEALERSHIP_LIST,
				params, new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonObject = JSONObject
								.parseObject(responseInfo.result);
						// If the body parses to null, no message is sent and the progress frame
						// stays visible.
						if (jsonObject != null) {
							// s == 1 sends the success message, with the dealers taken from the d
							// array; any other s sends the failure message.
							int s = jsonObject.getIntValue("s");
							if (s == 1) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("d");
								dealerLists = JSONObject.parseArray(jsonArray
										.toJSONString(), Dealer.class);
								message = Message.obtain();
								message.what = NETWORKSUCCESS;
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(NETWORKFAILE);
							}
						}
					}

					// A transport failure sends the same failure message as a reply whose s is not
					// 1.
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
