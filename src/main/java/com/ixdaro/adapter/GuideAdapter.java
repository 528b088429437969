/*
 * Pager adapter that builds its pages from tab descriptors. addTab appends a title, fragment class
 * and argument bundle, and getItem instantiates that class by name with the bundle whenever the
 * pager needs the page. As a FragmentStatePagerAdapter, it may destroy off-screen pages and later
 * recreate them through getItem.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class GuideAdapter extends FragmentStatePagerAdapter{

	private ArrayList<GuideItem> mTabs = new ArrayList<GuideItem>();
	private Context mContext;

	public static class GuideItem{
		public String title;
		
		public Class<?> clss;
		
		public Bundle bundle;

		public GuideItem(String title, Class<?> clss, Bundle bundle){
			this.title = title;
			this.clss = clss;
			this.bundle = bundle;
		}
		
	}
	
	
	public GuideAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		mContext = activity;
	}

	@Override
	public Fragment getItem(int position) {
		GuideItem info = mTabs.get(position);
		return Fragment.instantiate(mContext, info.clss.getName(), info.bundle);
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}


	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range, so with 3 tabs, position 4 maps to tab 1. An empty
		// list gives a null title.
		return mTabs.size() == 0 ? null : mTabs.get(position % mTabs.size()).title;
	}
	
	/**
	 * Only appends to the list and does not notify observers.
	 */
	public void addTab(String title, Class<?> clss, Bundle bundle){
		mTabs.add(new GuideItem(title, clss, bundle));
	}

}
