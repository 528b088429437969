/* Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: the share content of one service (descriptor), handed to share listeners. */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {

	private final String mDescriptor;
	private String mShareContent;
	private UMediaObject mShareMedia;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		mShareMedia = media;
	}
}
