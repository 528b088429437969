/*
 * Shows one car model with its inquiry and quote state, lets the user send a quote inquiry to
 * dealers, and keeps a local list of models to compare. onCreate picks an Offline record from the
 * intent, either as a serialized extra or by looking up a modelsId in the local offline.db, and
 * fills the header. It then posts STATUS_GET_QUOTE or STATUS_GET_INQUIRY_QUOTE to the handler.
 * Those messages start POST requests whose callbacks sort the response and post a result message
 * back to the same handler, which switches panel visibility and fills the bid rows and colour
 * choices. The fields offline, biddingDetail and colorNames carry state between these stages, and
 * a local broadcast re-runs the status query after an inquiry is sent.
 */
package com.ixdaro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdaro.FinalString;
import com.ixdaro.MainFragment;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.bean.BiddingDetial;
import com.ixdaro.bean.Offline;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.BitmapHelp;
import com.ixdaro.utils.HttpUtil;
import com.ixdaro.utils.TimeUtils;
import com.ixdaro.utils.Utils;
import com.ixdaro.widget.ActionSheetDialog;
import com.ixdaro.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.ixdaro.widget.ActionSheetDialog.SheetItemColor;
import com.ixdaro.widget.AdviserAlertDialog;
import com.ixdaro.widget.AlertDialog;
import com.ixdaro.widget.CircleImageView;
import com.ixdaro.widget.NoticeDialog;
import com.ixdaro.widget.ProgressView;
import com.ixdaro.widget.SheetItem;
import com.ixdaro.widget.TimerWidget;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own click listener: initView points each clickable control here, and onClick
 * dispatches on the view id.
 */
