/*
 * Decodes each HTTP response body from Base64, parses it as JSON and logs it, then puts the
 * decoded text back into responseInfo.result. When status "s" is 0 and data code "c" is 100, it
 * shows a dialog with message "m" that the user cannot cancel. Its button clears the stored user
 * fields, opens LoginActivity and sends a local offline broadcast. Failures are ignored here.
 */
package com.ixdaro.abs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.widget.OfflineNotifacationDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class MyRequestCallBack<T> extends RequestCallBack<T> {

	private Context context;
	private SharedPreferences mShared;
	private LocalBroadcastManager mLocalBroadcastManager = null;

	public MyRequestCallBack(Context context) {
		this.context = context;
		// The "config" preferences hold the user fields that the offline dialog's button removes.
		mShared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	/**
	 * 发送广播
	 * 
	 * @param broadAction
	 */
	private void sendBroadCast(String broadAction) {
		// A LocalBroadcastManager delivers the intent only to receivers registered in this app's
		// process.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this.context);
		Intent intent = new Intent();
		intent.setAction(broadAction);
		mLocalBroadcastManager.sendBroadcast(intent);
	}

	@Override
	public void onSuccess(ResponseInfo<T> responseInfo) {
		// The result must be a String holding Base64 text, or the cast throws.
		String result = new String(Base64.decode((String) responseInfo.result, Base64.DEFAULT));
		JSONObject jsonResult = JSONObject.parseObject(result);

		Log.i("MyRequestCallBack", jsonResult.toJSONString());

		int status = jsonResult.getIntValue("s");
		// Only status 0 with data code 100 shows the dialog; any other status or code just passes
		// the decoded text on.
		if (status == 0) {
			JSONObject jsonData = jsonResult.getJSONObject("d");
			int code = jsonData.getIntValue("c");
			if (code == 100) {
				String offlineMsg = jsonData.getString("m");
				new OfflineNotifacationDialog(context).builder(offlineMsg).setCancelable(false)
				        .setNegativeButton("退出", new View.OnClickListener() {
					        @Override
					        public void onClick(View v) {
						       
						        // The four user keys are removed and committed before
						        // LoginActivity starts, so the login screen sees the user as
						        // signed out.
						        SharedPreferences.Editor editor = mShared.edit();
						        editor.remove("name");
						        editor.remove("phone");
						        editor.remove("sex");
						        editor.remove("id");
						        editor.commit();

						        Intent intent = new Intent(context, LoginActivity.class);
						        context.startActivity(intent);
						        sendBroadCast("notifacation_offline_broadcast");
					        }
				        }).show();
			}
		}
		// This unchecked cast swaps the Base64 body for the decoded JSON text, so later readers of
		// responseInfo.result get plain JSON.
		responseInfo.result = (T) result;
	}
}
