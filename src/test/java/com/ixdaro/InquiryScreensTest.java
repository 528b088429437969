/*
 * Exercises the inquiry screens against the Backend test server: my inquiries, a model's inquiry
 * history, my advisers and a model's dealers. Each test sets up state through QuoteJobsTest.ask
 * and Backend calls such as placeBid and endInquiry, opens the screen and waits with Drive.until
 * for its load. It then checks the texts shown and the intent or toast that a tap produces.
 */
package com.ixdaro;

import static com.ixdaro.Drive.started;
import static com.ixdaro.QuoteJobsTest.ask;
import static com.ixdaro.QuoteJobsTest.detail;
import static com.ixdaro.QuoteJobsTest.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.activity.DealerListActivity;
import com.ixdaro.activity.HistoryInquiryActivity;
import com.ixdaro.activity.InquiryMineActivity;
import com.ixdaro.activity.MyAdviserActivity;
import com.ixdaro.bean.Inquiry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;

public class InquiryScreensTest extends AppTest {

	/**
	 * Waits until the pull list has an adapter and at least one row beyond its header views, so
	 * that getChildAt(getHeaderViewsCount()) is the first real row.
	 */
	static ListView list(android.app.Activity screen, int id) {
		final ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		assertTrue(Drive.until(() -> list.getAdapter() != null && list.getChildCount() > list.getHeaderViewsCount()));
		return list;
	}

	@Test
	public void myInquiriesListsThemAndOpensOneInItsInquiryState() throws Exception {
		login();
		ask(1);
		ask(9);
		// Inquiry "101" belongs to the first ask (model 1); the A4L row below carries this bid,
		// while the TT inquiry has none.
		Backend.placeBid("101", "2", "26.3", "");
		ListView list = list(Drive.open(InquiryMineActivity.class), R.id.pull_refresh_list);
		int first = list.getHeaderViewsCount();
		String day = QuoteJobsTest.today();
		assertEquals(day + " | 奥迪TT | TT Coupe 45 TFSI quattro | 2 |  家经销商   | 0 |  次报价", Drive.texts(list.getChildAt(first)));
		assertEquals(day + " | 奥迪A4L | 30 TFSI 自动舒适型 | 2 |  家经销商   | 1 |  次报价 | 最新最低价  | 26.3 |  万",
				Drive.texts(list.getChildAt(first + 1)));
		// The position counts the header views, as the list's adapter sees it.
		list.performItemClick(list.getChildAt(first + 1), first + 1, list.getItemIdAtPosition(first + 1));
		Intent intent = started();
		assertEquals("inquirymine_action", intent.getAction());
		assertEquals("1", intent.getStringExtra("quote_key"));
		assertEquals("101", intent.getStringExtra("inquiry_key"));
		CarDetialActivity detail = load(CarDetialActivity.class, intent);
		assertTrue(Drive.texts(detail.findViewById(R.id.quote_summary)).startsWith("已有2家经销商参与报价 | 累计1次报价 | 26.3万"));
	}

