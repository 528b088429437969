/*
 * Base for expandable-list activities that opens the same private "config" preferences file as
 * BaseActivity, so both kinds of screen use one store.
 */
package com.ixdaro.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 可展开列表Activity的基类，提供系统配置文件
 */
public class BaseExpandActivity extends ExpandableListActivity {
	/**
	 * 系统配置文件
	 */
	public SharedPreferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
