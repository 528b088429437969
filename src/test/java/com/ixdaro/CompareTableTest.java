/*
 * Checks the model comparison table: table() opens the comparison screen with a list of model ids
 * under "pk_key", and cell() reads one row's text from a column. One test compares five models
 * with offline.db through the header, label and body columns, and checks that the body, header and
 * left label scrolls follow each other. The other test calls the private cell builder directly to
 * see how raw values turn into signs.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaro.activity.CarContrastConfigActivity;
import com.ixdaro.bean.Offline;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class CompareTableTest extends AppTest {

	/**
	 * Body columns, one per compared model, in the same order as the ids passed to table().
	 */
	static final int[] COLUMNS = { R.id.linear_moddle_one, R.id.linear_moddle_two, R.id.linear_moddle_three,
			R.id.linear_moddle_four, R.id.linear_moddle_five };
	static final int[] HEADERS = { R.id.linear_top_one, R.id.linear_top_two, R.id.linear_top_three, R.id.linear_top_four,
			R.id.linear_top_five };

	static CarContrastConfigActivity table(String... ids) {
		Intent intent = new Intent(app(), CarContrastConfigActivity.class)
				.putStringArrayListExtra("pk_key", new ArrayList<String>(Arrays.asList(ids)));
		return QuoteJobsTest.load(CarContrastConfigActivity.class, intent);
	}

	static String cell(CarContrastConfigActivity table, int column, int row) {
		return ((TextView) ((ViewGroup) table.findViewById(column)).getChildAt(row)).getText().toString();
	}

	@Test
	public void fiveModelsSideBySideScrollingTogether() throws Exception {
		String[] ids = { "1", "9", "20", "45", "60" };
		CarContrastConfigActivity table = table(ids);
		LinearLayout labels = (LinearLayout) table.findViewById(R.id.linear_left_table);
		assertEquals("车系名称", ((TextView) labels.getChildAt(0)).getText().toString());
		int gps = -1;
		for (int row = 0; row < labels.getChildCount(); row++) {
			// Keeps the last row whose label equals the GPS string; gps stays -1 when no label
			// matches.
			gps = table.getString(R.string.is_GPS).contentEquals(((TextView) labels.getChildAt(row)).getText()) ? row : gps;
		}
		for (int c = 0; c < 5; c++) {
			Offline model = offline(Integer.parseInt(ids[c]));
			assertEquals(model.getCarseriesName() + "\n" + model.getModelsName(), Drive.texts(table.findViewById(HEADERS[c])));
			assertEquals(labels.getChildCount(), ((ViewGroup) table.findViewById(COLUMNS[c])).getChildCount());
			assertEquals(model.getCarseriesName(), cell(table, COLUMNS[c], 0));
			android.database.Cursor db = offlineDb().execQuery("select is_GPS from offline where modelsId = " + ids[c]);
			assertTrue(db.moveToFirst());
			// A model stored with "Y" must show a dot, and any other stored value a dash.
			assertEquals("Y".equals(db.getString(0)) ? "●" : "—", cell(table, COLUMNS[c], gps));
			db.close();
		}
		View body = table.findViewById(R.id.hsscrollview), header = table.findViewById(R.id.car_models_hscrollview),
				left = table.findViewById(R.id.left_scrollview);
		// Scrolling the body to (200, 500) must move the header sideways and the label column down
		// by the same amounts; the scrolls after it check the other direction.
		body.scrollTo(200, 500);
		assertEquals(200, header.getScrollX());
		assertEquals(500, left.getScrollY());
		header.scrollTo(50, 0);
		left.scrollTo(0, 80);
		assertEquals(50, body.getScrollX());
		assertEquals(80, body.getScrollY());
	}

	@Test
	public void cellsShowYesNoAndZeroAsSigns() throws Exception {
		CarContrastConfigActivity table = table();
		Method add = CarContrastConfigActivity.class.getDeclaredMethod("addViewToLinear", LinearLayout.class, String.class,
				int.class, int.class);
		add.setAccessible(true);
		LinearLayout column = (LinearLayout) table.findViewById(R.id.linear_moddle_one);
		// "null" and "" must still add a child (see the count check) but show no visible text, so
		// Drive.texts leaves them out of the joined string.
		String[] values = { "Y", "N", "0", "null", "", "2.0L" };
		for (String value : values) {
			add.invoke(table, column, value, 240, 80);
		}
		assertEquals("● | — | ○ | 2.0L", Drive.texts(column));
		assertEquals(values.length, column.getChildCount());
	}
}
