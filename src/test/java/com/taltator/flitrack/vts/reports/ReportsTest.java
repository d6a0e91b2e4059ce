/*
 * Opens each report from the drawer after a demo sign-in, then checks row counts, searches,
 * date-range refusals and the map screens that a row opens. The static helpers are shared, and
 * BrandScreensTest uses rows, tapRow and pickFrom too. rows and tapRow work on any ListView by id,
 * and map waits for the extended map in the SupportMapFragment with id map. pick sets a date and
 * time through the picker dialog the way a user would.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.SupportMapFragment;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.AlertMap;
import com.taltator.flitrack.vts.main.DistanceSummary;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.StoppageMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Jobs 7-11: travel, daily travel, stoppage, distance and alert reports, and their maps. */
public class ReportsTest extends AppTest {

    /**
     * Counts what the adapter holds, not what is laid out, so it works before the list is drawn.
     */
    static int rows(Activity screen, int list) {
        return ((ListView) screen.findViewById(list)).getAdapter().getCount();
    }

    /**
     * A null view is passed, so this relies on the list's item-click listener not needing the
     * clicked view.
     */
    static void tapRow(Activity screen, int list, int position) {
        ((ListView) screen.findViewById(list)).performItemClick(null, position, position);
    }

    static GoogleMap map(Activity screen) {
        // A one-element array lets the callback lambda store the map, since a lambda can only
        // capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.map)).getExtendedMapAsync(ready -> map[0] = ready);
        // The map is handed over by a callback, so this waits until the array slot has been
        // filled.
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    /** Picks a date and time in the From picker, as the user does. */
    static void pickFrom(Activity screen, Calendar when) {
        pick(screen, R.id.btnFromDate, when);
    }

    /**
     * Clicking the button opens the picker, which is taken as the latest dialog shown. It holds a
     * DatePicker and a TimePicker, found by type rather than by id.
     */
    public static void pick(Activity screen, int button, Calendar when) {
        click(screen, button);
        layout(screen.getWindow().getDecorView());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View pickers = picker.getWindow().getDecorView();
        // Calendar months are 0-based, as updateDate expects, so they pass straight through; e.g.
        // March is 2 in both.
        find(pickers, DatePicker.class).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        find(pickers, TimePicker.class).setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
        find(pickers, TimePicker.class).setCurrentMinute(when.get(Calendar.MINUTE));
        // The positive button applies the choice, and the second layout lets the screen show the
        // picked values.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(screen.getWindow().getDecorView());
    }

    /**
     * Searches the view tree depth first, the root included, and returns the first view of the
     * type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void travelSummaryRowOpensItsPerDayDetail() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Travel Summary");
        // The list-based reports below all expect five vehicle rows for demo.
        waitFor("vehicles", () -> shown(main) instanceof TravelSummaryReport && rows(main, R.id.travelList) == 5);
        type(main, R.id.edSearch, "zz9");
        // A search with no match shows a message quoting the search text; clearing the box brings
        // the rows back for the tap.
        assertEquals("No match found for zz9", ((TextView) main.findViewById(R.id.txtNoDataAvalable)).getText().toString());
        type(main, R.id.edSearch, "");
        tapRow(main, R.id.travelList, 0);
        TravelDetail detail = next(TravelDetail.class);
        // The detail for the first vehicle holds one row, for today.
        waitFor("today's row", () -> rows(detail, R.id.lv_TravelDetailList) == 1);
    }

    @Test
    public void dailyTravelRecordOpensTheStoppageMap() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Daily Travel Detail");
        waitFor("vehicles", () -> shown(main) instanceof DailyTravelReport && rows(main, R.id.lvDashboardDetail) == 5);
        tapRow(main, R.id.lvDashboardDetail, 1);
        DailyTravelDetail detail = next(DailyTravelDetail.class);
        // More than ten records are expected for the second vehicle today.
        waitFor("today's records", () -> rows(detail, R.id.lv_report) > 10);
        // The traffic setting is saved before the map opens, so StoppageMap has to pick it up when
        // it starts.
        helper().setTrafficLayerSetting(true);
        tapRow(detail, R.id.lv_report, 0);
        StoppageMap map = next(StoppageMap.class);
        assertEquals(1, map(map).getMarkers().size());
        // The single marker is titled with the vehicle number of the record tapped.
        assertEquals("GJ05CD5678", map(map).getMarkers().get(0).getTitle());
        assertTrue(map(map).isTrafficEnabled());
        layout(map.getWindow().getDecorView());
        assertTrue(map.findViewById(R.id.spinnerMapType).isShown());
        ((android.widget.Spinner) map.findViewById(R.id.spinnerMapType)).setSelection(2);
        layout(map.getWindow().getDecorView());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(map).getMapType());
        assertEquals(2, helper().getMapTypePosition());
    }

    @Test
    public void stoppageSummaryRowOpensItsNumberedStopsAndTheirMap() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Stoppage Summary");
        waitFor("vehicles", () -> shown(main) instanceof StoppageSummaryReport && rows(main, R.id.lv_Stopreportlist) == 5);
        tapRow(main, R.id.lv_Stopreportlist, 0);
        StopDetail stops = next(StopDetail.class);
        // The first vehicle has two stops, and the map for the second stop shows a single marker.
        waitFor("stops", () -> rows(stops, R.id.lv_StopDetailList) == 2);
        tapRow(stops, R.id.lv_StopDetailList, 1);
        StoppageMap map = next(StoppageMap.class);
        assertEquals(1, map(map).getMarkers().size());
    }

    @Test
    public void distanceSummaryTabsEachShowTheirRange() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Distance Summary");
        DistanceSummary distances = next(DistanceSummary.class);
        RecyclerView[] today = new RecyclerView[1];
        // The recycler view is looked up inside the wait because the tab's page may not exist yet.
        waitFor("today", () -> (today[0] = (RecyclerView) distances.findViewById(R.id.recycler_view)) != null
                && today[0].getAdapter().getItemCount() == 5);
        ((android.support.v4.view.ViewPager) distances.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor("yesterday's range", () -> ((TextView) distances.findViewById(R.id.tv_to_date)).getText().toString()
                .contains(new java.text.SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis() - 86400000L)));
    }

    @Test
    public void recreatedDistanceSummaryLoadsItsTabsAgain() {
        signIn("demo", "demo123");
        org.robolectric.android.controller.ActivityController<DistanceSummary> screen = start(DistanceSummary.class, null);
        waitFor("today", () -> ((RecyclerView) screen.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 5);
        // recreate() destroys and rebuilds the activity as on a configuration change; the rebuilt
        // tab must load its five rows again.
        screen.recreate();
        waitFor("today again", () -> ((RecyclerView) screen.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 5);
    }

    @Test
    public void alertReportSearchesAndARowOpensTheAlertMap() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Alert");
        AlertReport alerts = next(AlertReport.class);
        // Four alerts today; the search is tried with a text that matches none, then with GJ06,
        // which matches one.
        waitFor("today's alerts", () -> rows(alerts, R.id.alertListview) == 4);
        type(alerts, R.id.edSearch, "zz9");
        waitFor("no match", () -> rows(alerts, R.id.alertListview) == 0);
        assertEquals("No match found for zz9", ((TextView) alerts.findViewById(R.id.txtNodata)).getText().toString());
        type(alerts, R.id.edSearch, "GJ06");
        waitFor("search", () -> rows(alerts, R.id.alertListview) == 1);
        ListView list = (ListView) alerts.findViewById(R.id.alertListview);
        layout(list);
        android.widget.ImageView icon = (android.widget.ImageView) list.getChildAt(0).findViewById(R.id.img_ignition);
        // The row icon for this idling alert must be the ideling drawable, checked by the resource
        // it was created from.
        assertEquals(R.drawable.ideling, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tapRow(alerts, R.id.alertListview, 0);
        AlertMap map = next(AlertMap.class);
        layout(map.getWindow().getDecorView());
        assertTrue(map.findViewById(R.id.spinnerMapType).isShown());
        assertEquals(1, map(map).getMarkers().size());
        // The info window's views appear only once it is shown, so the alert type is read after
        // they exist.
        waitFor("info window", () -> map.findViewById(R.id.tv_alerttype) != null);
        assertEquals("Idling", ((TextView) map.findViewById(R.id.tv_alerttype)).getText().toString());
    }

    @Test
    public void pickedRangeAddsEarlierAlertsAndABackwardRangeIsRefused() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Alert");
        AlertReport alerts = next(AlertReport.class);
        waitFor("today's alerts", () -> rows(alerts, R.id.alertListview) == 4);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Hour 0 of yesterday, with minutes left as they are now, brings in one earlier alert, so
        // the rows grow from 4 to 5.
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        pickFrom(alerts, yesterday);
        click(alerts, R.id.btnApply);
        waitFor("yesterday's too", () -> rows(alerts, R.id.alertListview) == 5);
        // A From half an hour after the To (now) is refused too.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 30);
        pickFrom(alerts, later);
        click(alerts, R.id.btnApply);
        assertEquals(alerts.getString(R.string.to_date_must_be_grater_then_from_date), lastToast());
        // The refused range leaves the five rows already loaded.
        assertTrue(rows(alerts, R.id.alertListview) == 5);
    }

    @Test
    public void playBackRefusesAToHalfAnHourBeforeFrom() {
        signIn("demo", "demo123");
        // The screen is opened directly with vehicle id 1, without going through the drawer.
        AdvancePlayBack playBack = show(AdvancePlayBack.class, new android.content.Intent(app, AdvancePlayBack.class).putExtra("vehicleId", 1));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 30);
        // The From picker here is on img_from_date, so pick is used instead of pickFrom.
        pick(playBack, R.id.img_from_date, later);
        click(playBack, R.id.img_route);
        assertEquals(playBack.getString(R.string.to_date_must_be_grater_then_from_date), lastToast());
    }

    @Test
    public void weekTabStartsOnTheLastMondayWhereverTheWeekStarts() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Distance Summary");
        DistanceSummary distances = next(DistanceSummary.class);
        // Weeks that start on Monday, as in Spanish on a device.
        java.util.Locale.setDefault(java.util.Locale.UK);
        ((android.support.v4.view.ViewPager) distances.findViewById(R.id.view_pager)).setCurrentItem(2);
        Calendar monday = Calendar.getInstance();
        // Steps back one day at a time to the latest Monday, today included if it is one; on a
        // Wednesday it goes back two days.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, -1);
        }
        String start = new java.text.SimpleDateFormat("dd-MM-yyyy").format(monday.getTime());
        waitFor("the week's range", () -> ((TextView) distances.findViewById(R.id.tv_from_date)).getText().toString().contains(start));
    }

    @Test
    public void stoppageFilterNarrowsTheVehiclesToTheChosenCompany() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "Stoppage Summary");
        waitFor("vehicles", () -> shown(main) instanceof StoppageSummaryReport && rows(main, R.id.lv_Stopreportlist) == 5);
        // The filter item is handed straight to the shown fragment's onOptionsItemSelected as a
        // RoboMenuItem carrying menu_filter.
        shown(main).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_filter));
        waitFor("companies", () -> rows(main, R.id.lvCompany) == 3);
        // Of three companies, picking the third must narrow the list to one vehicle.
        tapRow(main, R.id.lvCompany, 2);
        click(main, R.id.btnFilterApply);
        waitFor("Metro Movers' bus", () -> rows(main, R.id.lv_Stopreportlist) == 1);
    }

    @Test
    public void alertsOfOneVehicleFromLiveTrackingHideTheRange() {
        signIn("demo", "demo123");
        // A vehicleId extra opens the report for one vehicle, as live tracking does; it lists that
        // car's two alerts and hides the date panel.
        AlertReport alerts = show(AlertReport.class, new android.content.Intent(app, AlertReport.class).putExtra("vehicleId", "1"));
        waitFor("the car's alerts", () -> rows(alerts, R.id.alertListview) == 2);
        assertEquals(android.view.View.GONE, alerts.findViewById(R.id.panel_date_from_to).getVisibility());
    }
}
