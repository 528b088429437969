/*
 * Tests the quote features end to end. After login, ask places inquiries from car detail screens,
 * and bids are placed directly on the backend; the buy-car tab, trend tab, car detail and started
 * screens are then checked. Loading dialogs come and go with each request, so the helpers load,
 * ask and settle wait on the dialogs Robolectric records. Several steps call started() and drop
 * the result before checking newly started screens. Inquiry ids 101 and 102 follow from the order
 * of the ask calls in each test.
 */
package com.ixdaro;

import static com.ixdaro.Drive.click;
import static com.ixdaro.Drive.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixdaro.activity.CarConditionActivity;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.activity.CarModelsContrastActivtiy;
import com.ixdaro.activity.InquiryMineActivity;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.MyAdviserActivity;
import com.ixdaro.activity.WebHtmlActivitity;
import com.ixdaro.bean.Offline;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The quote jobs (buy-car and trend tabs, car detail, inquiries, advisers, dealers), run through the app's screens against the backend (inquiries are numbered 101, 102... after a reset). */
public class QuoteJobsTest extends AppTest {

	/** Opens a screen and waits until its loading dialog is gone. */
	static <T extends Activity> T load(Class<T> screen, Intent intent) {
		T activity = Drive.open(screen, intent);
		// The latest dialog right after opening is taken as the screen's loading dialog. When
		// there is none, the wait passes at once.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(Drive.until(() -> progress == null || !progress.isShowing()));
		return activity;
	}

	static CarDetialActivity detail(int modelsId) throws Exception {
		Bundle bundle = new Bundle();
		// The detail screen gets its model as a serializable Offline under the "offline" key,
		// built by offline(modelsId).
		bundle.putSerializable("offline", offline(modelsId));
		return load(CarDetialActivity.class, new Intent(app(), CarDetialActivity.class).putExtras(bundle));
	}

	/** Taps "询价" on the car detail and waits for the dialog the reply brings; returns its texts. */
	static String ask(CarDetialActivity detail) {
		detail.findViewById(R.id.quoto_btn).performClick();
		final Dialog progress = ShadowDialog.getLatestDialog();
		// Waits until a newer dialog replaces the one that was latest after the tap, which is the
		// dialog the reply brings.
		assertTrue(Drive.until(() -> ShadowDialog.getLatestDialog() != progress));
		return dialogTexts();
	}

	/** Asks for a quote on the model and confirms the success dialog. */
	static void ask(int modelsId) throws Exception {
		assertTrue(ask(detail(modelsId)).contains("询价发送成功"));
		// Confirms the success dialog, drops whatever screen that starts, then waits for the
		// outstanding replies.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的");
		started();
		settle();
	}

