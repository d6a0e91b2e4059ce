/*
 * Lets a signed-in user pick one of their tracking devices, push configuration commands to it, and
 * then query whether each command took effect. Startup sends a GETIMEINO socket request for the
 * user's devices and fills the device spinner. Choosing a device fetches its stored settings
 * through ServerUtility and copies them into the text fields and spinners. Each set button sends a
 * SOAP SubmitConfigurationCommand built from the IMEI, a KEY$value parameter and a command type,
 * while each check button sends a pipe-delimited query and toasts the reply's RESULT field. The
 * selected IMEI, interval, language id and alarm Calendar live in fields shared by all handlers,
 * so a device has to be selected before any command carries a real IMEI.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.DeviceIdAdapter;
import com.taltator.flitrack.vts.adapters.TimezoneAdapter;
import com.taltator.flitrack.vts.adapters.UploadingTimerAdapter;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.ServerUtility;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.SocketConnection;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.interfaces.AsynkTaskCallBack;
import com.taltator.flitrack.vts.models.DeviceItems;
import com.taltator.flitrack.vts.models.LanguageItem;
import com.taltator.flitrack.vts.models.UploadingInterval;
import com.taltator.flitrack.vts.widgets.MyProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as its own click and spinner listener, telling views apart only by their id in onClick
 * and onItemSelected.
 */
public class UserConfigureSettings extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {


    private Context mContext;
    /**
     * One dialog is shared by every request; showProgressDialog guards show and dismiss with
     * isShowing, so overlapping requests never stack a second dialog.
     */
    private MyProgressDialog progressDialog;
    /**
     * Used only by GetImeiNoTask, which runs the blocking socket exchange off the UI thread.
     */
    private SocketConnection socketConnection;
    private UploadingTimerAdapter adDatauploading;
    /**
     * Backs spTimer with the language list, not with time zones; its items are read back as
     * LanguageItem in the default branch of onItemSelected.
     */
    private TimezoneAdapter adTimezone;
    /**
     * spTimer shows the two language entries, spTimeZone shows a single fixed string, and
     * spUploading shows the three interval modes.
     */
    private Spinner spDeviceId, spUploading, spTimer, spTimeZone;
    private EditText edCenterNo, edAuxiliaryNo, edChangepwd, edSosnumber, edAlarmtime;

