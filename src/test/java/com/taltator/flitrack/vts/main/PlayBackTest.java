/*
 * Exercises the route play-back screen, AdvancePlayBack, reached from live tracking, from weapon
 * tracking, or started directly with a vehicle id and type, along with weapon tracking and its
 * driver list. The static helpers read the drawn map: map waits for the map callback, stops
 * collects the stop labels carried as marker data, and lines counts visible polylines of one
 * colour. openPlayBack holds the checks every fresh play-back must pass (three stops, a blue route
 * and no red), so the settings changes are compared against that baseline. Timers are driven by
 * forcing ticks through reflection rather than by waiting.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.Polyline;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.fragments.LiveTrackingTest;
import com.taltator.flitrack.vts.fragments.WeaponTracking;
import com.taltator.flitrack.vts.models.PlayPathItem;
import com.taltator.flitrack.vts.models.PlayStopItem;
import com.taltator.flitrack.vts.reports.ReportsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job 19: weapon tracking with its drivers, and the route play-back with its settings. */
public class PlayBackTest extends AppTest {

    static GoogleMap map(AdvancePlayBack playBack) {
        // A one-element array lets the lambda store the map, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) playBack.getSupportFragmentManager().findFragmentById(R.id.map_container)).getExtendedMapAsync(ready -> map[0] = ready);
        // getExtendedMapAsync delivers the map through a callback, so the method polls until it
        // has run rather than returning null.
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    static List<String> stops(GoogleMap map) {
        List<String> stops = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Only markers whose data is a PlayStopItem count; markers carrying other data are
            // skipped.
            if (marker.getData() instanceof PlayStopItem) {
                stops.add(((PlayStopItem) marker.getData()).getSTOPNO());
            }
        }
        return stops;
    }

    /** Visible lines of a colour that join two points or more. */
    static int lines(GoogleMap map, int colour) {
        int count = 0;
        for (Polyline line : map.getPolylines()) {
            // Adds one for each matching line; a single point draws no segment, so those lines are
            // left out of the count.
            count += line.isVisible() && line.getColor() == colour && line.getPoints().size() > 1 ? 1 : 0;
        }
        return count;
    }

    private AdvancePlayBack openPlayBack(MainActivity main) {
        // The shown fragment must have a panel_play_back view, so callers first bring up live
        // tracking and its tooltip.
        shown(main).getView().findViewById(R.id.panel_play_back).performClick();
        AdvancePlayBack playBack = next(AdvancePlayBack.class);
        GoogleMap map = map(playBack);
        // Three stops are awaited, and the expected order is Start, then stop 1, then Continue.
        waitFor("route", () -> stops(map).size() == 3);
        assertEquals("[Start, 1, Continue]", stops(map).toString());
        assertTrue(lines(map, Color.BLUE) > 0);
        // With the default settings, no part of the route is painted red.
        assertEquals(0, lines(map, Color.RED));
        return playBack;
    }

    @Test
    public void playBackFromLiveTrackingDrawsTheRouteStopsAndGeofences() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Live Tracking");
        waitFor("live tracking", () -> shown(main) instanceof LiveTracking);
        GoogleMap live = LiveTrackingTest.map(shown(main));
        // Both conditions are awaited together: five vehicle markers, and stored geofence data
        // holding GEOTYPE, which the later circle and polygon checks need.
        waitFor("vehicles and geofences", () -> live.getMarkers().size() == 5 && helper().getGeoFenceData().contains("GEOTYPE"));
        ((LiveTracking) shown(main)).onMarkerClick(LiveTrackingTest.marker(live, 1));
        waitFor("tooltip", () -> shown(main).getView().findViewById(R.id.tooltip_sheet).getHeight() >= 0
                && !((android.widget.TextView) shown(main).getView().findViewById(R.id.tv_speed)).getText().toString().isEmpty());
        // Opened again and again, play-back always draws its route and stops.
        for (int i = 0; i < 2; i++) {
            // Each play-back is finished before the next opens, so every pass starts from a new
            // activity; with the one kept below there are three passes in all.
            openPlayBack(main).finish();
        }
        AdvancePlayBack playBack = openPlayBack(main);
        GoogleMap map = map(playBack);

