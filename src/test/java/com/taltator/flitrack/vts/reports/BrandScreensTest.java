/*
 * Tests screens reached from the brands' fixed drawers. Each test signs in as demo and sets the
 * package name before MainActivity is shown, so the drawer holds that brand's items. New support
 * tickets are checked two ways: on the server through the raw TICKETSUMMARY command over
 * SocketConnection, and in the backend's JSON data. Chat, the system log, the RFID report and the
 * device configurator are driven as a user would drive them, including refusals shown as toasts.
 * Several cases change backendData() partway through, so the server answers the next request
 * differently.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.SocketConnection;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.SupportTicket;
import com.taltator.flitrack.vts.main.UserConfigureSettings;
import com.taltator.flitrack.vts.models.ScreenItems;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Jobs 16-18 and 20, reached from the brands' fixed drawers: support tickets and their chat, the
 * system log, the RFID report and the device configurator.
 */
public class BrandScreensTest extends AppTest {

    /**
     * Setting the package name between sign-in and show() is how each test picks which brand's
     * drawer items MainActivity offers.
     */
    private MainActivity brand(String packageName) {
        signIn("demo", "demo123");
        helper().setPackageName(packageName);
        return show(MainActivity.class, null);
    }

    private JSONObject ticket(int id) throws Exception {
        // The reply to "TICKETSUMMARY|1|" is parsed as a JSON array, and the entry whose TICKETID
        // matches is returned; an absent id fails the test rather than giving null.
        JSONArray tickets = new JSONArray(new SocketConnection(app).EstablishConnection("TICKETSUMMARY|1|"));
        for (int i = 0; i < tickets.length(); i++) {
            if (tickets.getJSONObject(i).getInt("TICKETID") == id) {
                return tickets.getJSONObject(i);
            }
        }
        throw new AssertionError("no ticket " + id);
    }

    /**
     * The spinner's choices may not be there when the screen opens, so this waits for more than
     * position entries. It then selects and lays the screen out again, so the views show what
     * follows from the selection.
     */
    private void select(android.app.Activity screen, int spinner, int position) {
        Spinner view = (Spinner) screen.findViewById(spinner);
        waitFor("choices", () -> view.getAdapter().getCount() > position);
        view.setSelection(position);
        layout(screen.getWindow().getDecorView());
    }

    /** A new ticket, opened from the ticket summary. */
    private SupportTicket newTicket() {
        MainActivity main = brand("com.taltator.tracknovate.vts");
        openDrawerItem(main, "Support");
        // The summary starting with two tickets is the state the tests rely on, which is why a
        // newly registered ticket is read back as id 3.
        waitFor("tickets", () -> shown(main) instanceof TicketSummaryReport && ReportsTest.rows(main, R.id.lvTicketSummary) == 2);
        click(main, R.id.fab);
        return next(SupportTicket.class);
    }

    @Test
    public void hardwareTicketIsRegisteredWithThePickedPriority() throws Exception {
        SupportTicket add = newTicket();
        select(add, R.id.spinner_Category, 1);
        select(add, R.id.spiner_Vlist, 1);
        // Position 1 in each spinner picks the Hardware category, the second vehicle, and the
        // priority that is later read back as High.
        select(add, R.id.spiner_Hpriority, 1);
        // The command's field delimiter typed in the subject stays out of the command.
        type(add, R.id.ed_Subject, "GPS antenna | loose");
        // The first submit has no description, so it is refused with the enter-description toast
        // and the screen stays open.
        click(add, R.id.btn_SubmitHardware);
        assertEquals(add.getString(R.string.enter_your_description), lastToast());
        type(add, R.id.edMessageHardware, "The bus loses its position on the highway.");
        click(add, R.id.btn_SubmitHardware);
        // The screen finishing is what the test takes as the server accepting the ticket.
        waitFor("registered", add::isFinishing);
        assertEquals("High", ticket(3).getString("PRIORITY"));
        assertEquals("Hardware", ticket(3).getString("CATEGORY"));
    }

    @Test
    public void softwareTicketCarriesTheProjectModuleAndScreenShown() throws Exception {
        SupportTicket add = newTicket();
        select(add, R.id.spinner_Screen, 0);
        select(add, R.id.spinner_Priority, 0);
        select(add, R.id.spinner_Project, 1);
        // Choosing project 1 reloads the module and screen choices. The wait ends when the
        // selected screen is named Login, and the layout is then refreshed so the form reflects
        // it.
        waitFor("the app's login screen", () -> "Login".equals(((ScreenItems) ((Spinner) add.findViewById(R.id.spinner_Screen)).getSelectedItem()).getName()));
        layout(add.getWindow().getDecorView());
        type(add, R.id.ed_Subject, "Login is slow");
        type(add, R.id.edMessage, "The login takes a minute.");
        click(add, R.id.btn_Submit);
        waitFor("registered", add::isFinishing);
        JsonArray tickets = backendData().getAsJsonArray("tickets");
        JsonObject ticket = tickets.get(tickets.size() - 1).getAsJsonObject();
        // The backend keeps ids, so "17 3 4" is the project, module and screen ids behind the
        // Login screen picked above.
        assertEquals("17 3 4", ticket.get("project").getAsString() + " " + ticket.get("module").getAsString() + " " + ticket.get("screen").getAsString());
    }

