package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdaro.activity.BrandExpandListActivity;
import com.ixdaro.activity.CarBandListActivity;
import com.ixdaro.activity.CarConditionActivity;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.VehicleScreeningExpandableListActivity;
import com.ixdaro.bean.Brand;
import com.ixdaro.bean.Offline;
import com.ixdaro.fragment.CarBrandListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Car search (brand tab, conditions tab) and its screening results, on the bundled offline.db. */
public class CarSearchTest extends AppTest {

	@Before
	public void db() throws Exception {
		installDb();
	}

	/** The "find car" button of the buy-car tab and the trend tab's button open the car search. */
	private static Activity findCar(boolean trendTab) {
		Activity main = Drive.open(MainFragment.class);
		if (trendTab) main.findViewById(R.id.rbTwo).performClick();
		Drive.run(300);
		main.findViewById(trendTab ? R.id.low_money_buy_car : R.id.postcar_btn_true).performClick();
		return Drive.next();
	}

	static void tapLetter(Activity search, char letter) {
		View bar = search.findViewById(R.id.mLetterListView);
		float y = (letter - 'A' + 0.5f) * bar.getHeight() / 26;
		Drive.drag(bar, 5, y, 5, y);
		Drive.run(100);
	}

	private static String count(Activity search) {
		return ((TextView) search.findViewById(R.id.car_count)).getText().toString();
	}

	/** The conditions tab of the car search (the first switch adds it). */
	private static Activity conditions() {
		Activity search = Drive.open(CarConditionActivity.class);
		search.findViewById(R.id.accurate_select_radio).performClick();
		Drive.run(100);
		return search;
	}

	private static Activity click(Activity screen, int... ids) {
		for (int id : ids) screen.findViewById(id).performClick();
		return screen;
	}

	@Test
	public void brandTabListsBrandsByLetterAndOpensBrandSeries() {
		assertTrue(findCar(true) instanceof CarConditionActivity);
		Activity search = findCar(false);
		ListView brands = (ListView) search.findViewById(R.id.mListView);
		assertEquals(15, brands.getCount());
		assertTrue(Drive.texts(brands), Drive.texts(brands).startsWith("A | 奥迪 | B | 宝马 | 本田 | 标致 | C | 长安 | D | 大众 | F | 丰田"));
		tapLetter(search, 'F');
		assertEquals(6, brands.getFirstVisiblePosition());
		View pinned = ReflectionHelpers.getField(brands, "mHeaderView");
		assertEquals("F", ((TextView) pinned.findViewById(R.id.group_title)).getText().toString());
		tapLetter(search, 'E'); // no brand under E: the list stays
		assertEquals(6, brands.getFirstVisiblePosition());
		tapLetter(search, 'B');
		assertEquals(1, brands.getFirstVisiblePosition());
		brands.performItemClick(brands.getChildAt(2), 3, 3);
		Activity series = Drive.next();
		assertTrue(series instanceof BrandExpandListActivity);
		assertEquals("标致", ((Brand) series.getIntent().getSerializableExtra("brand_extra")).getName());
	}

	/** A letter tapped while the brands still load leaves the list as it is; the brands then come. */
	@Test
	public void letterTappedBeforeBrandsLoadIsIgnored() {
		ActivityController<CarBandListActivity> search = Robolectric.buildActivity(CarBandListActivity.class).create();
		search.get().findViewById(R.id.mLetterListView).layout(0, 0, 30, 780); // the looper has not run: no query result yet
		tapLetter(search.get(), 'B');
		ListView brands = (ListView) search.start().resume().visible().get().findViewById(R.id.mListView);
		assertTrue(Drive.until(() -> brands.getCount() == 15));
	}

	/** Recreated (e.g. turned), the search keeps one brand list, and one conditions tab once it was shown. */
	@Test
	public void recreatedSearchKeepsOneOfEachTab() {
		ActivityController<CarConditionActivity> search = Robolectric.buildActivity(CarConditionActivity.class).setup();
		search.recreate();
		Drive.run(100);
		assertEquals(1, search.get().getSupportFragmentManager().getFragments().size());
		click(search.get(), R.id.accurate_select_radio);
		search.recreate();
		Drive.run(100);
		assertEquals(2, search.get().getSupportFragmentManager().getFragments().size());
		assertTrue(search.get().findViewById(R.id.money_1).isShown());
		click(search.get(), R.id.fuzzy_select_radio);
		Drive.run(100);
		assertTrue(search.get().findViewById(R.id.mListView).isShown());
	}

