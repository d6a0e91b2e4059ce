/*
 * Covers sign-in from the login activity. A successful sign-in fills the session values read
 * through helper(), and with remember-me ticked it writes the credentials to UserLoginDatabase. A
 * wrong password shows the server's message and starts no activity. A stored session lets a newly
 * shown LoginActivity go straight to MainActivity, and a user near expiry gets a warning dialog
 * whose OK button continues to the main screen.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.database.UserLoginDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Job 2: sign-in, remember-me, refusal and the automatic sign-in of a stored session. */
public class LoginTest extends AppTest {

    @Test
    public void signInStoresTheSessionAndRemembersTheUser() {
        LoginActivity login = activate();
        ((CheckBox) login.findViewById(R.id.checkbox_remember)).setChecked(true);
        signIn(login, "demo", "demo123");
        assertTrue(helper().checkLogin());
        assertEquals("1", helper().getUserId());
        assertEquals("IGNITION,AC,POWER,GPS", helper().getPortInfo());
        assertEquals(1258, helper().getStartUpPosition());
        assertTrue(helper().getAllScreenRights().contains("1780"));
        // Only the prefix is checked, because the rest of the registration id is not fixed.
        assertTrue(helper().getGCMregID().startsWith("YOUR_GCM_SENDER_ID_DEFAULT:"));
        assertEquals("demo", new UserLoginDatabase(app).getUserLoginData().get(0).getUserName());
        assertEquals("demo123", new UserLoginDatabase(app).getUserLoginData().get(0).getPassword());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        submitLogin(activate(), "demo", "wrong");
        waitForToast("Invalid user name or password");
        // Null means no activity was started after the refusal.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!helper().checkLogin());
    }

    @Test
    public void storedSessionSignsInByItself() {
        signIn("viewer", "viewer123");
        // signIn has already stored the viewer's session, so showing the login screen again must
        // forward to MainActivity without any credentials being typed.
        show(LoginActivity.class, null);
        MainActivity main = next(MainActivity.class);
        assertEquals("3", helper().getUserId());
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void userNearExpiryIsWarnedInTheirLanguageAndOkOpensTheirScreens() {
        submitLogin(activate(), "reseller", "reseller123");
        waitFor("licence warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is expected in Spanish while the message below is expected in English.
        assertEquals("Aviso de licencia", ((TextView) warning.findViewById(R.id.alertTitle)).getText().toString());
        // The expected date is today plus five days in dd-MM-yyyy, the expiry this test expects
        // for the reseller.
        String expiry = LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("Your account expires on " + expiry, ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        MainActivity main = next(MainActivity.class);
        assertEquals("es", helper().getAppLanguage());
        // The drawer entry is looked up by its Spanish label, so the language must already be
        // applied when the drawer is built.
        openDrawerItem(main, "Resumen de distancia");
        next(DistanceSummary.class);
    }
}
