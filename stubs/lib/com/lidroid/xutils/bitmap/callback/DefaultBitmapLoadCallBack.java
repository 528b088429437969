/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: a bitmap load callback that
 * shows the loaded bitmap in the container (image of an ImageView, else background). The app
 * only subclasses it; BitmapUtils.display(View, String) takes no callback. */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> {

	public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
	}

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
		}
	}
}
