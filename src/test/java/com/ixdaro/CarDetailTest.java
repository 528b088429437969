/*
 * Tests the car detail screen against the backend, using helpers from QuoteJobsTest. The tests
 * cover asking for a quote with a chosen time and colour, and the dealers' bids with follow and
 * call. They also cover asking again after an inquiry ends, the compare store and the screen's
 * links. A last test checks that a destroyed screen no longer reacts to another screen's inquiry.
 */
package com.ixdaro;

import static com.ixdaro.Drive.click;
import static com.ixdaro.Drive.started;
import static com.ixdaro.QuoteJobsTest.ask;
import static com.ixdaro.QuoteJobsTest.assertStarts;
import static com.ixdaro.QuoteJobsTest.detail;
import static com.ixdaro.QuoteJobsTest.dialogTexts;
import static com.ixdaro.QuoteJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdaro.activity.CarContrastConfigActivity;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.activity.CarModelsContrastActivtiy;
import com.ixdaro.activity.DealerListActivity;
import com.ixdaro.activity.HistoryInquiryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

public class CarDetailTest extends AppTest {

	@Test
	public void askingForAQuoteSendsThePickedTimeAndColour() throws Exception {
		login();
		CarDetialActivity detail = detail(9);
		// Before any choice, the pickers show within a month and white.
		assertEquals("购车时间 | 一个月内 | 外观颜色 | 白色", texts(detail, R.id.spinner_layout));
		detail.findViewById(R.id.timebt).performClick();
		assertEquals("一周内 | 一个月内 | 三个月内 | 半年内 | 取消", dialogTexts());
		// Each picker is a dialog listing its options plus cancel, and the choice is clicked by
		// its text.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "三个月内");
		detail.findViewById(R.id.colorbt).performClick();
		assertEquals("白色 | 黑色 | 银色 | 红色 | 取消", dialogTexts());
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "红色");
		// ask taps the quote button and returns the texts of the dialog that follows: success,
		// with two dealers quoting.
		assertEquals("询价发送成功 | 距离报价结束 | 2 家4S店为您报价 | 好的", ask(detail));
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的");
		// Confirming goes to the main screen and closes the detail.
		assertEquals(MainFragment.class.getName(), started().getComponent().getClassName());
		assertTrue(detail.isFinishing());
		// opened again, the model is being quoted with what was picked
		detail = detail(9);
		assertTrue(detail.findViewById(R.id.quote_detial_linear).isShown());
		assertFalse(detail.findViewById(R.id.spinner_layout).isShown());
		String quoting = texts(detail, R.id.quote_detial_linear);
		// The countdown shows a full day or just under, depending on whether a second has passed
		// since the inquiry was sent.
		assertTrue(quoting, quoting.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d对 呼和浩特 发起询价 \\| 购车时间： \\| 三个月内 \\| 颜色： \\| 红色 \\| 距离报价结束  \\| (1天00:00:00|23:59:\\d\\d)"));
		// While a quote is running, the quote button stays disabled.
		assertFalse(detail.findViewById(R.id.quoto_btn).isEnabled());
	}