	/** Waits until no dialog shows, i.e. the replies the screens wait for have come. */
	static void settle() {
		// Passes only once no recorded dialog is showing, so a dialog that never closes fails the
		// test.
		assertTrue(Drive.until(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) return false;
			}
			return true;
		}));
	}

	static String dialogTexts() {
		return Drive.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static String texts(Activity activity, int id) {
		return Drive.texts(activity.findViewById(id));
	}

	static void assertStarts(Class<?> screen, View view) {
		view.performClick();
		Intent intent = started();
		// The message carries the expected screen's simple name, so a click that starts nothing
		// reports which screen was expected.
		assertNotNull(screen.getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	static MainFragment main() {
		started();
		MainFragment main = Drive.open(MainFragment.class);
		// 500 ms gives the tabs time for their first loads.
		Drive.run(500);
		return main;
	}

	@Test
	public void buyCarTabShowsTheLatestQuoteAndOpensItsScreens() throws Exception {
		login();
		// Model 9 is asked first, so the model 1 inquiry is 102 and is the latest, which is the
		// one the buy-car tab shows.
		ask(9);
		ask(1);
		// Two bids on 102 give a count of 2 and a lowest quote of 26.1, below 26.5.
		Backend.placeBid("102", "1", "26.5", "送保养");
		Backend.placeBid("102", "3", "26.1", "");
		MainFragment main = main();
		final View tab = main.findViewById(R.id.fragement_main);
		assertTrue(Drive.until(() -> tab.findViewById(R.id.quote_linear).isShown()));
		assertFalse(tab.findViewById(R.id.un_quote_linear).isShown());
		String panel = Drive.texts(tab.findViewById(R.id.car_name_rela));
		// The remaining time may read 23:59 or 24:00, so the check holds whichever the clock shows
		// when the panel is drawn.
		assertTrue(panel, panel.matches("奥迪A4L 2015款 30 TFSI 自动舒适型 \\| 指导价 : 27.28万 \\| 2 \\| 报价次数 \\| 26.1 \\| 最低报价\\(万\\) \\| (23:59|24:00) \\| 剩余时间"));
		tab.findViewById(R.id.car_name_rela).performClick();
		Intent quote = started();
		assertEquals("inquirymine_action", quote.getAction());
		// Tapping the panel opens the inquiry screen for quote_key "1" and inquiry 102.
		assertEquals("1", quote.getStringExtra("quote_key"));
		assertEquals("102", quote.getStringExtra("inquiry_key"));
		// logged in, "查看最低价" opens the hot car's own detail
		assertTrue(Drive.until(() -> ((ViewGroup) tab.findViewById(R.id.hot_car_linear)).getChildCount() > 0));
		View first = ((ViewGroup) tab.findViewById(R.id.hot_car_linear)).getChildAt(0);
		first.findViewById(R.id.inquireLowPrice).performClick();
		Offline hot = (Offline) started().getSerializableExtra("offline");
		// The hot car's detail receives its own Offline, whose series name matches the row.
		assertEquals(((TextView) first.findViewById(R.id.carseriesName)).getText(), hot.getCarseriesName());
		assertStarts(MyAdviserActivity.class, tab.findViewById(R.id.adviser_layout));
		assertStarts(CarModelsContrastActivtiy.class, tab.findViewById(R.id.car_pk_layout));
		assertStarts(InquiryMineActivity.class, tab.findViewById(R.id.inquiry_layout));
		assertStarts(WebHtmlActivitity.class, tab.findViewById(R.id.coupon_layout));
		assertStarts(CarConditionActivity.class, tab.findViewById(R.id.postcar_btn));
	}

	@Test
	public void loggedOutBuyCarTabRanksHotCarsAndAsksForLogin() throws Exception {
		installDb();
		MainFragment main = main();
		final View tab = main.findViewById(R.id.fragement_main);
		final LinearLayout hot = (LinearLayout) tab.findViewById(R.id.hot_car_linear);
		// While logged out, the buy-car tab lists ten hot cars.
		assertTrue(Drive.until(() -> hot.getChildCount() == 10));
		assertTrue(tab.findViewById(R.id.un_quote_linear).isShown());
		assertFalse(tab.findViewById(R.id.quote_linear).isShown());
		settle();
		// last starts at Integer.MAX_VALUE so the first row always passes. Ranks must run 1, 2, 3
		// and so on, and popularity must never rise.
		int last = Integer.MAX_VALUE;
		for (int i = 0; i < hot.getChildCount(); i++) {
			View row = hot.getChildAt(i);
			assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.hot_car_lable)).getText().toString());
			int popularity = Integer.parseInt(((TextView) row.findViewById(R.id.popularity)).getText().toString().replace("人气 : ", ""));
			assertTrue(popularity <= last);
			last = popularity;
		}
		// Each filter opens select_car_rela with its own options.
		tab.findViewById(R.id.car_class).performClick();
		assertEquals("微型 | 紧凑 | 中级 | 中高级 | 豪华 | SUV", texts(main, R.id.select_car_rela));
		tab.findViewById(R.id.car_money).performClick();
		assertEquals("10万以下 | 10~15万 | 15~20万 | 20~30万 | 30~50万 | 50万以上", texts(main, R.id.select_car_rela));
		// The first row is kept, so the wait can see the list replaced after the 10~15万 price band
		// is picked.
		final View before = hot.getChildAt(0);
		tab.findViewById(R.id.car_index_2).performClick();
		assertTrue(Drive.until(() -> hot.getChildCount() > 0 && hot.getChildAt(0) != before));
		for (int i = 0; i < hot.getChildCount(); i++) {
			View row = hot.getChildAt(i);
			assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.hot_car_lable)).getText().toString());
			String price = ((TextView) row.findViewById(R.id.carseriesMoney)).getText().toString();
			// Strips the label and unit from the price text. For example, "指导价 : 12.5万" gives
			// 12.5, which lies in [10, 15).
			float msrp = Float.parseFloat(price.replace("指导价 : ", "").replace("万", ""));
			assertTrue(price, msrp >= 10 && msrp < 15);
		}
		started();
		View picked = hot.getChildAt(0);
		assertStarts(LoginActivity.class, picked.findViewById(R.id.inquireLowPrice));
		assertStarts(LoginActivity.class, tab.findViewById(R.id.adviser_layout));
		assertStarts(LoginActivity.class, tab.findViewById(R.id.inquiry_layout));
		settle();
		// assertSame checks object identity, so the row must be the very same view, not a rebuilt
		// copy.
		assertSame(picked, hot.getChildAt(0)); // 我的询价 leaves the picked list as it is
		assertTrue(main.findViewById(R.id.select_car_rela).isShown());
		assertStarts(LoginActivity.class, tab.findViewById(R.id.coupon_layout));
		assertStarts(CarConditionActivity.class, tab.findViewById(R.id.postcar_btn_true));
		// the trend tab's pull ends at once when logged out
		((RadioGroup) main.findViewById(R.id.bottomRg)).check(R.id.rbTwo);
		Drive.run(300);
		PullToRefreshBase<?> trend = (PullToRefreshBase<?>) main.findViewById(R.id.pull_refresh_scrollview);
		// Drags from y 20 to 620, a 600 px pull down.
		Drive.drag(trend, 100, 20, 100, 620);
		assertFalse(trend.isRefreshing());
	}

	@Test
	public void trendTabDrawsEachInquiryAndOpensItsDetail() throws Exception {
		login();
		ask(1);
		ask(9);
		// Model 1 is asked first, so 101 is its inquiry. Three bids from two dealers leave 26.2 as
		// the lowest, and the count is 3.
		Backend.placeBid("101", "1", "26.8", "");
		Backend.placeBid("101", "3", "26.5", "");
		Backend.placeBid("101", "1", "26.2", "送保养");
		MainFragment main = main();
		((RadioGroup) main.findViewById(R.id.bottomRg)).check(R.id.rbTwo);
		final LinearLayout rows = (LinearLayout) main.findViewById(R.id.chart_linear);
		assertTrue(Drive.until(() -> rows.getChildCount() == 2));
		View row = rows.getChildAt(1);
		String texts = Drive.texts(row);
		// today() gives the inquiry's date as MM-dd. The time left reads 23:59:ss or 24:00:00.
		assertTrue(texts, texts.matches(today() + " \\| 奥迪A4L 2015款 30 TFSI 自动舒适型 \\| 指导价: 27.28万 \\| 3 \\| 报价次数 \\| 26.2 \\| 最低报价\\(万\\) \\| (23:59:\\d\\d|24:00:00) \\| 剩余时间"));
		LineChart chart = (LineChart) row.findViewById(R.id.chart1);
		Field data = LineChart.class.getDeclaredField("mData");
		data.setAccessible(true);
		List<Float> points = new ArrayList<Float>();
		// The chart's data sits in the private field mData, read through reflection. The y values
		// of its first data set are collected.
		for (Entry e : ((LineData) data.get(chart)).getDataSets().get(0).getYVals()) {
			points.add(e.getVal());
		}
		// The series starts with the guide price 27.28, then each bid in order, and the lowest,
		// 26.2, repeats until there are seven points.
		assertEquals("[27.28, 26.8, 26.5, 26.2, 26.2, 26.2, 26.2]", points.toString());
		// The left axis is fixed at 30 and 23.6. The right axis runs from 10% below the lowest bid
		// to 10% above the guide price: 26.2 × 0.9 = 23.58 and 27.28 × 1.1 ≈ 30.008.
		assertEquals(30.0f, chart.getAxisLeft().getAxisMaxValue(), 0.001f);
		assertEquals(23.6f, chart.getAxisLeft().getAxisMinValue(), 0.001f);
		assertEquals(27.28f * 1.1f, chart.getAxisRight().getAxisMaxValue(), 0.001f);
		assertEquals(26.2f * 0.9f, chart.getAxisRight().getAxisMinValue(), 0.001f);
		// Both the row and its chart open inquiry 101 with quote_key "1".
		for (View tap : new View[] { row, chart }) {
			tap.performClick();
			Intent intent = started();
			assertEquals("inquirymine_action", intent.getAction());
			assertEquals("1", intent.getStringExtra("quote_key"));
			assertEquals("101", intent.getStringExtra("inquiry_key"));
		}
		// a pull reloads the rows, then ends
		final PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) main.findViewById(R.id.pull_refresh_scrollview);
		Drive.drag(refresh, 100, 20, 100, 620);
		// The pull starts a refresh that ends once the rows are reloaded; the second row is then a
		// new view.
		assertTrue(refresh.isRefreshing());
		assertTrue(Drive.until(() -> !refresh.isRefreshing()));
		assertEquals(2, rows.getChildCount());
		assertTrue(rows.getChildAt(1) != row);
		// logging out hides the rows, logging in again shows them
		((RadioGroup) main.findViewById(R.id.bottomRg)).check(R.id.rbFour);
		main.findViewById(R.id.quitbt).performClick();
		// Logging out hides the rows. Logging in again rebuilds them and shows the quote panel.
		assertTrue(Drive.until(() -> rows.getVisibility() == View.GONE));
		login();
		((RadioGroup) main.findViewById(R.id.bottomRg)).check(R.id.rbTwo);
		assertTrue(Drive.until(() -> rows.isShown() && rows.getChildAt(1) != null && rows.getChildAt(1) != row));
		final View quote = main.findViewById(R.id.fragement_main).findViewById(R.id.quote_linear);
		assertTrue(Drive.until(() -> quote.getVisibility() == View.VISIBLE));
	}

	/** A main screen closed no longer follows the login state: a later logout leaves its tabs as they were. */
	@Test
	public void closedMainScreenIsLeftByALaterLogout() throws Exception {
		login();
		ask(1);
		// The screen is built directly with a controller so it can be destroyed while its views
		// stay referenced.
		ActivityController<MainFragment> closed = Robolectric.buildActivity(MainFragment.class).setup();
		final View quote = closed.get().findViewById(R.id.quote_linear);
		final ViewGroup rows = (ViewGroup) closed.get().findViewById(R.id.chart_linear);
		closed.get().findViewById(R.id.rbTwo).performClick();
		assertTrue(Drive.until(() -> quote.getVisibility() == View.VISIBLE && rows.getChildCount() == 1));
		closed.pause().stop().destroy();
		MainFragment main = main();
		((RadioGroup) main.findViewById(R.id.bottomRg)).check(R.id.rbFour);
		main.findViewById(R.id.quitbt).performClick();
		Drive.run(100);
		// After the newer screen logs out, the destroyed screen's quote panel and rows stay
		// visible.
		assertEquals(View.VISIBLE, quote.getVisibility());
		assertEquals(View.VISIBLE, rows.getVisibility());
	}

	static String today() {
		// The month and day of today in the default locale and time zone, matching the date on an
		// inquiry row made today.
		return new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
	}
}
