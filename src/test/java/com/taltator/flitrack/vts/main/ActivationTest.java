/*
 * Checks the activation screen. A known key leads to the login activity, with the server address
 * stored through helper(). An empty key, or one that is not known, only shows a toast and leaves
 * the app not activated.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;

import org.junit.Test;

/** Job 1: the activation key is looked up at the default server and its server is kept. */
public class ActivationTest extends AppTest {

    @Test
    public void knownKeyStoresTheServerAndOpensLogin() {
        LoginActivity login = activate();
        // The base URL keeps the scheme, the port and the trailing slash, while the IP address
        // holds the host alone.
        assertEquals("http://127.0.0.1:8086/", helper().getBaseUrl());
        assertEquals("127.0.0.1", helper().getIpAddress());
        assertEquals(LoginActivity.class, login.getClass());
    }

    @Test
    public void emptyAndUnknownKeysAreRefused() {
        Activation activation = show(Activation.class, null);
        click(activation, R.id.btnActive);
        assertEquals(activation.getString(R.string.please_enter_server_name), lastToast());

        type(activation, R.id.edActivationKey, "NOSUCHKEY");
        click(activation, R.id.btnActive);
        // The key lookup runs in a started service, so those services must be run before the
        // invalid-key toast can appear.
        runStartedServices();
        waitForToast(activation.getString(R.string.invalid_server_name));
        assertFalse(helper().isActivated());
        // Drains every activity start recorded on the application shadow and checks that none of
        // them was LoginActivity.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
