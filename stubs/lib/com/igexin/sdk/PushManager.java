/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), written from this app's calls: gives this install a client id
 * (made once, kept in the stand-in's own preferences) and hands it to the app by the broadcast
 * "com.igexin.sdk.action." + package name; records the feedback the app sends for received messages.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {

	/** The feedback sent for one message. */
	public static class Feedback {
		public final String taskid;
		public final String messageid;
		public final int actionid;

		Feedback(String taskid, String messageid, int actionid) {
			this.taskid = taskid;
			this.messageid = messageid;
			this.actionid = actionid;
		}
	}

	private static final PushManager sInstance = new PushManager();
	private static final List<Feedback> sFeedbacks = Collections.synchronizedList(new ArrayList<Feedback>());

	public static PushManager getInstance() {
		return sInstance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			byte[] bytes = new byte[16];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			clientId = sb.toString();
			prefs.edit().putString("clientid", clientId).commit();
		}
		String packageName = context.getPackageName();
		Intent intent = new Intent("com.igexin.sdk.action." + packageName);
		intent.setPackage(packageName);
		intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		sFeedbacks.add(new Feedback(taskid, messageid, actionid));
		return true;
	}

	/** The feedback sent so far, oldest first. */
	public static List<Feedback> getFeedbacks() {
		synchronized (sFeedbacks) {
			return new ArrayList<Feedback>(sFeedbacks);
		}
	}
}
