/* Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: the share platforms, with the name the share board shows. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

	private final String mLabel;

	SHARE_MEDIA(String label) {
		mLabel = label;
	}

	public String getLabel() {
		return mLabel;
	}
}
