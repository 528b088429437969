/*
 * Holds a Umeng share controller obtained with ShareUtils.DESCRIPTOR. Callers can set its media or
 * use the controller directly.
 */
package com.ixdaro.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMediaObject;

/**
 * 友盟分享控制器，带分享内容（微信平台由调用者用ShareUtils.addWXPlatform添加）
 */
public class SocialShare {
	private UMSocialService mController = UMServiceFactory.getUMSocialService(ShareUtils.DESCRIPTOR);

	/**
	 * Neither the activity nor addPlatforms is used, so no platforms are added here.
	 */
	public SocialShare(Activity activity, boolean addPlatforms) {
	}

	/**
	 * 设置分享的内容（如朋友圈分享内容）
	 */
	public void setShareMedia(UMediaObject media) {
		mController.setShareMedia(media);
	}

	public UMSocialService getController() {
		return mController;
	}
}
