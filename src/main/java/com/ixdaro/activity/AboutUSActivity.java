/*
 * Shows the about screen: a centered, gray title bar with a back arrow, and text views filled with
 * the app version, a fixed introduction and the customer service number.
 */
package com.ixdaro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.ui.AbTitleBar;
import com.ixdaro.utils.VersionUtil;

/**
 * 关于我们
 */
public class AboutUSActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the findViewById calls below, which look up views inside this
		// layout.
		setAbContentView(R.layout.activity_about_us);

		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("关于我们");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gray_color1));
		mAbTitleBar.setTitleTextColor(Color.parseColor("#FF0C0C0C"));
		// Setting a logo also makes it visible, which lets the finish-on-click set up in
		// AbActivity be tapped.
		mAbTitleBar.setLogo(R.drawable.selector_top_cancel_arrow);

		((TextView) findViewById(R.id.about_version)).setText("版本：" + VersionUtil.getAppVersion(this));
		((TextView) findViewById(R.id.about_intro)).setText("车圈帮助购车用户一键向多家4S店经销商询价，坐等报价，轻松比价买车。");
		((TextView) findViewById(R.id.about_phone)).setText("客服电话：" + getString(R.string.phonenumber_center));
	}
}
