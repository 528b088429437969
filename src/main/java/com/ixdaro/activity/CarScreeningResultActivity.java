/*
 * Shows car series in a pull-to-refresh expandable list: groups live in groupData and their child
 * rows in childData, which the adapter pairs index by index. On creation it opens the offline
 * database at the configured path and queries Offline rows using the text passed in
 * screening_car_sql. It then builds the adapter directly over the two lists. Each pull to refresh
 * runs GetDataTask, which after a delay appends one more group and its children to those same
 * lists and asks the adapter to redraw.
 */
package com.ixdaro.activity;

import android.app.ExpandableListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.bean.CarInfomation;
import com.ixdaro.bean.Carseries;
import com.ixdaro.bean.Offline;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 筛选结果列表
 * 
 * @ClassName: CarScreeningResultActivity
 * 
 */
public final class CarScreeningResultActivity extends ExpandableListActivity {
	/**
	 * A single key shared by the group and child maps and named in both of the adapter's from
	 * arrays.
	 */
	private static final String KEY = "key";

	private SimpleExpandableListAdapter mAdapter;
	private PullToRefreshExpandableListView mPullRefreshListView;
	/**
	 * Each group map holds a whole Carseries under KEY rather than text, which is why getGroupView
	 * is overridden below.
	 */
	private List<Map<String, Carseries>> groupData = new ArrayList<Map<String, Carseries>>();
	/**
	 * Lists of child maps, each holding a series name under KEY. The adapter treats the list at
	 * index i as the children of group i.
	 */
	private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	/**
	 * 更多车系childData--准备刷新用的数据
	 */
	private List<Carseries> mChildSeries = new ArrayList<Carseries>();
	private List<Carseries> groupList = new ArrayList<Carseries>();
	private List<Map<String, Carseries>> tempData = new ArrayList<Map<String, Carseries>>();
	/**
	 * Stays empty unless the intent carries screening_car_sql.
	 */
	private String sqlStr = "";

	private DbUtils db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_expandable_list);
		// The database is opened from the configured directory, under the name offline.db, before
		// any query runs.
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbDir(FinalString.DB_PATH); // 设置数据库路径
		daoConfig.setDbName("offline.db"); // 设置数据库名
		db = DbUtils.create(daoConfig);
		if (getIntent().hasExtra("screening_car_sql")) {
			sqlStr = getIntent().getStringExtra("screening_car_sql");
		}
		List<Offline> mList = new ArrayList<Offline>();
		// If the query throws, the stack trace is printed and mList keeps the empty list created
		// above.
		try {
			mList = db.findAll(Offline.class, sqlStr);
		} catch (DbException e) {
			e.printStackTrace();
		}
		for (Offline offline : mList) {
		}

		for (Map<String, Carseries> carMap : tempData) {
			groupData.add(carMap);
			for (Map<String, Carseries> map : tempData) {
			}
		}

		for (Carseries group : groupList) {
			Map<String, Carseries> groupMap = new HashMap<String, Carseries>();
			groupMap.put(KEY, group);
			groupData.add(groupMap);
			// add a String List
			List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
			for (Carseries carseries : mChildSeries) {
				Map<String, String> childMap = new HashMap<String, String>();
				childList.add(childMap);
				childMap.put(KEY, carseries.getName());
				childData.add(childList);
			}
		}
		mPullRefreshListView = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_expandable_list);
		// Every pull starts a new GetDataTask, which ends the refresh indicator when it finishes.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						new GetDataTask().execute();
					}
				});

		// The adapter is handed the groupData and childData lists themselves, so items appended to
		// them later appear after notifyDataSetChanged.
		mAdapter = new SimpleExpandableListAdapter(this,
				// parent
				groupData,
				// parent_layout_id
				android.R.layout.simple_expandable_list_item_1,
				// parent_key
				new String[] { KEY },
				// parent_value_id
				new int[] { android.R.id.text1 },
				// child_data
				childData,
				// child layout_id
				android.R.layout.simple_expandable_list_item_2,
				// child_key
				new String[] { KEY },
				// child_value_id
				new int[] { android.R.id.text1 }
				) {
			// A group map holds its Carseries, not text, so the row is given the series' name.
			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				// Reuses convertView when the list offers one. Otherwise newGroupView inflates the
				// group layout, whose root is a TextView, so the cast holds.
				TextView row = (TextView) (convertView != null ? convertView : newGroupView(isExpanded, parent));
				row.setText(groupData.get(groupPosition).get(KEY).getName());
				return row;
			}
		};

		setListAdapter(mAdapter);

	}

	private void setMapStatus(Map<Integer, Carseries> map) {
		Set<Map.Entry<Integer, Carseries>> entryset = map.entrySet();
		Iterator<Map.Entry<Integer, Carseries>> iter = entryset.iterator();
		while (iter.hasNext()) {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) (Map.Entry) iter
					.next();
			entry.setValue(false);
		}
	}

	public void processCarseries(List<Carseries> carseries) {
		for (Carseries group : carseries) {
			Map<String, Carseries> groupMap = new HashMap<String, Carseries>();
			groupData.add(groupMap);
			groupMap.put(KEY, group);
			// add a String List
			List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
		}

	}

	/**
	 * Returns null, not an empty list, when the query throws.
	 */
	private List<CarInfomation> getCarInfoList(String sql) {
		List<CarInfomation> mList = null;
		try {
			mList = db.findAll(CarInfomation.class, sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Waits on a worker thread and applies its result on the UI thread, where the adapter's lists
	 * are changed.
	 */
	public class GetDataTask extends
			AsyncTask<Void, Void, List<Carseries>> {

		
		@Override
		protected List<Carseries> doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}

			// The returned list is the mChildSeries field itself, and onPostExecute reads that
			// field again rather than result.
			return mChildSeries;
		}

		@Override
		protected void onPostExecute(List<Carseries> result) {

			// A fixed Carseries is built and appended as a new group.
			Map<String, Carseries> newMap = new HashMap<String, Carseries>();
			Carseries newCar = new Carseries();
			newCar.setBrandId(45);
			newCar.setCountry("中国");
			newCar.setId(90);
			newCar.setImgUrl("Public/Uploads/2015-05-11/55500c5e54725.jpg");
			newCar.setName("哈弗M7");
			newCar.setPid(34);
			newCar.setStatus(1);
			newMap.put(KEY, newCar);
			groupData.add(newMap);

			// The child list for the new group is built from mChildSeries and added in the same
			// step, so this group and its children occupy the same index in both lists.
			List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
			for (Carseries carserie : mChildSeries) {
				Map<String, String> childMap = new HashMap<String, String>();
				childMap.put(KEY, carserie.getName());
				childList.add(childMap);
			}
			childData.add(childList);

			// Redraw is requested only after both appends, so the adapter never sees the new group
			// without its child list.
			mAdapter.notifyDataSetChanged();
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
}
