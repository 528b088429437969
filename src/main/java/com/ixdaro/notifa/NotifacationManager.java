package com.ixdaro.notifa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixdaro.R;

public class NotifacationManager {

    /**
     * notifaid is both the notification id and the PendingIntent request code. Reusing an id
     * replaces the shown notification and its pending extras. title and content are
     * shown as literal text.
     */
    public static void notifaShowMsg(
            int notifaid,
            Context context, Intent resultIntent,
            String title, String content) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder
        .setAutoCancel(true)
        .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(
                        Notification.DEFAULT_SOUND
                                | Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.small_app_icon);
        // setFlags replaces any flags already on the intent. An instance already on top gets the
        // intent instead of a new copy being created.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but swaps in this intent's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                notifaid, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(notifaid, mBuilder.build());
    }
}