    /**
     * Send buttons: each one validates its field and dispatches a ConfigurationTask; btnCentralno,
     * btnAuxilaryno, btnChangePwd, btnSosno, btnAlarm and btnDataupload also enable their matching
     * check button.
     */
    private TextView tvCall, btnDataupload, btnCentralno, btnAuxilaryno, btnChangePwd, btnSosno, btnTimezone, btnAlarm;
    /**
     * Check buttons query a command's status; a successful send enables them and the refresh menu
     * item disables them again.
     */
    private TextView btncheckCentralno, btncheckDataupload, btncheckChangePwd, btncheckSosno, btncheckAlarm, btncheckAuxilaryno;
    private ArrayList<DeviceItems> arrayListDeviceId;
    private ArrayList<UploadingInterval> arrayListuploading;
    private ArrayList<LanguageItem> alLanguage;
    /**
     * deviceimeino is the selected device's IMEI as text ("" + long) and is embedded in every SOAP
     * call and query token; it stays null until the device spinner fires. sTimeZone is set only
     * when spTimeZone reports a selection.
     */
    private String deviceimeino, sTimeZone;
    /**
     * Holds the id of the chosen language item (0 or 1), which is sent after LAN$ by the
     * btnTimezone command.
     */
    private int timezone;
    /**
     * The getTime value of the chosen interval mode, for example 60 for Power Save Mode, sent as
     * INTERVAL$60.
     */
    private int timeInterval;
    private DeviceIdAdapter adDeviceid;
    private UploadingInterval itemsIntervalData;
    private DeviceItems itemsDeviceID;
    private LanguageItem itemTimeZone;
    /**
     * Single source of the alarm time: the time picker writes it, the device-settings load
     * overwrites it, and both the alarm send and the alarm check read its hour and minute.
     */
    private Calendar calTimePicker;
    private SessionHelper helper;
    private String userID;
    private ImageView img_pwr_off;
    /**
     * 12-hour display format; 19:05 is shown as "07:05 PM".
     */
    private SimpleDateFormat sdF;
    /**
     * Read from the session and compared in ConfigurationTask to choose whether the SOAP URL
     * carries port 81.
     */
    private String packageName;
    /**
     * These three constants must agree, because the SOAP action is the namespace followed by the
     * method name.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "SubmitConfigurationCommand";
    private static final String SOAP_ACTION = "http://tempuri.org/SubmitConfigurationCommand";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_user__configure__settings);
        mContext = this;
        // Created before any task runs, because GetImeiNoTask and every request read these fields
        // from background or callback code.
        socketConnection = new SocketConnection(this);
        progressDialog = new MyProgressDialog(this);
        calTimePicker = Calendar.getInstance();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.device_configurator);
        }

        spDeviceId = (Spinner) findViewById(R.id.spinner_deviceid);
        spUploading = (Spinner) findViewById(R.id.spinner_data_interval);
        spTimer = (Spinner) findViewById(R.id.spinner_timer);
        spTimeZone = (Spinner) findViewById(R.id.sp_time_zone);
        // spDeviceId and spTimeZone get this listener further down; spTimer is registered twice,
        // which has no extra effect.
        spUploading.setOnItemSelectedListener(this);
        spTimer.setOnItemSelectedListener(this);


        tvCall = (TextView) findViewById(R.id.txt_call);
        edCenterNo = (EditText) findViewById(R.id.ed_centerNumberSetting);
        edAuxiliaryNo = (EditText) findViewById(R.id.ed_auxiliaryNumberSetting);
        edChangepwd = (EditText) findViewById(R.id.ed_ChangeDevicePwd);
        edSosnumber = (EditText) findViewById(R.id.ed_SosNumber);
        edAlarmtime = (EditText) findViewById(R.id.ed_alarmtime);


        tvCall.setOnClickListener(this);

        btnDataupload = (TextView) findViewById(R.id.btnDataInterval);
        btnCentralno = (TextView) findViewById(R.id.btnCentralno);
        btnAuxilaryno = (TextView) findViewById(R.id.btnAuxilaryno);
        btnChangePwd = (TextView) findViewById(R.id.btnChangePwd);
        btnSosno = (TextView) findViewById(R.id.btnSosno);
        btnTimezone = (TextView) findViewById(R.id.btnTimezone);
        btnAlarm = (TextView) findViewById(R.id.btnAlarm);

        btnDataupload.setOnClickListener(this);
        btnCentralno.setOnClickListener(this);
        btnAuxilaryno.setOnClickListener(this);
        btnChangePwd.setOnClickListener(this);
        btnSosno.setOnClickListener(this);
        btnTimezone.setOnClickListener(this);
        btnAlarm.setOnClickListener(this);
        edAlarmtime.setOnClickListener(this);
        adDatauploading = new UploadingTimerAdapter(this);
        adTimezone = new TimezoneAdapter(this);
        adDeviceid = new DeviceIdAdapter(this);
        spDeviceId.setOnItemSelectedListener(this);
        spTimer.setOnItemSelectedListener(this);
        spTimeZone.setOnItemSelectedListener(this);
        arrayListuploading = new ArrayList<>();
        alLanguage = new ArrayList<>();

        // Fixed modes; the third argument is the interval value that is sent to the device and
        // matched against DATAINTRAVAL when settings are loaded.
        arrayListuploading.add(new UploadingInterval(1, "Quick Mode", 30));
        arrayListuploading.add(new UploadingInterval(2, "Power Save Mode", 60));
        arrayListuploading.add(new UploadingInterval(3, "Super Save Mode", 90));

        // The ids 0 and 1 are what get sent after LAN$, and the names are matched against the
        // LANGUAGE value the server returns.
        alLanguage.add(new LanguageItem(0, "English"));
        alLanguage.add(new LanguageItem(1, "Chinese"));


        spDeviceId.setAdapter(adDeviceid);
        spUploading.setAdapter(adDatauploading);
        adDatauploading.addUploadingData(arrayListuploading);
        spTimer.setAdapter(adTimezone);
        adTimezone.addTimezoneData(alLanguage);

        helper = new SessionHelper(this);
        // The user id is embedded in the GETIMEINO token and sent as actionby with every SOAP
        // command.
        userID = helper.getUserId();
        packageName = helper.getPackageName();

         ArrayList<String> alTimeZone=new ArrayList<>();
        alTimeZone.add("+5.30");
       // A single fixed entry; selecting it makes onItemSelected assign sTimeZone, which is then
       // used by the btnTimezone command.
       ArrayAdapter<String> adTimeZone =new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,alTimeZone);
        spTimeZone.setAdapter(adTimeZone);

        img_pwr_off = (ImageView) findViewById(R.id.img_pwr_off);
        img_pwr_off.setOnClickListener(this);

        btncheckCentralno = (TextView) findViewById(R.id.btn_check_parent1);
        btncheckCentralno.setOnClickListener(this);

        btncheckDataupload = (TextView) findViewById(R.id.btn_check_data_interval);
        btncheckDataupload.setOnClickListener(this);

        btncheckAuxilaryno = (TextView) findViewById(R.id.btn_check_parent2);
        btncheckAuxilaryno.setOnClickListener(this);

        btncheckChangePwd = (TextView) findViewById(R.id.btn_check_password);
        btncheckChangePwd.setOnClickListener(this);

        btncheckSosno = (TextView) findViewById(R.id.btn_check_sos);
        btncheckSosno.setOnClickListener(this);

        btncheckAlarm = (TextView) findViewById(R.id.btn_check_alarm);
        btncheckAlarm.setOnClickListener(this);
        // Locale.ENGLISH keeps the AM/PM marker in English regardless of the device locale.
        sdF=new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

        // The device list loads only when the network is up; otherwise the user gets the
        // connectivity dialog and the spinners stay empty.
        if (InternetCheck.isNetworkAvailable(UserConfigureSettings.this)) {
            sendRequest();

        } else {
            InternetCheck.openInternetDialog(UserConfigureSettings.this);
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dd, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Two switch statements run one after the other, so the home case finishes the activity
        // and the refresh case is still checked independently.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the soft keyboard before finishing, so it does not linger over the
                // previous screen.
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                View focused = getCurrentFocus();
                if (focused != null) {
                    inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }

        switch (item.getItemId()) {
            case R.id.optionRefresh:

                // Refreshing disables every check button until the matching set command is sent
                // again, so stale checks can't run against reloaded values.
                btncheckCentralno.setEnabled(false);
                btncheckDataupload.setEnabled(false);
                btncheckAuxilaryno.setEnabled(false);
                btncheckChangePwd.setEnabled(false);
                btncheckSosno.setEnabled(false);
                btncheckAlarm.setEnabled(false);


                // The same settings query that onItemSelected sends; DeviceDataTaskCallBack copies
                // the reply into the form.
                String token = "FINDMEECONFIGURATORDATA|" + deviceimeino + "|";
                if (InternetCheck.isNetworkAvailable(mContext)) {
                    showProgressDialog(true);
                    new ServerUtility(mContext, token, new DeviceDataTaskCallBack())
                            .execute();
                } else Utilty.makeToast(mContext, "No Internet try again later");


        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        // Dispatches on the spinner's view id; spTimer has no case of its own and is handled in
        // the default branch.
        switch (parent.getId()) {
            case R.id.spinner_deviceid:

                // Each device change reloads that device's stored settings. Because a spinner
                // reports its first item on its own, loading the list also triggers a fetch for
                // the first device.
                itemsDeviceID = (DeviceItems) adDeviceid.getItem(position);
                deviceimeino = "" + itemsDeviceID.getImeiNo();

                Log.e("DeviceIMEI", deviceimeino + "");

                String token = "FINDMEECONFIGURATORDATA|" + deviceimeino + "|";
                if (InternetCheck.isNetworkAvailable(mContext)) {
                    showProgressDialog(true);
                    new ServerUtility(mContext, token, new DeviceDataTaskCallBack())
                            .execute();
                } else
                    Utilty.makeToast(mContext, getString(R.string.no_internet));

                break;
            case R.id.spinner_data_interval:

                itemsIntervalData = (UploadingInterval) adDatauploading.getItem(position);
                timeInterval = itemsIntervalData.getTime();
                Log.d("error", "" + timeInterval);


                break;

            case R.id.sp_time_zone:
                // Assigns a fixed string; the position chosen in the spinner is not read.
                sTimeZone = "+5.50";

                break;

            default:
                // Reached for spTimer, whose adapter holds LanguageItem entries; the item's id
                // becomes the LAN$ value.
                itemTimeZone = (LanguageItem) adTimezone.getItem(position);
                timezone = itemTimeZone.getId();
                Log.d("error", "" + timezone);

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shared by all check buttons: shows the dialog and sends the query token, and
     * CheckCommandDataTaskCallBack hides the dialog and toasts the RESULT text.
     */
    private void checkCommandStatus(String token) {

        if (InternetCheck.isNetworkAvailable(mContext)) {
            showProgressDialog(true);
            new ServerUtility(mContext, token, new CheckCommandDataTaskCallBack())
                    .execute();
        } else
            Utilty.makeToast(mContext, getString(R.string.no_internet));
    }

