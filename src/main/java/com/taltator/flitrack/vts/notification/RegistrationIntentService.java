/*
 * If getting the token fails for any reason, the session gets "NULL_GCM_ID" and the GCM status is
 * set to false. The requesting flow still continues, with or without a usable token.
 */
package com.taltator.flitrack.vts.notification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.taltator.flitrack.vts.extra.ContextURL;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.main.Activation;
import com.taltator.flitrack.vts.main.LoginActivity;

/**
 * Gets a GCM token from Google, stores it in the session and then
 * continues the activation or login flow that requested it.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private String callFrom;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // "gcmFromActivation" resumes the activation request and "gcmFromLogin" resumes the login
        // request; any other value resumes nothing.
        callFrom = intent.getStringExtra("callFrom");
        SessionHelper helper = new SessionHelper(this);

        try {

            InstanceID instanceID = InstanceID.getInstance(this);
            String senderID = ContextURL.getSenderID(this);
            String token = instanceID.getToken(senderID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            helper.insertGCMID(token);

        } catch (Exception e) {
            helper.insertGCMID("NULL_GCM_ID");
            helper.setGcmStatus(false);
            Log.e("GCM_ERROR", "" + e.getMessage());
        }
        senToUiThread();
    }

    /**
     * Called on the service's worker thread once the token step has finished, whether it succeeded
     * or not; the static getInstance calls reach the existing Activation or LoginActivity
     * instance.
     */
    private void senToUiThread() {
        switch (callFrom) {
            case "gcmFromActivation":
                Activation.getInstance().callActivationUrlTask();
                break;
            case "gcmFromLogin":
                LoginActivity.getInstance().sendLoginTaskToServer();
                break;
        }
    }
}