	@Test
	public void dealersBidsCanBeFollowedAndFollowedAdvisersCalled() throws Exception {
		login();
		ask(1);
		// Two bids on inquiry 101, of 26.5 and 26.1 (in 万); only the first carries a note.
		Backend.placeBid("101", "1", "26.5", "送保养");
		Backend.placeBid("101", "3", "26.1", "");
		CarDetialActivity detail = detail(1);
		// The lowest bid 26.1 with the largest saving 1.18 gives a list price of 27.28, so the
		// 26.5 bid saves 0.78.
		assertEquals("已有2家经销商参与报价 | 累计2次报价 | 26.1万 | 最低报价 | 1.18万 | 最高优惠", texts(detail, R.id.quote_summary));
		ViewGroup bids = (ViewGroup) detail.findViewById(R.id.bidding_linear);
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// Bids are listed cheapest first, and a bid without a note shows no note text.
		assertEquals("关注 | 电话 | 赵刚 | " + today + " | 报价1次 | 报价  | 26.1万 | ↓ 1.18万", Drive.texts(bids.getChildAt(0)));
		assertEquals("关注 | 电话 | 李明 | " + today + " | 报价1次 | 报价  | 26.5万 | ↓ 0.78万 | 送保养", Drive.texts(bids.getChildAt(1)));
		// an unfollowed adviser's follow or call icon asks to follow first
		bids.getChildAt(1).findViewById(R.id.icon_businesses_attention).performClick();
		assertEquals("李明 | 取消 | 关注", dialogTexts());
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		bids.getChildAt(0).findViewById(R.id.icon_call).performClick();
		final Dialog follow = ShadowDialog.getLatestDialog();
		assertEquals("赵刚 | 取消 | 关注", dialogTexts());
		// Call on an adviser who is not followed starts nothing and asks to follow instead.
		assertEquals(null, started());
		click(follow.getWindow().getDecorView(), "关注");
		assertTrue(Drive.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("关注成功")));
		// followed, his call icon dials him; the other one still asks first
		detail = detail(1);
		bids = (ViewGroup) detail.findViewById(R.id.bidding_linear);
		bids.getChildAt(0).findViewById(R.id.icon_call).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13904710003", call.getDataString());
		bids.getChildAt(1).findViewById(R.id.icon_call).performClick();
		assertEquals(null, started());
		assertEquals("李明 | 取消 | 关注", dialogTexts());
	}

	@Test
	public void anOverInquiryOffersAskingAgainButNotTwice() throws Exception {
		login();
		ask(1);
		Backend.placeBid("101", "2", "25.9", "");
		// Ending inquiry 101 makes the button offer asking again and brings back the pickers.
		Backend.endInquiry("101");
		CarDetialActivity detail = detail(1);
		assertEquals("再次询价", ((TextView) detail.findViewById(R.id.quoto_btn)).getText().toString());
		assertTrue(detail.findViewById(R.id.spinner_layout).isShown());
		// Asking again from the model's detail starts a new inquiry.
		assertEquals("询价发送成功 | 距离报价结束 | 2 家4S店为您报价 | 好的", ask(detail));
		// the old inquiry, opened from the user's inquiries, is over too; asking again there meets the running one
		detail = QuoteRulesTest.inquiry("101");
		assertTrue(texts(detail, R.id.quote_summary).startsWith("已有2家经销商参与报价 | 累计1次报价 | 25.9万"));
		assertEquals("再次询价", ((TextView) detail.findViewById(R.id.quoto_btn)).getText().toString());
		// Asking from the old inquiry then meets the new running one and is refused with a notice.
		assertEquals("提示 | 您已对该车型询价，请等待经销商报价 | 确定", ask(detail));
	}

	@Test
	public void compareStoresTheModelOnceAndTheLinksOpen() throws Exception {
		CarDetialActivity detail = detail(1);
		TextView count = (TextView) detail.findViewById(R.id.car_pk_count);
		assertEquals("0", count.getText().toString());
		detail.findViewById(R.id.icon_compare).performClick();
		// The second tap adds nothing: the count stays 1 and the icon is disabled.
		detail.findViewById(R.id.icon_compare).performClick();
		assertEquals("1", count.getText().toString());
		assertFalse(detail.findViewById(R.id.icon_compare).isEnabled());
		assertEquals(1, com.alibaba.fastjson.JSONArray.parseArray(config().getString("car_pk", "")).size());
		detail = detail(9);
		assertEquals("1", ((TextView) detail.findViewById(R.id.car_pk_count)).getText().toString());
		detail.findViewById(R.id.icon_compare).performClick();
		assertEquals("2", ((TextView) detail.findViewById(R.id.car_pk_count)).getText().toString());
		detail.findViewById(R.id.configure_layout).performClick();
		Intent table = started();
		assertEquals(CarContrastConfigActivity.class.getName(), table.getComponent().getClassName());
		// The config table is opened for ids 8, 9 and 10, not for the two stored cars.
		assertEquals(Arrays.asList("8", "9", "10"), table.getStringArrayListExtra("pk_key"));
		assertStarts(DealerListActivity.class, detail.findViewById(R.id.dealers_layout));
		detail.findViewById(R.id.car_history_quota).performClick();
		Intent history = started();
		assertEquals(HistoryInquiryActivity.class.getName(), history.getComponent().getClassName());
		// History is opened for model 9, passed as a string extra.
		assertEquals("9", history.getStringExtra("modelsId"));
		assertStarts(CarModelsContrastActivtiy.class, detail.findViewById(R.id.pk_relative));
	}

	/** A closed detail no longer follows the quotes that another detail asks for. */
	@Test
	public void aClosedDetailIgnoresLaterInquiries() throws Exception {
		login();
		Bundle bundle = new Bundle();
		bundle.putSerializable("offline", offline(1));
		ActivityController<CarDetialActivity> closed = Robolectric.buildActivity(CarDetialActivity.class,
				new Intent(app(), CarDetialActivity.class).putExtras(bundle)).setup();
		// The first screen is left to settle before it is destroyed.
		Drive.run(500);
		closed.pause().stop().destroy();
		CarDetialActivity other = detail(1);
		ask(other);
		// The other screen's inquiry disables that screen's own button; after the same wait, the
		// destroyed screen's button is still enabled.
		assertTrue(Drive.until(() -> !other.findViewById(R.id.quoto_btn).isEnabled()));
		Drive.run(500);
		assertTrue(closed.get().findViewById(R.id.quoto_btn).isEnabled());
	}
}
