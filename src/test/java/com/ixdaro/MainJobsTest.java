/*
 * Exercises the main screen's jobs. These are switching the four tab fragments and their text
 * colours, offering, downloading and installing an app update, the double back press that exits,
 * the ad overlay and banner, and the settings screen opened from the options menu. Each test first
 * sets backend state, such as the app version or inquiries, then opens MainFragment and follows
 * the dialogs, toasts and started intents it produces. The helpers offer, ad and
 * assertAdPageOpened read Robolectric's record of the latest dialog, the fragment manager and the
 * last started intent.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.SettingsActivity;
import com.ixdaro.activity.WebHtmlActivitity;
import com.ixdaro.fragment.AdFragment;
import com.ixdaro.utils.AbSharedUtil;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import backend.Backend;

/** The main screen: tabs, app update, options menu, back key, ads. */
public class MainJobsTest extends AppTest {

	@Test
	public void tabsSwitchFragmentsAndColoursTrendLoadsOnceMineRefreshes() throws Exception {
		installDb();
		login();
		api("inquiry/add?userId=1&modelsId=1");
		MainFragment main = Drive.open(MainFragment.class);
		FragmentManager fm = main.getSupportFragmentManager();
		// The two arrays are parallel: index i pairs a bottom radio button with the fragment
		// container it shows.
		int[] tabs = { R.id.rbOne, R.id.rbTwo, R.id.rbThree, R.id.rbFour };
		int[] pages = { R.id.fragement_main, R.id.fragement_search, R.id.fragement_setting, R.id.fragement_mine };
		ViewGroup trend = (ViewGroup) fm.findFragmentById(R.id.fragement_search).getView().findViewById(R.id.chart_linear);
		// The name is written only after the screen has opened. The label checked after the loop
		// therefore proves the mine tab refreshes when it is shown.
		config().edit().putString("name", "张三").commit();
		// The order 1, 2, 3, 0 visits every tab once and ends on the first, so each tab is seen
		// both selected and unselected.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			main.findViewById(tabs[tab]).performClick();
			Drive.run(100);
			assertEquals(tab, MainFragment.currentFragment);
			for (int i = 0; i < 4; i++) {
				// Only the selected page is visible. Only its button uses the chart colour; the
				// other three keep the grey text colour.
				assertEquals(i != tab, fm.findFragmentById(pages[i]).isHidden());
				assertEquals(main.getResources().getColor(i == tab ? R.color.line_chart : R.color.light_gray_text_color),
						((RadioButton) main.findViewById(tabs[i])).getCurrentTextColor());
			}
			// The trend tab builds its chart the first time it is shown. With one inquiry that
			// gives one row.
			if (tab == 1) {
				assertTrue(Drive.until(() -> trend.getChildCount() == 1));
			}
		}
		assertEquals("张三", ((TextView) main.findViewById(R.id.usernametv)).getText().toString());
		// A second inquiry is added, yet after reselecting the trend tab and waiting three seconds
		// there is still one row, so the trend loads only once.
		api("inquiry/add?userId=1&modelsId=9");
		main.findViewById(R.id.rbTwo).performClick();
		Drive.run(3000);
		assertEquals(1, trend.getChildCount());
	}

	/** Opens the main screen and waits for the update offer, if any. */
	private static AlertDialog offer() {
		Drive.open(MainFragment.class);
		// The result of until is not asserted. When no offer appears, this helper returns null
		// instead of failing.
		Drive.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerAppIsOfferedDownloadedAndInstalledNoneWhenUpToDate() throws Exception {
		installDb();
		// Version 2 without force: the offer has a visible cancel button.
		Backend.setAppVersion(2, false);
		AlertDialog dialog = offer();
		assertEquals("发现新版本: 2", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		// Accepting the offer replaces it with a download dialog that holds a progress bar.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Drive.run(100);
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载中...", shadowOf(download).getTitle().toString());
		assertTrue(download.findViewById(R.id.update_progress) instanceof ProgressBar);
		// The file path the install intent must point at.
		File apk = new File(FinalString.DB_PATH, "ixdaro.apk");
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, because a lambda can
		// only capture effectively final locals.
		assertTrue(Drive.until(() -> (install[0] = Drive.started()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
		// By the time the install starts, the progress bar has reached 100.
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
		ZipFile zip = new ZipFile(apk);
		// The downloaded file is a zip whose version asset names version code 2, so the backend
		// served the version it was set to.
		assertEquals("ixdaro versionCode 2", new Scanner(zip.getInputStream(zip.getEntry("assets/version.txt")), "UTF-8").nextLine());
		zip.close();

		ShadowAlertDialog.reset();
		// A forced version 3 hides the cancel button and makes the offer non-cancelable.
		Backend.setAppVersion(3, true);
		dialog = offer();
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		assertFalse(shadowOf(dialog).isCancelable());

		ShadowAlertDialog.reset();
		// Version 1 is not newer, so no dialog appears within three seconds.
		Backend.setAppVersion(1, false);
		Drive.open(MainFragment.class);
		Drive.run(3000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aCancelledDownloadInstallsNothingAFailedOneClosesItsDialogWithAToast() throws Exception {
		installDb();
		Backend.setAppVersion(2, false);
		AlertDialog dialog = offer();
		synchronized (Backend.class) { // the server answers the download once it is cancelled
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Drive.run(100);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Drive.run(100);
		}
		// Releasing the lock lets the reply arrive. The two seconds that follow give it time, and
		// no install intent may result.
		Drive.run(2000);
		assertNull(Drive.started());

		ShadowAlertDialog.reset();
		Backend.setAppVersion(3, true);
		dialog = offer();
		System.setProperty("http.proxyHost", "127.0.0.1"); // the download goes through a closed port
		System.setProperty("http.proxyPort", "9");
		// The finally block clears both proxy properties, so later connections in the same JVM are
		// not routed to the closed port even when an assertion fails.
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Drive.run(100);
			AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
			// On failure, the download dialog must close by itself.
			assertTrue(Drive.until(() -> !download.isShowing()));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
		assertNull(Drive.started());
	}

	@Test
	public void backTwiceWithin1234msClosesOnceShowsTheToast() throws Exception {
		installDb();
		MainFragment main = Drive.open(MainFragment.class);
		// The same ACTION_DOWN event is dispatched for every press.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Sleeping 1300 ms passes the 1234 ms window named in the test. The next press therefore
		// counts as a first press again and only shows the toast, while the press right after it
		// falls inside the window and closes the screen.
		Thread.sleep(1300);
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	/**
	 * The page the ad and the banner are expected to open, passed under the web_path extra.
	 */
	private static final String PAGE = "http://w.app-host.example/present/index.php";

	/** The ad shown over the main screen, or null. */
	private static AdFragment ad(MainFragment main) {
		// Looked up by tag, using the fragment's class name. A fragment still known to the manager
		// but no longer added counts as absent.
		AdFragment ad = (AdFragment) main.getSupportFragmentManager().findFragmentByTag(AdFragment.class.getName());
		return ad != null && ad.isAdded() ? ad : null;
	}

	/** Asserts that the app opened the ad page last. */
	private static void assertAdPageOpened() {
		Intent page = Drive.started();
		assertEquals(WebHtmlActivitity.class.getName(), page.getComponent().getClassName());
		assertEquals(PAGE, page.getStringExtra("web_path"));
	}

	@Test
	public void adsShowOnceOverTheMainScreenFillTheBannerAndTheMiddleText() throws Exception {
		installDb();
		MainFragment main = Drive.open(MainFragment.class);
		assertTrue(Drive.until(() -> ad(main) != null));
		ImageView image = (ImageView) ad(main).getView().findViewById(R.id.iv_ad);
		assertNotNull(image.getDrawable());
		// While logged out, tapping the ad opens the login screen and leaves the ad up. After
		// login, the same tap opens the ad page and the ad is removed.
		image.performClick();
		assertEquals(LoginActivity.class.getName(), Drive.started().getComponent().getClassName());
		assertNotNull(ad(main));
		login();
		image.performClick();
		assertAdPageOpened();
		Drive.run(100);
		assertNull(ad(main));

		View buyCar = main.getSupportFragmentManager().findFragmentById(R.id.fragement_main).getView();
		// The middle text and the three-page banner are filled on the buy-car tab. Tapping the
		// first banner page opens the same page as the ad.
		assertEquals("询价发出后24小时内，经销商为您报出最低价", ((TextView) buyCar.findViewById(R.id.textTVAd)).getText().toString());
		ViewPager banner = (ViewPager) ((ViewGroup) buyCar.findViewById(R.id.banner)).getChildAt(0);
		assertEquals(3, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		assertAdPageOpened();

		// A second main screen loads its banner but shows no ad, because the ad is shown only
		// once.
		MainFragment again = Drive.open(MainFragment.class);
		ViewGroup banner2 = (ViewGroup) again.getSupportFragmentManager().findFragmentById(R.id.fragement_main).getView().findViewById(R.id.banner);
		assertTrue(Drive.until(() -> ((ViewPager) banner2.getChildAt(0)).getAdapter() != null));
		Drive.run(3000);
		assertNull(ad(again));

		AbSharedUtil.putBoolean(app(), "ad_show_status", false); // as on a new install
		MainFragment third = Drive.open(MainFragment.class);
		assertTrue(Drive.until(() -> ad(third) != null));
		// The ad's cancel button removes it as well.
		ad(third).getView().findViewById(R.id.iv_cancel).performClick();
		Drive.run(100);
		assertNull(ad(third));
	}

	/** Settings, opened from the main screen's menu: the ad switch hides or shows the page ad, the cache is wiped. */
	@Test
	public void settingsFromTheMenuSwitchThePageAdAndWipeTheCache() throws Exception {
		installDb();
		login();
		MainFragment main = Drive.open(MainFragment.class);
		assertTrue(Drive.until(() -> ad(main) != null));
		RoboMenu menu = new RoboMenu(main);
		// The menu is built by hand with RoboMenu because onCreatePanelMenu is called directly.
		// The item is then clicked through the activity's shadow.
		assertTrue(main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
		SettingsActivity settings = (SettingsActivity) Drive.next();
		ToggleButton ads = (ToggleButton) settings.findViewById(R.id.ad_toggle);
		assertTrue(ads.isChecked());
		ads.performClick();
		// Switching the toggle off stores false under adtogglestate, and a newly opened settings
		// screen reads it back unchecked.
		assertFalse(config().getBoolean("adtogglestate", true));
		assertFalse(((ToggleButton) Drive.open(SettingsActivity.class).findViewById(R.id.ad_toggle)).isChecked());
		// The shown-once flag is reset, so only the toggle can keep the ad away from the next main
		// screen.
		AbSharedUtil.putBoolean(app(), "ad_show_status", false);
		MainFragment off = Drive.open(MainFragment.class);
		Drive.run(3000);
		assertNull(ad(off));
		// Switching back on, with the flag still reset, lets the next main screen show the ad
		// again.
		ads.performClick();
		MainFragment on = Drive.open(MainFragment.class);
		assertTrue(Drive.until(() -> ad(on) != null));
		// Wiping the cache clears every preference, the login included.
		settings.findViewById(R.id.wipe_cache).performClick();
		assertEquals("已经清除缓存数据", ShadowToast.getTextOfLatestToast());
		assertTrue(config().getAll().isEmpty());
	}
}
