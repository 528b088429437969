/*
 * Shows the logged-in user's inquiries as a scrolling list of rows, each with car details, a
 * countdown and a seven-point price line chart. Loads go through the handler: the first-show
 * message loads only once, when the host's current tab is 1, while the reload message loads every
 * time and is sent by pull-to-refresh and by the local broadcasts registered in onCreate. getTrend
 * posts the user id and, on success, rebuilds the rows in addQuoteViewToLinear, which fills each
 * chart through setChartList and setData. The progress dialog and the pull-to-refresh spinner are
 * both released in getTrend's callbacks. The countdown timers live in a shared list that each
 * rebuild cancels and empties.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdaro.MainFragment;
import com.ixdaro.R;
import com.ixdaro.abs.MyRequestCallBack;
import com.ixdaro.activity.CarConditionActivity;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.bean.Inquiry;
import com.ixdaro.utils.TimeUtils;
import com.ixdaro.utils.Utils;
import com.ixdaro.widget.ProgressView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceCarFragment extends BaseFragment implements
		SeekBar.OnSeekBarChangeListener, OnChartGestureListener,
		OnChartValueSelectedListener, OnClickListener {

	private LinearLayout quoteLinear;
	private RelativeLayout addQuote;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Message codes for the handler; the values only need to differ from each other.
	 * GET_TREND_TIME is the guarded first load and THIS_FRAGMENT_TREND the unconditional reload.
	 */
	private final int GET_TREND_TIME = 43535;
	private final int THIS_FRAGMENT_TREND = 34536;
	private ProgressView pView;
	/**
	 * Set by the first first-show message that finds tab 1 selected, whether or not the user is
	 * logged in, so later first-show messages do nothing and a later login reaches the list only
	 * through login_broadcast.
	 */
	private boolean alreadyShowThisFragment = false;
	/**
	 * Milliseconds, used both for each chart's X animation and as the delay before reloading after
	 * a quote notification.
	 */
	private static final int ANIMATION_TIME = 3000;
	private Button buycarBtn;
	/**
	 * Timers for the rows now on screen; addQuoteViewToLinear cancels and clears them before
	 * building new rows, so old countdowns stop writing to views that were removed.
	 */
	private List<CountDownTimer> timers = new ArrayList<CountDownTimer>();

	/**
	 * Called by the host to ask for the first load; the request goes through the handler, so the
	 * tab and login checks run on that handler's looper.
	 */
	public void getChatLineData() {
		handler.sendEmptyMessage(GET_TREND_TIME);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_TREND_TIME:
				// 首次切换到本页时才加载走势
				MainFragment activity = (MainFragment) getActivity();
				if (activity.currentFragment == 1
						&& !alreadyShowThisFragment) {
					alreadyShowThisFragment = true;
					if (Utils.logined(mPreferences)) {
						pView.show();
						getTrend();
					}
				}
				break;
			case THIS_FRAGMENT_TREND:
				// Unlike the first-show case, this reloads every time and does not show the
				// progress dialog.
				if (Utils.logined(mPreferences)) {
					getTrend();
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_db, container, false);
		ViewUtils.inject(this, view);
		// The dialog opens when the tab's first load is requested and is closed in getTrend's
		// callbacks.
		pView = new ProgressView(getActivity(), "请稍候...");
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// When logged out no request is made, so the spinner has to be stopped
						// here; otherwise getTrend's success or failure callback stops it.
						if (!Utils.logined(mPreferences)) {
							mPullRefreshScrollView.onRefreshComplete();
						} else {
							handler.sendEmptyMessage(THIS_FRAGMENT_TREND);
						}
					}

				});
	}

	private void showCountDownTime(final TextView firstTextView, long countDownTime) {
		// Seconds become milliseconds, e.g. 90 gives 90000 ms. The timer ticks every 1000 ms and
		// writes the remaining time through TimeUtils.formatHMS, and onFinish does nothing, so the
		// text keeps its last tick.
		long coutTrueTime = countDownTime * 1000;
		timers.add(new CountDownTimer(coutTrueTime, 1000) {
			public void onTick(long millisUntilFinished) {
				firstTextView.setText(TimeUtils.formatHMS(millisUntilFinished));
			}
			
			public void onFinish() {

			}
		}.start());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so the receiver stays active for
		// the fragment's whole life, not just while its view exists.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("notifacation_quote_broadcast");
		intentFilter.addAction("unlogin_broadcast");
		intentFilter.addAction("login_broadcast");
		mLocalBroadcastManager.registerReceiver(localBroadcast, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(localBroadcast);
	}

	private BroadcastReceiver localBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("notifacation_quote_broadcast".equals(intent
					.getAction())) {
				// A quote notification waits ANIMATION_TIME, 3000 ms, before it sends the reload
				// message.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(THIS_FRAGMENT_TREND);
					}

				}, ANIMATION_TIME);

			}
			if ("unlogin_broadcast".equals(intent.getAction())) {
				// Logging out only hides the list; the rows and their running timers stay until
				// the next rebuild shows the list again.
				quoteLinear.setVisibility(View.GONE);
			}
			if ("login_broadcast".equals(intent.getAction())) {
				handler.sendEmptyMessage(THIS_FRAGMENT_TREND);
			}
		}
	};

	/**
	 * 增加报价走势曲线图
	 */
	private void addQuoteViewToLinear(List<Inquiry> mList) {
		if (getActivity() != null) {
			// The old rows and their countdowns are cleared first, so each refresh replaces the list
			// instead of adding to it, and the list is shown again after a logout hid it.
			for (CountDownTimer timer : timers) {
				timer.cancel();
			}
			timers.clear();
			quoteLinear.removeAllViews();
			quoteLinear.setVisibility(View.VISIBLE);
			// One inflated row per inquiry, in list order; an empty list leaves quoteLinear
			// visible but with no rows.
			for (int i = 0; i < mList.size(); i++) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.layout_quote_trend, null);
				final Inquiry inquiry = mList.get(i);
				ImageView carIcon = (ImageView) view.findViewById(R.id.car_icon);
				TextView carName = (TextView) view.findViewById(R.id.car_name);
				TextView carMoney = (TextView) view.findViewById(R.id.car_mrsp);
				TextView carQuoteSum = (TextView) view.findViewById(R.id.timesCount);
				TextView carMinMoney = (TextView) view.findViewById(R.id.price);
				TextView priceTimes = (TextView) view.findViewById(R.id.remaining);
				LineChart lineChart = (LineChart) view.findViewById(R.id.chart1);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), CarDetialActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("quote_key", inquiry.getModelsId());
						bundle.putString("inquiry_key", String.valueOf(inquiry.getId()));
						intent.putExtras(bundle);
						intent.setAction("inquirymine_action");
						startActivity(intent);
					}
				});
				// The chart gets its own copy of the row's listener because it takes touches
				// itself (touch is enabled in setChartList). Both open the detail screen with the
				// model id and the inquiry id as a string.
				lineChart.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), CarDetialActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("quote_key", inquiry.getModelsId());
						bundle.putString("inquiry_key", String.valueOf(inquiry.getId()));
						intent.putExtras(bundle);
						intent.setAction("inquirymine_action");
						startActivity(intent);
					}
				});
				TextView quoteTime = (TextView) view.findViewById(R.id.quote_time);
				// The date is set only when the inquiry time is non-empty; otherwise the text from
				// the layout stays.
				if (inquiry.getInquiryTime() != null
						&& !"".equals(inquiry.getInquiryTime())) {
					quoteTime.setText(TimeUtils.forMMddStringData(inquiry
							.getInquiryTime()));
				}
				bitmapUtils
						.display(carIcon,
								"http://www.autoquote.example/" + inquiry.getImgUrl());
				carName.setText(inquiry.getCarseriesName() + " "
						+ inquiry.getYear() + "款 " + inquiry.getModelsName());
				carMoney.setText("指导价: " + inquiry.getMsrp() + "万");
				carQuoteSum.setText(inquiry.getBiddingNum());
				carMinMoney.setText(inquiry.getMinOffer());
				// Long.valueOf throws NumberFormatException when the seconds string is not a whole
				// number, which ends the loop and leaves the remaining rows unbuilt.
				showCountDownTime(priceTimes, Long.valueOf(inquiry.getInquiryTimeSec()));
				// The chart bounds and points come from the same Inquiry, so msrp and bid6 must
				// parse as floats here as well.
				setChartList(lineChart ,inquiry);
				quoteLinear.addView(view);
			}
		}
	}

	private void initView(View view) {
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);
		quoteLinear = (LinearLayout) view.findViewById(R.id.chart_linear);
		addQuote = (RelativeLayout) view.findViewById(R.id.quote_add);
		buycarBtn = (Button) view.findViewById(R.id.low_money_buy_car);
		buycarBtn.setOnClickListener(this);
		addQuote.setOnClickListener(this);
	}

	// 设置曲线图属性
	private void setChartList(LineChart mChart, Inquiry inquiry) {
		// 监听图表手势和选值
		mChart.setOnChartGestureListener(this);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDrawGridBackground(false);
		mChart.setDescription("万");
		// 没有数据时的文本说明
		mChart.setNoDataTextDescription("没有数据！");
		mChart.setDrawBorders(true);
		mChart.setBorderWidth(1);
		mChart.setBorderColor(Color.GRAY);
		// 关闭数值高亮
		mChart.setHighlightEnabled(false);
		// 触摸
		mChart.setTouchEnabled(true);

		// disable dragging and scaling
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);

		// 如果为false时，x轴和y轴可以独立缩放
		mChart.setPinchZoom(false);

		LimitLine llXAxis = new LimitLine(10f);
		llXAxis.setLineWidth(4f);
		llXAxis.enableDashedLine(10f, 10f, 0f);
		llXAxis.setLabelPosition(LimitLabelPosition.POS_RIGHT);
		llXAxis.setTextSize(10f);

		XAxis xAxis = mChart.getXAxis();
		xAxis.addLimitLine(llXAxis);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawLimitLinesBehindData(false);// 限制线画在数据前面

		// y轴范围：指导价上浮10%到最后报价下浮10%
		YAxis leftAxis = mChart.getAxisLeft();
		// Example: msrp "20" and bid6 "18" give maxValue 20 + 2 = 22.0 and minvalue 18 * 0.9 =
		// 16.2. Both axes are fixed to this range, so a bid above msrp * 1.1 or below bid6 * 0.9
		// is drawn outside it.
		Float maxValue = (float) (Float.valueOf(inquiry.getMsrp()) + Float
				.valueOf(inquiry.getMsrp()) * 0.1);
		Float minvalue = (float) (Float.valueOf(inquiry.getInquiry().getBid6()) * 0.9);
		// The left axis takes the values through Utils.roundToOneDecimal, while the right axis below
		// takes maxValue and minvalue as they are.
		leftAxis.setAxisMaxValue(Utils.roundToOneDecimal(maxValue));
		leftAxis.setStartAtZero(false);
		leftAxis.setAxisMinValue(Utils.roundToOneDecimal(minvalue));
		// Only the two bounds get labels, so each chart shows just its minimum and maximum.
		leftAxis.setShowOnlyMinMax(true);
		leftAxis.setTextColor(getResources().getColor(R.color.white));

		leftAxis.enableGridDashedLine(5f, 5f, 0f);
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setTextColor(getResources().getColor(R.color.white));
		rightAxis.enableGridDashedLine(5f, 5f, 0f);
		rightAxis.setAxisMaxValue(maxValue);
		rightAxis.setStartAtZero(false);
		rightAxis.setAxisMinValue(minvalue);
		rightAxis.setShowOnlyMinMax(true);

		// set data

		LineData lineData = setData(7, inquiry);
		mChart.setData(lineData);
		// Each chart animates along X for ANIMATION_TIME, which is why the quote notification
		// waits the same time before it reloads.
		mChart.animateX(ANIMATION_TIME, Easing.EasingOption.EaseInOutQuart);

		// get the legend (only possible after setting data)
		Legend l = mChart.getLegend();

		l.setForm(LegendForm.LINE);

	}

	private LineData setData(int count, Inquiry inquiry) {
		ArrayList<String> xVals = new ArrayList<String>();
		// Every X label is empty, so the axis shows no text; only the count matters, and it must
		// match the number of y entries.
		for (int i = 0; i < count; i++) {
			xVals.add("");
		}

		// y轴的数据
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < count; i++) {
			float val = 0f;
			// Index 0 is the guide price and 1 to 6 are the successive bids, so the line runs from
			// msrp to bid6. An index above 6 would keep the value 0, and a null or non-numeric
			// string makes Float.valueOf throw.
			switch (i) {
			case 0:
				val = Float.valueOf(inquiry.getMsrp());
				break;
			case 1:
				val = Float.valueOf(inquiry.getInquiry().getBid1());
				break;
			case 2:
				val = Float.valueOf(inquiry.getInquiry().getBid2());
				break;
			case 3:
				val = Float.valueOf(inquiry.getInquiry().getBid3());
				break;
			case 4:
				val = Float.valueOf(inquiry.getInquiry().getBid4());
				break;
			case 5:
				val = Float.valueOf(inquiry.getInquiry().getBid5());
				break;
			case 6:
				val = Float.valueOf(inquiry.getInquiry().getBid6());
				break;
			}
			yVals.add(new Entry(val, i));
		}

		// 创建折线数据集
		LineDataSet set1 = new LineDataSet(yVals, "");
		// 将那些点连接起来
		set1.enableDashedLine(10f, 0f, 0f);
		// 设置折线颜色
		set1.setColor(getResources().getColor(R.color.line_chart));
		// 设置点的颜色
		set1.setCircleColor(getResources().getColor(R.color.line_chart));
		// 设置线的宽度
		set1.setLineWidth(2f);
		// 设置点的大小
		set1.setCircleSize(3f);
		// 点是实的
		set1.setDrawCircleHole(false);
		// 设置字体大小
		set1.setValueTextSize(9f);
		// 填充透明度和颜色
		set1.setFillAlpha(65);
		set1.setFillColor(getResources().getColor(R.color.line_chart));

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// A single data set with 7 blank X labels; setChartList attaches it to the chart.
		return new LineData(xVals, dataSets);
	}

	private void getTrend() {
		if (getActivity() != null) {
			RequestParams params = new RequestParams();
			// The user id comes from the stored preferences and defaults to an empty string; both
			// callers of getTrend check Utils.logined before calling.
			params.addQueryStringParameter("userId", mPreferences.getString(
					"id", ""));
			httpUtil.send(HttpRequest.HttpMethod.POST, "http://www.autoquote.example/chequan1/inquiry/curve",
					params, new MyRequestCallBack<String>(getActivity()) {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							// The dialog and the spinner are released before the response is
							// parsed, so an exception during parsing still leaves the screen
							// usable.
							pView.dismiss();
							mPullRefreshScrollView.onRefreshComplete();
							JSONObject jsonObject = JSONObject
									.parseObject(responseInfo.result);
							// A status of "1" means success and leads to a rebuild; any other
							// status hides the list.
							if (jsonObject.getString("s").equals("1")) {
								JSONArray jsonArray = jsonObject.getJSONArray("d");
								// A null "d" leaves the rows from the last load in place; an empty
								// one clears them. Only a status other than "1" hides the list.
								if (jsonArray != null) {
									List<Inquiry> mList = JSONObject.parseArray(jsonArray.toJSONString(), Inquiry.class);
									addQuoteViewToLinear(mList);
								}
							}else{
								quoteLinear.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							super.onFailure(error, msg);
							// A failed request only releases the dialog and the spinner, so the
							// rows from the last load stay on screen.
							pView.dismiss();
							mPullRefreshScrollView.onRefreshComplete();
						}
					});

		}
	}

	/**
	 * The value-selection, seek bar and gesture callbacks exist to satisfy the implemented
	 * interfaces. Each chart registers this fragment for them, but every one of these handlers is
	 * empty.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2,
			float velocityX, float velocityY) {
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {

	}


	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id, and only the buy-car button has a case; it opens
		// CarConditionActivity with no extras.
		switch(v.getId()){
		case R.id.low_money_buy_car:
			Intent intent = new Intent(getActivity(), CarConditionActivity.class);
			startActivity(intent);
			break;
		}
		
	}

}
