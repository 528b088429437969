/*
 * Drives the splash screen's offline DB setup against the DB version and zip that the Backend
 * serves. After each start it checks which screen follows, how many models offline.db holds, and
 * the "dbversion" value in the config preferences. A served zip with 124 models tells a download
 * apart from the bundled 123. Each test that changes offline.db calls restoreDb at its end, so
 * later tests read the bundled data. The guide test checks the guide's pages and dots, and that
 * its open button starts the main screen once.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdaro.activity.GuideActivity;
import com.ixdaro.activity.WelcomeActivity;
import com.ixdaro.utils.AbSharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import backend.Backend;

/** The splash screen with its offline DB check, and the guide. */
public class SplashTest extends AppTest {

	private static final File DB = new File(FinalString.DB_PATH, "offline.db");

	/** Starts the app and returns the screen the splash opens (null when it stays). */
	private static Activity start() {
		WelcomeActivity welcome = Drive.open(WelcomeActivity.class);
		// The wait's result is not checked: the outcome is judged by what Drive.next returns,
		// which is null when the splash started nothing.
		Drive.until(() -> welcome.isFinishing() || "数据库不存在！无法进入".equals(ShadowToast.getTextOfLatestToast()));
		return Drive.next();
	}

	/** The number of car models in the app's offline.db. */
	private static int models() {
		// The DB is opened anew and read-only on each call, so the count reflects what is on disk
		// after the splash.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from offline", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	private static int dbVersion() {
		// 0 when the app never stored a version.
		return config().getInt("dbversion", 0);
	}

	/** The bundled offline.zip with one model more (124: a copy of model 1). */
	private static byte[] zipWithOneModelMore() throws Exception {
		File db = File.createTempFile("offline", ".db");
		ZipInputStream in = new ZipInputStream(app().getResources().openRawResource(R.raw.offline));
		// The bundled zip's first entry is taken as the DB.
		in.getNextEntry();
		Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// A temp table copies model 1's row, renumbers it 124 and appends it, which turns 123
		// models into 124.
		d.execSQL("create temp table t as select * from offline where modelsId = 1");
		d.execSQL("update t set modelsId = 124");
		d.execSQL("insert into offline select * from t");
		d.close();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		// The entry is named offline.db so that unzipping it into DB_PATH replaces the app's file.
		out.putNextEntry(new ZipEntry("offline.db"));
		out.write(Files.readAllBytes(db.toPath()));
		out.close();
		db.delete();
		return zip.toByteArray();
	}

	@Test
	public void firstRunUnpacksBundledDbAndShowsGuideOnceAnEqualDbIsNotDownloaded() throws Exception {
		freshInstall();
		Backend.setDbVersion(1, zipWithOneModelMore());
		assertTrue(start() instanceof GuideActivity);
		assertEquals(123, models());
		// With the server also at version 1, the 124-model zip is not fetched, so 123 models
		// remain.
		assertEquals(1, dbVersion());
		// On the second start the guide is not shown again.
		assertTrue(start() instanceof MainFragment);
		assertEquals(123, models());
	}

	@Test
	public void newerDbIsDownloadedAndUnzippedOverTheOldOne() throws Exception {
		installDb();
		// Marking the guide as seen makes the splash go straight to the main screen.
		AbSharedUtil.putBoolean(app(), "guideStatus", true);
		Backend.setDbVersion(2, zipWithOneModelMore());
		try {
			assertTrue(start() instanceof MainFragment);
			assertEquals(2, dbVersion());
			// 124 models show that the served zip replaced the installed DB.
			assertEquals(124, models());
		} finally {
			restoreDb();
		}
	}

	@Test
	public void withoutNetworkServerOrDownloadItGoesOnWithTheBundledDb() throws Exception {
		freshInstall();
		Backend.setDbVersion(2, zipWithOneModelMore());
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		try {
			shadowOf(cm).setActiveNetworkInfo(null);
			// Without a network the app still goes on, showing its no-network toast.
			assertTrue(start() instanceof GuideActivity);
			assertEquals("无网络连接，请检查你的网络！", ShadowToast.getTextOfLatestToast());
			shadowOf(cm).setActiveNetworkInfo(network);
			// the server cannot be reached: every request goes through a closed port
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "9");
			try {
				assertTrue(start() instanceof MainFragment);
			} finally {
				// The proxy properties are JVM-wide, so they are cleared or every later HTTP call
				// would fail.
				System.clearProperty("http.proxyHost");
				System.clearProperty("http.proxyPort");
			}
			assertEquals(123, models());
			// the newer DB's download fails
			Backend.setDbVersion(2, new byte[0]);
			assertTrue(start() instanceof MainFragment);
			assertEquals(123, models());
			// A failed download leaves the stored version at 1 and the bundled 123 models.
			assertEquals(1, dbVersion());
		} finally {
			restoreDb();
		}
	}

	@Test
	public void withoutUsableDbItStaysWithItsToast() throws Exception {
		freshInstall();
		// A directory at offline.db's path leaves the splash without a usable DB.
		assertTrue(DB.mkdir());
		try {
			assertNull(start());
			assertEquals("数据库不存在！无法进入", ShadowToast.getTextOfLatestToast());
		} finally {
			// The directory is removed first so that restoreDb can write the file.
			DB.delete();
			restoreDb();
		}
	}

	@Test
	public void guideShowsThreeImagesWithFollowingDotsAndItsOpenStartsTheMainScreenOnce() throws Exception {
		installDb();
		GuideActivity guide = Drive.open(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_hint_panel);
		int[] images = { R.drawable.guide01, R.drawable.guide02, R.drawable.guide03 };
		assertEquals(3, pager.getAdapter().getCount());
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page, false);
			Drive.run(100);
			// The adapter returns the page's fragment, whose image is either an ImageView drawable
			// or the view's background.
			View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
			Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
			assertEquals(images[page], image instanceof BitmapDrawable
					? shadowOf(((BitmapDrawable) image).getBitmap()).getCreatedFromResId() : shadowOf(image).getCreatedFromResId());
			// Exactly one dot, the current page's, uses the selected drawable.
			for (int i = 0; i < 3; i++) {
				assertEquals(i == page ? R.drawable.adv_hint_selected : R.drawable.adv_hint_normal,
						shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
			}
		}
		View open = guide.findViewById(R.id.textView_open);
		open.performClick();
		open.performClick();
		assertTrue(Drive.next() instanceof MainFragment);
		// Two taps start the main screen only once: the second next() finds no further started
		// intent.
		assertNull(Drive.next());
		assertTrue(guide.isFinishing());
	}
}
