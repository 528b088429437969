/*
 * Builds the car-buying home screen: the logged-in user's latest inquiry with a live countdown, a
 * banner and text ad fed by broadcast data, and a ranked list of recommended cars filtered by tab
 * and button. Every quote refresh goes through the QUOTE_BIDDING handler message, which checks
 * login before getTrend requests the inquiry and either fills the quote panel or shows the empty
 * panel. Local broadcasts for quote notices, login, logout and ad data become handler messages or
 * panel visibility changes. The tab chosen in hotCarType and the digit of the pressed filter
 * button together decide what getHotCarList sends, and inflaterHotLinear turns the reply into
 * rows.
 */
package com.ixdaro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.activity.CarConditionActivity;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.activity.CarModelsContrastActivtiy;
import com.ixdaro.activity.InquiryMineActivity;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.MyAdviserActivity;
import com.ixdaro.activity.WebHtmlActivitity;
import com.ixdaro.bean.HotCarBean;
import com.ixdaro.bean.Inquiry;
import com.ixdaro.bean.Offline;
import com.ixdaro.bean.PageAdBean;
import com.ixdaro.inter.OnClickCallBack;
import com.ixdaro.utils.TimeUtils;
import com.ixdaro.utils.Utils;
import com.ixdaro.widget.ProgressView;
import com.ixdaro.widget.SlideShowView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A single OnClickListener serves every clickable view here, with onClick dispatching on the view
 * id.
 */
