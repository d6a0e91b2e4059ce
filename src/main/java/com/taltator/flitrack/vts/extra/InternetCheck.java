/*
 * Two static helpers. isNetworkAvailable asks the connectivity service for the active network and
 * reports whether it is connected. openInternetDialog sends the user to the wireless settings
 * screen, through a confirm dialog when called from an activity.
 */
package com.taltator.flitrack.vts.extra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.taltator.flitrack.vts.R;

/**
 * Tells whether the phone is online, and offers the phone's network settings when it is not.
 */
public class InternetCheck {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline, so
        // callers get false rather than null.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A dialog needs an activity's window; from any other context the settings open at once.
     */
    public static void openInternetDialog(final Context context) {
        final Intent settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            context.startActivity(settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.please_turn_on_internet)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // From an activity the settings screen joins its task, so Back returns to
                        // the app.
                        context.startActivity(settings);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
