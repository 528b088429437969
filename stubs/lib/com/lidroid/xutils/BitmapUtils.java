/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: shows the image at a URL in a view
 * (the image of an ImageView, the background of any other view), with the configured loading and
 * failure images. The work is handed to Universal Image Loader, which loads on its own threads
 * and sets the result on the main thread. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class BitmapUtils {
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig;
	private BitmapSize bitmapMaxSize;

	public BitmapUtils(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		synchronized (imageLoader) {
			if (!imageLoader.isInited()) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	/** Decoded bitmaps are scaled down to about this size. */
	public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
		bitmapMaxSize = maxSize;
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
				.showImageForEmptyUri(loadFailedImage).showImageOnFail(loadFailedImage).cacheInMemory(true)
				.cacheOnDisk(true);
		if (bitmapConfig != null) {
			options.bitmapConfig(bitmapConfig);
		}
		ImageAware imageAware = container instanceof ImageView ? new ImageViewAware((ImageView) container)
				: new BackgroundAware(container);
		ImageSize targetSize = bitmapMaxSize == null ? null
				: new ImageSize(bitmapMaxSize.getWidth(), bitmapMaxSize.getHeight());
		ImageLoader.getInstance().displayImage(uri, imageAware, options.build(), targetSize, null, null);
	}

	/** Shows the image as the background of a view that is not an ImageView. */
	private static class BackgroundAware extends ViewAware {

		BackgroundAware(View view) {
			super(view);
		}

		@Override
		protected void setImageDrawableInto(Drawable drawable, View view) {
			view.setBackgroundDrawable(drawable);
		}

		@Override
		protected void setImageBitmapInto(Bitmap bitmap, View view) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
