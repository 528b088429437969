/*
 * Checks the car detail screen's quote states and the app's time formats. state() reduces a detail
 * screen to one string of the panels it shows, its button text and whether that button is enabled.
 * inquiry() opens the detail for one of the user's inquiries, while detail, ask and load come from
 * QuoteJobsTest. biddingStates moves one inquiry through asking, a bid and its end on the Backend,
 * reading the state after each step. timeFormats pins the outputs of TimeUtils and TimerWidget.
 */
package com.ixdaro;

import static com.ixdaro.QuoteJobsTest.ask;
import static com.ixdaro.QuoteJobsTest.detail;
import static com.ixdaro.QuoteJobsTest.load;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.utils.TimeUtils;
import com.ixdaro.widget.TimerWidget;

import org.junit.Test;

import backend.Backend;

public class QuoteRulesTest extends AppTest {

	/** Which panels the detail shows, its button's text and whether it can be tapped. */
	static String state(CarDetialActivity detail) {
		TextView button = (TextView) detail.findViewById(R.id.quoto_btn);
		// The parts join in a fixed order: "pickers " when spinner_layout shows, "bids " when
		// quote_linear shows, then the button text, then " (off)" when the button is disabled.
		return (detail.findViewById(R.id.spinner_layout).isShown() ? "pickers " : "")
				+ (detail.findViewById(R.id.quote_linear).isShown() ? "bids " : "")
				+ button.getText() + (button.isEnabled() ? "" : " (off)");
	}

	static CarDetialActivity inquiry(String id) {
		// The inquirymine_action action with quote_key and inquiry_key is what makes the detail
		// load that inquiry instead of a model.
		return load(CarDetialActivity.class, new Intent(app(), CarDetialActivity.class).setAction("inquirymine_action")
				.putExtra("quote_key", "1").putExtra("inquiry_key", id));
	}

	@Test
	public void biddingStates() throws Exception {
		login();
		assertEquals("pickers 询价", state(detail(1)));
		ask(1);
		Backend.placeBid("101", "1", "26.5", "");
		// While the inquiry runs, the button is disabled both from the model's detail and from the
		// inquiry's own view.
		assertEquals("bids 询价 (off)", state(detail(1)));
		assertEquals("bids 再次询价 (off)", state(inquiry("101")));
		Backend.endInquiry("101");
		assertEquals("pickers 再次询价", state(detail(1)));
		CarDetialActivity over = inquiry("101");
		assertEquals("bids 再次询价", state(over));
		// the inquiry's date is MM-dd HH:mm, so the highlight falls on the city
		Spanned date = (Spanned) ((TextView) over.findViewById(R.id.quote_date)).getText();
		ForegroundColorSpan span = date.getSpans(0, date.length(), ForegroundColorSpan.class)[0];
		assertEquals(" 呼和浩特", date.subSequence(date.getSpanStart(span), date.getSpanEnd(span)).toString());
	}

	@Test
	public void timeFormats() {
		assertEquals("06-03 08:05", TimeUtils.forStringTime("2015-06-03 08:05:09"));
		assertEquals("2015-06-03", TimeUtils.forStringData("2015-06-03 08:05:09"));
		assertEquals("06-03", TimeUtils.forMMddStringData("2015-06-03 08:05:09"));
		assertEquals("昨天", TimeUtils.forStringTime("昨天"));
		// 86399999 ms is 23:59:59.999, and formatHM drops the seconds.
		assertEquals("23:59", TimeUtils.formatHM(86399999L));
		// Hours are not wrapped at 24: 25 h 1 min 59 s prints 25:01.
		assertEquals("25:01", TimeUtils.formatHM((25 * 60 + 1) * 60000L + 59000));
		// 90999 ms truncates to 90 s, which is 1 min 30 s.
		assertEquals("00:01:30", TimeUtils.formatHMS(90999L));
		assertEquals("26:03:04", TimeUtils.formatHMS(((26 * 60 + 3) * 60 + 4) * 1000L));
		TimerWidget timer = new TimerWidget(app(), null);
		// 93784 s is 1 day (86400) plus 7384 s, which is 2 h, 3 min and 4 s, so setTime takes
		// seconds.
		timer.setTime(93784);
		assertEquals("1天02:03:04", timer.getText().toString());
		// A negative time shows as zero.
		timer.setTime(-5);
		assertEquals("00:00:00", timer.getText().toString());
	}
}
