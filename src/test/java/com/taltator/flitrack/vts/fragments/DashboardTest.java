/*
 * Signs in as the demo user and checks the dashboard against the test backend's five vehicles: the
 * counts per status, and that a tile opens the alert report or a list of the vehicles in that
 * status. Each brand variant, chosen by the package name stored in the session, must show its own
 * dashboard fragment with the same total. The tests also check that a dashboard built while
 * offline loads its counts once the network is back and the screen resumes. When the server can't
 * be reached, the dashboard must end with the error toast and its loader hidden.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.remote.MyRetrofit;
import com.taltator.flitrack.vts.reports.AlertReport;

import org.achartengine.ChartFactory;
import org.junit.Test;

/** Job 4: the dashboard's counts per status, its tiles, and the brands' variants. */
public class DashboardTest extends AppTest {

    /** A tile's count: its text up to the label. */
    static String text(MainActivity main, int id) {
        // Trims the text, splits it on whitespace and keeps the first word, so a tile that reads 5
        // followed by its label yields "5".
        return ((TextView) main.findViewById(id)).getText().toString().trim().split("\\s")[0];
    }

    @Test
    public void countsPerStatusAndTilesOpenTheVehiclesAndAlerts() {
        MainActivity main = signIn("demo", "demo123");
        // The expected counts are 1 running, 2 idle, 1 stopped, 1 inactive and 0 without data,
        // which add up to the total of 5.
        waitFor("counts", () -> shown(main) instanceof Dashboard && text(main, R.id.txtTotal).equals("5"));
        assertEquals("1", text(main, R.id.txtRunning));
        assertEquals("2", text(main, R.id.txtIdle));
        assertEquals("1", text(main, R.id.txtStop));
        assertEquals("1", text(main, R.id.txtInactive));
        assertEquals("0", text(main, R.id.txtNodata));

        click(main, R.id.imgAlert);
        // The alert tile starts an activity instead of swapping a fragment, so the started intent
        // is read at once.
        assertEquals(AlertReport.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(main, R.id.txtIdle);
        waitFor("idle vehicles", () -> shown(main) instanceof DashboardDetail
                && ((ListView) main.findViewById(R.id.lvDashboardDetail)).getAdapter().getCount() == 2);
    }

    @Test
    public void dashboardsMadeOfflineLoadTheirCountsWhenTheNetworkComesBack() {
        signIn("demo", "demo123");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // Each row pairs a brand's package name with the id of that brand's total view, because
        // the brands' layouts use different ids.
        Object[][] brands = {{"com.taltator.flitrack.vts", R.id.txtTotal}, {"com.taltator.indiantrucker.vts", R.id.tv_total},
                {"com.taltator.ambica.vts", R.id.tv_total}, {"com.taltator.sigvtsngt.vts", R.id.txtTotal}};
        for (Object[] brand : brands) {
            helper().setPackageName((String) brand[0]);
            // The screen is created with no active network. The network is then restored, and
            // pause/resume makes the dashboard load its counts.
            shadowOf(network).setActiveNetworkInfo(null);
            org.robolectric.android.controller.ActivityController<MainActivity> screen = start(MainActivity.class, null);
            shadowOf(network).setActiveNetworkInfo(online);
            screen.pause().resume();
            waitFor(brand[0] + " counts", () -> text(screen.get(), (Integer) brand[1]).equals("5"));
        }
    }

    @Test
    public void aditiDashboardHidesItsLoaderWhenTheServerFails() throws Exception {
        signIn("demo", "demo123");
        helper().setPackageName("com.taltator.aditi.vts");
        int closed;
        // Opening and closing a server socket on port 0 gives a free local port with nothing
        // listening, so each call the app makes fails to connect.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        MyRetrofit.BASE_URL = "http://127.0.0.1:" + closed + "/";
        // Clearing the cached Retrofit makes the app build a new one from the changed BASE_URL.
        MyRetrofit.retrofit = null;
        MainActivity main = show(MainActivity.class, null);
        waitForToast(main.getString(R.string.oops_something_wrong_server));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pbDashboard).getVisibility());
    }

    @Test
    public void eachBrandsDashboardCountsAndOpensTheVehicles() {
        signIn("demo", "demo123");
        Object[][] brands = {
                {"com.taltator.fleetsecure.vts", MetroDashboard.class, R.id.tvTotal, R.id.vgRunning},
                {"com.taltator.aditi.vts", AditiDashboard.class, R.id.tvTotal, R.id.vgRunning},
                {"com.taltator.indiantrucker.vts", IndianDashboard.class, R.id.tv_total, R.id.vg_moving},
                {"com.taltator.ambica.vts", AmbicaDashboard.class, R.id.tv_total, R.id.vg_moving},
                {"com.taltator.sigvtsngt.vts", SigvtsDashboard.class, R.id.txtTotal, R.id.rl_running}};
        for (Object[] brand : brands) {
            helper().setPackageName((String) brand[0]);
            MainActivity main = show(MainActivity.class, null);
            int total = (Integer) brand[2];
            waitFor(brand[0] + " counts", () -> ((Class<?>) brand[1]).isInstance(shown(main)) && text(main, total).equals("5"));
            if (brand[1] == IndianDashboard.class) {
                assertTrue(((ViewGroup) main.findViewById(R.id.chart)).getChildAt(0) instanceof ChartFactory.PieChartView);
            }
            click(main, (Integer) brand[3]);
            waitFor(brand[0] + " running vehicles", () -> shown(main) instanceof DashboardDetail
                    && ((ListView) main.findViewById(R.id.lvDashboardDetail)).getAdapter().getCount() == 1);
        }
    }
}
