/*
 * Activity base that creates a title bar in onCreate and places each content layout under it in a
 * vertical LinearLayout. Clicking the bar's logo finishes the activity. setAbContentView relies on
 * onCreate having run first, because it adds the bar created there.
 */
package com.ixdaro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdaro.ui.AbTitleBar;

/**
 * 带标题栏的Activity：setAbContentView 把布局放在标题栏下方，标题栏的Logo为返回键。
 */
public class AbActivity extends FragmentActivity {

	private AbTitleBar mAbTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAbTitleBar = new AbTitleBar(this);
		mAbTitleBar.getLogoView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 标题栏在上，布局占满其余空间
	 */
	public void setAbContentView(int layoutResId) {
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Call this once per activity, because after the first call the title bar already has a
		// parent.
		contentLayout.addView(mAbTitleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The layout is inflated against the parent with attachToRoot false, so it gets
		// LinearLayout params without being attached yet.
		View layout = getLayoutInflater().inflate(layoutResId, contentLayout, false);
		// A height of 0 with weight 1 makes the content take all the height the title bar leaves.
		contentLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(contentLayout);
	}

	public AbTitleBar getTitleBar() {
		return mAbTitleBar;
	}
}
