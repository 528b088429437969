/*
 * Covers the mine tab, logged out and logged in. Logged out, it checks which rows lead to login,
 * which show a not-yet-open toast, the share board, the call intent and the about screen. Logged
 * in, it checks the user panel, the screens the rows open and the logout that resets the tab and
 * the buy-car panel. The helpers mineTab, tap and started open the tab and report the intent a row
 * click starts.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaro.activity.AboutUSActivity;
import com.ixdaro.activity.FeedbackActivity;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.MyInfoActivity;
import com.ixdaro.activity.SystemMsgActivity;
import com.ixdaro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTabTest extends AppTest {

	/**
	 * Installs the database, opens the main screen and clicks the fourth tab. Running 300 ms lets
	 * the tab show before it is read.
	 */
	private static MainFragment mineTab() throws Exception {
		installDb();
		MainFragment main = Drive.open(MainFragment.class);
		main.findViewById(R.id.rbFour).performClick();
		Drive.run(300);
		return main;
	}

	/** Taps the row and returns the screen it starts. */
	private static Intent tap(Activity main, int row) {
		main.findViewById(row).performClick();
		return Drive.started();
	}

	/**
	 * Throws a NullPointerException when the click starts nothing, which fails the test.
	 */
	private static String started(Activity main, int row) {
		return tap(main, row).getComponent().getClassName();
	}

	@Test
	public void loggedOutItAsksForLoginAndOffersShareAboutAndCall() throws Exception {
		MainFragment main = mineTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.logout_layout_rl).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.login_layout_rl).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.quitbt).getVisibility());
		assertEquals("1.0", ((TextView) main.findViewById(R.id.version)).getText().toString());
		// While logged out, both the system-message row and the update_version_rl row lead to the
		// login screen.
		assertEquals(LoginActivity.class.getName(), started(main, R.id.system_msg_rl));
		assertEquals(LoginActivity.class.getName(), started(main, R.id.update_version_rl));
		for (int row : new int[] { R.id.favs_rl, R.id.points_rl }) {
			// Resetting before each click keeps the previous row's toast from passing the check.
			ShadowToast.reset();
			main.findViewById(row).performClick();
			assertEquals("暂未开放该功能！", ShadowToast.getTextOfLatestToast());
		}

		main.findViewById(R.id.share_rl).performClick();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(board.isShowing());
		assertEquals("分享到", shadowOf(board).getTitle().toString());
		assertEquals("微信", shadowOf(board).getItems()[0].toString());
		board.dismiss();

		// The call row starts ACTION_CALL, not a dial, with the number taken from the string
		// resource.
		Intent call = tap(main, R.id.call_centre_rl);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + main.getString(R.string.phonenumber_center), call.getDataString());

		main.findViewById(R.id.about_us_rela).performClick();
		Activity about = Drive.next();
		assertTrue(about instanceof AboutUSActivity);
		// Drive.texts returns the screen's visible texts joined by " | ", so the whole about
		// screen is compared in one string.
		assertEquals("关于我们 | 车圈 | 版本：1.0 | 车圈帮助购车用户一键向多家4S店经销商询价，坐等报价，轻松比价买车。 | 客服电话：400-660-8899",
				Drive.texts(about.getWindow().getDecorView()));
	}

	@Test
	public void afterLoginItShowsTheUserOpensHisScreensAndLogsOut() throws Exception {
		api("inquiry/add?userId=1&modelsId=1");
		installDb();
		// The controller is kept so the lifecycle can be driven by hand after login.
		ActivityController<MainFragment> screen = Robolectric.buildActivity(MainFragment.class).setup();
		MainFragment main = screen.get();
		main.findViewById(R.id.rbFour).performClick();
		assertEquals(LoginActivity.class.getName(), started(main, R.id.mine_login_bt));
		login(); // on that login screen
		// Pausing through resuming mimics coming back from the login screen, so the tab reads the
		// new login state.
		screen.pause().stop().restart().start().resume(); // back on the mine tab
		View loggedIn = main.findViewById(R.id.login_layout_rl);
		assertEquals(View.VISIBLE, loggedIn.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.logout_layout_rl).getVisibility());
		// The panel shows the backend user's name and phone, the male icon and an avatar decoded
		// 40 px wide.
		assertEquals("张先生 | 13800138000", Drive.texts(loggedIn));
		Drawable sex = ((ImageView) main.findViewById(R.id.sexiv)).getDrawable();
		assertEquals(R.drawable.icon_man, shadowOf(sex).getCreatedFromResId());
		ImageView avatar = (ImageView) main.findViewById(R.id.portraitiv);
		assertTrue(Drive.until(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40));
		// Once logged in, the same rows open system messages and feedback, and the user panel
		// opens the user's info screen.
		assertEquals(SystemMsgActivity.class.getName(), started(main, R.id.system_msg_rl));
		assertEquals(FeedbackActivity.class.getName(), started(main, R.id.update_version_rl));
		assertEquals(MyInfoActivity.class.getName(), started(main, R.id.login_layout_rl));

		View quote = main.findViewById(R.id.quote_linear);
		// The quote panel is awaited first, so its later GONE state proves the logout reached the
		// buy-car tab.
		assertTrue(Drive.until(() -> quote.getVisibility() == View.VISIBLE));
		main.findViewById(R.id.quitbt).performClick();
		// The logout reply is asynchronous, so its toast is awaited before the stored login and
		// the views are checked.
		assertTrue(Drive.until(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(Utils.logined(config()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.logout_layout_rl).getVisibility());
		assertEquals(View.GONE, loggedIn.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.quitbt).getVisibility());
		assertEquals(View.GONE, quote.getVisibility()); // the buy-car tab heard the logout
	}
}
