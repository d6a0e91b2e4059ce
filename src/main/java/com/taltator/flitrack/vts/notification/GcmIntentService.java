/*
 * Turns a pushed message into a system notification. The receiver starts this service with the
 * incoming intent. onStart prepares the session helper and the notification manager.
 * onHandleIntent then reads the "Notification" text, filters it by the "SERVERIP" extra and calls
 * createNotification, which builds each message's notification with a builder of its own and also
 * keeps the alert for the notification history. Tapping a notification opens AlertReport with a
 * flag saying it came from the notification bar.
 */
package com.taltator.flitrack.vts.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ChangeUi;
import com.taltator.flitrack.vts.extra.MyDebug;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.models.NotificationItem;
import com.taltator.flitrack.vts.reports.AlertReport;

public class GcmIntentService extends IntentService {

    /**
     * Id of the most recently posted notification, taken from the current time so each post
     * normally gets a new id and does not replace the previous one.
     */
    public static int notify_no = 0;

    private NotificationCompat.Builder notification;
    private NotificationManager notificationManager;
    public static final String TAG = "GCM Demo";

    private static final String GCM_GROUP = "gcm_group";
    private String packageName;
    private SessionHelper helper;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Prepares helper, packageName and the manager before super.onStart queues onHandleIntent on
     * the worker thread, so they are ready when the message is handled.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        helper = new SessionHelper(this);
        packageName = helper.getPackageName();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            Log.e("Handle Event", "Handle Event");

            Bundle extras = intent.getExtras();

            // A message is filtered only by server address. A missing SERVERIP extra, a null value
            // or "0" shows it on every device. Any other value shows it only when it equals the
            // address saved in the session; a different address drops the message without a trace.
            if (!extras.isEmpty()) {

                if (extras.containsKey("Notification")) {
                    String sMsg = extras.getString("Notification");

                    if (extras.containsKey("SERVERIP")) {
                        String ipAddress = extras.getString("SERVERIP");

                        if (ipAddress != null) {
                            if (!ipAddress.equals("0")) {
                                if (helper.getIpAddress().equals(ipAddress)) {
                                    createNotification(sMsg);
                                }
                            } else {
                                createNotification(sMsg);
                            }
                        } else {
                            createNotification(sMsg);
                        }
                    } else {
                        createNotification(sMsg);
                    }
                }
                Log.e(TAG, "Received: " + extras.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the wake lock taken by the receiver's startWakefulService call.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }


    public void createNotification(String data) {
        try {
            // Built here on the worker, so a push arriving meanwhile can't swap it mid-message.
            notification = new NotificationCompat.Builder(getApplicationContext());
            Intent notificationIntent = new Intent(this, AlertReport.class);
            notificationIntent.putExtra("openFromNotificationBar", true);
            PendingIntent contentIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Read by Android as alternating off and on times in milliseconds: wait 500, vibrate
            // 500, pause 500, vibrate 500, pause 500.
            long pattern[] = {500, 500, 500, 500, 500};
            notification.setSmallIcon(ChangeUi.getNotificationIcon(packageName));
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notification.setTicker(this.getApplicationContext().getString(R.string.app_name) + "");
            notification.setWhen(System.currentTimeMillis());
            notification.setContentText(data);
            notification.setContentTitle(getString(R.string.app_name));

            // setPriority is applied only on API level 16 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                notification.setPriority(Notification.PRIORITY_HIGH);

            if (helper.isSound())
                notification.setSound(uri);

            if (helper.isVibrate())
                notification.setVibrate(pattern);

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.lay_notify_view);
            remoteViews.setImageViewResource(R.id.iv_appicon, ChangeUi.getNotificationIcon(packageName));
            remoteViews.setTextViewText(R.id.tv_app_name, getString(R.string.app_name));
            remoteViews.setTextViewText(R.id.tv_msg, data);

            notification.setContentIntent(contentIntent);
            // Every post is marked as the summary of the same group.
            notification.setGroupSummary(true);
            notification.setGroup(GCM_GROUP);
            // The custom layout replaces the standard content view, showing the app icon, app name
            // and message text.
            notification.setContent(remoteViews);
            notification.setAutoCancel(true);

            // Casting the millisecond clock to int keeps only its low 32 bits, so the id can be
            // negative; two posts within the same millisecond get the same id, and the second
            // replaces the first.
            notify_no = (int) System.currentTimeMillis();

            notificationManager.notify(notify_no, notification.build());
            // Kept for the notification history, which an open history screen shows at once.
            DatabaseHelper.getInstance(this).addNotification(new NotificationItem("", getString(R.string.notification),
                    String.valueOf(System.currentTimeMillis()), data));
            updateNotificationActivity(this);
        } catch (Exception e) {
            MyDebug.appendLog("Error_in_GCM_service : " + e.getMessage());
        }
    }

    private void updateNotificationActivity(Context mContext) {
        try {
            Intent intent = new Intent("gcmNotificationReceive");
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
