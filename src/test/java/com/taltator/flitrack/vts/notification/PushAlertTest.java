/*
 * Sends push alerts through GcmBroadcastReceiver in the form the system delivers them. It then
 * checks the status-bar notification, where tapping it leads, and both the history list and the
 * store. The push helper builds the receive intent, hands it to the receiver and runs the services
 * it started. Each test signs in first, because a push received while signed out starts no service
 * at all.
 */
package com.taltator.flitrack.vts.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.reports.AlertReport;

import org.junit.Test;

/** Job 15: a push becomes a notification and joins the history, which lists and deletes. */
public class PushAlertTest extends AppTest {

    /**
     * A null serverIp leaves the SERVERIP extra off the intent altogether.
     */
    private void push(String message, String serverIp) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Notification", message);
        if (serverIp != null) {
            intent.putExtra("SERVERIP", serverIp);
        }
        new GcmBroadcastReceiver().onReceive(app, intent);
        // The notification and the history entry are checked only after the services the receiver
        // started have been run here.
        runStartedServices();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushIsNotifiedKeptAndListedInTheHistory() {
        signIn("viewer", "viewer123");
        NotificationActivity history = show(NotificationActivity.class, null);
        push("GJ06EF9012 idling at Surat Ring Road", "127.0.0.1");
        waitFor("notification", () -> shadowOf(notifications()).size() == 1);
        // The saved intent comes from the notification's PendingIntent, so this checks that a tap
        // opens AlertReport.
        Intent tap = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(AlertReport.class.getName(), tap.getComponent().getClassName());

        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view);
        waitFor("history row", () -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at 480 by 800 so that a view holder exists for
        // position 0 before its delete icon is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, DatabaseHelper.getInstance(app).getAllOldNotification().size());
    }

    @Test
    public void pushesForAnotherServerOrWhileSignedOutAreDropped() {
        signIn("viewer", "viewer123");
        push("for another server", "10.0.0.9");
        push("for every server", "0");
        waitFor("one notification", () -> shadowOf(notifications()).size() == 1);
        // The history tells open screens once the alert is kept.
        waitFor("kept", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "gcmNotificationReceive".equals(sent.getAction())));
        assertEquals(1, DatabaseHelper.getInstance(app).getAllOldNotification().size());

        helper().cleareUserDetail();
        // After the user details are cleared, even this intent, which has no action and no
        // SERVERIP, must start no service.
        new GcmBroadcastReceiver().onReceive(app, new Intent().putExtra("Notification", "signed out"));
        assertTrue(shadowOf(app).getNextStartedService() == null);
    }
}
