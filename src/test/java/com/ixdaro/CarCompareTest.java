/*
 * Tests the compare list screen, which is singleTask, so later intents reach it through newIntent
 * rather than a new screen. show keeps one ActivityController per test and idles the main looper
 * after each intent, so the screen has handled the intent before the list is read. Setting compare
 * to null makes show open a fresh screen, while the store in the config prefs stays. Each test
 * starts with the bundled offline database installed, and with builds an intent for one model from
 * it.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdaro.activity.BrandExpandListActivity;
import com.ixdaro.activity.CarBandListActivity;
import com.ixdaro.activity.CarContrastConfigActivity;
import com.ixdaro.activity.CarModelsContrastActivtiy;
import com.ixdaro.bean.Offline;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The compare list and its store ("car_pk" in the config prefs). */
public class CarCompareTest extends AppTest {

	/**
	 * Null until show first runs; the tests set it back to null to get a new screen.
	 */
	private ActivityController<CarModelsContrastActivtiy> compare;

	@Before
	public void db() throws Exception {
		installDb();
	}

	private static Intent with(int modelsId) throws Exception {
		return new Intent(app(), CarModelsContrastActivtiy.class).putExtra("offline", offline(modelsId));
	}

	/** Opens the compare list, or hands it the intent as a new one (it is singleTask). */
	private ListView show(Intent intent) {
		// setup runs the full lifecycle from create to resume.
		if (compare == null) compare = Robolectric.buildActivity(CarModelsContrastActivtiy.class, intent).setup();
		else compare.newIntent(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) compare.get().findViewById(R.id.carpk_list);
	}

	private String counter() {
		return ((TextView) compare.get().findViewById(R.id.carpk_sum)).getText().toString();
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	@Test
	public void compareListAddsTogglesDeletesAndCompares() throws Exception {
		ListView list = show(with(1));
		// The counter reads selected/stored: one car stored, none selected.
		assertEquals("0/1", counter());
		// "add": the brand list, then a brand's series, with car_action passed on
		compare.get().findViewById(R.id.add_carmodel_contrast).performClick();
		Activity brands = Drive.next();
		assertTrue(brands instanceof CarBandListActivity);
		assertEquals("car_action", brands.getIntent().getAction());
		ListView brandList = (ListView) brands.findViewById(R.id.mListView);
		// Waits for the list to fill with 15 brands.
		assertTrue(Drive.until(() -> brandList.getCount() == 15)); // read on a worker thread
		// Tapping letter D scrolls the list to row 5, the first D brand, which is then clicked.
		CarSearchTest.tapLetter(brands, 'D');
		assertEquals(5, brandList.getFirstVisiblePosition());
		brandList.performItemClick(brandList.getChildAt(0), 5, 5);
		BrandExpandListActivity series = (BrandExpandListActivity) Drive.next();
		assertEquals("大众", ((TextView) series.findViewById(R.id.title_text)).getText().toString());
		CarSeriesTest.clickChild(series.getExpandableListView(), 0, 0);
		Intent picked = Drive.started();
		show(picked);
		// Passing the same intent a second time still leaves two cars.
		show(picked); // the same model again is not stored twice
		assertEquals("大众 速腾 | 2015款  1.6L 手动时尚型 | 13.18万 | 奥迪 奥迪A4L | 2015款  30 TFSI 自动舒适型 | 27.28万", Drive.texts(list));
		assertEquals("0/2", counter());
		tap(list, 0);
		assertEquals("1/2", counter());
		compare.get().findViewById(R.id.contrast_config).performClick();
		assertEquals("至少选择两个车型做对比", ShadowToast.getTextOfLatestToast());
		tap(list, 1);
		assertEquals("2/2", counter());
		compare.get().findViewById(R.id.contrast_config).performClick();
		Intent config = Drive.started();
		assertEquals(CarContrastConfigActivity.class.getName(), config.getComponent().getClassName());
		// pk_key holds the model ids of the selected cars.
		assertEquals("[44, 1]", config.getStringArrayListExtra("pk_key").toString());
		Activity table = Drive.open(CarContrastConfigActivity.class, config);
		assertTrue(Drive.until(() -> Drive.texts(table.getWindow().getDecorView()).contains("速腾\n1.6L 手动时尚型 | 奥迪A4L\n30 TFSI 自动舒适型")));
		// swipe the first row to the left and tap its delete button
		int y = list.getChildAt(0).getHeight() / 2;
		// Dragging at mid-row from near the right edge to x = 10 reveals the row's delete button,
		// the first child of the row's second child.
		Drive.drag(list, list.getWidth() - 10, y, 10, y);
		((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		assertEquals(1, list.getCount());
		assertEquals("0/1", counter());
		// The car left in the store is model 1, the one the screen was opened with.
		assertEquals(1, JSON.parseArray(config().getString("car_pk", ""), Offline.class).get(0).getModelsId());
		compare.get().findViewById(R.id.friend_help).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Stored cars come newest first; a car is stored once, however often it is passed in; the store outlives the screen. */
	@Test
	public void compareStoreKeepsEachCarOnceNewestFirst() throws Exception {
		show(with(1));
		show(with(5));
		show(with(1));
		// Dropping the controller makes the next show build a new screen, proving the store
		// outlives it.
		compare = null;
		ListView list = show(with(9));
		assertEquals(3, list.getCount());
		String shown = Drive.texts(list);
		// Model 9 leads, and Q5 (model 5) still precedes A4L (model 1), so passing model 1 again
		// did not move it to the front.
		assertTrue(shown, shown.startsWith("奥迪 奥迪TT") && shown.indexOf("奥迪Q5") < shown.indexOf("奥迪A4L"));
		assertEquals(3, JSON.parseArray(config().getString("car_pk", ""), Offline.class).size());
	}
}
