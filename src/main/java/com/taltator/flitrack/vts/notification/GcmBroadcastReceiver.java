/*
 * Takes incoming push broadcasts and passes them to GcmIntentService while holding a wake lock,
 * but only when the session reports the notification switch on and a logged-in user. In every
 * other case the message is dropped here.
 */
package com.taltator.flitrack.vts.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.taltator.flitrack.vts.extra.SessionHelper;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.e("Call Broadcast", "Call Broadcast");
            SessionHelper helper = new SessionHelper(context);
            if (helper.getSwitchState() && helper.checkLogin()) {
                // Retargets the received intent at the service class under the package name kept
                // in the session, so its extras reach onHandleIntent unchanged.
                ComponentName comp = new ComponentName(helper.getPackageName(),
                        GcmIntentService.class.getName());
                startWakefulService(context, (intent.setComponent(comp)));
                setResultCode(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
