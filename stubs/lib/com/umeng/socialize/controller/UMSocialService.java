/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: the share service of a
 * descriptor. It holds the share content and shares to the added platforms. There is no real WeChat here, so a share
 * always completes: the listener gets onStart, then onComplete(platform, 200, entity) on the main thread.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.List;

public class UMSocialService {

	private final SocializeEntity mEntity;

	UMSocialService(String descriptor) {
		mEntity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String content) {
		mEntity.setShareContent(content);
	}

	public void setShareMedia(UMediaObject media) {
		mEntity.setShareMedia(media);
	}

	/** Shares the current content to the platform and reports to the listener. */
	public void directShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, mEntity);
			}
		});
	}

	/**
	 * Shows the share board listing the added platforms; choosing one shares the current content to it and shows the
	 * result in a toast. No platform needs a sign-in here, so forceLogin changes nothing.
	 */
	public void openShare(final Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).getLabel();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						directShare(activity, platforms.get(which), new SocializeListeners.SnsPostListener() {
							@Override
							public void onStart() {
							}

							@Override
							public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
								Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}).show();
	}
}