        // Settings: a stoppage above 120 minutes is refused; 120 hides the shorter stop, an
        // over-speed of 40 paints the fast parts red, and geofences show when asked for.
        click(playBack, R.id.img_setting);
        // The settings dialog is read as the latest dialog after the click; its positive button is
        // a view of its own, found by id.
        AppCompatDialog settings = (AppCompatDialog) ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.et_stoppage)).setText("200");
        ((EditText) settings.findViewById(R.id.et_over_speed)).setText("40");
        settings.findViewById(R.id.btn_positive).performClick();
        // 200 is above the 120-minute limit, so the dialog refuses it with a toast and stays open
        // for the corrected value.
        assertEquals(playBack.getString(R.string.please_enter_valid_stoppage), lastToast());
        ((EditText) settings.findViewById(R.id.et_stoppage)).setText("120");
        settings.findViewById(R.id.btn_positive).performClick();
        // An over-speed of 40 turns the fast parts red; waiting on that also shows the redraw
        // after the accepted settings is done.
        waitFor("redrawn", () -> lines(map, Color.RED) > 0);
        // With a stoppage threshold of 120, stop 1 is dropped, leaving only Start and Continue.
        assertEquals("[Start, Continue]", stops(map).toString());
        // The geofence circle already exists but stays hidden until the geofence box is ticked.
        assertTrue(!map.getCircles().get(0).isVisible());
        click(playBack, R.id.img_setting);
        ((CheckBox) settings.findViewById(R.id.ch_geofence)).setChecked(true);
        settings.findViewById(R.id.btn_positive).performClick();
        // Exactly one circle and one polygon are expected once the geofences are asked for.
        assertEquals(1, map.getCircles().size());
        assertTrue(map.getCircles().get(0).isVisible());
        assertEquals(1, map.getPolygons().size());
        // Both accepted values are expected to be stored through helper().
        assertEquals(120, helper().getStoppagePointDuration());
        assertEquals(40, helper().getOverSpeed());
    }

    @Test
    public void playBackRunsToItsEndWithoutTheLocationPermissionAndStopsWithItsScreen() {
        signIn("demo", "demo123");
        // start returns an ActivityController so the test can drive pause, stop and destroy itself
        // later.
        org.robolectric.android.controller.ActivityController<AdvancePlayBack> screen =
                start(AdvancePlayBack.class, new Intent(app, AdvancePlayBack.class).putExtra("vehicleId", 1).putExtra("vehicletype", "Car"));
        AdvancePlayBack playBack = screen.get();
        waitFor("route", () -> stops(map(playBack)).size() == 3);
        // The location permission is denied after the route has loaded, so playing to the end must
        // not need it.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        CheckBox play = (CheckBox) playBack.findViewById(R.id.tg_play);
        // The play toggle may already be checked at start, so it is clicked only when it is not,
        // which starts playback once.
        if (!play.isChecked()) {
            play.performClick();
        }
        // Each forced tick advances playback, and the toggle unchecking marks the end of the
        // route; 1000 ticks is an upper bound so the loop cannot run forever if it never unchecks.
        for (int tick = 0; tick < 1000 && play.isChecked(); tick++) {
            shadowOf((android.os.CountDownTimer) org.robolectric.util.ReflectionHelpers.getField(playBack, "timer")).invokeTick(0);
        }
        assertFalse(play.isChecked());

        play.performClick();
        // The timer is read after the click, so the one checked is the timer of the new run.
        android.os.CountDownTimer playing = org.robolectric.util.ReflectionHelpers.getField(playBack, "timer");
        assertFalse(shadowOf(playing).isCancelled());
        screen.pause().stop().destroy();
        // Destroying the screen must cancel the running timer.
        assertTrue(shadowOf(playing).isCancelled());
    }

    @Test
    public void aRouteThatStartsOverTheSpeedLimitIsRedFromItsFirstPoint() throws Exception {
        signIn("demo", "demo123");
        // With a limit of 0, the test expects every point with a nonzero speed to be drawn red.
        helper().addOverSpeed(0);
        AdvancePlayBack playBack = show(AdvancePlayBack.class, new Intent(app, AdvancePlayBack.class).putExtra("vehicleId", 1).putExtra("vehicletype", "Car"));
        GoogleMap map = map(playBack);
        waitFor("route", () -> stops(map).size() == 3);
        List<PlayPathItem> path = org.robolectric.util.ReflectionHelpers.getField(playBack, "htPath");
        int moving = 0;
        // Skips the leading points whose speed string is "0"; this assumes the path holds at least
        // one moving point.
        while (path.get(moving).spd.equals("0")) {
            moving++;
        }
        PlayPathItem first = path.get(moving);
        Calendar from = Calendar.getInstance();
        // Path times use the pattern dd-MM-yyyy HH:mm:ss, so parsing the first moving point's time
        // gives the new from-date.
        from.setTime(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(first.tm));
        ReportsTest.pick(playBack, R.id.img_from_date, from);
        click(playBack, R.id.img_route);
        // The wait reads the list that was fetched before, so it relies on htPath being refilled
        // in place rather than replaced.
        waitFor("the route from there", () -> path.get(0).tm.equals(first.tm));
        List<LatLng> red = new ArrayList<>();
        for (Polyline line : map.getPolylines()) {
            if (line.getColor() == Color.RED) {
                red.addAll(line.getPoints());
            }
        }
        // The first moving point must be on a red line, which fails if red began only at the
        // second point.
        assertTrue(red.contains(new LatLng(first.lat, first.lng)));
    }

    @Test
    public void weaponTrackingLoadsTheTooltipAndItsDrivers() {
        signIn("demo", "demo123");
        helper().setPackageName("com.taltator.weapon.vts");
        MainActivity main = show(MainActivity.class, null);
        // Once this package name is set, the drawer holds the weapon screens in this exact order.
        assertEquals("[Weapon Tracking, RFID Report, Settings, Privacy Policy]", drawer(main).toString());
        waitFor("weapon tracking", () -> shown(main) instanceof WeaponTracking);
        WeaponTracking weapon = (WeaponTracking) shown(main);
        // Before any tooltip has named the drivers.
        weapon.getView().findViewById(R.id.fab_soldier).performClick();
        // Before any tooltip has loaded there is no driver to call, so a toast is shown.
        assertEquals(weapon.getString(R.string.soldier_mobile_number_is_not_available), lastToast());
        GoogleMap map = LiveTrackingTest.map(weapon);
        waitFor("positions", () -> map.getMarkers().size() == 5);

        // The tooltip of marker 3 still names no driver, so the same toast is expected; its
        // location text is kept below as busLocation.
        weapon.onMarkerClick(LiveTrackingTest.marker(map, 3));
        waitFor("tooltip", () -> !((android.widget.TextView) weapon.getView().findViewById(R.id.tv_location)).getText().toString().isEmpty());
        weapon.getView().findViewById(R.id.fab_soldier).performClick();
        assertEquals(weapon.getString(R.string.soldier_mobile_number_is_not_available), lastToast());

        android.widget.TextView location = (android.widget.TextView) weapon.getView().findViewById(R.id.tv_location);
        String busLocation = location.getText().toString();
        weapon.onMarkerClick(LiveTrackingTest.marker(map, 1));
        // The wait ends when the location text differs from the previous marker's, because the
        // same view is reused for the new tooltip.
        waitFor("tooltip of the car", () -> !location.getText().toString().equals(busLocation));
        weapon.getView().findViewById(R.id.fab_soldier).performClick();
        // The driver button starts an activity, and its intent is shown as DriverActivity so that
        // its list can be counted.
        Intent drivers = shadowOf(app).getNextStartedActivity();
        DriverActivity driverList = show(DriverActivity.class, drivers);
        assertEquals(2, ((RecyclerView) driverList.findViewById(R.id.rvDriver)).getAdapter().getItemCount());

        weapon.getView().findViewById(R.id.fab_play_back).performClick();
        AdvancePlayBack playBack = next(AdvancePlayBack.class);
        // Play-back also opens from weapon tracking and draws the same three stops.
        waitFor("route", () -> stops(map(playBack)).size() == 3);
    }
}