public class BuyCarFragment extends BaseFragment implements
		View.OnClickListener {
	private ProgressView progressView;
	private TextView buyCarDetial;
	private ImageView infoNotice,brandIcon;
	private TextView carName,carMoney,quoteTimes,lowQuote,surplusTime,hotCar,moneyCar,classCar,
	    middleAdText;
	private RelativeLayout  inquiry_layout,adviser_layout,coupon_layout,lowMoneyBuyCarRela,car_pk_layout,
	selectRela;
	private ImageView hotLine,moneyLine,classLine;
	private Button carIndex1,carIndex2,carIndex3,carIndex4,carIndex5,carIndex6,findCarBtn,postCar;
	private LinearLayout unQuoteLinear,quoteLinear,hotCarLinear,hotCarLinear1,hotCarLinear2;
	private SlideShowView slideShowView;
	/**
	 * Current list tab: 0 popular, 1 by price, 2 by level; read by getHotCarList callers and
	 * showHotCarText.
	 */
	private int hotCarType=0;
	/**
	 * What-codes for mHandler; QUOTE_BIDDING triggers a quote fetch, SHOW_TOP_AD carries ad JSON
	 * in msg.obj.
	 */
	private final int QUOTE_BIDDING = 0x8825;
    private final int SHOW_TOP_AD = 0x934;
	/**
	 * Stays null until the first ad broadcast is handled, and is replaced wholesale on each one.
	 */
	private List<PageAdBean> topAdList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Created here so it already exists when getHotCarList's onStart shows it.
		 progressView = new ProgressView(getActivity(), "加载中...");
		 IntentFilter filter = new IntentFilter();
		 filter.addAction("notifacation_quote_broadcast");
		 filter.addAction("unlogin_broadcast");
		 filter.addAction("login_broadcast");
		 filter.addAction("show_ad_img");
		 // Paired with the unregister in onDestroy, so broadcasts keep arriving for the fragment's
		 // whole life, even while its view is gone.
		 mLocalBroadcastManager.registerReceiver(broadCast, filter);
		 // Queues the first quote lookup; the handler skips it when nobody is logged in.
		 mHandler.sendEmptyMessage(QUOTE_BIDDING);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(broadCast);
		// Stops the countdown so it no longer writes into the quote panel after destruction.
		if(quoteTimer != null) quoteTimer.cancel();
	}
	
	/**
	 * Public way for other screens to ask for a fresh quote; it shares the same login gate as
	 * every other trigger.
	 */
	public void reflash(){
		 mHandler.sendEmptyMessage(QUOTE_BIDDING);
	}
	
	/**
	 * First inquiry from the last successful getTrend; null until then, which makes the
	 * car_name_rela click do nothing.
	 */
	private Inquiry quoteBean  = null;
	/** 查询报价 **/
	private void getTrend(){
		// The request callback is built with the activity, so a detached fragment sends nothing.
		if(getActivity() == null) return;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", mPreferences.getString("id", ""));
		httpUtil.send(HttpRequest.HttpMethod.POST, "http://www.app-host.example/chequan1/inquiry/curve", params, new MyRequestCallBack<String>(getActivity()){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
				// When s is "1" but d is empty or missing, neither panel is toggled and the
				// previous display stays.
				if(jsonObject.getString("s").equals("1")){
					JSONArray jsonArray = jsonObject.getJSONArray("d");
					if(jsonArray != null && jsonArray.size() > 0){
						List<Inquiry> mList = JSONObject.parseArray(jsonArray.toJSONString(), Inquiry.class);
						// Only the first inquiry in the array is shown.
						quoteBean = mList.get(0);
						bitmapUtils.display(brandIcon, "http://www.app-host.example/" + quoteBean.getImgUrl());
						carName.setText(quoteBean.getCarseriesName() + " " + quoteBean.getYear() + "款 " + quoteBean.getModelsName());
						carMoney.setText("指导价 : " + quoteBean.getMsrp() + "万");
						quoteTimes.setText(quoteBean.getBiddingNum());
						lowQuote.setText(quoteBean.getMinOffer());
						// inquiryTimeSec is taken as a count of seconds; showCountDownTime
						// converts it to milliseconds.
						showCountDownTime(surplusTime, Long.valueOf(quoteBean.getInquiryTimeSec()));
						String tip = BuyCarFragment.this.getString(R.string.buycar_detial_text);
						// Rebuilt from the raw string, so only characters 2 to 6 get the gray
						// colour and the white span at 22 to 26 set in onCreateView is gone.
						SpannableString spannStr = Utils.addForeColorSpan(tip, 2, 6, Color.parseColor("#FF525252"));
						buyCarDetial.setText(spannStr);
						unQuoteLinear.setVisibility(View.GONE);
						quoteLinear.setVisibility(View.VISIBLE);
					}
				}else{
					unQuoteLinear.setVisibility(View.VISIBLE);
					quoteLinear.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				// A failed request looks the same to the user as having no inquiry.
				unQuoteLinear.setVisibility(View.VISIBLE);
				quoteLinear.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * At most one timer runs at a time, because each new countdown cancels the previous one and
	 * onDestroy cancels the last.
	 */
	private CountDownTimer quoteTimer;
	/** 计时 **/
	private void showCountDownTime(final TextView firstTextView, long countDownTime) {
		// Example: 5400 seconds becomes 5,400,000 ms and onTick runs roughly every 60,000 ms, so
		// the label changes once a minute; onFinish does nothing, so the last formatted value
		// stays on screen.
		long coutTrueTime = countDownTime * 1000;
		// Without this, a refresh would leave two timers writing to the same TextView.
		if(quoteTimer != null) quoteTimer.cancel();
		quoteTimer = new CountDownTimer(coutTrueTime, 60 * 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				firstTextView.setText(TimeUtils.formatHM(millisUntilFinished));

			}

			@Override
			public void onFinish() {}
		}.start();
	}
	
	/**
	 * Actions are tested one after another with separate ifs, not else-if; each intent carries one
	 * action, so at most one branch runs.
	 */
	BroadcastReceiver broadCast = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						if ("notifacation_quote_broadcast".equals(intent.getAction())) {
							// The quote refresh waits 3000 ms after the notice instead of running
							// at once.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mHandler.sendEmptyMessage(QUOTE_BIDDING);
								}
							}, 3000);
						}
						if("unlogin_broadcast".equals(intent.getAction())){
							unQuoteLinear.setVisibility(View.VISIBLE);
							quoteLinear.setVisibility(View.GONE);
						}
						if("login_broadcast".equals(intent.getAction())){
							mHandler.sendEmptyMessage(QUOTE_BIDDING);
						}
						// The ad list arrives as a JSON string under top_ad_key and is parsed on
						// the handler, not in the receiver.
						if("show_ad_img".equals(intent.getAction())){
                            Bundle bundle = intent.getExtras();
                            Message message = mHandler.obtainMessage();
                            message.what = SHOW_TOP_AD;
                            message.obj = bundle.getString("top_ad_key");
                            mHandler.sendMessage(message);
                        }
					}
				};

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that constructs
	 * the fragment, and the views are updated there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				switch (msg.what) {
				case QUOTE_BIDDING:
					// Logged-out users never reach getTrend, whatever sent the message.
					if(Utils.logined(mPreferences)){
						getTrend();
					}
					break;
				case SHOW_TOP_AD:
				    String topAdJson = (String)msg.obj;
                    com.alibaba.fastjson.JSONArray jsonArray = JSONObject.parseArray(topAdJson);
                    List<PageAdBean> mList = JSONObject.parseArray(jsonArray.toString(), PageAdBean.class);
                    // The list is rebuilt from scratch, so banner positions always match the
                    // newest payload.
                    topAdList = new ArrayList<PageAdBean>();
                    for (int i = 0; i < mList.size(); i++) {
                        PageAdBean pageBean = mList.get(i);
                        // Type 1 entries feed the banner; for type 2 only the title of the last
                        // one stays in middleAdText; other types are dropped.
                        if(Integer.valueOf(pageBean.getType()) == 1){
                            topAdList.add(pageBean);
                        }
                        if(Integer.valueOf(pageBean.getType()) == 2){
                            middleAdText.setText(pageBean.getTitle());
                        }
                    }
                    // Built in topAdList order, so a slideshow position can index topAdList
                    // directly.
                    String[] imageUrls = new String[topAdList.size()];
                    for (int i = 0; i < topAdList.size(); i++) {
                        PageAdBean adBean = topAdList.get(i);
                        imageUrls[i] = "http://www.app-host.example/" + adBean.getImgUrl();
                    }
                    slideShowView.setImgData(imageUrls);
                    break;
				default:
					break;
				}
			}
	};
	
	/**
	 * Binds the list, filter and quote views and attaches their click listeners; postCar must
	 * already be assigned, which onCreateView does before calling this.
	 */
	private void initView(View view){
		 brandIcon = (ImageView) view.findViewById(R.id.car_icon);
		 carName = (TextView) view.findViewById(R.id.car_name);
		 carMoney = (TextView) view.findViewById(R.id.car_mrsp);
		 quoteTimes = (TextView) view.findViewById(R.id.timesCount);
		 lowQuote = (TextView) view.findViewById(R.id.price);
		 surplusTime = (TextView) view.findViewById(R.id.remaining);
		 findCarBtn = (Button) view.findViewById(R.id.postcar_btn);
		 quoteLinear = (LinearLayout) view.findViewById(R.id.quote_linear);
		 selectRela = (RelativeLayout) view.findViewById(R.id.select_car_rela);
		 coupon_layout = (RelativeLayout) view.findViewById(R.id.coupon_layout);
		 lowMoneyBuyCarRela = (RelativeLayout) view.findViewById(R.id.car_name_rela);
		 hotCar = (TextView) view.findViewById(R.id.car_hot);
		 moneyCar = (TextView) view.findViewById(R.id.car_money);
		 classCar = (TextView) view.findViewById(R.id.car_class);
		 hotLine = (ImageView) view.findViewById(R.id.hot_line);
		 moneyLine = (ImageView) view.findViewById(R.id.money_line);
		 classLine = (ImageView) view.findViewById(R.id.class_line);
		 hotCarLinear1 = (LinearLayout) view.findViewById(R.id.index_linear1);
		 hotCarLinear2 = (LinearLayout) view.findViewById(R.id.index_linear2);
		 carIndex1 = (Button) view.findViewById(R.id.car_index_1);
		 carIndex2 = (Button) view.findViewById(R.id.car_index_2);
		 carIndex3 = (Button) view.findViewById(R.id.car_index_3);
		 carIndex4 = (Button) view.findViewById(R.id.car_index_4);
		 carIndex5 = (Button) view.findViewById(R.id.car_index_5);
		 carIndex6 = (Button) view.findViewById(R.id.car_index_6);
		 middleAdText = (TextView) view.findViewById(R.id.textTVAd);
		 
		hotCar.setOnClickListener(this);
		moneyCar.setOnClickListener(this);
		classCar.setOnClickListener(this);
		
		carIndex1.setOnClickListener(this);
		carIndex2.setOnClickListener(this);
		carIndex3.setOnClickListener(this);
		carIndex4.setOnClickListener(this);
		carIndex5.setOnClickListener(this);
		carIndex6.setOnClickListener(this);
		
		findCarBtn.setOnClickListener(this);
		postCar.setOnClickListener(this);
		coupon_layout.setOnClickListener(this);
		lowMoneyBuyCarRela.setOnClickListener(this);
		// The filter button rows start hidden and appear only on the price or level tab.
		selectRela.setVisibility(View.GONE);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        slideShowView.setOnClickCallBack(new OnClickCallBack() {
			
			@Override
			public void onClickCallBack(int position) {
				Log.i("Click", String.valueOf(position));
				// Clicks before any ad data has arrived are ignored.
				if(topAdList != null){
					PageAdBean adBean = topAdList.get(position);
					Intent intent = new Intent(getActivity(), WebHtmlActivitity.class);
					intent.putExtra("web_path", adBean.getContentUrl());
					startActivity(intent);
				}
			}
		});
        /** 获取新车推荐 **/
        getHotCarList(hotCarType,"3","");
	}
	/**
	 * Rebuilds the recommended list from mList, one inflated row per car in server order.
	 */
	private void inflaterHotLinear(List<HotCarBean> mList){
		// Clearing first makes each fetch replace the list instead of adding to it.
		hotCarLinear.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			final HotCarBean hotCar = mList.get(i);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hotcar_layout, null);
			TextView hotCarLable = (TextView) view.findViewById(R.id.hot_car_lable);
			ImageView hotCarImg = (ImageView) view.findViewById(R.id.hotcar_img);
			TextView hotCarName = (TextView) view.findViewById(R.id.carseriesName);
			TextView hotCarMoney = (TextView) view.findViewById(R.id.carseriesMoney);
			TextView hotCarConfig = (TextView) view.findViewById(R.id.carConfig);
			TextView hotCarPopularity = (TextView) view.findViewById(R.id.popularity);
			TextView hotCarLowPrice = (TextView) view.findViewById(R.id.inquireLowPrice);
			// The label shows the 1-based rank, e.g. index 0 shows "1".
			hotCarLable.setText(String.valueOf(i + 1));
			bitmapUtils.display(hotCarImg,"http://www.app-host.example/" + hotCar.getImgUrl());
			hotCarName.setText(hotCar.getCarseriesName());
			hotCarMoney.setText("指导价 : " + hotCar.getMsrp() + "万");
			hotCarConfig.setText(hotCar.getYear() + "款 " + hotCar.getName());
			hotCarPopularity.setText("人气 : " + hotCar.getPopularityValue());
			/** 查看最低价 **/
			hotCarLowPrice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(Utils.logined(mPreferences)){
						Intent intent = new Intent(getActivity(), CarDetialActivity.class);
						Bundle bundle = new Bundle();
						// Looks the model up in the local offline table; the extra is null when no
						// row is found.
						bundle.putSerializable("offline", findCarDetialbyModelsId(hotCar.getModelsId()));
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}
				}
			});
			hotCarLinear.addView(view);
		}
	}
	
	/** 获取当前车型详情 **/
	private Offline findCarDetialbyModelsId(String modelsId){
		Offline offline = null;
		if(modelsId == null){
			return offline;
		}
		try {
			// the id is quoted and escaped so it is only ever read as a value
			offline = dbUtils.findFist(Offline.class, "select * from offline where modelsId = '" + modelsId.replace("'", "''") + "'");
		} catch (DbException e) {
			e.printStackTrace();
		}
		return offline;
	}
	
	/**
	 * 获取新车推荐
	 * @param type 0: 最受欢迎车; 1: 按价格筛选 (必须带price参数) ; 2: 按级别筛选(必须带level参数)
	 * @param price 0: 10万以下; 1: 10~15万; 2: 15~20万; 3: 20~30万; 4: 30~50万; 5: 50万以上
	 * @param level 级别
	 */
	private void getHotCarList(int type, String price, String level){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("type", String.valueOf(type));
		switch (type) {
		case 0:
			break;
		case 1:
			params.addQueryStringParameter("price", price);
			break;
		case 2:
			params.addQueryStringParameter("level", level);
			break;
		// An unknown type is still sent, but with no filter parameter.
		default:
			break;
		}
		Log.i("HotCar", params.getQueryStringParams().toString());
		httpUtil.send(HttpRequest.HttpMethod.POST, "http://www.app-host.example/chequan1/models/hotlist", params, new MyRequestCallBack<String>(getActivity() ){
			@Override
			public void onStart() {
				// The progress view is dismissed in both onSuccess and onFailure, so it never
				// stays up after a reply.
				progressView.show();
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				progressView.dismiss();
				JSONObject jsonResult = JSONObject.parseObject(responseInfo.result);
				// Status is compared as an int here, while getTrend compares it as the string "1".
				if(jsonResult.getIntValue("s") == 1){
					List<HotCarBean> mList = JSONObject.parseArray(jsonResult.getString("d"), HotCarBean.class);
					inflaterHotLinear(mList);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressView.dismiss();
				super.onFailure(error, msg);
			}
			
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout and looks up every view reference before the handler or click code
		// can touch them.
		View view = inflater.inflate(R.layout.fragment_buycar, container,
				false);
		ViewUtils.inject(this, view);
		
		infoNotice = (ImageView) view.findViewById(R.id.info_notice);
		buyCarDetial = (TextView) view.findViewById(R.id.personal_count);
		postCar = (Button) view.findViewById(R.id.postcar_btn_true);
		adviser_layout = (RelativeLayout) view.findViewById(R.id.adviser_layout);
		car_pk_layout = (RelativeLayout) view.findViewById(R.id.car_pk_layout);
		inquiry_layout = (RelativeLayout) view.findViewById(R.id.inquiry_layout);
		unQuoteLinear = (LinearLayout) view.findViewById(R.id.un_quote_linear);
		slideShowView = (SlideShowView) view.findViewById(R.id.banner);
		hotCarLinear = (LinearLayout) view.findViewById(R.id.hot_car_linear);
		// Must come after postCar is assigned, because initView sets its click listener.
		initView(view);
		
		String tip = BuyCarFragment.this.getString(R.string.buycar_detial_text);
		// Characters 2 to 6 and 22 to 26 of the tip are coloured white until a loaded quote
		// recolours the text.
		SpannableString spannStr = Utils.addForeColorSpan(tip, 2, 6, Color.parseColor("#FFFFFFFF"));
		spannStr = Utils.addForeColorSpan(spannStr, 22, 26, Color.parseColor("#FFFFFFFF"));
		buyCarDetial.setText(spannStr);
		return view;
	}

	/** 我要配车 **/
	private void findCar() {
		Intent intent = new Intent(getActivity(), CarConditionActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Attached here, after onCreateView has assigned these three layouts.
		adviser_layout.setOnClickListener(this);
		car_pk_layout.setOnClickListener(this);
		inquiry_layout.setOnClickListener(this);
	}
	
	/**
	 * Resets every Button child of both rows to the unchecked style, then marks checkedView as
	 * checked. Passing null clears the selection. If either row is null, the reset is skipped, but
	 * checkedView is still marked.
	 */
	private void showButtonStatus(LinearLayout linearView1,LinearLayout linearView2,Button checkedView){
		if(linearView1 != null && linearView2 != null){
			for (int i = 0; i < linearView1.getChildCount(); i++) {
				View view = linearView1.getChildAt(i);
				if(view instanceof Button){
					view.setBackgroundResource(R.drawable.car_btn_uncheck);
					((Button)view).setTextColor(getResources().getColor(R.color.light_gray_text_color));
				}
			}
			for (int i = 0; i < linearView2.getChildCount(); i++) {
				View view = linearView2.getChildAt(i);
				if(view instanceof Button){
					view.setBackgroundResource(R.drawable.car_btn_uncheck);
					((Button)view).setTextColor(getResources().getColor(R.color.light_gray_text_color));
				}
			}
		}
		if(checkedView != null){
			checkedView.setBackgroundResource(R.drawable.car_btn_checked);
			checkedView.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adviser_layout:/** 我的顾问 **/
			if(Utils.logined(mPreferences)){
				showAdviserLayout();
			}else{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.car_pk_layout:
			Intent intent = new Intent(getActivity(), CarModelsContrastActivtiy.class);
			startActivity(intent);
			break;
		case R.id.inquiry_layout:/** 车圈询价 **/
				if(Utils.logined(mPreferences)){
					inquiry();
				}else{
					Intent intentInqu = new Intent(getActivity(), LoginActivity.class);
					startActivity(intentInqu);
				}
			break;
		case R.id.car_hot:
			// Popular tab: clears button selection and refetches at once; type 0 ignores both "0"
			// arguments.
			hotCarType = 0;
			showButtonStatus(hotCarLinear1, hotCarLinear2, null);
			getHotCarList(hotCarType,"0","0");
			selectRela.setVisibility(View.GONE);
			// The selected tab gets a white background and a hidden underline; the other two get
			// gray with their underline shown.
			hotLine.setVisibility(View.INVISIBLE);
			moneyLine.setVisibility(View.VISIBLE);
			classLine.setVisibility(View.VISIBLE);
			hotCar.setBackgroundColor(getResources().getColor(R.color.white));
			moneyCar.setBackgroundColor(getResources().getColor(R.color.gray_color5));
			classCar.setBackgroundColor(getResources().getColor(R.color.gray_color5));
			break;
		case R.id.coupon_layout:
			if(Utils.logined(mPreferences)){
				Intent intent1 = new Intent(getActivity(), WebHtmlActivitity.class);
				intent1.putExtra("web_path", "http://w.app-host.example/present/index.php");
				startActivity(intent1);
			}else{
				Intent intent1 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.postcar_btn_true:
			findCar();
			break;
		case R.id.postcar_btn:
			findCar();
			break;
		/** 最低价购车 **/
		case R.id.car_name_rela:
			// Opens the detail screen only after a quote with a model id has loaded.
			if(quoteBean != null && !TextUtils.isEmpty(quoteBean.getModelsId())){
				Intent intentTotalDetial = new Intent(getActivity(), CarDetialActivity.class);
				Bundle bundleTotal = new Bundle();
				bundleTotal.putString("quote_key", quoteBean.getModelsId());
				bundleTotal.putString("inquiry_key", String.valueOf(quoteBean.getId()));
				intentTotalDetial.putExtras(bundleTotal);
				// The detail screen gets the model id and inquiry id as strings, plus the
				// inquirymine_action action.
				intentTotalDetial.setAction("inquirymine_action");
				startActivity(intentTotalDetial);
			}
			break;
		case R.id.car_money:
			// Switching to price or level relabels and shows the buttons but does not fetch; the
			// list keeps its old contents until a button is pressed.
			hotCarType = 1;
			showButtonStatus(hotCarLinear1, hotCarLinear2, null);
			selectRela.setVisibility(View.VISIBLE);
			hotLine.setVisibility(View.VISIBLE);
			moneyLine.setVisibility(View.INVISIBLE);
			classLine.setVisibility(View.VISIBLE);
			hotCar.setBackgroundColor(getResources().getColor(R.color.gray_color5));
			moneyCar.setBackgroundColor(getResources().getColor(R.color.white));
			classCar.setBackgroundColor(getResources().getColor(R.color.gray_color5));
			showHotCarText();
			break;
		case R.id.car_class:
			hotCarType = 2;
			showButtonStatus(hotCarLinear1, hotCarLinear2, null);
			selectRela.setVisibility(View.VISIBLE);
			hotLine.setVisibility(View.VISIBLE);
			moneyLine.setVisibility(View.VISIBLE);
			classLine.setVisibility(View.INVISIBLE);
			hotCar.setBackgroundColor(getResources().getColor(R.color.gray_color5));
			moneyCar.setBackgroundColor(getResources().getColor(R.color.gray_color5));
			classCar.setBackgroundColor(getResources().getColor(R.color.white));
			showHotCarText();
			break;
		case R.id.car_index_1:
			// Button n sends digit n-1 as both price and level; getHotCarList keeps only the one
			// that matches hotCarType.
			showButtonStatus(hotCarLinear1, hotCarLinear2, carIndex1);
			getHotCarList(hotCarType,"0","0");
			break;
		case R.id.car_index_2:
			showButtonStatus(hotCarLinear1, hotCarLinear2, carIndex2);
			getHotCarList(hotCarType,"1","1");
			break;
		case R.id.car_index_3:
			showButtonStatus(hotCarLinear1, hotCarLinear2, carIndex3);
			getHotCarList(hotCarType,"2","2");
			break;
		case R.id.car_index_4:
			showButtonStatus(hotCarLinear1, hotCarLinear2, carIndex4);
			getHotCarList(hotCarType,"3","3");
			break;
		case R.id.car_index_5:
			showButtonStatus(hotCarLinear1, hotCarLinear2, carIndex5);
			getHotCarList(hotCarType,"4","4");
			break;
		case R.id.car_index_6:
			showButtonStatus(hotCarLinear1, hotCarLinear2, carIndex6);
			getHotCarList(hotCarType,"5","5");
			break;
		}
	}
	
	private void showHotCarText(){
		// On type 0 the button labels stay as they were.
		if(hotCarType == 1){
			carIndex1.setText("10万以下");
			carIndex2.setText("10~15万");
			carIndex3.setText("15~20万");
			carIndex4.setText("20~30万");
			carIndex5.setText("30~50万");
			carIndex6.setText("50万以上");
		}else if(hotCarType == 2){
			carIndex1.setText("微型");
			carIndex2.setText("紧凑");
			carIndex3.setText("中级");
			carIndex4.setText("中高级");
			carIndex5.setText("豪华");
			carIndex6.setText("SUV");
		}
	}
	
	/**
	 * Reached only from the logged-in branch of the inquiry_layout click.
	 */
	private void inquiry() {// 车圈询价
		Intent intent = new Intent();
		intent.setClass(getActivity(), InquiryMineActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 显示顾问窗口
	 * 
	 */
	private void showAdviserLayout() {
		Intent intent = new Intent(getActivity(), MyAdviserActivity.class);
		startActivity(intent);
	}
}