    @Override
    public void onClick(View v) {
        // With no network, none of the buttons act and the connectivity dialog opens instead.
        if (InternetCheck.isNetworkAvailable(mContext))
            switch (v.getId()) {

                case R.id.btnDataInterval:
                    btncheckDataupload.setEnabled(true);

                    // Sends the interval chosen in spUploading, for example INTERVAL$30 for Quick
                    // Mode, with command type DATA_INTERVAL.
                    new ConfigurationTask().execute(deviceimeino, "SET", "INTERVAL$" + String.valueOf(timeInterval), "DATA_INTERVAL");
                    break;

                case R.id.btn_check_data_interval:


                    // The token carries the interval that was just set, so the server can compare
                    // it with the device's current value.
                    checkCommandStatus("FINDMEEDATAINTERVALDATA|" + deviceimeino + "|"
                            + timeInterval + "|UPLOAD|");

                    break;

                case R.id.btnCentralno:
                    // Inputs shorter than 10 characters are rejected; exactly 10 gets a leading
                    // zero, and anything longer is sent unchanged.
                    if (edCenterNo.getText().toString().trim().equals(""))
                        Utilty.makeToast(mContext, "Please Enter Central Number");
                    else if (edCenterNo.getText().toString().length() < 10)
                        Utilty.makeToast(mContext, "Enter 10 Digit Central Number");
                    else {
                        btncheckCentralno.setEnabled(true);


                        // Ten digit numbers are sent with a leading zero
                        if (edCenterNo.getText().toString().length() == 10) {
                            // The central number is also written as the first SOS number. For
                            // example, 9876543210 becomes NUMBER$09876543210 and NUM1$09876543210.
                            // With the default serial executor, the two AsyncTasks run one after
                            // the other.
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUMBER$0" + edCenterNo.getText().toString().trim(), "CENTRAL_NUMBER");
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUM1$0" + edCenterNo.getText().toString().trim(), "SOS1_NUMBER");
                        } else {
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUMBER$" + edCenterNo.getText().toString().trim(), "CENTRAL_NUMBER");
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUM1$" + edCenterNo.getText().toString().trim(), "SOS1_NUMBER");
                        }

                    }
                    break;

                case R.id.btn_check_parent1:


                    // The check runs only when Utilty.isEditTextEmpty returns true. It uses the
                    // auxiliary-number query prefix and is told apart by the trailing SOS1 tag.
                    if (Utilty.isEditTextEmpty(mContext, edCenterNo, "Enter number first")) {
                        checkCommandStatus("FINDMEEAUXILARYNUMBERDATA|" + deviceimeino + "|"
                                + edCenterNo.getText().toString().trim() + "|SOS1|");
                    }

                    break;

                case R.id.btnAuxilaryno:
                    if (edAuxiliaryNo.getText().toString().trim().equals(""))
                        Utilty.makeToast(mContext, "Please Enter Auxiliary Number");
                    else if (edAuxiliaryNo.getText().toString().length() < 10)
                        Utilty.makeToast(mContext, "Enter 10 Digit Auxiliary Number");
                    else {
                        btncheckAuxilaryno.setEnabled(true);


                        // Same length rule as the central number: 10 characters get a leading
                        // zero, so 9876543210 is sent as AUXNUMBER$09876543210 and
                        // NUM2$09876543210.
                        if (edAuxiliaryNo.getText().toString().length() == 10) {
                            new ConfigurationTask().execute(deviceimeino, "SET", "AUXNUMBER$0" + edAuxiliaryNo.getText().toString().trim(), "AUXILIARY_NUMBER");
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUM2$0" + edAuxiliaryNo.getText().toString().trim(), "SOS2_NUMBER");
                        } else {
                            new ConfigurationTask().execute(deviceimeino, "SET", "AUXNUMBER$" + edAuxiliaryNo.getText().toString().trim(), "AUXILIARY_NUMBER");
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUM2$" + edAuxiliaryNo.getText().toString().trim(), "SOS2_NUMBER");
                        }
                    }
                    break;

                case R.id.btn_check_parent2:


                    if (Utilty.isEditTextEmpty(mContext, edAuxiliaryNo, "Enter number first")) {
                        // Shares its query prefix with the central-number check; the trailing SOS2
                        // tag selects the auxiliary slot.
                        checkCommandStatus("FINDMEEAUXILARYNUMBERDATA|" + deviceimeino + "|"
                                + edAuxiliaryNo.getText().toString().trim() + "|SOS2|");
                    }

                    break;


                case R.id.btnChangePwd:
                    if (edChangepwd.getText().toString().trim().equals(""))
                        Utilty.makeToast(mContext, "Please Enter Change Device Password");
                    else if (edChangepwd.getText().toString().length() < 6)
                        Utilty.makeToast(mContext, "Enter 6 Digit Change Password");
                    else {
                        btncheckChangePwd.setEnabled(true);

                        new ConfigurationTask().execute(deviceimeino, "SET", "PASSWORD$" + edChangepwd.getText().toString().trim(), "CHANGE_PASSWORD");
                    }
                    break;

                case R.id.btn_check_password:

                    if (Utilty.isEditTextEmpty(mContext, edChangepwd, "Enter tcsgps_password first")) {
                        checkCommandStatus("FINDMEEPASSWORDDATA|" + deviceimeino + "|"
                                + edChangepwd.getText().toString().trim() + "|PW|");
                    }

                    break;

                case R.id.txt_call:

                    // This case only requires the central number field to be non-empty; the
                    // MONITOR command itself carries no number.
                    if (edCenterNo.getText().toString().equals("")){
                        Utilty.makeToast(mContext, "Enter Your Central Number");
                    }else {
                        new ConfigurationTask().execute(deviceimeino, "SET", "MONITOR$MONITOR", "MONITOR");
                    }
                    break;

                case R.id.btnSosno:
                    if (edSosnumber.getText().toString().trim().equals(""))
                        Utilty.makeToast(mContext, "Please Enter Sos-Number");
                    else if (edSosnumber.getText().toString().length() < 10)
                        Utilty.makeToast(mContext, "Enter 10 Digit Sos-Number");
                    else {
                        btncheckSosno.setEnabled(true);

                        // A 10-character entry is prefixed with zero, for example
                        // NUM3$09876543210, which matches how the first and second SOS numbers are
                        // stored.
                        if (edSosnumber.getText().toString().length() == 10)
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUM3$0" + edSosnumber.getText().toString().trim(), "SOS3_NUMBER");
                        else
                            new ConfigurationTask().execute(deviceimeino, "SET", "NUM3$" + edSosnumber.getText().toString().trim(), "SOS3_NUMBER");
                    }
                    break;

                case R.id.btn_check_sos:

                    if (Utilty.isEditTextEmpty(mContext, edSosnumber, "Enter number first")) {
                        checkCommandStatus("FINDMEESOS3DATA|" + deviceimeino + "|"
                                + edSosnumber.getText().toString().trim() + "|SOS3|");
                    }

                    break;


                case R.id.img_pwr_off:

                    // Sent right away with no confirmation prompt; command type POWER_OFF.
                    new ConfigurationTask().execute(deviceimeino, "SET", "POWEROFF$POWEROFF", "POWER_OFF");
                    break;

                case R.id.btnTimezone:

                    // Language and time zone go in one parameter separated by a semicolon. For
                    // example, Chinese (id 1) with zone +5.50 gives LAN$1;TZ$+5.50.
                    new ConfigurationTask().execute(deviceimeino, "SET", "LAN$" + String.valueOf(timezone) + ";TZ$" + sTimeZone, "LANGUAGE_TIMEZONE");

                    break;

                case R.id.ed_alarmtime:


                    // The dialog opens at the Calendar's current hour and minute, and false
                    // selects 12-hour mode. Picking 19:05 stores 19 and 5 and shows "07:05 PM".
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            calTimePicker.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calTimePicker.set(Calendar.MINUTE, minute);
                            edAlarmtime.setText(sdF.format(calTimePicker.getTime()));
                        }
                    }, calTimePicker.get(Calendar.HOUR_OF_DAY), calTimePicker.get(Calendar.MINUTE), false);
                    timePickerDialog.show();
                    break;


                case R.id.btnAlarm:
                    if (edAlarmtime.getText().toString().trim().equals("")) {
                        Utilty.makeToast(mContext, "Enter Alarm Clock Time");
                    } else {
                        btncheckAlarm.setEnabled(true);

                        // Built from the Calendar, not from the displayed text, with no zero
                        // padding: 7:05 AM is sent as ALARMTIME$7:5.
                        String sAlarmTime = calTimePicker.get(Calendar.HOUR_OF_DAY) + ":" + calTimePicker.get(Calendar.MINUTE);

                        new ConfigurationTask().execute(deviceimeino, "SET", "ALARMTIME$" + sAlarmTime, "WATCH_ALARM");

                    }

                    break;
                case R.id.btn_check_alarm:

                    // Rebuilt from the same Calendar fields as the send, so the checked value
                    // matches what was last picked or loaded.
                    String sCheckAlarmTime = calTimePicker.get(Calendar.HOUR_OF_DAY) + ":" + calTimePicker.get(Calendar.MINUTE);

                    checkCommandStatus("FINDMEEALARMCLOCKDATA|" + deviceimeino + "|"
                            + sCheckAlarmTime + "|REMIND|");

                    break;


            }
        else
            InternetCheck.openInternetDialog(mContext);
    }

    /**
     * Does nothing when offline; onCreate shows the connectivity dialog in that case.
     * GetImeiNoTask fills the device spinner when it finishes.
     */
    public void sendRequest() {
        if (InternetCheck.isNetworkAvailable(mContext)) {
            new GetImeiNoTask().execute("GETIMEINO|" + userID + "|");

        }
    }

    /**
     * Shows progress dialog
     *
     * @param isShow Shows dialog if true else dismisses dialog
     */
    private void showProgressDialog(final boolean isShow) {
        // Posted to the UI thread so that task callbacks running on any thread can toggle the
        // dialog safely.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the settings JSON for the selected device and spreads it over the text fields, the
     * interval spinner, the language spinner and the alarm Calendar.
     */
    private class DeviceDataTaskCallBack implements AsynkTaskCallBack {

        @Override
        public void onResult(String result) {
            showProgressDialog(false);

            if (result != null) {


                try {

                    String sCentralNo = null;
                    String sAuxiliaryNo = null;
                    String sSos3 = null;
                    int sDataIntraval = 0;
                    String sPassword = null;
                    String sAlarmClock = null;
                    String sLanguage = null;

                    try {

                        // A missing key throws at that getString, so fields assigned before it
                        // keep their new values and later ones are left unchanged.
                        JSONObject jsonobject = new JSONObject(result);

                        sCentralNo = jsonobject.getString("CENTRALNUMBER");
                        sAuxiliaryNo = jsonobject.getString("AUXILARYNUMBER");
                        sSos3 = jsonobject.getString("SOS3");

                        sDataIntraval = jsonobject.getInt("DATAINTRAVAL");
                        sPassword = jsonobject.getString("PASSWORD");
                        sAlarmClock = jsonobject.getString("ALARMCLOCK");
                        sLanguage = jsonobject.getString("LANGUAGE");


                        edCenterNo.setText(sCentralNo);
                        edAuxiliaryNo.setText(sAuxiliaryNo);
                        edSosnumber.setText(sSos3);
                        edChangepwd.setText(sPassword);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The raw server text is shown first; the parse below replaces it with the
                    // 12-hour form when it succeeds.
                    if (!sAlarmClock.equals("")) {
                        edAlarmtime.setText(sAlarmClock);
                    }

                    // Selects the first interval mode whose value equals DATAINTRAVAL; for
                    // example, 60 selects index 1 (Power Save Mode). With no match, the spinner is
                    // left as it is.
                    for (int i = 0; i < arrayListuploading.size(); i++) {

                        if (sDataIntraval == arrayListuploading.get(i).getTime()) {
                            spUploading.setSelection(i);
                            break;
                        }
                    }

                    for (int j = 0; j < alLanguage.size(); j++) {

                        // Matches by display name, so the server has to return "English" or
                        // "Chinese" exactly; "Chinese" selects index 1.
                        if (sLanguage.equals(alLanguage.get(j).getName())) {

                            spTimer.setSelection(j);
                        }
                    }


                    try {
                        // Expects "H:M" text. For example, 18:30 sets the Calendar to 18:30 and
                        // shows "06:30 PM". A malformed value is caught below, and the raw text
                        // shown above stays.
                        calTimePicker.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sAlarmClock.split(":")[0]));
                        calTimePicker.set(Calendar.MINUTE, Integer.parseInt(sAlarmClock.split(":")[1]));

                        String time= sdF.format(calTimePicker.getTime());

                        edAlarmtime.setText(time);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetImeiNoTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            String token = params[0];
            // Runs the blocking socket exchange in the background; a null reply leads to the
            // failure toast in onPostExecute.
            return socketConnection.EstablishConnection(token);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result:", result + "");
            showProgressDialog(false);


            // The list is rebuilt on every run. If parsing fails partway, the devices read before
            // the error are still passed to the adapter.
            arrayListDeviceId = new ArrayList<>();
            long imeiNo = 0;
            String empName;

            if (result != null) {
                try {

                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        imeiNo = jsonObject.getLong("IMEINO");
                        empName = jsonObject.getString("EMPLOYEENAME");

                        arrayListDeviceId.add(new DeviceItems(imeiNo, empName));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Called whenever the reply is non-null, even if it parsed to an empty list.
                adDeviceid.addDeviceIdData(arrayListDeviceId);
            } else {
                Utilty.makeToast(mContext, "Sorry Fail to connect");
            }

        }
    }

    /**
     * Handles every check query: a non-null reply must be a JSON object, and its RESULT string is
     * shown to the user as is.
     */
    private class CheckCommandDataTaskCallBack implements AsynkTaskCallBack {

        @Override
        public void onResult(String result) {
            showProgressDialog(false);
            if (result != null) {

                try {

                    JSONObject jsonobject = new JSONObject(result);

                    String msg = jsonobject.getString("RESULT");

                    Utilty.makeToast(mContext, msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utilty.makeToast(mContext, "Try again later.");

            }

        }

    }

    @SuppressLint("StaticFieldLeak")
    private class ConfigurationTask extends AsyncTask<String, Integer, Object> {
        /**
         * Written in doInBackground and read in onPostExecute, holding the same value as the
         * parameter s.
         */
        private Object result;

        @Override
        protected Object doInBackground(String... param) {

            try {

                // The four strings passed to execute map in order to imeino, action,
                // commandparameter and commandtype; vehicleid is always 0.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("imeino", param[0]);
                request.addProperty("action", param[1]);
                request.addProperty("commandparameter", param[2]);
                request.addProperty("commandtype", param[3]);
                request.addProperty("vehicleid", 0);
                request.addProperty("actionby", userID);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet mode makes ksoap2 serialize the request in the form an ASMX web service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                String sSERVER_IP=helper.getIpAddress();

                String URL;
                // Only one specific stored package name uses the default HTTP port; every other
                // one targets port 81 on the same server address.
                if (packageName.equals("com.taltator.balin.vts")) {
                    URL = "http://" + sSERVER_IP + "/WebService.asmx";
                } else {

                    URL = "http://" + sSERVER_IP + ":81/WebService.asmx";
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                result = envelope.getResponse();
                Log.d("result :", result + "");

            } catch (Exception e) {
                // Any transport or parsing failure becomes the text Error, which onPostExecute
                // then shows as a toast.
                result = "Error";

            }
            return result;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(true);
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
            showProgressDialog(false);
            // A reply whose text contains anyType produces no toast; every other reply, including
            // Error, is shown as it came back.
            if (!s.toString().contains("anyType"))
                Utilty.makeToast(mContext, result.toString());

        }

    }
}
