/* Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from this app's calls: one button of a row's menu. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private final Context mContext;
	private Drawable mBackground;
	private int mWidth;
	private int mIcon;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	/** Width in pixels. */
	public void setWidth(int width) {
		mWidth = width;
	}

	/** Drawable resource id shown centred in the item. */
	public void setIcon(int resId) {
		mIcon = resId;
	}

	Context getContext() {
		return mContext;
	}

	Drawable getBackground() {
		return mBackground;
	}

	int getWidth() {
		return mWidth;
	}

	int getIcon() {
		return mIcon;
	}
}
