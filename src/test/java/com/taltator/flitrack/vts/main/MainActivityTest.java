/*
 * Exercises the main activity after sign-in: the drawer entries each user gets, the fragment
 * placed in frame_container at start, logout through a confirmation dialog, and the licence timer.
 * logOut is the shared step: tap logout, accept the latest dialog and expect LoginActivity. The
 * notification test shows that a stored history survives logout for the same user and is not shown
 * to a different one.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.fragments.Dashboard;
import com.taltator.flitrack.vts.fragments.DashboardDetail;
import com.taltator.flitrack.vts.models.NotificationItem;
import com.taltator.flitrack.vts.notification.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Job 3: the drawer by screen rights, the start-up screen, logout and the licence re-check. */
public class MainActivityTest extends AppTest {

    @Test
    public void drawerHoldsTheUsersScreensAndTheStartScreenOpens() {
        MainActivity main = signIn("viewer", "viewer123");
        // List equality requires exactly these four entries in this order, so any extra or missing
        // entry fails.
        assertEquals(Arrays.asList("Vehicle Status", "Alert", "Settings", "Privacy Policy"), drawer(main));
        assertEquals("Log out viewer", ((TextView) main.findViewById(R.id.txtLogout)).getText().toString());
        // The viewer starts on DashboardDetail while demo starts on Dashboard, so the first screen
        // depends on the user.
        waitFor("the first screen held", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DashboardDetail);
    }

    @Test
    public void storedStartScreenOpensAndDrawerItemsOpenTheirScreens() {
        MainActivity main = signIn("demo", "demo123");
        waitFor("dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Dashboard);
        assertTrue(drawer(main).containsAll(Arrays.asList("Dashboard", "Live Tracking", "Distance Summary", "GPS Device", "Temperature Report")));
        openDrawerItem(main, "Vehicle Status");
        waitFor("vehicle status", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DashboardDetail);
    }

    private LoginActivity logOut(MainActivity main) {
        click(main, R.id.txtLogout);
        // The latest dialog is taken as the logout confirmation, which relies on the click having
        // shown it straight away.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(LoginActivity.class);
    }

    @Test
    public void logoutAsksThenSignsOutAndTheSameUserKeepsTheNotificationHistory() {
        MainActivity main = signIn("viewer", "viewer123");
        DatabaseHelper.getInstance(app).addNotification(new NotificationItem("GJ06EF9012", "Idle", "1000", "Surat"));
        LoginActivity login = logOut(main);
        assertFalse(helper().checkLogin());
        // Logout ends the session but keeps the activation, so LoginActivity comes next rather
        // than Activation.
        assertTrue(helper().isActivated());

        // The same viewer signs in and out again, and the notification added before the first
        // logout must still be there.
        login = logOut(signIn(login, "viewer", "viewer123"));
        assertEquals(1, DatabaseHelper.getInstance(app).getAllOldNotification().size());
        signIn(login, "demo", "demo123");
        // A different user sees none of the viewer's notifications.
        assertEquals(0, DatabaseHelper.getInstance(app).getAllOldNotification().size());
    }

    @Test
    public void refusedLicenceReCheckLogsTheUserOut() {
        MainActivity main = signIn("viewer", "viewer123");
        // The private timer is read by reflection so its tick can be forced instead of waiting for
        // its real interval.
        CountDownTimer licenceTimer = ReflectionHelpers.getField(main, "timerSession");
        // invokeTick(0) runs onTick with no time remaining; the re-check this starts is expected
        // to be refused, which logs the user out and shows the support message.
        shadowOf(licenceTimer).invokeTick(0);
        next(LoginActivity.class);
        assertFalse(helper().checkLogin());
        assertEquals("Your licence could not be confirmed. Please contact support.", lastToast());
    }
}
