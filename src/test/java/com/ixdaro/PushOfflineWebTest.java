/*
 * Covers three flows the server drives. The first is the push client id and a push message that
 * makes the quote screens reload and posts a notification. The second is the forced-offline dialog
 * that logs out and returns to login. The third is the web page screen with its user query, dial
 * links, share callback and back key. A push message is simulated by a broadcast shaped like the
 * push SDK's, and bids and offline notices are set on the backend before the screens look.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.WebHtmlActivitity;
import com.ixdaro.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import backend.Backend;

/** Push messages, the forced offline notice and the web page. */
public class PushOfflineWebTest extends AppTest {

	/**
	 * The page handed to the web screen, which adds the user id and a status to it.
	 */
	private static final String PAGE = "http://w.app-host.example/present/index.php";

	/**
	 * Reads the text of the TextView with this id under root. It fails if the view is missing or
	 * is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void pushStoresTheClientIdAndAMessageReloadsQuotesAndNotifies() throws Exception {
		installDb();
		Drive.open(WelcomeActivity.class);
		// Opening the welcome screen leaves the SDK's client id copied into config under cid.
		assertNotNull(config().getString("cid", null));
		assertEquals(app().getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE).getString("clientid", null),
				config().getString("cid", null));

		login();
		api("inquiry/add?userId=1&modelsId=1");
		// The inquiry id is read from the first entry of the backend's inquiry list for user 1.
		String inquiry = api("inquiry/my?userId=1").getJSONArray("d").getJSONObject(0).getString("id");
		MainFragment main = Drive.open(MainFragment.class);
		View buyCar = main.getSupportFragmentManager().findFragmentById(R.id.fragement_main).getView();
		ViewGroup trend = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.fragement_search).getView()
				.findViewById(R.id.chart_linear);
		main.findViewById(R.id.rbTwo).performClick();
		// Before any bid, the buy-car count shows 0 and the trend has one row.
		assertTrue(Drive.until(() -> "0".equals(text(buyCar, R.id.timesCount)) && trend.getChildCount() == 1));
		buyCar.findViewById(R.id.car_name_rela).performClick();
		CarDetialActivity detail = (CarDetialActivity) Drive.next();
		assertTrue(Drive.until(() -> detail.findViewById(R.id.quote_detial_linear).getVisibility() == View.VISIBLE));
		ViewGroup bids = (ViewGroup) detail.findViewById(R.id.bidding_linear);
		assertEquals(0, bids.getChildCount());

		Backend.placeBid(inquiry, "1", "26.5", "送保养");
		// The broadcast carries the SDK's message-data command, a UTF-8 payload and task and
		// message ids. It is addressed to the app's own package.
		Intent message = new Intent("com.igexin.sdk.action." + app().getPackageName()).setPackage(app().getPackageName())
				.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA).putExtra("payload", "您询价的奥迪A4L收到新报价".getBytes("UTF-8"))
				.putExtra("taskid", "t1").putExtra("messageid", "m1");
		app().sendBroadcast(message);
		Drive.run(100);
		// The last feedback must echo the task and message ids with the action id 90001.
		PushManager.Feedback feedback = PushManager.getFeedbacks().get(PushManager.getFeedbacks().size() - 1);
		assertEquals("t1 m1 90001", feedback.taskid + " " + feedback.messageid + " " + feedback.actionid);
		// The one message makes the detail screen, the buy-car tab and the trend row all show the
		// new bid, with the count going from 0 to 1.
		assertTrue(Drive.until(() -> bids.getChildCount() == 1 && "1".equals(text(buyCar, R.id.timesCount))
				&& "1".equals(text(trend.getChildAt(0), R.id.timesCount))));

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted. Its text is the payload, and its intent opens
		// MainFragment.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("您询价的奥迪A4L收到新报价", shadowOf(notification).getContentText().toString());
		assertEquals(MainFragment.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void forcedOfflineShowsTheServersTextAndExitLogsOutToLogin() throws Exception {
		installDb();
		login();
		// Set before the screen opens, so the main screen finds user 1 marked offline.
		Backend.putOffline("1", "您的账号已在其他设备登录，请重新登录");
		MainFragment main = Drive.open(MainFragment.class);
		Dialog[] notice = new Dialog[1];
		// The notice is picked out of every shown dialog by its first text, since other dialogs
		// may also show. The one-element array carries the match out of the lambda.
		assertTrue(Drive.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && Drive.texts(d.getWindow().getDecorView()).startsWith("下线通知")) notice[0] = d;
			}
			return notice[0] != null;
		}));
		assertEquals("下线通知 | 您的账号已在其他设备登录，请重新登录 | 退出", Drive.texts(notice[0].getWindow().getDecorView()));
		assertFalse(shadowOf(notice[0]).isCancelable());
		// The exit button is taken as the last child of the dialog's content root.
		ViewGroup root = (ViewGroup) ((ViewGroup) notice[0].findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick();
		Drive.run(100);
		// Exit removes the stored id, starts the login screen and closes the main screen.
		assertFalse(config().contains("id"));
		assertEquals(LoginActivity.class.getName(), Drive.started().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void webPageLoadsForTheUserDialsSharesAndGoesBackInThePageFirst() throws Exception {
		installDb();
		login();
		WebHtmlActivitity web = Drive.open(WebHtmlActivitity.class,
				new Intent(app(), WebHtmlActivitity.class).putExtra("web_path", PAGE));
		WebView view = (WebView) web.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(view);
		// The logged-in user id 1 and status 0 are appended to the page address.
		assertEquals(PAGE + "?userid=1&status=0", page.getLastLoadedUrl());

		// The web client claims tel: links and starts a dial intent for them.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4008001234"));
		Intent dial = Drive.started();
		assertEquals(Intent.ACTION_DIAL + " tel:4008001234", dial.getAction() + " " + dial.getData());

		// The JavaScript interface is found under js_Interface and called through reflection;
		// setAccessible allows a non-public class. Sharing reloads the page with status 1.
		Object js = page.getJavascriptInterface("js_Interface");
		Method share = js.getClass().getMethod("sharePage", String.class);
		share.setAccessible(true);
		share.invoke(js, PAGE + "?userid=1&status=0");
		Drive.run(100);
		assertEquals(PAGE + "?userid=1&status=1", page.getLastLoadedUrl());

		// While the page has history, back goes back inside the page and keeps the screen open.
		// Without history, the down-up pair finishes the screen.
		page.setCanGoBack(true);
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(web.isFinishing());
		page.setCanGoBack(false);
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());

		// opened without a page, back closes it
		WebHtmlActivitity blank = Drive.open(WebHtmlActivitity.class);
		blank.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		blank.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(blank.isFinishing());
	}
}
