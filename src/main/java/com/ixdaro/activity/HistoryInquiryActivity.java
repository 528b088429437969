/*
 * Lists the user's inquiry history for one car model in an expandable list whose header stays
 * pinned. loadDate posts the stored user id and the intent's "modelsId". It parses the reply into
 * InquiryGroup objects and hands them to the handler, which fills the adapter. Tapping a
 * consultant row dials the number only when "attNum" is "1". attentionConsultant follows a
 * consultant and then reloads the list. The pinned header shows the first visible group's time and
 * a bid summary.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.adapter.ExpandListAdapter;
import com.ixdaro.bean.Inquiry;
import com.ixdaro.bean.InquiryGroup;
import com.ixdaro.keys.UrlUtil;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.HttpUtil;
import com.ixdaro.widget.PinnedExpandableListView;
import com.ixdaro.widget.ProgressView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryInquiryActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
		PinnedExpandableListView.OnHeaderUpdateListener {
	public static final String TAG = DealerListActivity.class.getSimpleName();// log打印常用
	private PinnedExpandableListView inquiry_LV;
	private ExpandListAdapter mExpandListAdapter;
	private ProgressView mProgressView;
	/**
	 * Taken from the "modelsId" extra; getStringExtra yields null when the extra is absent.
	 */
	private String modlesId;
	/**
	 * Set inside loadDate; attentionConsultant reuses it, so it depends on loadDate having already
	 * run, as onCreate ensures.
	 */
	private String userId;

	private FrameLayout framepb;
	private static final int NETWORKSUCCESS = 0;
	private static final int NETWORKFAILE = 1;
	AbTitleBar mAbTitleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_history_inquiry);
		initTitilBar();

		mProgressView = new ProgressView(HistoryInquiryActivity.this, "");
		// Stays visible until the handler receives the first success or failure message.
		mProgressView.show();

		inquiry_LV = (PinnedExpandableListView) findViewById(R.id.expandablelist);
		mExpandListAdapter = new ExpandListAdapter(HistoryInquiryActivity.this);
		// The adapter gets an empty list before it is attached, so the list has something to query
		// before any data arrives.
		mExpandListAdapter.setItems(new ArrayList<InquiryGroup>());
		inquiry_LV.setAdapter(mExpandListAdapter);
		inquiry_LV.setOnChildClickListener(this);
		inquiry_LV.setOnGroupClickListener(this);

		modlesId = getIntent().getStringExtra("modelsId");

		loadDate();
	}

	private void initTitilBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("历史询价");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		mAbTitleBar.setPadding(10, 0, 0, 0);
	}

	private void loadDate() {

		RequestParams params = new RequestParams();
		// Re-read on every load, so a reload after following a consultant uses the current stored
		// id.
		userId = mPreferences.getString("id", "0");

		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("modelsId", modlesId);

		HttpUtil http = new HttpUtil(mPreferences);
		http.send(HttpRequest.HttpMethod.POST, "http://www.buyer-portal.example" + UrlUtil.HISTORY_INQUIRY, params,
				new MyRequestCallBack<String>(HistoryInquiryActivity.this) {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							// The reply counts as good only when "s" is 1. A missing or
							// non-integer "s" throws, and the catch below turns that into a
							// failure message.
							if (jsonObject != null
									&& jsonObject.getInt("s") == 1) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("d");
								List<InquiryGroup> inquiryGroups = new ArrayList<InquiryGroup>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject = jsonArray
											.getJSONObject(i);
									InquiryGroup group = new InquiryGroup();
									// Groups that fail to parse are dropped, so the list may hold
									// fewer entries than "d".
									boolean bParse = group.parseJsonObj(jObject);
									if (bParse) {
										inquiryGroups.add(group);
									}
								}
								// The parsed list travels in message.obj; the handler casts it
								// back and updates the adapter on its own thread.
								Message message = handler.obtainMessage();
								message.obj = inquiryGroups;
								message.what = NETWORKSUCCESS;
								handler.sendMessage(message);
							} else {
								handler.sendEmptyMessage(NETWORKFAILE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NETWORKFAILE);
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

	/***
	 * 关注顾问
	 */
	public void attentionConsultant(String consultantId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("consulId", consultantId);
		String attentionPath = "http://www.buyer-portal.example/chequan1/user/attention";
		HttpUtil httpUtils = new HttpUtil(mPreferences);
		httpUtils.send(HttpRequest.HttpMethod.POST, attentionPath, params,
				new MyRequestCallBack<String>(HistoryInquiryActivity.this) {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						Log.i("attention", responseInfo.result);
						Toast.makeText(HistoryInquiryActivity.this, "关注成功",
								Toast.LENGTH_SHORT).show();
						// Reloading fetches the updated follow state, so the same row can then
						// dial the number.
						loadDate();
					}
				});
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Three outcomes. A phone number with attNum "1" starts a call. A phone number with attNum
		// "0" asks the user to follow first. An empty number, or any other attNum value, shows the
		// invalid-number toast.
		Inquiry inuiry = (Inquiry) mExpandListAdapter.getChild(groupPosition,
				childPosition);
		if (!TextUtils.isEmpty(inuiry.getPhoneNum())
				&& (inuiry.getAttNum().equals("1"))) {
			// ACTION_CALL dials at once without a confirmation screen, which Android allows only
			// with the CALL_PHONE permission.
			Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ inuiry.getPhoneNum()));
			startActivity(i);
		} else if (!TextUtils.isEmpty(inuiry.getPhoneNum())
				&& (inuiry.getAttNum().equals("0"))) {
			Toast.makeText(this, "关注该顾问之后才能打电话哦", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "电话号码不正确", Toast.LENGTH_LONG).show();
		}
		// Returning false leaves the click unconsumed, so the list's default child handling still
		// runs.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false keeps the default expand and collapse behaviour for group headers.
		return false;
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORKSUCCESS:
				mProgressView.dismiss();
				List<InquiryGroup> list = (List<InquiryGroup>) msg.obj;
				refreshCustomerList(list);
				break;
			case NETWORKFAILE:
				mProgressView.dismiss();
				Toast.makeText(HistoryInquiryActivity.this, "网络请求失败，请重试",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void refreshCustomerList(List<InquiryGroup> list) {
		// A null or empty result leaves the adapter and header unchanged, so the screen keeps
		// whatever it showed before.
		if (list != null && list.size() > 0) {
			mExpandListAdapter.setItems(list);
			mExpandListAdapter.notifyDataSetChanged();
			// The header listener is attached only once groups exist, so updatePinnedHeader never
			// looks up a group in an empty adapter.
			inquiry_LV.setOnHeaderUpdateListener(HistoryInquiryActivity.this);
		}
	}

	@Override
	public View getPinnedHeader() {
		// Inflated without a parent, so the layout params are set here explicitly.
		View headerView = getLayoutInflater().inflate(
				R.layout.inquiry_group_pop, null);
		headerView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		InquiryGroup firstVisibleGroup = (InquiryGroup) mExpandListAdapter
				.getGroup(firstVisibleGroupPos);
		TextView time = (TextView) headerView.findViewById(R.id.tv_group);
		TextView bidding_info = (TextView) headerView.findViewById(R.id.tv_bidding_info);
		time.setText(firstVisibleGroup.inquiryTime);
		String  info = null;
		// Zero bids omit the price; otherwise biddingNum "3" and minOffer "12.5" give "共收到3个报价
		// 12.5万起".
		if(firstVisibleGroup.biddingNum.equals("0")){
			info = "共收到"+firstVisibleGroup.biddingNum+"个报价"+"    ";
		}else{
			info = "共收到"+firstVisibleGroup.biddingNum+"个报价"+"    "+firstVisibleGroup.minOffer+"万起";
		}
		bidding_info.setText(info);
	}
}
