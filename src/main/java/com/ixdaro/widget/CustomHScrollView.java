/*
 * A HorizontalScrollView that passes each scroll change, after normal handling, to one optional
 * OnScrollChanged listener, along with itself as the source.
 */
package com.ixdaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.ixdaro.inter.OnScrollChanged;

/**
 * 水平滚动时通知 OnScrollChanged，用于联动其他滚动控件。
 */
public class CustomHScrollView extends HorizontalScrollView {

	private OnScrollChanged mOnScrollChanged;

	public CustomHScrollView(Context context, AttributeSet attrs) {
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
