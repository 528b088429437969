/*
 * Sets up Umeng sharing of the app. addWXPlatform registers a WeChat handler and a WeChat Moments
 * handler with the SDK. openBand fills this object's controller with fixed text and the app icon,
 * then opens the share panel over the activity.
 */
package com.ixdaro.utils;

import android.app.Activity;

import com.ixdaro.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 友盟分享：把本应用分享到微信、微信朋友圈
 */
public class ShareUtils {
	/**
	 * SocialShare obtains its controller from UMServiceFactory with this same key.
	 */
	public static final String DESCRIPTOR = "com.umeng.share";
	private Activity mActivity;
	private UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);

	public ShareUtils(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 添加微信、微信朋友圈平台（静态注册，再次调用时替换之前的）
	 */
	public static void addWXPlatform() {
		UMWXHandler wxHandler = new UMWXHandler();
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler();
		// The second handler is flagged for Moments, and each handler is registered separately.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 设置分享内容并打开分享面板
	 */
	public void openBand() {
		mController.setShareContent("来自示例应用，让你买车更便捷！");
		mController.setShareMedia(new UMImage(mActivity, R.drawable.small_app_icon));
		// Text and image are set before openShare, so the panel opens with this content.
		mController.openShare(mActivity, false);
	}
}
