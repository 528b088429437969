/* Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: a platform added to the SDK; it receives the activity result of the platform's sign-in screen. */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	private String mTargetUrl;
	private boolean mAuthorized;

	public abstract SHARE_MEDIA getPlatform();

	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The link a share to this platform opens. */
	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	/** Records whether the user authorised the app on the platform's sign-in screen. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode == getRequestCode()) {
			mAuthorized = resultCode == Activity.RESULT_OK;
		}
	}
}
