/*
 * Keeps a list of cars picked for side-by-side comparison, stored as a JSON array of Offline beans
 * under the car_pk preference. A car arriving in the offline extra, at creation or in a later
 * intent, is added to that array unless it is already there. The array is then read back newest
 * first and shown in a swipe list whose rows carry checkboxes. Swiping a row deletes the car from
 * both the preference and the shown list. The compare button sends on the models ids of the
 * checked rows once at least two are checked.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdaro.R;
import com.ixdaro.adapter.CarModelsContrastAdapter;
import com.ixdaro.bean.Offline;
import com.ixdaro.utils.ShareUtils;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 车型对比
 * 
 * @ClassName: CarModelsContrastActivtiy
 * 
 */
public class CarModelsContrastActivtiy extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout addCarRela;
	private SwipeMenuListView carPkList;
	private CarModelsContrastAdapter adapter = null;
	private LinearLayout backLinear;
	private TextView carPkSum, contrastCarConfig, helpCar;
	/**
	 * Display copy of the stored cars, newest first. Swipe deletion indexes into it by row
	 * position, so it must keep the same order the adapter shows. It stays null until a stored
	 * list is read.
	 */
	private List<Offline> mList = null;
	private ShareUtils shareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_models_contrast);
		adapter = new CarModelsContrastAdapter(this);
		initView();
		shareUtil = new ShareUtils(this);
		ShareUtils.addWXPlatform();
		// The incoming car is stored before anything is counted or read, so the count and the list
		// below already include it.
		if (getIntent().hasExtra("offline")) {
			Offline offline = (Offline) getIntent().getExtras().getSerializable(
					"offline");
			addCarPk(offline);
		}

		// The list is read and the adapter attached only when the preference holds at least one
		// car. With none, the list gets no adapter and mList stays null.
		if (getCarPkCount() > 0) {
			mList= getCarOfflines();
			adapter.setData(mList);
			carPkList.setAdapter(adapter);
			carPkSum.setText(getCheckedCount(adapter.isSelected)+"/"+mList.size());
		}
		 // Whatever the branch above wrote, the label ends as 0/n, where n is the number of cars
		 // read, or as 0/0 when none were read.
		 if(mList!=null)
		 carPkSum.setText("0"+"/"+mList.size());
		 else
		 carPkSum.setText("0"+"/"+0);
		setSwipeMenuList();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A fresh adapter replaces the old one. The row click and swipe handlers read the adapter
		// and mList fields when they fire, so they follow the new ones. The swipe menu set up in
		// onCreate stays on the list.
		adapter = new CarModelsContrastAdapter(this);
		if (intent.hasExtra("offline")) {
			Offline offline = (Offline) intent.getExtras().getSerializable(
					"offline");
			addCarPk(offline);
		}
		if (getCarPkCount() > 0) {
			mList= getCarOfflines();
			adapter.setData(mList);
			carPkList.setAdapter(adapter);
			carPkSum.setText(getCheckedCount(adapter.isSelected)+"/"+mList.size());
		}
		 if(mList!=null){
		 carPkSum.setText("0"+"/"+mList.size());
		 }else{
			 carPkSum.setText("0"+"/"+0);
		 } 
	}
	//设置列表侧滑删除菜单
	private void setSwipeMenuList() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 63,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		carPkList.setMenuCreator(creator);

		carPkList
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The creator adds a single item, so index 0 is the delete button.
						switch (index) {
						case 0:
							// delete
							Offline offline = mList.get(position);
							// The car is removed from the stored preference first, matched by
							// models id, and then from the in-memory list. The adapter then gets
							// the shortened list and redraws.
							removeCarForList(offline);
							mList.remove(offline);
							adapter.setData(mList);
							adapter.notifyDataSetChanged();
							// The checked count is not recomputed here: the label reads 0 out of
							// the remaining number of rows.
							carPkSum.setText("0"+"/"+mList.size());
							break;
						default:
							break;
						}
						return false;
					}
				});

		carPkList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
	}

	/**
	 * Converts dp to pixels for this screen's density and truncates the result; for example, 90 dp
	 * at density 2.0 gives 180 px, the width of the delete button.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void initView() {
		addCarRela = (RelativeLayout) findViewById(R.id.add_carmodel_contrast);
		carPkList = (SwipeMenuListView) findViewById(R.id.carpk_list);
		backLinear = (LinearLayout) findViewById(R.id.back_rela);
		carPkSum = (TextView) findViewById(R.id.carpk_sum);
		contrastCarConfig = (TextView) findViewById(R.id.contrast_config);
		helpCar = (TextView) findViewById(R.id.friend_help);
		helpCar.setOnClickListener(this);
		addCarRela.setOnClickListener(this);
		contrastCarConfig.setOnClickListener(this);
		backLinear.setOnClickListener(this);
		// Tapping anywhere on a row toggles its checkbox and records the new state under the row
		// position in the adapter's isSelected map. Both the label count and the compare button
		// read that map.
		carPkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 获取复选框控件
				CheckBox checkbox = (CheckBox) view
						.findViewById(R.id.check_car);
				// 改变复选框状态
				checkbox.toggle();
				// 映射集合中存储相应的复选框状态
				adapter.isSelected.put(position, checkbox.isChecked());
				// parent.getCount() is the number of rows the list reports, so with three rows and
				// two checked the label reads 2/3.
				carPkSum.setText(getCheckedCount(adapter.isSelected) + "/"
						+ parent.getCount());
			}
		});
	}

	// 统计选中的复选框数量
	private int getCheckedCount(Map<Integer, Boolean> map) {
		// 迭代集合，取得相应的值
		Set<Map.Entry<Integer, Boolean>> entryset = map.entrySet();
		// Counts only the entries whose value is true. Positions that were never toggled are
		// absent from the map and are not counted, so an empty map gives 0.
		Iterator<Map.Entry<Integer, Boolean>> iter = entryset.iterator();
		int count = 0;
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			if (entry.getValue()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 将离线数据存入共享文件
	 * 
	 * @Title: addCarPk
	 * @return void 返回类型
	 */
	private void addCarPk(Offline offline) {
		// With nothing stored yet, the car starts a new one-element array. Otherwise the stored
		// array is parsed, the car is appended at its end, and the whole array is written back
		// with commit, which writes synchronously.
		SharedPreferences.Editor editor = mPreferences.edit();
		String offlineStr = mPreferences.getString("car_pk", "");
		if (!offlineStr.equals("")) {
			String offlineContent = JSONObject.toJSONString(offline);
			// A duplicate is found by text match of the car's JSON inside the stored cars, written
			// again as beans so their keys are in the same order. When it matches, nothing is written.
			if (JSONObject.toJSONString(JSONObject.parseArray(offlineStr, Offline.class)).contains(offlineContent)) {
				
			} else {
				JSONArray jsArray = JSONArray.parseArray(offlineStr);
				jsArray.add(offline);
				editor.putString("car_pk", jsArray.toJSONString());
				editor.commit();
				Log.i("Shared add", jsArray.toJSONString());
			}
		} else {
			JSONArray jsArray = new JSONArray();
			jsArray.add(offline);
			editor.putString("car_pk", jsArray.toJSONString());
			editor.commit();
			Log.i("Shared add", jsArray.toJSONString());
		}
	}

	/**
	 * Parses the stored array and copies it in reverse, so the most recently added car comes
	 * first: stored A, B, C gives C, B, A. An empty preference yields an empty list, not null.
	 */
	private List<Offline> getCarOfflines() {
		String offlineStr = mPreferences.getString("car_pk", "");
		List<Offline> mList=new ArrayList<Offline>();
		List<Offline> storedList = null;
		if (!offlineStr.equals("")) {
			storedList = JSONObject.parseArray(offlineStr, Offline.class);
			for (int i = storedList.size()-1; i >=0; i--) {
				mList.add(storedList.get(i));
			}
		}
		return mList;
	}

	/**
	 * Hands the result to the sign-on handler registered for this request code, if there is one,
	 * so that an authorization started from this screen can complete.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Parses the whole stored array only to count its entries. An empty preference counts 0.
	 */
	private int getCarPkCount() {
		String offlineStr = mPreferences.getString("car_pk", "");
		Log.i("Shared PK Count", offlineStr);
		int count = 0;
		if (!offlineStr.equals("")) {
			List<Offline> mList = JSONObject.parseArray(offlineStr,
					Offline.class);
			for (Offline offline : mList) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Rewrites the stored array without the first car whose models id compares equal with ==. The
	 * break right after remove stops the loop at that match, so it ends before the iterator
	 * touches the changed list. With nothing stored, nothing is written.
	 */
	private void removeCarForList(Offline offline) {
		String offlineStr = mPreferences.getString("car_pk", "");
		JSONArray jsonArray = null;
		if (!offlineStr.equals("")) {
			List<Offline> mList = JSONObject.parseArray(offlineStr,
					Offline.class);
			for (Offline offlineBean : mList) {
				if (offlineBean.getModelsId() == offline.getModelsId()) {
					mList.remove(offlineBean);
					break;
				}
			}
			jsonArray = new JSONArray();
			for (Offline offlineBean : mList) {
				jsonArray.add(offlineBean);
			}
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString("car_pk", jsonArray.toJSONString());
			editor.commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rela:
			CarModelsContrastActivtiy.this.finish();
			break;
		case R.id.add_carmodel_contrast:
			Intent intent = new Intent(CarModelsContrastActivtiy.this,
					CarBandListActivity.class);
			intent.setAction("car_action");
			startActivity(intent);
			break;
		case R.id.friend_help:
			shareUtil.openBand();
			break;
		case R.id.contrast_config:
			// Collects, as strings and in adapter order, the models ids of the checked rows. For
			// example, rows 0 and 2 checked out of three give two ids and open the comparison.
			// With fewer than two ids, a toast asks for at least two instead.
			ArrayList<String> modelsIds = new ArrayList<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.isSelected.get(i)) {
					Offline carOffline = adapter.getItem(i);
					modelsIds.add(String.valueOf(carOffline.getModelsId()));
				}
			}
			if(modelsIds.size()>1){
				Intent carIntent = new Intent(CarModelsContrastActivtiy.this,
						CarContrastConfigActivity.class);
				carIntent.putStringArrayListExtra("pk_key", modelsIds);
				startActivity(carIntent);
			}else{
				Toast.makeText(this, "至少选择两个车型做对比", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
	}
}
