/*
 * Drives the GPS device screens reached from the drawer. The add test first has saving refused
 * without a reseller. It then fills AddDeviceActivity's chained spinners, the fields and a device
 * model with its three ports, and expects a success toast and a sixth device in the overview. The
 * edit test changes a device's SIM number and its port choices in EditGpsDevice. It then expects
 * the new number in the reloaded overview and a port count of two.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.main.AddDeviceActivity;
import com.taltator.flitrack.vts.main.EditGpsDevice;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.remote.MyRetrofit;

import okhttp3.OkHttpClient;

import org.junit.Test;

/** Job 12: the GPS device overview, adding a device and editing one with its ports. */
public class GpsDeviceTest extends AppTest {

    static ExpandableListView devices(MainActivity main) {
        return (ExpandableListView) main.findViewById(R.id.expandable_list_view);
    }

    private void select(android.app.Activity screen, int spinner, int position) {
        Spinner view = (Spinner) screen.findViewById(spinner);
        // Each choice fetches the lists below it; they all land first, so a late reply for an
        // earlier choice can't replace a list that a later choice filled.
        waitFor("replies", () -> ((OkHttpClient) MyRetrofit.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        // Waits until the spinner holds enough choices for the wanted position, since its list
        // arrives with a reply.
        waitFor("choices of " + screen.getResources().getResourceEntryName(spinner), () -> view.getAdapter().getCount() > position);
        view.setSelection(position);
        // Laying out the whole window lets the spinner deliver the new selection to its listener.
        layout(screen.getWindow().getDecorView());
    }

    /** The snackbar message that the screen shows. */
    static String snackbar(android.app.Activity screen) {
        TextView text = (TextView) screen.findViewById(android.support.design.R.id.snackbar_text);
        // Null while no snackbar is shown, so a waitFor that compares it to a string keeps
        // waiting.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void addedDeviceShowsInTheOverview() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "GPS Device");
        waitFor("devices", () -> shown(main) instanceof GpsDeviceOverview && devices(main).getExpandableListAdapter().getGroupCount() == 5);
        click(main, R.id.fab_add_device);
        AddDeviceActivity add = next(AddDeviceActivity.class);

        // Saving before anything is chosen is expected to be refused with the select_reseller
        // snackbar.
        waitFor("resellers", () -> ((Spinner) add.findViewById(R.id.sp_reseller)).getAdapter().getCount() == 3);
        click(add, R.id.btn_save);
        waitFor("refusal", () -> add.getString(R.string.select_reseller).equals(snackbar(add)));

        select(add, R.id.sp_reseller, 1);
        select(add, R.id.sp_company, 2);
        select(add, R.id.sp_branch, 2);
        select(add, R.id.sp_user, 2);
        select(add, R.id.sp_vehicle_model, 1);
        type(add, R.id.ed_vehicle_number, "GJ01ZZ0001");
        type(add, R.id.ed_sim_number, "9825000099");
        type(add, R.id.ed_imei_number, "356938035640000");
        AutoCompleteTextView model = (AutoCompleteTextView) add.findViewById(R.id.act_device_model);
        waitFor("device models", () -> model.getAdapter().getCount() > 0);
        // Calls the listener directly to pick the first suggested model, as a tap would; the test
        // then waits for that model's three ports.
        model.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView ports = (RecyclerView) add.findViewById(R.id.rv_port_allocation);
        waitFor("the model's ports", () -> ports.getAdapter().getItemCount() == 3);
        click(add, R.id.btn_save);
        waitForToast(add.getString(R.string.success));
        assertTrue(add.isFinishing());

        openDrawerItem(main, "GPS Device");
        waitFor("the new device", () -> devices(main).getExpandableListAdapter().getGroupCount() == 6);
    }

    @Test
    public void editKeepsUnchangedPortsAndAppliesRemovedAndAddedOnes() {
        MainActivity main = signIn("demo", "demo123");
        openDrawerItem(main, "GPS Device");
        waitFor("devices", () -> shown(main) instanceof GpsDeviceOverview && devices(main).getExpandableListAdapter().getGroupCount() == 5);
        // Builds the first device's first child row, which holds its edit button, straight from
        // the adapter without scrolling the list.
        View car = devices(main).getExpandableListAdapter().getChildView(0, 0, true, null, devices(main));
        car.findViewById(R.id.fab_edit).performClick();
        EditGpsDevice edit = next(EditGpsDevice.class);

        RecyclerView ports = (RecyclerView) edit.findViewById(R.id.rv_port_allocation);
        waitFor("ports", () -> ports.getAdapter().getItemCount() == 3);
        layout(ports);
        // Rows are bound again, as a scroll does; IGNITION keeps its saved port.
        ports.getAdapter().notifyDataSetChanged();
        layout(ports);
        // Next, row 1 is unchecked and row 2 is checked with its port spinner at position 1, so
        // one port is removed and another is added.
        layout(ports);
        ((CheckBox) ports.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ch_property_name)).setChecked(false);
        layout(ports);
        ((CheckBox) ports.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ch_property_name)).setChecked(true);
        ((Spinner) ports.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sp_port)).setSelection(1);
        layout(ports);
        type(edit, R.id.ed_sim_number, "9825000777");
        click(edit, R.id.btn_save);
        // Success is judged only by the screen finishing.
        waitFor("saved", edit::isFinishing);

        openDrawerItem(main, "GPS Device");
        waitFor("reloaded", () -> devices(main).getExpandableListAdapter().getGroupCount() == 5);
        car = devices(main).getExpandableListAdapter().getChildView(0, 0, true, null, devices(main));
        // The overview shows the SIM number after a colon and two spaces, and the text must match
        // exactly.
        assertEquals(":  9825000777", ((TextView) car.findViewById(R.id.tv_sim_number)).getText().toString());
        car.findViewById(R.id.fab_edit).performClick();
        EditGpsDevice again = next(EditGpsDevice.class);
        // The button reads port_specification followed by the allocated port count in brackets; 2
        // is expected after one port was removed and one added.
        assertEquals(again.getString(R.string.port_specification) + "(2)", ((TextView) again.findViewById(R.id.btn_port_allocation)).getText().toString());
    }
}
