/*
 * Lists car brands from the host CarConditionActivity's database, sorted by first letter, in a
 * PinnedHeaderListView with a BladeView letter bar at the side. onCreateView binds the views; a
 * list tap opens BrandExpandListActivity with the chosen Brand under "brand_extra".
 * onActivityCreated loads the brands, counting how many fall under each letter into counts. It
 * then builds MySectionIndexer from sections and counts and hands both to BrandListAdapter, which
 * also serves as the scroll listener for the pinned header. requestData must run before the
 * indexer is built, and the letter bar relies on mIndexer being set there.
 */
package com.ixdaro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixdaro.R;
import com.ixdaro.activity.BrandExpandListActivity;
import com.ixdaro.activity.CarConditionActivity;
import com.ixdaro.adapter.BrandListAdapter;
import com.ixdaro.bean.Brand;
import com.ixdaro.index.MySectionIndexer;
import com.ixdaro.pinnedheaderlistviewdemo.view.BladeView;
import com.ixdaro.pinnedheaderlistviewdemo.view.PinnedHeaderListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 品牌选择页面
 */
public class CarBrandListFragment extends BaseFragment {
	protected static final int QUERY_BRAND_FINISH=12;
	private static final int COPY_DB_SUCCESS=10;
	private static final int COPY_DB_FAILED=11;
	//品牌数据
	private List<Brand> brandList = new ArrayList<Brand>();
	//显示品牌
	private PinnedHeaderListView mListView;

	// 品牌首字母数量数据
	private int[] counts;
	// 首字母字符串按照先后顺序排列
	private String[] sections = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * Letters here share their index with sections, so indexOf gives a letter's section number;
	 * for example, "C" gives 2.
	 */
	private final static String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private MySectionIndexer mIndexer;
	// 自定义品牌适配器
	private BrandListAdapter mAdapter;
	protected static final String TAG = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		rootView = inflater.inflate(R.layout.activity_main, container, false);
		findView(rootView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 跳转到所选品牌的列表界面
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from BrandListAdapter, whose entries are the Brand objects in
				// brandList.
				Brand carBrand = (Brand) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						BrandExpandListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("brand_extra", carBrand);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		Log.i("ViewCreate", "ViewCreate");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData();
		// counts was filled by requestData on the line above.
		mIndexer = new MySectionIndexer(sections, counts);

		// The adapter holds the same brandList instance that requestData fills.
		mAdapter = new BrandListAdapter(brandList, mIndexer, getActivity());

		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mListView.setPinnedHeaderView(LayoutInflater.from(getActivity())
				.inflate(R.layout.list_group_item, mListView, false));

	}

	/**
	 * 从数据库接口拿数据
	 */
	private List<Brand> getAllBrands(){
		// If the query throws, this empty list is returned, so the screen shows no brands.
		List<Brand> brands=new ArrayList<Brand>();
		// The cast requires the host to be a CarConditionActivity, and it reads that activity's
		// dbUtils instead of this fragment's own.
		CarConditionActivity conditionActivity=(CarConditionActivity)getActivity();
		DbUtils utils=conditionActivity.dbUtils;
		Log.i("Name", utils.getDaoConfig().getDbDir()+"/"+utils.getDaoConfig().getDbName());
		try {
			brands=utils.findAll(Brand.class, "select * from brand");
		} catch (DbException e) {
			e.printStackTrace();
		}
		return brands;
	}
	/**
	 * 拿取所有的品牌信息
	 */
	private void requestData(){
		List<Brand> brands=getAllBrands();
		// A null result leaves brandList and counts as they were.
		if(brands!=null){
			//先进行排序
			Collections.sort(brands, new MyComparator());
			// clear plus addAll updates the list in place, so a reference already held by the
			// adapter stays valid.
			brandList.clear();
			brandList.addAll(brands);
			counts = new int[sections.length];
			for (Brand bean : brands) {
				String firstLetter = bean.getFirstLetter();
				int code = ALL_CHARACTER.indexOf(firstLetter);
				Log.i(TAG, code+"");
				// Adds one to the count for the brand's letter; after all brands are counted, each
				// entry holds the size of its section.
				counts[code]++;
			}
		}
		
	}
	private void findView(View view) {
		mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
		BladeView mLetterListView = (BladeView) view
				.findViewById(R.id.mLetterListView);
		mLetterListView
				.setOnItemClickListener(new com.ixdaro.pinnedheaderlistviewdemo.view.BladeView.OnItemClickListener() {
					@Override
					public void onItemClick(String s) {
						if (s != null) {
							int code = ALL_CHARACTER.indexOf(s);
							int position = mIndexer.getPositionForSection(code);
							// A result of -1 means the indexer found no position for that letter,
							// so the list is not moved.
							if (position == -1) {
								return;
							}
							mListView.setSelection(position);
						}
					}
				});
	}
	/**
	 * 自定义比较器，按品牌首字母排序
	 */
	public class MyComparator implements Comparator<Brand>{
		@Override
		public int compare(Brand b1, Brand b2) {
			// String.compareTo orders letters alphabetically, and because Collections.sort is
			// stable, brands that share a letter keep their database order.
			return b1.getFirstLetter().compareTo(b2.getFirstLetter());
		}
		
	}
}
