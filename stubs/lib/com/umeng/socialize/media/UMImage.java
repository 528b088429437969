/* Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: an image to share, from a drawable resource. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final Context mContext;
	private final int mResId;

	public UMImage(Context context, int resId) {
		mContext = context.getApplicationContext();
		mResId = resId;
	}
}
