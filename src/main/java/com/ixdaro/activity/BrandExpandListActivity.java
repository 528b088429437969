/*
 * Shows one brand's car series as an expandable list, where each group is a series and its
 * children are the car models from the offline table. Everything loads on the main thread in
 * onCreate. findGroupData reads the brand's carseries rows. processCarBrand keeps only the
 * children of the pid-0 factory rows and marks the first child of each factory. processCarseries
 * then fills the parallel lists groupData and childData. Tapping a child opens the comparison
 * screen, the detail screen or login, depending on the intent action and login state.
 * Pull-to-refresh only re-notifies the adapter.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.adapter.BrandExpandAdapter;
import com.ixdaro.bean.Brand;
import com.ixdaro.bean.Carseries;
import com.ixdaro.bean.Offline;
import com.ixdaro.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带下拉刷新功能的可展开ListView
 */
public final class BrandExpandListActivity extends BaseExpandActivity {

	/**
	 * groupData and childData are indexed in step: entry i of each belongs to the same series, and
	 * every map wraps its object under "key".
	 */
	private List<Map<String, Carseries>> groupData = new ArrayList<Map<String, Carseries>>();
	private List<List<Map<String, Offline>>> childData = new ArrayList<List<Map<String, Offline>>>();

	private DbUtils dbUtils;

	private PullToRefreshExpandableListView mPullRefreshListView;
	private BrandExpandAdapter mAdapter;

	private String sql;
	private String tempSql = "";

	private LinearLayout backLinear;
	private TextView titleText;

	private Brand mBrand = null;

