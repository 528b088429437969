package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixdaro.activity.BrandDetialActivity;
import com.ixdaro.activity.BrandExpandListActivity;
import com.ixdaro.activity.CarDetialActivity;
import com.ixdaro.activity.CarListCheckActivity;
import com.ixdaro.activity.CarScreeningResultActivity;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.bean.Brand;
import com.ixdaro.bean.Offline;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** A brand's series and models, read from the bundled offline.db. */
public class CarSeriesTest extends AppTest {

	@Before
	public void db() throws Exception {
		installDb();
	}

	static Intent brand(Class<?> screen, int id, String name) {
		Brand brand = new Brand();
		brand.setId(id);
		brand.setName(name);
		return new Intent(app(), screen).putExtra("brand_extra", brand);
	}

	static void clickChild(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	/** Series under their factory titles with price range (first to last model by modelsId) and model count. */
	@Test
	public void brandSeriesShowFactoriesRangesAndOpenModels() {
		BrandExpandListActivity series = Drive.open(BrandExpandListActivity.class, brand(BrandExpandListActivity.class, 1, "奥迪"));
		ExpandableListView list = series.getExpandableListView();
		assertEquals("返回 | 奥迪 | 一汽-大众奥迪 | 奥迪A4L | 指导价：27.28-41.98万 | 共  | 4 |  款车型 | 奥迪Q5 | 指导价：39.98-48.98万 | 共  | 3 |  款车型"
				+ " | 奥迪(进口) | 奥迪TT | 指导价：55.28-65.98万 | 共  | 3 |  款车型", Drive.texts(series.getWindow().getDecorView()));
		list.expandGroup(0);
		Drive.run(100);
		assertTrue(Drive.texts(list), Drive.texts(list).contains("4 |  款车型 | 指导价:27.28万 | 2015款 | 30 TFSI 自动舒适型 | 前驱  CVT无级变速 | 指导价:30.48万"));
		clickChild(list, 0, 1);
		assertTrue(Drive.next() instanceof LoginActivity);
		login();
		clickChild(list, 0, 1);
		Activity detail = Drive.next();
		assertEquals(2, ((Offline) detail.getIntent().getSerializableExtra("offline")).getModelsId());
	}

	/** A series left with one model in the installed DB shows that model's price alone. */
	@Test
	public void oneModelSeriesShowsItsOwnPrice() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(FinalString.DB_PATH, "offline.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("delete from offline where carseriesId = 47 and modelsId <> 88");
		db.close();
		try {
			BrandExpandListActivity series = Drive.open(BrandExpandListActivity.class, brand(BrandExpandListActivity.class, 10, "吉利"));
			String shown = Drive.texts(series.getExpandableListView());
			assertTrue(shown, shown.contains("熊猫 | 指导价：3.99万 | 共  | 1 |  款车型"));
		} finally {
			restoreDb();
		}
	}

	@Test
	public void brandDetailListsFactoriesEachFollowedByItsSeries() {
		BrandDetialActivity detail = Drive.open(BrandDetialActivity.class, brand(BrandDetialActivity.class, 1, "奥迪"));
		ListView list = (ListView) detail.findViewById(R.id.brand_detial_list);
		assertTrue(Drive.until(() -> list.getCount() == 5));
		Drive.run(100);
		assertEquals("一汽-大众奥迪 | 奥迪A4L | 在售 | 奥迪Q5 | 在售 | 奥迪(进口) | 奥迪TT | 在售", Drive.texts(list));
	}

	/** The model list of a series, opened from a model's detail; a chosen model opens its detail and the list closes. */
	@Test
	public void modelListOfSeriesOpensDetailAndCloses() throws Exception {
		login();
		Activity detail = Drive.open(CarDetialActivity.class, new Intent(app(), CarDetialActivity.class).putExtra("offline", offline(1)));
		detail.findViewById(R.id.select_car).performClick();
		Activity models = Drive.next();
		assertTrue(models instanceof CarListCheckActivity);
		ListView list = (ListView) models.findViewById(R.id.car_list);
		assertEquals(4, list.getCount());
		list.performItemClick(list.getChildAt(3), 3, 3);
		Activity chosen = Drive.next();
		assertTrue(chosen instanceof CarDetialActivity);
		assertEquals(4, ((Offline) chosen.getIntent().getSerializableExtra("offline")).getModelsId());
		assertTrue(models.isFinishing());
	}

	/** Registered but opened by nothing in the app: runs the full select it is given; a pull adds its group as written; no select, no rows. */
	@Test
	public void screeningResultRunsFullSelectAndPullAddsGroup() {
		Intent intent = new Intent(app(), CarScreeningResultActivity.class).putExtra("screening_car_sql", "select * from offline where carseriesId = 2");
		CarScreeningResultActivity result = Drive.open(CarScreeningResultActivity.class, intent);
		ExpandableListView list = result.getExpandableListView();
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
		Drive.drag((View) list.getParent().getParent(), 100, 10, 100, 900);
		assertTrue(Drive.until(() -> list.getExpandableListAdapter().getGroupCount() == 1));
		Drive.run(300);
		assertTrue(Drive.texts(list), Drive.texts(list).endsWith("哈弗M7"));
		// opened with no query, it shows an empty list
		assertEquals(0, Drive.open(CarScreeningResultActivity.class).getExpandableListView().getCount());
	}
}
