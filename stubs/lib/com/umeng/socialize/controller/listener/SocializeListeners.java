/* Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's calls: the listeners of share calls. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 200 means the share succeeded. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