    @Test
    public void ticketsSendNoScreenOrVehicleWhereTheirListsAreEmpty() throws Exception {
        JsonArray tickets = backendData().getAsJsonArray("tickets");
        // Adds a third project, id 18, whose only module, id 5, has an empty screens list, which
        // is the case under test.
        backendData().getAsJsonArray("projects").add(new com.google.gson.JsonParser().parse(
                "{\"id\":18,\"name\":\"Website\",\"modules\":[{\"id\":5,\"name\":\"Pages\",\"screens\":[]}]}"));
        SupportTicket add = newTicket();
        select(add, R.id.spinner_Screen, 0);
        select(add, R.id.spinner_Project, 2);
        // Choosing that project must leave the screen spinner with no entries.
        waitFor("no screens", () -> ((Spinner) add.findViewById(R.id.spinner_Screen)).getAdapter().getCount() == 0);
        type(add, R.id.ed_Subject, "Pages load slowly");
        type(add, R.id.edMessage, "The home page takes a minute.");
        click(add, R.id.btn_Submit);
        waitFor("registered", add::isFinishing);
        JsonObject software = tickets.get(tickets.size() - 1).getAsJsonObject();
        // With no screen to pick, the ticket goes out with screen 0 next to project 18 and module
        // 5.
        assertEquals("18 5 0", software.get("project").getAsString() + " " + software.get("module").getAsString() + " " + software.get("screen").getAsString());

        // A user with no vehicles files a hardware ticket.
        backendData().getAsJsonArray("users").get(0).getAsJsonObject().add("vehicles", new JsonArray());
        // The screen is opened afresh after the first user's vehicles list is emptied, so its
        // vehicle spinner loads nothing.
        SupportTicket hardware = show(SupportTicket.class, new android.content.Intent(app, SupportTicket.class));
        select(hardware, R.id.spinner_Category, 1);
        type(hardware, R.id.ed_Subject, "No vehicle listed");
        type(hardware, R.id.edMessageHardware, "My new device does not show.");
        click(hardware, R.id.btn_SubmitHardware);
        waitFor("registered", hardware::isFinishing);
        // Without a vehicle to pick, the hardware ticket is sent with vehicle "0".
        assertEquals("0", tickets.get(tickets.size() - 1).getAsJsonObject().get("vehicle").getAsString());
    }

    @Test
    public void chatShowsTheMessagesSendsAndClosesTheTicket() throws Exception {
        MainActivity main = brand("com.taltator.tracknovate.vts");
        openDrawerItem(main, "Support");
        waitFor("tickets", () -> shown(main) instanceof TicketSummaryReport && ReportsTest.rows(main, R.id.lvTicketSummary) == 2);
        // The first row of the summary is the ticket read back below as ticket(1).
        ReportsTest.tapRow(main, R.id.lvTicketSummary, 0);
        ChatActivity chat = next(ChatActivity.class);
        waitFor("messages", () -> ReportsTest.rows(chat, R.id.msgview) == 2);
        // Sending with an empty box is refused with a toast.
        click(chat, R.id.btnSendMessage);
        assertEquals(chat.getString(R.string.please_input_some_text), lastToast());
        // The command's field delimiter typed in the message stays out of the command.
        type(chat, R.id.edMessage, "Still 0 km | today.");
        click(chat, R.id.btnSendMessage);
        waitFor("sent", chat::isFinishing);
        // The chat showed two messages, so one sent message brings TOTALCONVERSATION to 3.
        assertEquals("3", ticket(1).getString("TOTALCONVERSATION"));

        ReportsTest.tapRow(main, R.id.lvTicketSummary, 0);
        ChatActivity again = next(ChatActivity.class);
        // The open/closed switch is the action view of a menu item; it starts checked, and
        // unchecking it must close the ticket on the server and finish the chat.
        SwitchCompat open = (SwitchCompat) shadowOf(again).getOptionsMenu().findItem(R.id.swDeactivatechat).getActionView();
        assertTrue(open.isChecked());
        open.setChecked(false);
        waitFor("closed", again::isFinishing);
        assertEquals("false", ticket(1).getString("ISOPEN"));

        // A message the server doesn't take stays typed, and the user is told.
        ReportsTest.tapRow(main, R.id.lvTicketSummary, 0);
        ChatActivity last = next(ChatActivity.class);
        // Removing the first ticket from the backend makes the server turn down the next message.
        backendData().getAsJsonArray("tickets").remove(0);
        type(last, R.id.edMessage, "Is it fixed?");
        click(last, R.id.btnSendMessage);
        waitForToast(last.getString(R.string.task_not_submitted));
        assertEquals("Is it fixed?", ((EditText) last.findViewById(R.id.edMessage)).getText().toString());
    }

