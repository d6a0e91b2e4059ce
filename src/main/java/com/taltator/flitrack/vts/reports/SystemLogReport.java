/*
 * Lets the user pick a tracking device by IMEI and shows its latest system-log values. When a
 * network is present at creation, the fragment binds its views and sends a "getIMEI" request for
 * the user over SocketConnection. The reply becomes the search box's suggestion list. Picking a
 * suggestion stores the box text in IMEI and sends a "Systemlog" request for it. That JSON reply
 * is copied into string fields, which setSystemLogData then writes to the text views. Both
 * requests use the same AsyncTask subclass, which chooses the request by its argument and the
 * handling by the reply's first four characters.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.SocketConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemLogReport extends Fragment implements AdapterView.OnItemClickListener{

    private AutoCompleteTextView actSearch;
    private View rootView;
    /**
     * Values of the most recently parsed log record. They stay set between lookups and reach the
     * screen only through setSystemLogData.
     */
    private String COMPANY, BRANCH, VEHICLE, DEVICEMODEL, SIMNO, IMEINO, LATITUDE, LONGITUDE, IGNITION, POWER, SPEED, ODOMETER;
    /**
     * IMEI holds the device picked in the search box and is read by the background task when it
     * builds the log request.
     */
    private String DATAACTUALTIME, DATARECEIVETIME, STATUS,IMEI;
    private TextView txtcompany, txtbranch, txtvehicle, txtdevicemodel, txtsimno, txtimeino, txtlatitude, txtlongitude, txtignition, txtpower, txtspeed, txtodometer;
    private TextView txtdataactualtime, txtdatareceivetime, txtstatus;
    private ProgressBar pb_system;
    /**
     * One connection object is created per view creation and shared by every task this fragment
     * starts.
     */
    private SocketConnection connection;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.system_log_fragmentnew, container, false);
        connection = new SocketConnection(getActivity());
        // With no network at creation, no view is looked up and no request is sent, but the
        // inflated layout is still returned.
        if (InternetCheck.isNetworkAvailable(getActivity())) {
            initializeVariable();
        }

        return rootView;
    }

    private void initializeVariable() {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.SYSTEM_LOG);

        scrollView = rootView.findViewById(R.id.scrollView);
        // The detail area stays hidden until a log reply has been parsed, so no empty labels show
        // while the device list loads.
        scrollView.setVisibility(View.INVISIBLE);


        txtcompany = rootView.findViewById(R.id.txtCompany);
        txtbranch = rootView.findViewById(R.id.txtBranch);
        txtvehicle = rootView.findViewById(R.id.txtVehicle);
        txtdevicemodel = rootView.findViewById(R.id.txtDeviceModel);
        txtsimno = rootView.findViewById(R.id.txtSimno);
        txtimeino = rootView.findViewById(R.id.txtImei);
        txtlatitude = rootView.findViewById(R.id.txtLatitude);
        txtlongitude = rootView.findViewById(R.id.txtLongitute);
        txtignition = rootView.findViewById(R.id.txtIgnition);
        txtpower = rootView.findViewById(R.id.txtPower);
        txtspeed = rootView.findViewById(R.id.txtSpeed);
        txtodometer = rootView.findViewById(R.id.txtOdometer);
        txtdataactualtime = rootView.findViewById(R.id.txtDataActualTime);
        txtdatareceivetime = rootView.findViewById(R.id.txtDataReceiveTime);
        txtstatus = rootView.findViewById(R.id.txtStatus);

        actSearch = rootView.findViewById(R.id.autoCompleteTextView);
        pb_system = (ProgressBar)rootView.findViewById(R.id.pb_system);
        pb_system.setVisibility(View.VISIBLE);

        if (InternetCheck.isNetworkAvailable(getActivity())) {
            new getSystemlogdataTask().execute("getIMEI");
        }
        // The listener is set right after the list request starts, and suggestions only appear
        // once that request's reply arrives.
        actSearch.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After a pick, the box holds the chosen suggestion's text, which becomes the IMEI to look
        // up.
        IMEI = actSearch.getText().toString();
        if (InternetCheck.isNetworkAvailable(getActivity())) {
            // Any argument other than "getIMEI" selects the system-log request, so "IMEI" here
            // only serves as that marker.
            new getSystemlogdataTask().execute("IMEI");
        }
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    public class getSystemlogdataTask extends AsyncTask<String, Integer, String> {

        /**
         * Builds a pipe-separated request and returns the raw reply for onPostExecute. For
         * example, the list request is "getIMEI|" + user id + "|", and a device request is
         * "Systemlog|" + IMEI + "|".
         */
        @Override
        protected String doInBackground(String... params) {
            // The user id is read from the session in the background, and only the list request
            // uses it.
            String userid = SessionHelper.getInstance(getActivity()).getUserId();
            String token;
            if (params[0].equals("getIMEI")) {
                token = params[0] + "|" + userid + "|";
            } else {
                token = "Systemlog" + "|" + IMEI + "|";
            }
            return connection.EstablishConnection(token);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb_system.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply that comes after the user left this screen has nowhere to go.
            if (!isAdded()) {
                return;
            }
            pb_system.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            // A reply starting with "IMEI" is taken as the device list. Anything else is parsed as
            // a JSON array of log records.
            if (result.substring(0, 4).equals("IMEI")) {
                scrollView.setVisibility(View.INVISIBLE);

                // Each comma-separated piece of the reply becomes one suggestion, and a threshold
                // of 1 shows suggestions after one typed character.
                String[] str = result.split("\\,");
                ArrayAdapter<String> adp = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, str);
                actSearch.setThreshold(1);
                actSearch.setAdapter(adp);

            } else {
                JSONArray arr = null;
                try {
                    arr = new JSONArray(result);
                    // Each record overwrites the same fields, so with several records only the
                    // last one is displayed. An empty array leaves the previous device's values in
                    // place, and setSystemLogData still shows them.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.getJSONObject(i);
                        COMPANY = object.getString("Company");
                        BRANCH = object.getString("Branch");
                        VEHICLE = object.getString("Vehicle");
                        DEVICEMODEL = object.getString("Device_model");
                        SIMNO = object.getString("Simno");
                        IMEINO = object.getString("Imei");
                        LATITUDE = object.getString("Latitude");
                        LONGITUDE = object.getString("Longitude");
                        IGNITION = object.getString("Ignition");
                        POWER = object.getString("Power");
                        SPEED = object.getString("Speed");
                        ODOMETER = object.getString("Odometer");
                        DATAACTUALTIME = object.getString("Data_actual_time");
                        DATARECEIVETIME = object.getString("Data_recived_time");
                        STATUS = object.getString("Status");
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    Log.e("Exception", e.getMessage());
                    // The previous device's values are not shown as this one's.
                    scrollView.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.oops_something_wrong_server, Toast.LENGTH_LONG).show();
                    return;
                }
                setSystemLogData();
            }
        }
    }

    /**
     * Copies the stored fields into the text views. The company is set as is, and every other
     * value gets a ": " prefix. It also reveals the detail area, so it is called only after a
     * parse that did not throw.
     */
    public void setSystemLogData() {
        txtcompany.setText(COMPANY);
        txtbranch.setText(": " + BRANCH);
        txtvehicle.setText(": " + VEHICLE);
        txtdevicemodel.setText(": " + DEVICEMODEL);
        txtsimno.setText(": " + SIMNO);
        txtimeino.setText(": " + IMEINO);
        txtlatitude.setText(": " + LATITUDE);
        txtlongitude.setText(": " + LONGITUDE);
        txtignition.setText(": " + IGNITION);
        txtpower.setText(": " + POWER);
        txtspeed.setText(": " + SPEED);
        txtodometer.setText(": " + ODOMETER);
        txtdataactualtime.setText(": " + DATAACTUALTIME);
        txtdatareceivetime.setText(": " + DATARECEIVETIME);
        txtstatus.setText(": " + STATUS);
        scrollView.setVisibility(View.VISIBLE);

    }

}
