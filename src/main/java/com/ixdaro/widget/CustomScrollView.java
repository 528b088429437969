/*
 * A ScrollView that passes each scroll change, after normal handling, to one optional
 * OnScrollChanged listener, along with itself as the source.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixdaro.inter.OnScrollChanged;

/**
 * 竖直滚动时通知 OnScrollChanged，用于联动其他滚动控件。
 */
public class CustomScrollView extends ScrollView {

	private OnScrollChanged mOnScrollChanged;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A new listener replaces the old one, and null stops notifications.
	 */
	public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
		mOnScrollChanged = onScrollChanged;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChanged != null) {
			mOnScrollChanged.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