	@Test
	public void historyGroupsTheModelsInquiriesAndCallsOnlyFollowedAdvisers() throws Exception {
		login();
		// a model the server refuses: the loading ends and the error shows
		load(HistoryInquiryActivity.class, new Intent(app(), HistoryInquiryActivity.class).putExtra("modelsId", "0"));
		assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
		ask(1);
		Backend.placeBid("101", "1", "26.5", "送保养");
		Backend.placeBid("101", "1", "26.2", "");
		// Ending the first inquiry and asking for model 1 again gives the two history groups
		// checked below: the new one with no quotes first, then the ended one with two.
		Backend.endInquiry("101");
		ask(1);
		HistoryInquiryActivity history = load(HistoryInquiryActivity.class,
				new Intent(app(), HistoryInquiryActivity.class).putExtra("modelsId", "1"));
		ExpandableListView groups = (ExpandableListView) history.findViewById(R.id.expandablelist);
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
		assertTrue(Drive.texts(groups.getChildAt(0)).matches(time + " \\| 共收到0个报价    "));
		// "26.2万起" is the lower of the two bids, 26.5 and 26.2.
		assertTrue(Drive.texts(groups.getChildAt(1)).matches(time + " \\| 共收到2个报价    26.2万起"));
		Field pinned = groups.getClass().getDeclaredField("mHeaderView");
		pinned.setAccessible(true);
		// The pinned header must show the same texts as the first group.
		assertEquals(Drive.texts(groups.getChildAt(0)), Drive.texts((View) pinned.get(groups)));
		groups.expandGroup(1);
		Drive.run(200);
		// With group 1 expanded the flat positions are group 0, group 1, then its first child at
		// 2.
		View adviser = groups.getChildAt(2);
		// The drop 1.08万 equals 27.28万, the guide price listed for the A4L 30 TFSI 自动舒适型, less the
		// 26.2万 bid.
		assertTrue(Drive.texts(adviser).matches("关注 \\| 电话 \\| 李明 \\| \\d\\d-\\d\\d \\d\\d:\\d\\d \\| 报价2次 \\| 报价  \\| 26.2万 \\| ↓ 1.08万"));
		// Before the adviser is followed, a tap only shows a toast and starts no screen.
		groups.performItemClick(adviser, 2, 0);
		assertEquals("关注该顾问之后才能打电话哦", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started());
		adviser.findViewById(R.id.left_linear).performClick();
		assertTrue(Drive.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		// The follow is seen through the adapter's data: waiting until the child's follow count
		// reads "1" makes the next tap run against the followed state.
		final ExpandableListAdapter reloaded = groups.getExpandableListAdapter();
		assertTrue(Drive.until(() -> "1".equals(((Inquiry) reloaded.getChild(1, 0)).getAttNum())));
		groups.performItemClick(groups.getChildAt(2), 2, 0);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13904710001", call.getDataString());
	}

	@Test
	public void myAdvisersShowTheirGradeAndCanBeCalled() throws Exception {
		login();
		ask(1);
		Backend.placeBid("101", "1", "26.5", "");
		// Two dealers bid, so two advisers are listed, each with its own rating (4.5 and 4)
		// checked below.
		Backend.placeBid("101", "3", "26.1", "");
		ListView list = list(Drive.open(MyAdviserActivity.class), R.id.adviser_mine_LV);
		int first = list.getHeaderViewsCount();
		View li = list.getChildAt(first), zhao = list.getChildAt(first + 1);
		assertEquals("电话 | 李明 | 呼和浩特奥迪中心 | 成交  | 0", Drive.texts(li));
		assertEquals("电话 | 赵刚 | 内蒙古奥通汽车销售服务有限公司 | 成交  | 0", Drive.texts(zhao));
		assertEquals(4.5f, ((RatingBar) li.findViewById(R.id.satisfaction_rb)).getRating(), 0f);
		assertEquals(4f, ((RatingBar) zhao.findViewById(R.id.satisfaction_rb)).getRating(), 0f);
		zhao.findViewById(R.id.callsales).performClick();
		assertEquals("tel:13904710003", started().getDataString());
	}

	/** The dealers list opened from a model's detail, as its texts. */
	private static String dealers(int modelsId) throws Exception {
		// The detail's dealers row starts the dealer list, which Drive.next then opens.
		detail(modelsId).findViewById(R.id.dealers_layout).performClick();
		DealerListActivity dealers = (DealerListActivity) Drive.next();
		final View progress = dealers.findViewById(R.id.framepb);
		// The progress frame hides once the load ends, so its hiding is the signal that the list
		// can be read.
		assertTrue(Drive.until(() -> !progress.isShown()));
		return Drive.texts(dealers.findViewById(R.id.dealer_LV));
	}

	@Test
	public void dealersOfTheModelShowTheirCityAndAddress() throws Exception {
		assertEquals("以下经销商可为您提供报价 | 呼和浩特奥迪中心 | 呼和浩特赛罕区机场路88号 | 内蒙古奥通汽车销售服务有限公司 | 呼和浩特市新城区兴安北路168号",
				dealers(9));
		assertEquals("以下经销商可为您提供报价 | 呼和浩特宝诚宝马4S店 | 呼和浩特金桥开发区宝马路8号", dealers(12));
	}

	/** The server knows no such model: the dealers screen stops waiting and says it failed. */
	@Test
	public void dealersOfAModelTheServerLacksEndTheWait() {
		// The Backend has no model 999, so the dealers request fails and the screen must still
		// stop waiting.
		DealerListActivity dealers = Drive.open(DealerListActivity.class, new Intent(app(), DealerListActivity.class).putExtra("modelsId", "999"));
		final View progress = dealers.findViewById(R.id.framepb);
		assertTrue(Drive.until(() -> !progress.isShown()));
		assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
	}
}
