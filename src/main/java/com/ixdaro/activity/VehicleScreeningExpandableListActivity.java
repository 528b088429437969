/*
 * Shows the car series that match a screening filter as an expandable list read from the local
 * offline.db, with one group per series and its matching models as children. onCreate opens the
 * database, turns the "screening_car_sql" extra into a WHERE fragment, loads the first page of
 * groups and hands the parallel groupData and childData lists to ExpandAdapter. Each
 * pull-to-refresh runs GetDataTask, which moves the offset forward one page and appends the next
 * groups to the same lists before telling the adapter. Tapping a model opens its detail screen
 * when the user is logged in, and the login screen otherwise.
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
import com.ixdaro.adapter.ExpandAdapter;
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

public final class VehicleScreeningExpandableListActivity extends BaseExpandActivity{


	private PullToRefreshExpandableListView mPullRefreshListView;
	private ExpandAdapter mAdapter;
	private TextView titleText;
	private LinearLayout backLinearLayout;

	/**
	 * groupData and childData run in parallel: entry i of childData holds the children of group i,
	 * and each row is wrapped in a map under "key". The adapter reads both lists directly, so they
	 * are only ever appended to, and always together.
	 */
	private List<Map<String, Offline>> groupData = new ArrayList<Map<String, Offline>>();
	private List<List<Map<String, Offline>>> childData = new ArrayList<List<Map<String,Offline>>>();
	
	private DbUtils dbUtils;
	/**
	 * Holds the last query built; findGroupData and findChildData both overwrite it.
	 */
	private String sql;
	/**
	 * Page size of the group query; limitAdd is the current offset, starting at 0 and growing by
	 * 10 per pull.
	 */
	private final int limitOffset =10;
	private int limitAdd=0;
	/**
	 * WHERE fragment placed verbatim before "group by" and before "and", so it has to end with a
	 * space; "1 " is the match-all form.
	 */
	private String tempSql;
	
	
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_ptr_expandable_list);
			DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
			daoConfig.setDbDir(FinalString.DB_PATH);
			daoConfig.setDbName("offline.db");
			dbUtils = DbUtils.create(daoConfig);
			initView();
			if(getIntent().hasExtra("screening_car_sql")){
				tempSql = getIntent().getStringExtra("screening_car_sql");
			}
			// With no filter the fragment passes the full select (or ""), which matches every model.
			if (tempSql.equals("") || tempSql.startsWith("select ")) tempSql = "1 ";
			if(getIntent().hasExtra("brand_extra")){
				mBrand = (Brand) getIntent().getExtras().getSerializable("brand_extra");
				// getAllBrands reads mBrand, so mBrand has to be assigned first; the result is
				// reordered so each top-level series is followed by its children.
				List<Carseries> all = getAllBrands();
				brandList.addAll(processCarBrand(all));
			}
			// First page: offset 0 yields "limit 0,10", which is the first ten series.
			List<Offline> carOfflineList = findGroupData(limitAdd);
			processCarseries(carOfflineList);
			mPullRefreshListView = (PullToRefreshExpandableListView)
					findViewById(R.id.pull_refresh_expandable_list);
			// Passing null removes the default expand arrow.
			mPullRefreshListView.getRefreshableView().setGroupIndicator(null);
			
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
					new GetDataTask().execute();
				}
			});
			mPullRefreshListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					
					// The positions index straight into childData because it is built in the same
					// order as groupData.
					Offline offline = childData.get(groupPosition).get(childPosition).get("key");
					
					if(Utils.logined(mPreferences)){
						Intent inent = new Intent(VehicleScreeningExpandableListActivity.this,CarDetialActivity.class);
						final Bundle bundle = new Bundle();
						bundle.putSerializable("offline", offline);
						inent.putExtras(bundle);
						startActivity(inent);
					}else {
						final Intent intent = new Intent(VehicleScreeningExpandableListActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					// Returning false leaves the click unconsumed.
					return false;
				}
			});

			// Set up our adapter
			mAdapter = new ExpandAdapter(this, groupData, childData);
			// The adapter keeps the same lists, so later appends only need notifyDataSetChanged.
			setListAdapter(mAdapter);

		}

		
		private void initView() {
			titleText = (TextView) findViewById(R.id.title_text);
			backLinearLayout = (LinearLayout) findViewById(R.id.back_rela);
			backLinearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		/**
		 * Pull-to-refresh works as load-more. Starting at offset 0, the first pull queries "limit
		 * 10,10" and the second "limit 20,10". Results are appended in onPostExecute on the UI
		 * thread, and then the refresh indicator is stopped.
		 */
		private class GetDataTask extends AsyncTask<Void, Void, List<Offline>> {

			@Override
			protected List<Offline> doInBackground(Void... params) {
				limitAdd+=10;
				return findGroupData(limitAdd);
			}

			@Override
			protected void onPostExecute(List<Offline> result) {
				processCarseries(result);
				// Call onRefreshComplete when the list has been refreshed.
				mAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				super.onPostExecute(result);
			}
			
		}
		
		/**
		 * Flattens the series into parent-then-children order: each row with pid 0 is followed by
		 * every row whose pid equals its id. For example, A(id 1, pid 0), B(id 2, pid 1), C(id 3,
		 * pid 0) gives A, B, C. A row whose parent is not top-level is left out.
		 */
		private List<Carseries> processCarBrand(List<Carseries> carSeries) {
			final List<Carseries> tempList = new ArrayList<Carseries>();
			for (Carseries carseries : carSeries) {
				if(carseries.getPid()==0){
					tempList.add(carseries);
					for (Carseries childCar : carSeries) {
						if(carseries.getId() == childCar.getPid()){
							tempList.add(childCar);
						}
					}
				}
			}
			return tempList;
		}
		
		/**
		 * For each group row, wraps it under "key" and appends it to groupData. It then runs one
		 * child query for that carseriesId and appends the result to childData, keeping the
		 * indices aligned.
		 */
		private void processCarseries(List<Offline> carOfflineList) {
			for (Offline group : carOfflineList) {
				Map<String, Offline> groupMap = new HashMap<String, Offline>();
				groupMap.put("key",group);
				groupData.add(groupMap);

				List<Offline> childList =	findChildData(group.getCarseriesId());
				List<Map<String, Offline>> child = new ArrayList<Map<String, Offline>>();
				for (Offline offline : childList) {
					Map<String, Offline> childMap = new HashMap<String, Offline>();
					childMap.put("key", offline);
					child.add(childMap);
				}
				childData.add(child);
			}
		}
		
		/**
		 * Groups matching rows by carseriesId, giving one row per series with the count of
		 * matching models, its name and its image. With no filter the query reads "... where 1
		 * group by carseriesId limit 0,10". On DbException the empty list is returned.
		 */
		private List<Offline> findGroupData(int limitAdd) {
			 sql = "select count(carseriesId) as count,carseriesname,carseriesId,imgUrl from offline where " + tempSql + "group by carseriesId limit "
					+limitAdd+","+limitOffset;
			 List<Offline> carOfflineList = new ArrayList<Offline>();
			try {
				carOfflineList.clear();
				Cursor cursor = dbUtils.execQuery(sql);
				while (cursor.moveToNext()) {
					Offline offline = new Offline();
					
					final int sqlCount = cursor.getInt(cursor.getColumnIndex("count"));
					final String carSeriesName = cursor.getString(cursor.getColumnIndex("carseriesName"));	
					final int carseriesId = cursor.getInt(cursor.getColumnIndex("carseriesId"));
					final String carSeriesImg = cursor.getString(cursor.getColumnIndex("imgUrl"));
					
					offline.setCarseriesId(carseriesId);
					offline.setCount(sqlCount);
					offline.setCarseriesName(carSeriesName);
					offline.setImgUrl(carSeriesImg);
					carOfflineList.add(offline);
				}
				cursor.close();
				return carOfflineList;
			} catch (DbException e) {
				e.printStackTrace();
			}
			return carOfflineList;
		}


		/**
		 * Loads every row matching the same filter for one series, for example "select * from
		 * offline where 1 and carseriesId = 5". If a DbException is thrown, the initial empty list
		 * is kept.
		 */
		private List<Offline> findChildData(int id) {
			List<Offline> mList = new ArrayList<Offline>();
			sql = "select * from offline where "+  tempSql +"and carseriesId = "+ id;
			try {
				mList = dbUtils.findAll(Offline.class, sql);
			} catch (DbException e) {
				e.printStackTrace();
			}
			return mList;
		}
		
		/**
		 * Filled in onCreate only when a "brand_extra" extra is present.
		 */
		private List<Carseries> brandList = new ArrayList<Carseries>();
		private Brand mBrand = null;
		
		/**
		 * Reads the series of mBrand ordered by pid ascending, so top-level rows (pid 0) come
		 * first; returns an empty list on DbException.
		 */
		private List<Carseries> getAllBrands() {

			List<Carseries> list = new ArrayList<Carseries>();
			try {
				list = dbUtils.findAll(Carseries.class, "select * from carseries where brandId = "+mBrand.getId() +" order by pid asc");
				
			} catch (DbException e) {
				e.printStackTrace();
			}

			return list;
		}

}
