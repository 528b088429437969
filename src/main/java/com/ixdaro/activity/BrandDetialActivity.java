/*
 * Lists the car series of one brand, read from the local offline.db. In onCreate, the brand comes
 * from the "brand_extra" extra, and the top-level series (pid 0) are read right away to fill
 * sections. requestData then starts a worker thread that loads every series of the brand.
 * processCarBrand orders that load so each top-level series comes before its direct children. The
 * worker appends the result to seriesList and posts QUERY_BRAND_FINISH. The main-thread handler
 * creates the adapter the first time and only notifies it after that.
 */
package com.ixdaro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.adapter.BrandDetialAdapter;
import com.ixdaro.bean.Brand;
import com.ixdaro.bean.Carseries;
import com.ixdaro.index.MySectionIndexer;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BrandDetialActivity extends BaseActivity {
	
    private static final int COPY_DB_SUCCESS = 10;
	private static final int COPY_DB_FAILED = 11;
	/**
	 * This field is static, so the names appended in onCreate keep adding up across every instance
	 * for the life of the process.
	 */
	private static String ALL_CHARACTER = "";
	
	private DbUtils db;
	private List<Carseries> mList = new ArrayList<Carseries>();
	private ListView mListView;
	private BrandDetialAdapter mAdapter;
	private MySectionIndexer mIndexer;
	
	
	private Brand mBrand ;
	
	@ViewInject(R.id.back_rela)
	private LinearLayout backLinear;
	
	@ViewInject(R.id.title_text)
	private TextView titleText;
	
	
	protected static final int QUERY_BRAND_FINISH = 12;
	protected static final String TAG = null;
	
	

	/**
	 * The worker thread writes this list and the adapter reads it, and both hold the same object.
	 */
	private List<Carseries> seriesList = new ArrayList<Carseries>();

	
	/**
	 * The Handler is built when the activity is constructed on the main thread, so each message it
	 * gets touches views on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			
			case QUERY_BRAND_FINISH:
				// The first result creates the adapter and makes it the scroll listener. Later
				// results only notify, because the adapter was given seriesList itself.
				if(mAdapter == null){
				        mAdapter = new BrandDetialAdapter(seriesList,BrandDetialActivity.this);
						mListView.setAdapter(mAdapter);
						mListView.setOnScrollListener(mAdapter);
				} else {
					if(mAdapter != null){
						mAdapter.notifyDataSetChanged();
					}
				}
				
				break;
				
			// This re-runs the whole query, which appends another copy of the series to
			// seriesList.
			case COPY_DB_SUCCESS:
			    requestData();
				break;
			default:
				break;
			}
		};
	};
	
	
	
	
	private String[] sections = new String[]{};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_detial);
		ViewUtils.inject(this);
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbDir(FinalString.DB_PATH); 
		daoConfig.setDbName("offline.db"); //数据库名称
		db = DbUtils.create(daoConfig);
		
	
		
		backLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BrandDetialActivity.this.finish();
			}
		});
		
		
		// The extra is required, because the query below reads mBrand with no null check.
		if(getIntent().hasExtra("brand_extra")){
			mBrand = (Brand) getIntent().getExtras().getSerializable("brand_extra");
			titleText.setText(mBrand.getName());
		}
		
	    // The brand id is joined into the SQL text, and pid 0 picks only the top-level series.
	    String sql = "select * from carseries where  brandId = "+mBrand.getId()+" and pid = 0";
		try {
			// If the query throws, mList stays the empty list made when the field was declared, so
			// sections ends up empty.
			mList = db.findAll(Carseries.class,sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		
		
		// There is one section per top-level series name, in query order.
		sections = new String[mList.size()];
		for(int i=0;i<mList.size();i++){
			Carseries car = mList.get(i);
			sections[i] = car.getName();
			ALL_CHARACTER += car.getName();
		}
		
		// The worker's result is handled on the main thread only after onCreate returns, so
		// findView has already set mListView by the time the handler uses it.
		requestData();

		findView();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Carseries carseries = (Carseries) parent.getItemAtPosition(position);
				carseries.getPid();
			}
			
		});
	}
	
	
	
	
	
	/**
	 * Orders series by name with String.compareTo, which compares UTF-16 character values and is
	 * case-sensitive.
	 */
	public class MyComparator implements Comparator<Carseries> {
		@Override
		public int compare(Carseries b1, Carseries b2) {
			return b1.getName().compareTo(b2.getName());
		}
	}
	
	
	
	
	
	
	/**
	 * Ordering by pid ascending puts the top-level rows (pid 0) first. A DbException gives back an
	 * empty list.
	 */
	private List<Carseries> getAllSeries(){
		List<Carseries> list = new ArrayList<Carseries>();
		try {
			list = db.findAll(Carseries.class, "select * from carseries where brandId = "+mBrand.getId()+" order by pid asc");
		
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	

	/**
	 * Each pid-0 series is followed by every entry whose pid equals its id. For example, A(id 5),
	 * B(id 9), x(pid 5) and y(pid 9) become A, x, B, y. Entries whose parent is not top-level are
	 * dropped. Every top-level row scans the whole list, so the cost grows with the square of its
	 * size.
	 */
	private List<Carseries> processCarBrand(List<Carseries> carSeries){
		List<Carseries> tempList = new ArrayList<Carseries>();
		
		for(Carseries carseries : carSeries){
			if(carseries.getPid() == 0){
				
				tempList.add(carseries);
				
				for(Carseries cCar : carSeries){
					if(carseries.getId() == cCar.getPid()){
						tempList.add(cCar);
					}
				}
				
			}
		}
		return tempList;
	}
	
	
	/**
	 * The worker appends to seriesList and posts the finish message. It leaves the adapter to the
	 * handler.
	 */
	private void requestData(){
		Runnable task = new Runnable() {
			@Override
			public void run() {
				List<Carseries> all = getAllSeries();
				if(all != null){
					// The result is appended and never replaces what is there, so each call adds
					// the series again.
					seriesList.addAll(processCarBrand(all));
					handler.sendEmptyMessage(QUERY_BRAND_FINISH);
				}
			}
		};
		
		new Thread(task).start();
	}
	
	
	
	private void findView(){
		mListView = (ListView) findViewById(R.id.brand_detial_list);
	}


}