	/**
	 * Holds the flattened series from processCarBrand, and processCarseries turns it into one
	 * group per entry.
	 */
	private List<Carseries> seriesList = new ArrayList<Carseries>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_expandable_list);

		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbDir(FinalString.DB_PATH);
		daoConfig.setDbName("offline.db"); // 数据库名称
		dbUtils = DbUtils.create(daoConfig);

		// Without this extra, mBrand stays null and initView fails when it reads the brand name.
		if (getIntent().hasExtra("brand_extra")) {
			mBrand = (Brand) getIntent().getExtras().getSerializable("brand_extra");
			List<Carseries> all = findGroupData();
			seriesList.addAll(processCarBrand(all));
			processCarseries(seriesList);
		}

		mPullRefreshListView = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_expandable_list);
		// 隐藏Group的indicator,否则默认有两个Indicator
		mPullRefreshListView.getRefreshableView().setGroupIndicator(null);
		// 设置下拉监听器
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				new GetDataTask().execute();
			}
		});

		mPullRefreshListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
			        long id) {
				// The group and child positions index straight into childData, which only works
				// because childData keeps the adapter's group order.
				Map<String, Offline> map = childData.get(groupPosition).get(childPosition);
				Offline offline = map.get("key");

				Intent inent = new Intent();
				Bundle bundle = new Bundle();

				// Action "car_action" opens the comparison screen. Any other non-null action does
				// nothing. A null action opens the detail screen if logged in, and otherwise opens
				// login.
				if (getIntent().getAction() != null) {
					if (getIntent().getAction().equals("car_action")) {
						inent.setClass(BrandExpandListActivity.this, CarModelsContrastActivtiy.class);
						bundle.putSerializable("offline", offline);
						inent.putExtras(bundle);
						startActivity(inent);
					}
				} else {
					boolean logined = Utils.logined(mPreferences);
					// 登陆状态，进入车型详情页面
					if (logined) {
						inent.setClass(BrandExpandListActivity.this, CarDetialActivity.class);
						bundle.putSerializable("offline", offline);
						inent.putExtras(bundle);
						startActivity(inent);
					} else {
						inent.setClass(BrandExpandListActivity.this, LoginActivity.class);
						startActivity(inent);
					}

				}
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});

		// The adapter shares these two lists, so any change to them shows up after
		// notifyDataSetChanged.
		mAdapter = new BrandExpandAdapter(this, groupData, childData);
		setListAdapter(mAdapter);

		initView();
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.title_text);
		backLinear = (LinearLayout) findViewById(R.id.back_rela);
		backLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BrandExpandListActivity.this.finish();
			}
		});

		titleText.setText(mBrand.getName());
	}

	/**
	 * For each factory row (pid 0), this collects the rows whose pid is that factory's id. Only
	 * the first child gets the factory name, as a title. For example, factory F(id 5) with
	 * children a and b gives a (title "F") and then b. Factory rows themselves are left out, and
	 * the Carseries objects are changed in place.
	 */
	private List<Carseries> processCarBrand(List<Carseries> carSeries) {
		List<Carseries> tempList = new ArrayList<Carseries>();

		for (Carseries carseries : carSeries) {
			if (carseries.getPid() == 0) {

				boolean titleStatus = false;
				for (int j = 0; j < carSeries.size(); j++) {
					Carseries childCar = carSeries.get(j);

					if (carseries.getId() == childCar.getPid()) {

						if (titleStatus == false) {
							childCar.setTitleFactoryName(carseries.getName());
							titleStatus = true;
						}

						tempList.add(childCar);
					}
				}
			}
		}
		return tempList;
	}

	/**
	 * 为每个车系生成子项数据、指导价区间和车型数量
	 * 
	 * @param carseriesList
	 */
	private void processCarseries(List<Carseries> carseriesList) {

		for (Carseries group : carseriesList) {

			// Builds one child list per series, and the loop makes group and child entries in the
			// same order.
			List<Map<String, Offline>> childList = new ArrayList<Map<String, Offline>>();

			int carCount = 0;
			String msrpMin = "";
			String msrpMax = "";

			List<Offline> mList = findChildData(group.getId());
			for (int i = 0; i < mList.size(); i++) {
				Offline offline = mList.get(i);
				Map<String, Offline> childMap = new HashMap<String, Offline>();
				childMap.put("key", offline);
				childList.add(childMap);

				// 取首项与末项作为价格区间
				if (i == 0) {
					msrpMin = String.valueOf(offline.getMsrp());
				} else if (i == mList.size() - 1) {
					msrpMax = String.valueOf(offline.getMsrp());
				}

				carCount++;
			}

			// The child list is added before its group map, once for each series, so the two lists
			// stay aligned.
			childData.add(childList);

			group.setCarMsrpRange("指导价：" + msrpMin + "-" + msrpMax);
			group.setCarCount(carCount);

			Map<String, Carseries> groupMap = new HashMap<String, Carseries>();
			groupMap.put("key", group);
			groupData.add(groupMap);

		}

	}

	/**
	 * 从本地读取生产厂商名称与Id关联的列表
	 */
	private List<Carseries> findGroupData() {

		List<Carseries> carseriesList = new ArrayList<Carseries>();
		// The brand id is joined into the SQL text. Ordering by pid ascending lists the factory
		// rows first.
		sql = "select * from carseries where brandId = " + mBrand.getId() + " order by pid asc";
		try {
			carseriesList.clear();
			// The columns are copied by name into new Carseries objects. The cursor is closed
			// after the loop.
			Cursor c = dbUtils.execQuery(sql);
			while (c.moveToNext()) {

				Carseries carseries = new Carseries();

				int carSeriesId = c.getInt(c.getColumnIndex("id"));
				String carSeriesName = c.getString(c.getColumnIndex("name"));
				int brandId = c.getInt(c.getColumnIndex("brandId"));

				String carSeriesImg = c.getString(c.getColumnIndex("imgUrl"));
				int pid = c.getInt(c.getColumnIndex("pid"));

				carseries.setId(carSeriesId);
				carseries.setBrandId(brandId);

				carseries.setImgUrl(carSeriesImg);
				carseries.setName(carSeriesName);
				carseries.setPid(pid);

				carseriesList.add(carseries);

			}
			c.close();

		} catch (DbException e) {
			e.printStackTrace();
		}

		return carseriesList;

	}

	/**
	 * 从本地读取指定车系的所有车型信息
	 * 
	 * @param id
	 */
	private List<Offline> findChildData(int id) {
		List<Offline> mList = new ArrayList<Offline>();
		// The models come back in modelsId order, which sets the first and last prices used for
		// the range.
		sql = "select * from offline where carseriesId = " + id + " order by modelsId asc";
		try {
			mList = dbUtils.findAll(Offline.class, sql);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return mList;
	}

	/**
	 * 模拟下拉刷新数据
	 * 
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<Carseries>> {

		/**
		 * Nothing is loaded in the background: it returns null, and the refresh just redraws the
		 * lists already in memory.
		 */
		@Override
		protected List<Carseries> doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(List<Carseries> result) {
			mAdapter.notifyDataSetChanged();
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
