/*
 * Static image helpers: decode a file, decode a resource scaled down to the screen size, launch
 * the system crop action, read the cropped bitmap from its result, and save a bitmap as JPEG.
 * startPhotoZoom and setImageToView belong together: the crop result arrives in the caller's
 * onActivityResult with request code 2, and its Intent is passed to setImageToView.
 */
package com.ixdaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class PhotoUtils {
	// 与MyInfoActivity的RESULT_REQUEST_CODE一致
	private static final int RESULT_REQUEST_CODE = 2;

	/**
	 * The context is not used. decodeFile returns null when the path cannot be decoded.
	 */
	public static Bitmap readBitMap(Context context, String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 按屏幕大小缩小后解码图片资源 */
	public static Bitmap decodeBitmapByResolution(Resources res, int resId, Context context) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the image size. The loop then doubles the sample size until
		// both scaled sides fit the screen. For example, a 3000x2000 image on a 1080x1920 screen
		// stops at 4 and decodes at 750x500.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, opts);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int sample = 1;
		while (opts.outWidth / sample > dm.widthPixels || opts.outHeight / sample > dm.heightPixels) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeResource(res, resId, opts);
	}

	/** 裁剪图片 */
	public static void startPhotoZoom(Activity activity, Uri uri, int outX, int outY) {
		// Asks the system crop action for a square 1:1 crop box, with the cropped bitmap returned
		// in the result extras rather than written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outX);
		intent.putExtra("outputY", outY);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/** 裁剪结果中的图片 */
	public static Bitmap setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		// Returns null when the result carries no extras. Otherwise it reads the "data" bitmap
		// that return-data requested.
		return extras == null ? null : (Bitmap) extras.getParcelable("data");
	}

	public static boolean saveBitMapToSDcard(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				// Writes a JPEG at quality 100 and returns compress's own result. The stream is
				// closed even if compress throws.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failure to open or close the file gives false instead of an exception.
			return false;
		}
	}
}
