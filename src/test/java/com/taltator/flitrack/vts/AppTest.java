package com.taltator.flitrack.vts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.main.Activation;
import com.taltator.flitrack.vts.main.LoginActivity;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.notification.DatabaseHelper;
import com.taltator.flitrack.vts.notification.RegistrationIntentService;
import com.taltator.flitrack.vts.remote.MyRetrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Drives the app as its users do, against the stand-in backend started here: the steps that most
 * jobs begin with (activate, sign in) and the waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Retrofit hands its replies to the main thread only on Android, which it tells by this name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected Application app;

    @Before
    public void startBackendAndCleanApp() throws Exception {
        Backend.start().reset();
        app = RuntimeEnvironment.getApplication();
        // Static state of the app outlives one test in Robolectric's class loader.
        java.util.Locale.setDefault(java.util.Locale.US);
        MyRetrofit.BASE_URL = null;
        MyRetrofit.retrofit = null;
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "dbHelper", null);
        // ButterKnife ignores clicks until a posted runnable re-arms it; one left unrun by an
        // earlier test's screen would swallow this test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected SessionHelper helper() {
        return new SessionHelper(app);
    }

    /**
     * Runs the main looper until the condition holds (background replies post to it). A list's
     * adapter is often set only when its reply comes, so a condition that meets null is not met yet.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        NullPointerException notYet = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (NullPointerException e) {
                notYet = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what, notYet);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen of that type that the app starts, built and shown as the system would. */
    protected <T extends Activity> T next(Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            Intent started;
            while ((started = shadowOf(app).peekNextStartedActivity()) != null
                    && !started.getComponent().getClassName().equals(type.getName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return started != null;
        });
        return show(type, shadowOf(app).getNextStartedActivity());
    }

    private final List<ActivityController<?>> shown = new ArrayList<>();

    /** Starts a screen as the system would; it is closed when the test ends. */
    protected <T extends Activity> T show(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** The same, for a test that pauses, recreates or destroys the screen itself. */
    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        return controller;
    }

    /** Closes the screens, so their timers stop before the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : shown) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // A screen that finished itself is already gone.
            }
        }
    }

    /** The stand-in backend's fleet data, as the app's calls have left it. */
    protected static JsonObject backendData() throws IOException {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(Backend.start(), "fleet"), "data");
    }

    /** Runs the services that the app started, as the system would, one after another. */
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays a view out as the screen would (rows of lists and spinners' selections need it). */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("clickable " + id, view.performClick());
    }

    protected static List<String> drawer(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.lvDrawer);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add((String) list.getAdapter().getItem(i));
        }
        return labels;
    }

    protected static void openDrawerItem(MainActivity main, String label) {
        int position = drawer(main).indexOf(label);
        assertTrue(label + " in the drawer", position >= 0);
        ((ListView) main.findViewById(R.id.lvDrawer)).performItemClick(null, position, position);
    }

    /** The screen in the main screen's container. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Activation with a key the backend knows, up to the login screen. */
    protected LoginActivity activate() {
        Activation activation = show(Activation.class, null);
        type(activation, R.id.edActivationKey, "FLITRACK");
        click(activation, R.id.btnActive);
        waitFor("push registration", () -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        return next(LoginActivity.class);
    }

    /** Types the user's name and password and taps Login. */
    protected static void submitLogin(LoginActivity login, String user, String password) {
        type(login, R.id.edUsername, user);
        type(login, R.id.edPassword, password);
        click(login, R.id.btnLogin);
    }

    /** Signs in through the login screen, up to the main screen. */
    protected MainActivity signIn(LoginActivity login, String user, String password) {
        submitLogin(login, user, password);
        return next(MainActivity.class);
    }

    protected MainActivity signIn(String user, String password) {
        return signIn(activate(), user, password);
    }
}
