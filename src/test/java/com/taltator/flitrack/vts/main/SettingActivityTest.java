/*
 * Drives SettingActivity, opened from the drawer, and the privacy-policy screen. Each setting
 * opens a dialog: dialog() idles the main looper and then returns the latest dialog, and
 * changePassword fills the three password fields through it and presses the positive button. Saved
 * choices are read back through helper(), and some are checked by their effect on a later screen,
 * such as the start screen after a new LoginActivity or the drawer after a language change.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.reports.TravelSummaryReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13 and 14: the settings screen and the privacy policy. */
public class SettingActivityTest extends AppTest {

    private SettingActivity openSettings(MainActivity main) {
        openDrawerItem(main, "Settings");
        return next(SettingActivity.class);
    }

    /** The dialog on screen, once its shown-listener has wired its buttons. */
    private static AlertDialog dialog() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each call returns whichever dialog was shown last, so the repeated calls in
        // changePassword all reach the same password dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void changePassword(SettingActivity settings, String old, String fresh, String again) {
        click(settings, R.id.tvChangePass);
        ((EditText) dialog().findViewById(R.id.txtOldPass)).setText(old);
        ((EditText) dialog().findViewById(R.id.txtNewPass)).setText(fresh);
        ((EditText) dialog().findViewById(R.id.reyTypeNewPass)).setText(again);
        // The outcome depends on the input: a mismatch gives a local toast, a wrong old password
        // gives the server's toast, and a success logs the user out.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void changedPasswordLogsOutAndSignsInNext() {
        SettingActivity settings = openSettings(signIn("viewer", "viewer123"));
        changePassword(settings, "viewer123", "secret9", "secret9");
        LoginActivity login = next(LoginActivity.class);
        assertFalse(helper().checkLogin());
        // After a successful change, the new password works on the login screen.
        signIn(login, "viewer", "secret9");
        assertTrue(helper().checkLogin());
    }

    @Test
    public void wrongOldPasswordAndMismatchAreRefused() {
        SettingActivity settings = openSettings(signIn("viewer", "viewer123"));
        changePassword(settings, "viewer123", "secret9", "secret8");
        // The mismatch is caught before any request is sent, so the toast is read at once without
        // waiting.
        assertEquals(settings.getString(R.string.retype_password_doesn_match), lastToast());
        // Dismisses this dialog so the next changePassword starts from a new one.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        changePassword(settings, "nope", "secret9", "secret9");
        // The server's message is awaited because checking the old password needs a reply, and the
        // session stays signed in afterwards.
        waitForToast("The old password is wrong");
        assertTrue(helper().checkLogin());
    }

    @Test
    public void startUpScreenIsKeptAndUsedAtTheNextStart() {
        SettingActivity settings = openSettings(signIn("demo", "demo123"));
        click(settings, R.id.tvStartUp);
        ((RadioButton) dialog().findViewById(R.id.rbLiveTracking)).setChecked(true);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start-up choice is stored as a number; the test waits for the value that picking the
        // live-tracking option stores.
        waitFor("saved start-up screen", () -> helper().getStartUpPosition() == 1475);
        settings.finish();

        // A new login screen with the session still stored goes straight to MainActivity, which
        // must then open the saved start screen.
        show(LoginActivity.class, null);
        MainActivity main = next(MainActivity.class);
        waitFor("live tracking", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof LiveTracking);
    }

    @Test
    public void portChoiceIsSavedInTheShownOrder() {
        SettingActivity settings = openSettings(signIn("demo", "demo123"));
        click(settings, R.id.tvPort);
        android.support.v7.widget.RecyclerView ports = (android.support.v7.widget.RecyclerView) dialog().findViewById(R.id.rv_ports);
        // The list inside the dialog is not laid out on its own here, so it is measured and laid
        // out by hand to create view holders for its rows.
        ports.measure(0, 0);
        ports.layout(0, 0, 400, 2000);
        // Untick AC, the second row.
        ports.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        // IGNITION's row, recycled for DOOR as a scroll would, leaves IGNITION ticked.
        ports.getAdapter().bindViewHolder(ports.findViewHolderForAdapterPosition(0), 4);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved string keeps the order shown, minus AC, and does not include DOOR.
        waitFor("saved ports", () -> helper().getPortInfo().equals("IGNITION,POWER,GPS"));
    }

    @Test
    public void deactivationClearsEverythingAndReturnsToActivation() {
        SettingActivity settings = openSettings(signIn("viewer", "viewer123"));
        ((SwitchCompat) settings.findViewById(R.id.swDeactivate)).setChecked(true);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(Activation.class);
        assertFalse(helper().isActivated());
        assertFalse(helper().checkLogin());
    }

    @Test
    public void privacyPolicyShowsThePageTheSignInNamed() {
        MainActivity main = signIn("viewer", "viewer123");
        openDrawerItem(main, "Privacy Policy");
        PrivacyPolicy policy = next(PrivacyPolicy.class);
        WebView page = (WebView) policy.findViewById(R.id.webview);
        // The expected page sits under the same address that activation stored, with
        // privacy_policy.html added.
        assertEquals("http://127.0.0.1:8086/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pickedLanguageRebuildsTheScreenAndTheSwitchesAreKept() {
        SettingActivity settings = openSettings(signIn("demo", "demo123"));
        click(settings, R.id.vg_language);
        android.app.Dialog languageDialog = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView languages = (android.support.v7.widget.RecyclerView) languageDialog.findViewById(R.id.rv_language);
        // Lays out the list so that row holders exist; position 3 is expected to be the Spanish
        // entry.
        layout(languages);
        languages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rb_language).performClick();
        languageDialog.findViewById(R.id.btn_apply_lang).performClick();
        assertEquals("es", helper().getAppLanguage());
        // Both the stored preference and the activity's configuration locale change, so the
        // resources were switched as well.
        assertEquals("es", settings.getResources().getConfiguration().locale.getLanguage());
        // MainActivity.getInstance() is read on each check because the main screen is rebuilt; the
        // wait ends once the Spanish drawer label appears.
        waitFor("Spanish drawer", () -> drawer(MainActivity.getInstance()).contains("Resumen de viajes"));
        openDrawerItem(MainActivity.getInstance(), "Resumen de viajes");
        waitFor("travel summary", () -> shown(MainActivity.getInstance()) instanceof TravelSummaryReport);

        click(settings, R.id.tvAlert);
        ((SwitchCompat) dialog().findViewById(R.id.swNotification)).setChecked(false);
        // The switch takes effect at once, with no button pressed: turning notifications off also
        // turns the sound off.
        assertFalse(helper().getSwitchState());
        assertFalse(helper().isSound());
        click(settings, R.id.vg_map_Setting);
        ((android.widget.CheckBox) dialog().findViewById(R.id.chk_traffic)).setChecked(true);
        // Ticking the traffic box is stored at once as well.
        assertTrue(helper().isTrafficLayerEnable());
    }
}
