/*
 * Brand picker that reads every brand from the local offline.db on a worker thread. The brands are
 * sorted by first letter, and the number of brands per letter A–Z is counted. A message to the
 * main-thread handler then builds a MySectionIndexer from sections and counts, plus a
 * pinned-header adapter over brandList. Tapping a letter in the BladeView jumps to that letter's
 * section. Tapping a brand opens BrandExpandListActivity with the brand in "brand_extra" and
 * passes along a "car_action" action.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.adapter.BrandListAdapter;
import com.ixdaro.bean.Brand;
import com.ixdaro.index.MySectionIndexer;
import com.ixdaro.pinnedheaderlistviewdemo.view.BladeView;
import com.ixdaro.pinnedheaderlistviewdemo.view.PinnedHeaderListView;
import com.ixdaro.ui.AbTitleBar;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表样例--组间带分类的Activity
 * 
 * 选择品牌--分离节索引
 */
public class CarBandListActivity extends BaseActivity {

	protected static final String TAG = null;

	private static final int COPY_DB_SUCCESS = 10;

	/**
	 * Each letter's position in this string matches its index in sections, so indexOf gives the
	 * section number.
	 */
	private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private AbTitleBar mAbTitleBar = null;

	private DbUtils db;
	private PinnedHeaderListView mListView;
	private BrandListAdapter mAdapter;
	private MySectionIndexer mIndexer;

	/**
	 * counts[i] is the number of brands whose first letter is sections[i]. The worker fills it
	 * before posting the finish message.
	 */
	private int[] counts;

	protected static final int QUERY_BRAND_FINISH = 12;

	private List<Brand> brandList = new ArrayList<Brand>();

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_BRAND_FINISH:
				// The first result builds the indexer from sections and counts, and sets the
				// adapter as scroll listener and pinned header. Later results only notify the
				// adapter.
				if (mAdapter == null) {
					mIndexer = new MySectionIndexer(sections, counts);
					mAdapter = new BrandListAdapter(brandList, mIndexer, CarBandListActivity.this);
					mListView.setAdapter(mAdapter);
					mListView.setOnScrollListener(mAdapter);
					mListView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(
					        R.layout.list_group_item, mListView, false));
				} else {
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}

				break;

			// Re-running the query appends every brand again to brandList.
			case COPY_DB_SUCCESS:
				requestData();
				break;
			default:
				break;
			}
		};
	};

	private String[] sections = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
	        "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_main);

		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbDir(FinalString.DB_PATH);
		daoConfig.setDbName("offline.db"); // 数据库名称
		db = DbUtils.create(daoConfig);

		findView();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CarBandListActivity.this, BrandExpandListActivity.class);
				
				// Passing "car_action" along makes the next screen's child click open the
				// comparison screen instead of the detail screen.
				if (getIntent().getAction() != null) {

					if (getIntent().getAction().equals("car_action")) {
						intent.setAction("car_action");
					}

				} 

				Brand carBrand = (Brand) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("brand_extra", carBrand);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});

		// The item listener is set before loading starts, and the list stays empty until the
		// handler sets the adapter.
		requestData();

		initTitilBar();

	}

    private void initTitilBar() {
    	
    	
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("车型选择");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
	    
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
	
		
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		
		
		mAbTitleBar.getLogoView().setPadding(0, 0, 0, 0);
	}

	private List<Brand> getAllBrands() {
		List<Brand> list = new ArrayList<Brand>();
		try {
			// Reads every brand row. On a DbException the empty list is returned, and no brands
			// are shown.
			list = db.findAll(Brand.class, "select * from brand");

		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 在后台线程读取品牌数据并统计各首字母数量
	 */
	private void requestData() {

		Runnable task = new Runnable() {
			@Override
			public void run() {
				List<Brand> all = getAllBrands();
				if (all != null) {
					// Sorting by first letter keeps brands of the same letter together, as the
					// count-based sections expect. Collections.sort is stable, so query order is
					// kept within each letter.
					Collections.sort(all, new MyComparator());
					brandList.addAll(all);
					counts = new int[sections.length];
					for (Brand b : all) {
						// The first letter must be one of the 26 capitals. For example, "C" gives
						// 2 and counts[2] is incremented. Any other letter gives -1, and the array
						// access throws on the worker thread.
						int index = ALL_CHARACTER.indexOf(b.getFirstLetter());
						counts[index]++;
					}

					handler.sendEmptyMessage(QUERY_BRAND_FINISH);
				}
			}
		};

		new Thread(task).start();
	}

	private void findView() {
		mListView = (PinnedHeaderListView) findViewById(R.id.mListView);
		BladeView mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
		mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				// Taps are ignored until the data has loaded and mIndexer exists.
				if (s != null && mIndexer != null) {
					int section = ALL_CHARACTER.indexOf(s);
					int position = mIndexer.getPositionForSection(section);
					// -1 from the indexer means no position, so the list stays where it is.
					if (position != -1) {
						mListView.setSelection(position);
					}
				}
			}
		});
	}

	public class MyComparator implements Comparator<Brand> {
		@Override
		public int compare(Brand b1, Brand b2) {
			// Compares only the first letters, so brands with the same letter count as equal.
			return b1.getFirstLetter().compareTo(b2.getFirstLetter());
		}
	}

}
