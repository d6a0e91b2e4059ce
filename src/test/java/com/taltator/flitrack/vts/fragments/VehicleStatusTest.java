/*
 * Drives the vehicle-status and temperature-report screens from a signed-in main activity and
 * checks the ListView they fill. list finds that ListView by id, and row asks its adapter for a
 * row view, so assertions can read the bound widgets without laying the list out. Each test signs
 * in, opens a drawer item, then polls with waitFor until the shown fragment and the adapter count
 * both match before it touches any row.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DashboardDetailItem;

import org.junit.Test;

/** Job 5: the vehicle status list, its search and rows, and the temperature report. */
public class VehicleStatusTest extends AppTest {

    static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.lvDashboardDetail);
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row bound only to this position; the
        // temperature test instead passes an existing row to exercise reuse.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listShowsEachVehicleSearchNarrowsAndARowOpensItsTracking() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Vehicle Status");
        // The count is part of the condition because the fragment can be on screen before its list
        // has been filled; five rows is what this sign-in is expected to produce.
        waitFor("vehicles", () -> shown(main) instanceof DashboardDetail && list(main).getAdapter().getCount() == 5);
        View car = row(list(main), 0);
        assertEquals("GJ01AB1234", ((TextView) car.findViewById(R.id.txtV_No)).getText().toString());
        // Ports in the user's order: IGNITION, AC, POWER, GPS.
        assertEquals(4, ((ViewGroup) car.findViewById(R.id.panel_ports)).getChildCount());
        // Position 4 is the last of the five rows, and its personal-tracker panel is expected to
        // be visible with its battery text set.
        View walker = row(list(main), 4);
        assertEquals(View.VISIBLE, walker.findViewById(R.id.panel_personal_tracker).getVisibility());
        assertEquals("76%", ((TextView) walker.findViewById(R.id.tv_battery_percent_personal)).getText().toString());

        // The lower-case query "gj05" is expected to leave exactly one row.
        type(main, R.id.edSearch, "gj05");
        waitFor("search", () -> list(main).getAdapter().getCount() == 1);
        // A null view at position 0 still runs the list's item-click listener for the only
        // remaining row, which should show LiveTracking with that vehicle's id and the flag naming
        // vehicle status as the source.
        list(main).performItemClick(null, 0, 0);
        waitFor("tracking", () -> shown(main) instanceof LiveTracking);
        assertEquals(2, shown(main).getArguments().getInt("vehicleId"));
        assertTrue(shown(main).getArguments().getBoolean("openFromVehicleStatus"));
    }

    @Test
    public void overlappingReloadsListEachVehicleOnceWithItsOwnValues() {
        MainActivity main = signIn("viewer", "viewer123");
        waitFor("vehicles", () -> shown(main) instanceof DashboardDetail && list(main).getAdapter().getCount() == 2);
        ((DashboardDetail) shown(main)).onRefresh();
        ((DashboardDetail) shown(main)).onRefresh();
        // Two back-to-back refreshes leave two replies in flight, and nothing marks the second one
        // arriving, so the test waits two seconds of wall-clock time before counting.
        long until = System.currentTimeMillis() + 2000;
        waitFor("both replies", () -> System.currentTimeMillis() > until);
        assertEquals(2, list(main).getAdapter().getCount());
        // The new car has never reported: no position or ignition of the bus before it.
        DashboardDetailItem car = (DashboardDetailItem) list(main).getAdapter().getItem(1);
        // Concatenating three fields gives one assertion: a latitude of 0.0 and an empty ignition
        // port produce "GJ06JK7890 0.0 ", with its trailing space.
        assertEquals("GJ06JK7890 0.0 ", car.getVehicleNumber() + " " + car.getLat() + " " + car.getIgnPort());
    }

    @Test
    public void temperatureReportShowsTheSensorsReading() throws Exception {
        // The old truck's sensor sends no number.
        backendData().getAsJsonArray("vehicles").get(3).getAsJsonObject().addProperty("temperature", "--");
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Temperature Report");
        // Only two rows are expected for the temperature report, against five in the status list,
        // with the reefer first.
        waitFor("reefer and truck", () -> shown(main) instanceof DashboardDetail && list(main).getAdapter().getCount() == 2);
        View reefer = row(list(main), 0);
        TextView temperature = (TextView) reefer.findViewById(R.id.tv_temperature);
        assertEquals("4.5 \u2103", temperature.getText().toString());
        // The reefer's row, recycled for the truck, shows the truck's reading.
        list(main).getAdapter().getView(1, reefer, list(main));
        // The same TextView is read again because getView received reefer as its convertView, so
        // the adapter has rebound that view in place; "--" shows the text is passed through as it
        // came.
        assertEquals("--", temperature.getText().toString());
        list(main).performItemClick(null, 0, 0);
        // Clicking a temperature row leaves DashboardDetail on screen, unlike the status list,
        // where a click opens tracking.
        assertTrue(shown(main) instanceof DashboardDetail);
    }
}
