/* Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: the WeChat platform (or, with setToCircle(true), the WeChat circle). */
package com.umeng.socialize.weixin.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private static final int REQUEST_CODE = 10086;

	private boolean mToCircle;

	public void setToCircle(boolean toCircle) {
		mToCircle = toCircle;
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return mToCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}
}
