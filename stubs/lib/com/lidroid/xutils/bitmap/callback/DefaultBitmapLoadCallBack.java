/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: a bitmap load callback the
 * app subclasses, giving both methods itself. BitmapUtils.display(View, String) takes no callback. */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class DefaultBitmapLoadCallBack<T extends View> {

	public abstract void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current);

	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from);
}
