/*
 * Handles push broadcasts of two kinds. For a message, it sends delivery feedback, sends a local
 * broadcast and shows a notification that opens MainFragment with an Offline object. For a client
 * id, it stores the id in the "config" preferences. Other actions are ignored.
 */
package com.ixdaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.MainFragment;
import com.ixdaro.bean.Offline;
import com.ixdaro.notifa.NotifacationManager;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;


public class PushDemoReceiver extends BroadcastReceiver {



	private LocalBroadcastManager mLocalBroadcastManager = null;

    private  SharedPreferences mSharedPre;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        mSharedPre = context.getApplicationContext().
                getSharedPreferences("config", Context.MODE_PRIVATE);
        // The action code comes from the push SDK's PushConsts keys in the extras.
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {

			case PushConsts.GET_MSG_DATA:
				byte[] payload = bundle.getByteArray("payload");

				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				// Feedback is sent before the payload check, so even an empty message is
				// acknowledged.
				PushManager.getInstance().sendFeedbackMessage(
						context, taskid, messageid, 90001);

				if (payload != null) {
					// Bytes are decoded with the platform default charset; the text becomes both
					// notification title and body.
					String data = new String(payload);
                    String stringJson = mSharedPre.getString("shared_offline_key","");
                    Log.i("broadCast",stringJson);
                    // The Offline object comes from the stored "shared_offline_key" JSON, not from
                    // the payload.
                    Offline offline = JSONObject.parseObject(stringJson,Offline.class);
					sendBroadCast(context, "notifacation_quote_broadcast");

                    Intent intentVehicleEvaluat = new Intent(context,MainFragment.class);
                    Bundle bundlevEhicle = new Bundle();
                    bundlevEhicle.putSerializable("offline",offline);
                    intentVehicleEvaluat.putExtras(bundlevEhicle);

					// The id ranges from 1 to 1000, e.g. Math.random() 0.5 gives 501. Because it
					// is also the request code, a repeated id replaces that notification and its
					// extras.
					NotifacationManager.notifaShowMsg(
                            (int) (1 + Math.random() * 1000),
                            context,
                            intentVehicleEvaluat, data,data);
				}

				break;
			case PushConsts.GET_CLIENTID:
                String cid = bundle.getString("clientid");
                SharedPreferences.Editor edit = mSharedPre.edit();
                edit.putString("cid",cid);
                // commit writes synchronously, so "cid" is stored before onReceive returns.
                edit.commit();
				break;

			default:
				break;
		}
	}



	private void sendBroadCast( Context context, String broadAction) {

		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent();
		intent.setAction(broadAction);
		mLocalBroadcastManager.sendBroadcast(intent);
	}

}