    @Test
    public void systemLogOffersTheUsersDevicesAndShowsTheLatestReport() throws Exception {
        MainActivity main = brand("com.taltator.tracknovate.vts");
        openDrawerItem(main, "System Log");
        // Six devices are offered before anything is typed.
        waitFor("devices", () -> ((AutoCompleteTextView) main.findViewById(R.id.autoCompleteTextView)).getAdapter().getCount() == 6);
        AutoCompleteTextView imei = (AutoCompleteTextView) main.findViewById(R.id.autoCompleteTextView);
        // The user types in the field, which holds the focus.
        shadowOf(main).setCurrentFocus(imei);
        imei.setText("356938035643809");
        // The listener is called directly with null views, so the chosen device must come from the
        // typed IMEI or the position, not from a clicked view.
        imei.getOnItemClickListener().onItemClick(null, null, 1, 1);
        waitFor("log", () -> ((TextView) main.findViewById(R.id.txtVehicle)).getText().toString().contains("GJ01AB1234"));
        assertTrue(((TextView) main.findViewById(R.id.txtStatus)).getText().toString().contains("RUNNING"));

        // A device the server no longer knows shows no other device's log.
        backendData().getAsJsonArray("vehicles").remove(1);
        imei.setText("356938035643817");
        imei.getOnItemClickListener().onItemClick(null, null, 2, 2);
        waitForToast(main.getString(R.string.oops_something_wrong_server));
        assertFalse(main.findViewById(R.id.scrollView).isShown());

        // A reply that comes after the user left the app is dropped.
        org.robolectric.android.controller.ActivityController<MainActivity> left = start(MainActivity.class, null);
        openDrawerItem(left.get(), "System Log");
        // Running the pending transactions attaches the System Log fragment, so its request is
        // sent before the activity is torn down.
        left.get().getSupportFragmentManager().executePendingTransactions();
        left.pause().stop().destroy();
        // Nothing is asserted after this; the test passes if the reply reaching the destroyed
        // screen causes no failure within those two seconds.
        long until = System.currentTimeMillis() + 2000;
        waitFor("the late reply", () -> System.currentTimeMillis() > until);
    }

    @Test
    public void rfidReportListsTodaysScansAndRefusesABackwardRange() {
        // The weapon brand's drawer is the one that offers RFID Report.
        MainActivity main = brand("com.taltator.weapon.vts");
        openDrawerItem(main, "RFID Report");
        // The recycler view exists only once the report is shown, so it is null-checked before its
        // two scans are counted.
        waitFor("scans", () -> main.findViewById(R.id.rv_report) != null
                && ((RecyclerView) main.findViewById(R.id.rv_report)).getAdapter().getItemCount() == 2);
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.MINUTE, 30);
        // A From half an hour later than now must be refused against the To.
        ReportsTest.pickFrom(main, later);
        click(main, R.id.btnApply);
        assertEquals(main.getString(R.string.to_date_must_be_grater_then_from_date), lastToast());
    }

    @Test
    public void configuratorLoadsADeviceSendsASettingAndChecksIt() {
        // Device Settings comes from the findme brand's drawer and opens its own activity.
        MainActivity main = brand("com.taltator.findme.vts");
        openDrawerItem(main, "Device Settings");
        UserConfigureSettings settings = next(UserConfigureSettings.class);
        select(settings, R.id.spinner_deviceid, 0);
        EditText central = (EditText) settings.findViewById(R.id.ed_centerNumberSetting);
        // Choosing the first device loads its configuration, and the stored central number
        // appearing in the field marks it as loaded.
        waitFor("configuration", () -> central.getText().toString().equals("9825000100"));

        central.setText("98250");
        click(settings, R.id.btnCentralno);
        // A five-digit number fails the ten-digit check with a toast.
        assertEquals("Enter 10 Digit Central Number", lastToast());
        central.setText("9825000200");
        click(settings, R.id.btnCentralno);
        // The toast names the setting key and the device IMEI; the check button then reads the new
        // number back.
        waitForToast("Command SOS1_NUMBER sent to 356938035643858");
        click(settings, R.id.btn_check_parent1);
        waitForToast("Centre number is set to 9825000200");
    }
}
