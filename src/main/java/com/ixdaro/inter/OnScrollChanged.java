/*
 * Declares a callback receiving a view with its new and old scroll offsets.
 */
package com.ixdaro.inter;

import android.view.View;

public interface OnScrollChanged {


	public void onScrollChanged(View view,int l,int t, int oldl, int oldt);
}
