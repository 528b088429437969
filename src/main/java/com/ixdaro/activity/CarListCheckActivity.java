/*
 * Lists the offline car models of one series from the local offline.db. The series comes from the
 * Serializable "offline" extra, which also sets the title. Tapping a row opens CarDetialActivity
 * with that row and closes this list.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.adapter.Car_ListAdapter;
import com.ixdaro.bean.Offline;
import com.ixdaro.ui.AbTitleBar;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/*
 * 车型列表查看
 */
public class CarListCheckActivity extends AbActivity {

	private Car_ListAdapter mAdapter;

	private TextView carTitle;
	private ListView carList;
	private Offline offline;
	private DbUtils db;
	
	AbTitleBar mAbTitleBar = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_car_select_layout);

		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbDir(FinalString.DB_PATH);
		daoConfig.setDbName("offline.db");

		// The title is set only when the extra is present, but the query below reads offline in
		// either case.
		if (getIntent().hasExtra("offline")) {
			offline = (Offline) getIntent().getExtras().getSerializable("offline");
			initTitilBar(offline.getCarseriesName());
		}

		initView();
		// Uses the same directory and name as the other screens' offline database, so it reads the
		// rows stored there.
		db = DbUtils.create(daoConfig);

		// 从本地数据库取出相应的数据
		String sql = "select * from offline where carseriesId = " + offline.getCarseriesId();
		List<Offline> mList = new ArrayList<Offline>();
		// On a DbException the empty list created above stays in place, so the adapter still gets
		// a list.
		try {
			mList = db.findAll(Offline.class, sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
		mAdapter = new Car_ListAdapter(this, mList);
		carList.setAdapter(mAdapter);
	}

	void initView() {

		carTitle = (TextView) findViewById(R.id.car_name);
		carList = (ListView) findViewById(R.id.car_list);

		carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Offline offline = (Offline) parent.getItemAtPosition(position);
				Intent intent = new Intent(CarListCheckActivity.this, CarDetialActivity.class);
				Bundle bundle = new Bundle();
				// Passed under the same "offline" key this activity reads, so the detail screen
				// receives the tapped row.
				bundle.putSerializable("offline", offline);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing here means that going back from the detail screen skips this list.
				CarListCheckActivity.this.finish();
			}

		});

	}

	private void initTitilBar(String titleTxt) {

		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(titleTxt);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL, Gravity.CENTER | Gravity.CENTER_VERTICAL);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);
		mAbTitleBar.setPadding(0, 0, 0, 0);
	}
}