public class CarDetialActivity extends BaseActivity implements OnClickListener {
	private HttpUtil httpUtils;
	private TextView carTitle, carName, carMoney,carConfig;
	private LinearLayout backLinear, spinneLayout, biddingList,historyBiddingList;
	private RelativeLayout unQuoteLinear, quoteLinear, carContactsRela,
			quoteDetialLinear, selectCar;
	private TextView minQuote, maxDiscount, quoteCount, shopSum,
			dealersLayout, quoteIngTime, quoteIngDate, quoteIngColor,hisQuoteText;
	private Button quotaBtn, timeBtn, colorBtn, addPkBtn;
	private BitmapUtils bitmapUtils;
	private TimerWidget dayCountDownTime;
	private ImageView carImg;
	private TextView carPkSum;
	/**
	 * Read from the "id" preference at creation, defaulting to "0", and sent as userId with every
	 * request this screen makes.
	 */
	private String userId;
	private ProgressView pView;
	/**
	 * Local database offline.db under FinalString.DB_PATH, queried by modelsId in onCreate and by
	 * carseriesId for the configuration comparison.
	 */
	private DbUtils db;
	/**
	 * Colour choices for the colour action sheet. Each quote response rebuilds it; until one
	 * arrives it stays null and the colour button opens nothing.
	 */
	private String[] colorNames;
	/**
	 * The model currently shown; the title, header, requests, compare list and saved preference
	 * all read their ids and names from it.
	 */
	private Offline offline;
	/**
	 * Parsed element 0 of the latest response array. showQuoteHistory reads its summary fields, so
	 * each handler case assigns it before calling that method.
	 */
	private BiddingDetial biddingDetail;
	AbTitleBar mAbTitleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_pre_cardetail);
		// Progress view shown while a status request or inquiry is in flight; the handler's result
		// cases dismiss it.
		userId = mPreferences.getString("id", "0");
		pView = new ProgressView(this, "请稍候...");

		bitmapUtils = BitmapHelp.getBitmapUtils(this);

		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_carbrand_default);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.icon_carbrand_default);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Database location and name are fixed, so every instance of this screen opens the same
		// offline.db file.
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(CarDetialActivity.this);
		daoConfig.setDbDir(FinalString.DB_PATH);
		daoConfig.setDbName("offline.db");
		db = DbUtils.create(daoConfig);
		httpUtils = new HttpUtil(mPreferences);
		initView();

		// An offline extra supplies the record directly; the quote_key branch below runs
		// afterwards and replaces it when both are present.
		if (getIntent().hasExtra("offline")) {
			offline = (Offline) getIntent().getExtras().getSerializable(
					"offline");
		}

		// quote_key carries a modelsId as text, and the first matching row is loaded from
		// offline.db. A non-numeric id or a database error is only printed, leaving offline as set
		// by the previous branch.
		if (getIntent().hasExtra("quote_key")) {
			String modelsIdStr = getIntent().getExtras().getString("quote_key");
			try {
				long modelsId = Long.parseLong(modelsIdStr);
				offline = db.findFist(
						Offline.class,
						"select * from offline where modelsId = " + modelsId
								+ " order by modelsId");
			} catch (DbException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Everything from here on dereferences offline, so one of the two extras must have
		// produced a record.
		carName.setText(offline.getCarseriesName());
		carTitle.setText(offline.getYear() + "款  " + offline.getModelsName());
		carMoney.setText("指导价：" + String.valueOf(offline.getMsrp()) + "万");
		// The record's image path is relative and is appended to the fixed server base; the
		// loading and failure placeholders configured above cover slow or missing images.
		bitmapUtils.display(carImg,
				"http://www.carapp.example/" + offline.getImgUrl());
		// The add-to-compare button is disabled when this model's modelsId is already stored in
		// the car_pk list, so a model cannot be added twice from here.
		if (checkCarPk()) {
			addPkBtn.setEnabled(false);
		} else {
			addPkBtn.setEnabled(true);
		}
		carPkSum.setText(String.valueOf(getCarPkCount()));
		
		initTitilBar();
		// Shown before the first request; it is dismissed by whichever result case handles the
		// response, not by the request itself.
		pView.show();
		// Opening from the user's own inquiry list (action inquirymine_action) queries that
		// specific inquiry by its inquiry_key. Any other entry queries the model's current status.
		if (getIntent().getAction() != null
				&& getIntent().getAction().equals("inquirymine_action")) {
			String inquiryId = getIntent().getExtras().getString("inquiry_key");
			Message message = handler.obtainMessage();
			message.what = STATUS_GET_INQUIRY_QUOTE;
			message.obj = inquiryId;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(STATUS_GET_QUOTE);
		}
		// quotaOrder broadcasts this action after a successful inquiry, so registering here makes
		// the screen refresh its status; onDestroy unregisters the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("notifacation_quote_broadcast");
		mLocalBroadcastManager.registerReceiver(quoteReceiver, filter);

		// Saves the resolved model as JSON in preferences each time the screen is created.
		saveOfflineBean(offline);
	}

	/**
	 * Handler message codes; they only need to be distinct from each other within the switch
	 * below.
	 */
	private final int STATUS_QUOTE_OVER = 327;// 非正常报价结束
	private final int INQUIRY_QUOTE_OVER = 6759;// 正常结束
	private final int STATUS_UNQUOTE = 380;// 未报价
	private final int STATUS_QUOTE_ING = 371;// 报价中
	private final int STATUS_GET_QUOTE = 35324;// 查询报价状态
	private final int STATUS_GET_INQUIRY_QUOTE = 0x8708;

	/**
	 * Turns the inquiry-sent broadcast into a STATUS_GET_QUOTE message, so the refresh goes
	 * through the same handler path as the initial load.
	 */
	private BroadcastReceiver quoteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("notifacation_quote_broadcast".equals(intent.getAction())) {
				Message message = handler.obtainMessage();
				message.what = STATUS_GET_QUOTE;
				handler.sendMessage(message);
			}
		}
	};

	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity;
	 * request callbacks post their parsed arrays here as msg.obj, and views change in only one
	 * place. Result cases expect element 0 to be the summary object. The two running and finished
	 * inquiry cases also read element 1 (current bids) and element 3 (colour list).
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Status query says bidding has ended. Here the whole array is read as the colour
			// list, so each element adds its appearanceColor. The panels go back to the time and
			// colour form with the inquiry button enabled so the user can ask again.
			case STATUS_QUOTE_OVER:
				JSONArray resultArray = (JSONArray) msg.obj;
				if (resultArray != null) {
					JSONObject jsonDetail = (JSONObject) resultArray.get(0);
					biddingDetail = JSONObject.parseObject(jsonDetail.toString(),
							BiddingDetial.class);
					// A summary with no colour hides the colour button and makes it unclickable;
					// otherwise the button shows that colour as the current choice.
					if (TextUtils.isEmpty(biddingDetail.getAppearanceColor())) {
						colorBtn.setVisibility(View.GONE);
						colorBtn.setClickable(false);
					} else {
						colorBtn.setVisibility(View.VISIBLE);
						colorBtn.setClickable(true);
						colorBtn.setText(biddingDetail.getAppearanceColor());
					}

					// For example, a response of three objects with colours A, B and C gives
					// colorNames = {A, B, C}, in response order.
					List<BiddingDetial> colorList = JSONObject.parseArray(
							resultArray.toJSONString(), BiddingDetial.class);
					colorNames = new String[colorList.size()];
					for (int i = 0; i < colorList.size(); i++) {
						BiddingDetial carDetial = colorList.get(i);
						colorNames[i] = carDetial.getAppearanceColor();
					}
				}
				pView.dismiss();
				quoteLinear.setVisibility(View.GONE);
				quotaBtn.setEnabled(true);
				spinneLayout.setVisibility(View.VISIBLE);
				quoteDetialLinear.setVisibility(View.GONE);
				break;
			// Posted only by getInquiryStatus when inquiryTimeSec is negative. It shows the quote
			// panels and bid history but re-enables the inquiry button.
			case INQUIRY_QUOTE_OVER:
				JSONArray mArray = (JSONArray) msg.obj;
				// The "ask again" label is set only when the screen came from the inquiry list,
				// mirroring the same check in STATUS_QUOTE_ING.
				if (getIntent().getAction() != null
						&& getIntent().getAction().equals("inquirymine_action")) {
					quotaBtn.setText("再次询价");
				}
				if (mArray != null) {
					JSONObject jsonDetail = (JSONObject) mArray.get(0);
					biddingDetail = JSONObject.parseObject(
							jsonDetail.toString(), BiddingDetial.class);
					if (TextUtils.isEmpty(biddingDetail.getAppearanceColor())) {
						colorBtn.setVisibility(View.GONE);
						colorBtn.setClickable(false);
					} else {
						colorBtn.setVisibility(View.VISIBLE);
						colorBtn.setClickable(true);
						colorBtn.setText(biddingDetail.getAppearanceColor());
					}

					showQuoteHistory(mArray);
					// In this response shape, element 3 holds the selectable colours, separate
					// from the bid rows in element 1.
					JSONArray colorArray = (JSONArray) mArray.get(3);
					List<BiddingDetial> colorList = JSONObject.parseArray(
							colorArray.toString(), BiddingDetial.class);

					colorNames = new String[colorList.size()];
					for (int i = 0; i < colorList.size(); i++) {
						BiddingDetial carDetial = colorList.get(i);
						colorNames[i] = carDetial.getAppearanceColor();
					}
				}
				pView.dismiss();
				quoteLinear.setVisibility(View.VISIBLE);
				quotaBtn.setEnabled(true);
				spinneLayout.setVisibility(View.GONE);
				quoteDetialLinear.setVisibility(View.VISIBLE);
				// This runs after showQuoteHistory, which sets a grey background, so the order
				// matters: this orange colour replaces the grey and marks the button as usable
				// again.
				quotaBtn.setBackgroundColor(getResources().getColor(
						R.color.orage_tabtext_checked)); // 设置颜色
				break;
			// No inquiry exists yet for the model, or quotaOrder got an unexpected status. This is
			// the only case that checks size; when quotaOrder sends it as an empty message, obj is
			// null and only the layout is reset.
			case STATUS_UNQUOTE:
				pView.dismiss();
				JSONArray arrayResult = (JSONArray) msg.obj;
				if (arrayResult != null && arrayResult.size() > 0) {
					JSONObject carObject = (JSONObject) arrayResult.get(0);
					biddingDetail = JSONObject.parseObject(
							carObject.toString(), BiddingDetial.class);
					List<BiddingDetial> colorList = JSONObject.parseArray(
							arrayResult.toJSONString(), BiddingDetial.class);
					colorNames = new String[colorList.size()];
					for (int i = 0; i < colorList.size(); i++) {
						BiddingDetial carDetial = colorList.get(i);
						colorNames[i] = carDetial.getAppearanceColor();
					}
					colorBtn.setText(biddingDetail.getAppearanceColor());
				}
				quoteLinear.setVisibility(View.GONE);
				quotaBtn.setEnabled(true);
				spinneLayout.setVisibility(View.VISIBLE);
				quoteDetialLinear.setVisibility(View.GONE);
				break;
			// Starts the status request; the callback later posts one of the result cases above.
			case STATUS_GET_QUOTE:
				getQuotaStatus();
				break;
			// Bidding is still running. The inquiry button is disabled so no second inquiry can be
			// sent while one is open, and the detail panel replaces the time and colour form.
			case STATUS_QUOTE_ING:
				if (getIntent().getAction() != null
						&& getIntent().getAction().equals("inquirymine_action")) {
					quotaBtn.setText("再次询价");
				}
				quotaBtn.setEnabled(false);
				spinneLayout.setVisibility(View.GONE);
				quoteDetialLinear.setVisibility(View.VISIBLE);
				pView.dismiss();
				JSONArray jsonArray = (JSONArray) msg.obj;
				if (jsonArray != null) {
					JSONObject carObject = (JSONObject) jsonArray.get(0);
					biddingDetail = JSONObject.parseObject(
							carObject.toString(), BiddingDetial.class);
					if (TextUtils.isEmpty(biddingDetail.getAppearanceColor())) {
						colorBtn.setVisibility(View.GONE);
						colorBtn.setClickable(false);
						// Shows placeholder text in the running-inquiry summary when the inquiry
						// was sent without a colour.
						quoteIngColor.setText("未选颜色");
					} else {
						colorBtn.setVisibility(View.VISIBLE);
						colorBtn.setClickable(true);
						colorBtn.setText(biddingDetail.getAppearanceColor());
						quoteIngColor.setText(biddingDetail.getAppearanceColor());
					}

					showQuoteHistory(jsonArray);
					JSONArray colorJson = (JSONArray) jsonArray.get(3);
					List<BiddingDetial> colorList = JSONObject.parseArray(
							colorJson.toJSONString(), BiddingDetial.class);
					colorNames = new String[colorList.size()];
					for (int i = 0; i < colorList.size(); i++) {
						BiddingDetial carDetial = colorList.get(i);
						colorNames[i] = carDetial.getAppearanceColor();
					}
				}

				break;
			// The inquiry id travels in msg.obj from onCreate.
			case STATUS_GET_INQUIRY_QUOTE:
				String inquiryID = (String) msg.obj;
				getInquiryStatus(inquiryID);
				break;
			}
		}

	};

	/**
	 * Queries one inquiry by id. With s == 1, a negative inquiryTimeSec in m means it has ended
	 * and anything else counts as running; other s values post nothing. Unlike getQuotaStatus, 0
	 * seconds counts as still running here: for inquiryTimeSec 0 this posts STATUS_QUOTE_ING,
	 * while getQuotaStatus would post STATUS_QUOTE_OVER.
	 */
	private void getInquiryStatus(String inquiryID) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("modelsId",
				String.valueOf(offline.getModelsId()));
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("inquiryId", inquiryID);
		final String inquiryPath = "http://www.carapp.example/chequan1/inquiry/biddingdetails";
		httpUtils.send(HttpMethod.POST, inquiryPath, params,
				new MyRequestCallBack<String>(this) {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonResult = JSONObject
								.parseObject(responseInfo.result);
						if (jsonResult.getIntValue("s") == 1) {
							JSONObject jsonMresult = jsonResult
									.getJSONObject("m");
							JSONArray jsonArray = jsonResult.getJSONArray("d");

							if (jsonMresult.getIntValue("inquiryTimeSec") < 0) {
								Message message = handler.obtainMessage();
								message.what = INQUIRY_QUOTE_OVER;
								message.obj = jsonArray;
								handler.sendMessage(message);
							} else {
								Message message = handler.obtainMessage();
								message.what = STATUS_QUOTE_ING;
								message.obj = jsonArray;
								handler.sendMessage(message);
							}
						}

					}
				});
	}

	/**
	 * Stores the model as JSON under shared_offline_key. commit writes synchronously, so the value
	 * is on disk when the call returns.
	 */
	private void saveOfflineBean(Offline offline) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("shared_offline_key",
				JSONObject.toJSONString(offline));
		editor.commit();
	}
	/**
	 * Titles the bar with brand and series; getTitleBar comes from BaseActivity, and offline must
	 * already be set.
	 */
	private void initTitilBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(offline.getBrandName()+" "+offline.getCarseriesName());
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		
		mAbTitleBar.setTitleBarBackgroundColor(this.getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
	}
	/**
	 * Follows a consultant, then shows the raw response text in a toast and re-runs the status
	 * query so the bid rows redraw with the new follow state and call button.
	 */
	private void attentionConsultant(String consultantId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("consulId", consultantId);
		String attentionPath = "http://www.carapp.example/chequan1/user/attention";
		httpUtils.send(HttpMethod.POST, attentionPath, params,
				new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						Log.i("attention", responseInfo.result);
						Toast.makeText(CarDetialActivity.this,
								responseInfo.result, Toast.LENGTH_SHORT).show();
						getQuotaStatus();
					}
				});
	}

	/**
	 * Binds every view and click listener; onCreate calls it before filling any text, because all
	 * later code uses these fields.
	 */
	private void initView() {
		quoteDetialLinear = (RelativeLayout) findViewById(R.id.quote_detial_linear);
		spinneLayout = (LinearLayout) findViewById(R.id.spinner_layout);
		hisQuoteText = (TextView) findViewById(R.id.car_history_quota);
		shopSum = (TextView) findViewById(R.id.timesCount);
		quoteCount = (TextView) findViewById(R.id.pricetimes);
		minQuote = (TextView) findViewById(R.id.lowpriceTV);
		maxDiscount = (TextView) findViewById(R.id.pricetimeTV);
		dayCountDownTime = (TimerWidget) findViewById(R.id.day_count_time);
		biddingList = (LinearLayout) findViewById(R.id.bidding_linear);
		carConfig = (TextView) findViewById(R.id.configure_layout);
		quoteIngColor = (TextView) findViewById(R.id.quote_color);
		quoteIngTime = (TextView) findViewById(R.id.quote_buycar_time);
		quoteIngDate = (TextView) findViewById(R.id.quote_date);
		historyBiddingList = (LinearLayout) findViewById(R.id.history_quote);
		
		
		quotaBtn = (Button) findViewById(R.id.quoto_btn);
		unQuoteLinear = (RelativeLayout) findViewById(R.id.unquote_linear);
		quoteLinear = (RelativeLayout) findViewById(R.id.quote_linear);
		colorBtn = (Button) findViewById(R.id.colorbt);
		timeBtn = (Button) findViewById(R.id.timebt);
		carContactsRela = (RelativeLayout) findViewById(R.id.pk_relative);

		carImg = (ImageView) findViewById(R.id.car_img);
		carPkSum = (TextView) findViewById(R.id.car_pk_count);
		addPkBtn = (Button) findViewById(R.id.icon_compare);
		dealersLayout = (TextView) findViewById(R.id.dealers_layout);
		carTitle = (TextView) findViewById(R.id.carTitle);
		carName = (TextView) findViewById(R.id.car_name);
		backLinear = (LinearLayout) findViewById(R.id.back_rela);
		selectCar = (RelativeLayout) findViewById(R.id.select_car);
		carMoney = (TextView) findViewById(R.id.car_money);

		dealersLayout.setOnClickListener(this);
		addPkBtn.setOnClickListener(this);
		carContactsRela.setOnClickListener(this);
		selectCar.setOnClickListener(this);
		backLinear.setOnClickListener(this);
		timeBtn.setOnClickListener(this);
		colorBtn.setOnClickListener(this);
		quotaBtn.setOnClickListener(this);
		carConfig.setOnClickListener(this);
		hisQuoteText.setOnClickListener(this);

	}

	/**
	 * Fills the running or finished inquiry summary from biddingDetail, so biddingDetail must
	 * already be set, and rebuilds the bid rows from element 1 of the response.
	 */
	private void showQuoteHistory(JSONArray jsonArray) {
		// The colour span covers fixed offsets 12 to 17 of the combined text, so which characters
		// it colours depends on the length of the formatted time prefix.
		quoteIngDate.setText(Utils.addForeColorSpan(TimeUtils
				.forStringTime(biddingDetail.getInquiryTime()) + "对 呼和浩特 发起询价", 12,
				17, getResources().getColor(R.color.background_tab)));
		quoteIngTime.setText(biddingDetail.getIntentionTime());
		String[] params = { String.valueOf(biddingDetail.getBiddingNum()) };
		String[] strParams = { String.valueOf(biddingDetail
				.getDealershipNum()) };
		// The span starts at index 2 and covers as many characters as the number has digits; for
		// example, dealershipNum 15 colours indices 2 to 4. This assumes the number sits at index
		// 2 of the formatted resource string.
		shopSum.setText(Utils.addForeColorSpan(
				Utils.showQuoteNum(this, R.string.shop_count, strParams), 2, 2
						+ String.valueOf(biddingDetail.getDealershipNum())
								.length(), getResources().getColor(
						R.color.background_tab)));
		quoteCount.setText(Utils.addForeColorSpan(Utils.showQuoteNum(this,
				R.string.quote_sum, params), 2, 2
				+ String.valueOf(biddingDetail.getBiddingNum()).length(),
				getResources().getColor(R.color.background_tab)));
		// The size span covers all but the final unit character: "12.5万" has length 5, so indices
		// 0 to 4 exclusive (the digits) are enlarged.
		String minOffer = biddingDetail.getMinOffer() + "万";
		SpannableString spMin = new SpannableString(minOffer);
		spMin = Utils.addForeSizeSpan(spMin, 0, minOffer.length() - 1, 18);
		minQuote.setText(spMin);
		String disoffer = biddingDetail.getMaxDiscount() + "万";
		SpannableString spDis = new SpannableString(disoffer);
		spDis = Utils.addForeSizeSpan(spDis, 0, disoffer.length() - 1, 18);
		maxDiscount.setText(spDis);
		// Starts the countdown from the summary's remaining seconds.
		dayCountDownTime.setTime(Long.valueOf(biddingDetail
				.getInquiryTimeSec()));
		// Element 1 holds the per-dealer bids shown as rows below.
		JSONArray carList = (JSONArray) jsonArray.get(1);
		List<BiddingDetial> mList = JSONObject.parseArray(
				carList.toJSONString(), BiddingDetial.class);
		inflaterLinear(mList);
		quoteLinear.setVisibility(View.VISIBLE);
		quotaBtn.setBackgroundColor(getResources().getColor(R.color.gray_tab)); // 设置颜色

	}

	/**
	 * Rebuilds the bid rows from scratch; removeAllViews comes first so repeated status refreshes
	 * don't stack duplicate rows.
	 */
	private void inflaterLinear(List<BiddingDetial> mList) {
		LayoutInflater layoutInflater = LayoutInflater
				.from(CarDetialActivity.this);
		biddingList.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			final BiddingDetial bidding = mList.get(i);
			View view = layoutInflater.inflate(R.layout.item_businesses, null);
			CircleImageView consultantFace = (CircleImageView) view
					.findViewById(R.id.icon_businesses);
			TextView shopName = (TextView) view
					.findViewById(R.id.title_businesses);
			ImageView attentionImg = (ImageView) view
					.findViewById(R.id.icon_businesses_attention);
			TextView lowQuoteText = (TextView) view.findViewById(R.id.lowprice);
			TextView discountText = (TextView) view
					.findViewById(R.id.cash_discount);
			TextView biddingCount = (TextView) view
					.findViewById(R.id.bid_count);
			TextView otherDiscount = (TextView) view.findViewById(R.id.discount);
			TextView quoteTime = (TextView) view.findViewById(R.id.timeTV);

			ImageView callPhone = (ImageView) view.findViewById(R.id.icon_call);
			quoteTime.setText(TimeUtils.forStringData(bidding.getBiddingTime()));

			bitmapUtils.display(consultantFace,
					"http://www.carapp.example/" + bidding.getImgUrl());
			otherDiscount.setText(bidding.getPreferentialInfo());
			shopName.setText(bidding.getName());
			String minoffer = bidding.getMinOffer() + "万";
			SpannableString sp = new SpannableString(minoffer);
			// Unlike the summary, this span covers the whole string, unit included.
			sp = Utils.addForeSizeSpan(sp, 0, minoffer.length(), 18);
			lowQuoteText.setText(sp);

			String disoffer = "↓ " + bidding.getDiscount() + "万";
			SpannableString spDis = new SpannableString(disoffer);
			// Two spans are applied: size 20 on the first two characters (arrow and space), then
			// size 18 over the whole string.
			spDis = Utils.addForeSizeSpan(spDis, 0, 2, 20);
			spDis = Utils.addForeSizeSpan(spDis, 0, disoffer.length(), 18);
			discountText.setText(spDis);
			String[] params = { String.valueOf(bidding.getBiddingNum()) };
			biddingCount.setText(Utils.showQuoteNum(this,
					R.string.quote_count, params));

			// An attNum of "0" sets the row's state. The follow icon opens a dialog whose confirm
			// button calls attentionConsultant, and the phone icon opens the same dialog instead
			// of dialling.
			if (bidding.getAttNum().equals("0")) {

				attentionImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new AdviserAlertDialog(bitmapUtils, CarDetialActivity.this)
								.builder(
										"http://www.carapp.example/"
												+ bidding.getImgUrl())
								.setCancelable(false).setTitle(bidding.getName())
								.setPositiveButton("关注", new OnClickListener() {
									@Override
									public void onClick(View v) {
										attentionConsultant(String
												.valueOf(bidding.getId()));
									}
								}).setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();

					}
				});
				attentionImg
						.setBackgroundResource(R.drawable.icon_businesses_attention);
				callPhone.setBackgroundResource(R.drawable.dont_call_phone);
			} else {
				attentionImg
						.setBackgroundResource(R.drawable.icon_businesses_unattention);
				callPhone.setBackgroundResource(R.drawable.call_phone);
			}

			// attNum is checked again at click time. The followed state dials with ACTION_CALL,
			// which places the call directly and needs the CALL_PHONE permission.
			callPhone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bidding.getAttNum().equals("0")) {
						new AdviserAlertDialog(bitmapUtils, CarDetialActivity.this)
								.builder(
										"http://www.carapp.example/"
												+ bidding.getImgUrl())
								.setCancelable(false).setTitle(bidding.getName())
								.setPositiveButton("关注", new OnClickListener() {
									@Override
									public void onClick(View v) {
										attentionConsultant(String
												.valueOf(bidding.getId()));

									}
								}).setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();

					} else {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + bidding.getPhoneNum()));
						startActivity(intent);
					}
				}
			});

			biddingList.addView(view);
		}
	}
	
	/**
	 * Keeps the first child of the history list and replaces the rest with one row per bid; the
	 * list must already hold at least that first child, or the remove count goes negative.
	 */
	private void inflaterHistory(List<BiddingDetial> mList) {
		LayoutInflater layoutInflater = LayoutInflater
				.from(CarDetialActivity.this);
		historyBiddingList.removeViews(1, historyBiddingList.getChildCount()-1);
		for (int i = 0; i < mList.size(); i++) {
			final BiddingDetial bidding = mList.get(i);
			View view = layoutInflater.inflate(R.layout.item_history_price, null);
			ImageView consultantFace = (ImageView) view
					.findViewById(R.id.icon_businesses);
			TextView discountText = (TextView) view
					.findViewById(R.id.lowpriceTV);
			TextView quoteText = (TextView) view
					.findViewById(R.id.cash_discountTV);
			TextView quoteTime = (TextView) view
					.findViewById(R.id.quote_time);
			
			String[] discountParams = { bidding.getDiscount()};
			discountText.setText(Utils.showQuoteNum(this,
					R.string.cash_discount, discountParams));
			
			String [] offerParams = {bidding.getOffer()};
			quoteText.setText(Utils.showQuoteNum(this,R.string.quote_money, offerParams));
			quoteTime.setText(TimeUtils.forStringTime(bidding.getBiddingTime()));
			
			
			bitmapUtils.display(consultantFace,
					"http://www.carapp.example/" + bidding.getConsultantImgUrl());
			historyBiddingList.addView(view);
		}
	}
	
	

	/**
	 * Dispatches by view id; ids not listed fall through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rela:
			finish();
			break;
		case R.id.select_car:
			// Passes the current model to the model picker; the chosen model comes back through
			// onNewIntent as an offline extra.
			Intent select_intent = new Intent(this, CarListCheckActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("offline", offline);
			select_intent.putExtras(bundle);
			startActivityForResult(select_intent, 3686);
			break;

		case R.id.icon_compare:
			// Adds the model only if its modelsId isn't stored yet, then redraws the count either
			// way.
			if (!checkCarPk()) {
				addCarPk(offline);
				addPkBtn.setEnabled(false);
			}
			carPkSum.setText(String.valueOf(getCarPkCount()));
			break;

		// Collects every model in the same series from offline.db and passes their ids as pk_key.
		// If the query fails or finds nothing, no screen opens.
		case R.id.configure_layout:
			String sql = "select * from offline where carseriesId = "
					+ offline.getCarseriesId();
			List<Offline> offlineList = null;
			try {
				offlineList = db.findAll(Offline.class, sql);
			} catch (DbException e) {
				e.printStackTrace();
			}
			if (offlineList != null && offlineList.size() > 0) {
				ArrayList<String> idList = new ArrayList<String>();
				for (Offline offline : offlineList) {
					idList.add(String.valueOf(offline.getModelsId()));
				}
				Intent carIntent = new Intent(this,
						CarContrastConfigActivity.class);
				carIntent.putStringArrayListExtra("pk_key", idList);
				startActivity(carIntent);
			}
			break;
			
		case R.id.dealers_layout:
			Intent dealerIntent = new Intent(CarDetialActivity.this,
					DealerListActivity.class);
			dealerIntent.putExtra("modelsId", String.valueOf(offline.getModelsId()));
			startActivity(dealerIntent);
			break;
		case R.id.car_history_quota:
			Intent hisIntent = new Intent();
			hisIntent.setClass(this, HistoryInquiryActivity.class);
			hisIntent.putExtra("modelsId", String.valueOf(offline.getModelsId()));
			startActivity(hisIntent);
			break;
		// The chosen label is written straight onto timeBtn, and quotaOrder later sends that label
		// text as intentionTime.
		case R.id.timebt:
			final String[] timeNames = getResources().getStringArray(
					R.array.spinnerarray);
			List<SheetItem> mList = new ArrayList<SheetItem>();
			for (final String itemStr : timeNames) {
				SheetItem item = new SheetItem(itemStr,
						SheetItemColor.Blue, new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								timeBtn.setText(itemStr);
								Toast.makeText(getApplicationContext(),
										itemStr + "", Toast.LENGTH_SHORT)
										.show();
							}
						});
				mList.add(item);
			}
			new ActionSheetDialog(this).builder()
					.setCancelable(false).setCanceledOnTouchOutside(true)
					.addSheetList(mList).show();

			break;
		case R.id.colorbt:
			// colorNames is null until a quote response arrives, so the colour sheet opens only
			// after one; quotaOrder sends the button label as appearanceColor.
			if (this.colorNames != null){
				List<SheetItem> colorItems = new ArrayList<SheetItem>();
				for (final String itemStr : this.colorNames) {
					SheetItem item = new SheetItem(itemStr,
							SheetItemColor.Blue, new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									colorBtn.setText(itemStr);
									Toast.makeText(getApplicationContext(),
											itemStr + "", Toast.LENGTH_SHORT)
											.show();
								}
							});
					colorItems.add(item);
				}
				new ActionSheetDialog(this).builder()
						.setCancelable(false).setCanceledOnTouchOutside(true)
						.addSheetList(colorItems).show();
			}
			break;
		// Progress is shown after the request is started; the callback's dialogs or the handler
		// dismiss it.
		case R.id.quoto_btn:
			quotaOrder(offline);
			pView.show();
			break;
		case R.id.pk_relative:
			Intent intent = new Intent(CarDetialActivity.this,CarModelsContrastActivtiy.class);
			CarDetialActivity.this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a new inquiry using the current model and the time and colour shown on their buttons.
	 * The signature combines phone, cid, a random number from 0 to 998998 and messCode through
	 * Utils.md5FormateString, and the random value is also sent as randomNum.
	 */
	private void quotaOrder(Offline offline) {
		String cid = mPreferences.getString("cid", "0");
		String phoneNum = mPreferences.getString("phone", "");
		String messCode = mPreferences.getString("messCode", "");
		String randomStr = String.valueOf(new Random().nextInt(999999));
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("modelsId",
				String.valueOf(offline.getModelsId()));
		params.addQueryStringParameter("modelsName", offline.getModelsName());
		params.addQueryStringParameter("carseriesId",
				String.valueOf(offline.getCarseriesId()));
		params.addQueryStringParameter("carseriesName",
				offline.getCarseriesName());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("intentionTime", timeBtn.getText()
				.toString());
		params.addQueryStringParameter("appearanceColor", colorBtn.getText()
				.toString());
		params.addQueryStringParameter("randomNum", randomStr);
		params.addQueryStringParameter("sig", Utils.md5FormateString(phoneNum,
				cid, randomStr, messCode));

		final String inquiryPath = "http://www.carapp.example/chequan1/inquiry/add";
		httpUtils.send(HttpMethod.POST, inquiryPath, params,
				new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonResult = JSONObject
								.parseObject(responseInfo.result);
						// s == 1 means the inquiry was accepted; d is an integer shown by
						// showOrderStatus, and the broadcast makes this screen's receiver refresh
						// status.
						if(jsonResult.getInteger("s") == 1){
							showOrderStatus(jsonResult.getIntValue("d"));
							Intent intent = new Intent();
							intent.setAction("notifacation_quote_broadcast");
							mLocalBroadcastManager.sendBroadcast(intent);
						}else if(jsonResult.getIntValue("s") == 0){
							JSONObject mJson = jsonResult.getJSONObject("d");
							// Within s == 0, code 101 shows the server message in a dialog whose
							// button dismisses the progress view; other codes dismiss it at once.
							if((mJson.getInteger("c")) == 101){
								NoticeDialog dialog = new NoticeDialog(
										CarDetialActivity.this);
								dialog.builder();
								dialog.setMsg(mJson.getString("m"));
								dialog.setCancelable(false);
								dialog.setPositiveButton("确定", new OnClickListener() {
									@Override
									public void onClick(View v) {
										pView.dismiss();
									}
								}).show();
							}else{
								pView.dismiss();
							}
						}
						else{
							// Any other s resets the form through STATUS_UNQUOTE with no data.
							handler.sendEmptyMessage(STATUS_UNQUOTE);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
					}
				});
	}

	/**
	 * Queries the model's inquiry status and sorts the result. modelsInquiryNum 0 gives
	 * STATUS_UNQUOTE. Otherwise inquiryTimeSec <= 0 gives STATUS_QUOTE_OVER and anything higher
	 * gives STATUS_QUOTE_ING. For example, num 2 with 0 seconds is ended, and the button reads
	 * "ask again". Responses with s other than 1 post nothing.
	 */
	private void getQuotaStatus() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("modelsId",
				String.valueOf(offline.getModelsId()));
		params.addQueryStringParameter("userId", userId);

		final String inquiryPath = "http://www.carapp.example/chequan1/inquiry/biddingdetail";
		httpUtils.send(HttpMethod.POST, inquiryPath, params,
				new MyRequestCallBack<String>(this) {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						JSONObject jsonResult = JSONObject
								.parseObject(responseInfo.result);
						if (jsonResult.getIntValue("s") == 1) {
							JSONObject jsonMresult = jsonResult
									.getJSONObject("m");
							JSONArray jsonArray = jsonResult.getJSONArray("d");
							if (jsonMresult.getIntValue("modelsInquiryNum") == 0) {
								Message message = handler.obtainMessage();
								message.what = STATUS_UNQUOTE;
								message.obj = jsonArray;
								handler.sendMessage(message);
							} else {
								if (jsonMresult.getIntValue("inquiryTimeSec") <= 0) {
									if (jsonMresult
											.getIntValue("modelsInquiryNum") > 0){
										quotaBtn.setText("再次询价");
									}
									Message message = handler.obtainMessage();
									message.what = STATUS_QUOTE_OVER;
									message.obj = jsonArray;
									handler.sendMessage(message);
								} else {
									Message message = handler.obtainMessage();
									message.what = STATUS_QUOTE_ING;
									message.obj = jsonArray;
									handler.sendMessage(message);
								}
							}
						}
					}
				});
	}

	/**
	 * The screen is reused when the picker returns. Only an offline extra switches the model; this
	 * header also appends the abbreviation, which onCreate omits.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra("offline")) {
			offline = (Offline) intent.getExtras().getSerializable("offline");
			if (checkCarPk()) {
				addPkBtn.setEnabled(false);
			} else {
				addPkBtn.setEnabled(true);
			}
			carName.setText(offline.getCarseriesName());
			mAbTitleBar.setTitleText(offline.getBrandName()+" "+offline.getCarseriesName());
			carTitle.setText(offline.getYear() + "款  " + offline.getModelsName()
					+ " " + offline.getAbbreviation());
			carMoney.setText("指导价：" + String.valueOf(offline.getMsrp()) + " 万");
			bitmapUtils.display(carImg,
					"http://www.carapp.example/" + offline.getImgUrl());
			// The status is re-queried for the new model, and the preference is rewritten whether
			// or not the model changed.
			handler.sendEmptyMessage(STATUS_GET_QUOTE);
		}

		saveOfflineBean(offline);
	}

	/**
	 * Unregisters the receiver registered in onCreate, so broadcasts no longer reach a destroyed
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		mLocalBroadcastManager.unregisterReceiver(quoteReceiver);
		super.onDestroy();
	}

	/**
	 * Appends the model to the JSON array under car_pk. Duplicates are skipped only when the
	 * model's full JSON text already appears inside the stored string; the modelsId check in
	 * onClick is the main guard.
	 */
	private void addCarPk(Offline offline) {
		SharedPreferences.Editor editor = mPreferences.edit();
		String offlineStr = mPreferences.getString("car_pk", "");
		Log.i("Shared CAR PK", offlineStr);
		if (!offlineStr.equals("")) {
			String offlineContent = JSONObject.toJSONString(offline);
			if (!offlineStr.contains(offlineContent)) {
				JSONArray jsArray = JSONArray.parseArray(offlineStr);
				jsArray.add(offline);
				editor.putString("car_pk", jsArray.toJSONString());
				editor.commit();
				Log.i("Shared Add", jsArray.toJSONString());
			}

		} else {
			JSONArray jsArray = new JSONArray();
			jsArray.add(offline);
			editor.putString("car_pk", jsArray.toJSONString());
			editor.commit();
			Log.i("Shared Add", jsArray.toJSONString());
		}
	}

	/**
	 * Returns true when any stored entry has the same modelsId as the current model; an empty or
	 * absent car_pk gives false.
	 */
	private boolean checkCarPk() {
		String offlineStr = mPreferences.getString("car_pk", "");
		Log.i("Shared CAR PK", offlineStr);
		if (!offlineStr.equals("")) {
			List<Offline> mList = JSONObject.parseArray(offlineStr,
					Offline.class);
			for (Offline offline : mList) {
				if (offline.getModelsId() == this.offline.getModelsId()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Confirms the inquiry; "OK" opens MainFragment and finishes this screen, so the user does not
	 * return to it with Back.
	 */
	private void showOrderStatus(int shopSum) {
		new AlertDialog(CarDetialActivity.this).builder()
				.setTitle("询价发送成功").setMsg("距离报价结束").setInfo(shopSum)
				.setNegativeButton("好的", new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CarDetialActivity.this,
								MainFragment.class);
						startActivity(intent);
						CarDetialActivity.this.finish();
					}
				}).show();
	}

	/**
	 * Returns the number of entries in the stored car_pk array, or 0 when the key is absent or
	 * empty; the loop just counts the parsed list.
	 */
	private int getCarPkCount() {
		String offlineStr = mPreferences.getString("car_pk", "");
		Log.i("Shared PK Count", offlineStr);
		int count = 0;
		if (!offlineStr.equals("")) {
			List<Offline> mList = JSONObject.parseArray(offlineStr,
					Offline.class);
			for (Offline offline : mList) {
				count++;
			}
			return count;
		}
		return count;
	}

}
