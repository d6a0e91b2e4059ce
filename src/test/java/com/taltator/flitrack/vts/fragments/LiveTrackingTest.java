/*
 * Checks the live tracking fragment against the test backend's vehicles. The map must hold five
 * markers, and the session must record that live tracking is open and keep three geofences.
 * Picking a vehicle's marker fills a tooltip whose panels start playback, an activity given the
 * vehicle id, and the notifications screen. Vehicle 6 shows the personal tooltip instead. A second
 * test opens the fragment from a vehicle status row and expects the camera on that vehicle. Its
 * tooltip must then pick up a sample added to the backend afterwards.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.SupportMapFragment;
import com.google.gson.JsonParser;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.notification.NotificationActivity;
import com.taltator.flitrack.vts.reports.AlertReport;

import org.json.JSONArray;
import org.junit.Test;

/** Job 6: the live map of the user's vehicles, the tooltip of a picked one and its panels. */
public class LiveTrackingTest extends AppTest {

    public static GoogleMap map(Fragment screen) {
        // A one-element array lets the lambda store the map, because a lambda can capture only
        // effectively final locals; waitFor then idles the looper until the callback has run.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getExtendedMapAsync(ready -> map[0] = ready);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    public static Marker marker(GoogleMap map, int vehicleId) {
        // Each marker's data is the LiveTrackingModel it was drawn from, matched here by vehicle
        // id; if none matches, the test fails.
        for (Marker marker : map.getMarkers()) {
            if (((LiveTrackingModel) marker.getData()).getVehicleId() == vehicleId) {
                return marker;
            }
        }
        throw new AssertionError("no marker of vehicle " + vehicleId);
    }

    @Test
    public void mapShowsTheVehiclesAndAPickedOneOpensItsTooltipAndPanels() throws Exception {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Live Tracking");
        waitFor("live tracking", () -> shown(main) instanceof LiveTracking);
        LiveTracking live = (LiveTracking) shown(main);
        GoogleMap map = map(live);
        waitFor("vehicles", () -> map.getMarkers().size() == 5);
        assertTrue(helper().isLiveTrackingOpen());
        assertFalse(main.getSupportActionBar().isShowing());
        waitFor("geofences kept", () -> helper().getGeoFenceData().contains("GEOTYPE"));
        // The stored geofence data is a JSON array, and three entries are expected.
        assertEquals(3, new JSONArray(helper().getGeoFenceData()).length());

        // Calls the fragment's marker listener directly, as a tap on vehicle 1's marker would.
        live.onMarkerClick(marker(map, 1));
        View view = live.getView();
        waitFor("tooltip", () -> !((TextView) view.findViewById(R.id.tv_location)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_vts_tooltip).getVisibility());
        assertEquals(4, ((ViewGroup) view.findViewById(R.id.panel_ports)).getChildCount());

        view.findViewById(R.id.panel_play_back).performClick();
        Intent playBack = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvancePlayBack.class.getName(), playBack.getComponent().getClassName());
        // The playback intent carries vehicleId as an int extra, while the alert panel below
        // passes it as a string.
        assertEquals(1, playBack.getIntExtra("vehicleId", 0));
        assertEquals("Car", playBack.getStringExtra("vehicletype"));
        view.findViewById(R.id.panel_alert).performClick();
        assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("vehicleId"));
        view.findViewById(R.id.img_notification).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Picking vehicle 6 is expected to show the personal tooltip instead, with its battery
        // percent and type.
        live.onMarkerClick(marker(map, 6));
        waitFor("personal tooltip", () -> view.findViewById(R.id.view_personal_tooltip).getVisibility() == View.VISIBLE);
        assertEquals("76", ((TextView) view.findViewById(R.id.tv_battery_percent_personal)).getText().toString());
        assertEquals("Male", ((TextView) view.findViewById(R.id.tv_device_type_personal)).getText().toString());
    }

    @Test
    public void openedFromAVehicleStatusRowItFollowsThatVehicleAndItsTooltipFollowsItsSamples() throws Exception {
        MainActivity main = signIn("demo", "demo123");
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putInt("vehicleId", 1);
        arguments.putBoolean("openFromVehicleStatus", true);
        main.openFragmentByTag(com.taltator.flitrack.vts.extra.Constants.TAG_LIVE_TRACKING, arguments, true);
        waitFor("live tracking", () -> shown(main) instanceof LiveTracking);
        GoogleMap map = map(shown(main));
        // The empty check comes first because marker() throws AssertionError, which waitFor
        // doesn't catch, before the markers arrive.
        waitFor("camera on the vehicle", () -> !map.getMarkers().isEmpty()
                && map.getCameraPosition().target.equals(marker(map, 1).getPosition()));
        // When the fragment is opened for one vehicle, the follow button is expected at full
        // opacity.
        assertEquals(1f, shown(main).getView().findViewById(R.id.img_follow).getAlpha(), 0f);
        TextView speed = (TextView) shown(main).getView().findViewById(R.id.tv_speed);
        waitFor("its tooltip", () -> speed.getText().toString().startsWith("58 "));

        // The car reports again, and the open tooltip follows at the next refresh.
        backendData().getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("samples")
                .add(new JsonParser().parse("[0, 0, 23.06, 72.51, 71, 1, \"on\", \"on\", \"off\", \"on\", \"na\"]"));
        // The speed in the tooltip is expected to change from 58 to 71 once the fragment
        // refreshes, which waitFor's looper idling lets happen.
        waitFor("the new sample", () -> speed.getText().toString().startsWith("71 "));
    }
}