	/** The brand list made again (as on a return from the back stack) lists each brand once, and the offline notice still closes the search. */
	@Test
	public void recreatedBrandListKeepsItsBrandsAndClosesWhenOffline() {
		CarConditionActivity search = Drive.open(CarConditionActivity.class);
		FragmentManager fm = search.getSupportFragmentManager();
		Fragment brandTab = fm.findFragmentByTag(CarBrandListFragment.class.getName());
		fm.beginTransaction().detach(brandTab).commitNow();
		fm.beginTransaction().attach(brandTab).commitNow();
		assertEquals(15, ((ListView) search.findViewById(R.id.mListView)).getCount());
		LocalBroadcastManager.getInstance(search).sendBroadcastSync(new Intent("notifacation_offline_broadcast"));
		assertTrue(search.isFinishing());
	}

	@Test
	public void conditionsTabCountsResetsAndSearches() {
		Activity search = conditions();
		click(search, R.id.money_1);
		assertEquals("共找到6款车型", count(search));
		click(search, R.id.money_2);
		assertEquals("共找到16款车型", count(search));
		click(search, R.id.manual);
		assertEquals("共找到13款车型", count(search));
		click(search, R.id.right_rela);
		assertEquals("共找到123款车型", count(search));
		click(search, R.id.money_1, R.id.search_result_rela);
		Activity results = Drive.next();
		assertTrue(results instanceof VehicleScreeningExpandableListActivity);
		assertEquals("((msrp < 5))", results.getIntent().getStringExtra("screening_car_sql"));
	}

	/** Groups ORed inside, ANDed across; config options ANDed; the price buttons split all models without overlap. */
	@Test
	public void conditionSqlRules() {
		Activity search = conditions();
		int total = 0;
		int[] prices = { R.id.money_1, R.id.money_2, R.id.money_3, R.id.money_4, R.id.money_5, R.id.money_6, R.id.money_7, R.id.money_8 };
		for (int id : prices) {
			click(search, id);
			total += Integer.parseInt(count(search).replaceAll("\\D", ""));
			click(search, id); // a second click deselects
		}
		assertEquals(123, total);
		click(search, R.id.gps_navigation);
		assertEquals("共找到80款车型", count(search));
		click(search, R.id.tire);
		assertEquals("共找到73款车型", count(search));
		click(search, R.id.germany, R.id.japan);
		assertEquals("共找到43款车型", count(search));
		click(search, R.id.suv_car);
		assertEquals("共找到15款车型", count(search));
	}

	/** A count the DB cannot give (its table gone) leaves the conditions tab open. */
	@Test
	public void conditionsTabOutlivesAFailedCount() throws Exception {
		Activity search = conditions();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(FinalString.DB_PATH, "offline.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("alter table offline rename to gone");
		db.close();
		try {
			offlineDb().execQuery("select * from gone").close(); // the app's connection reads the new schema
			click(search, R.id.italy);
		} finally {
			restoreDb();
		}
		click(search, R.id.italy, R.id.money_1);
		assertEquals("共找到6款车型", count(search));
	}

	private static ExpandableListView results(Activity search) {
		click(search, R.id.search_result_rela);
		VehicleScreeningExpandableListActivity results = (VehicleScreeningExpandableListActivity) Drive.next();
		return results.getExpandableListView();
	}

	@Test
	public void screeningResultsGroupSeriesAndOpenModels() {
		ExpandableListView list = results(click(conditions(), R.id.money_1));
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		list.expandGroup(0);
		Drive.run(100);
		assertEquals("奔奔 | 共  | 1 |  款车型 | 指导价:4.79万 | 2015款 | 1.4L 手动舒适型 | 前驱  5挡手动 | 长安之星 | 共  | 3 |  款车型 | 熊猫 | 共  | 2 |  款车型", Drive.texts(list));
		CarSeriesTest.clickChild(list, 0, 0);
		assertTrue(Drive.next() instanceof LoginActivity);
		login();
		CarSeriesTest.clickChild(list, 0, 0);
		Activity detail = Drive.next();
		assertTrue(detail instanceof CarDetialActivity);
		assertEquals(38, ((Offline) detail.getIntent().getSerializableExtra("offline")).getModelsId());
	}

	/** The mend: a search with no filter lists every series, 10 at a time; a pull loads the next 10. */
	@Test
	public void searchWithoutFilterListsAllSeriesAndPullLoadsMore() {
		Activity search = conditions();
		for (int i = 0; i < 2; i++) { // before any filter click (""), and after one (the full select)
			ExpandableListView list = results(search);
			assertEquals(10, list.getExpandableListAdapter().getGroupCount());
		}
		ExpandableListView list = results(search);
		View pull = (View) list.getParent().getParent();
		Drive.drag(pull, 100, 10, 100, 900);
		assertTrue(Drive.until(() -> list.getExpandableListAdapter().getGroupCount() == 20));
	}
}
