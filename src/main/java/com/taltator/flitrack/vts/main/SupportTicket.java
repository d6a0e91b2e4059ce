/*
 * Lets a user file a support ticket whose form depends on the chosen category: software, hardware
 * or anything else. Choosing a category shows that category's fields and starts an AsyncTask that
 * loads project or vehicle lists over the socket connection. Choosing a project loads its modules,
 * and choosing a module loads its screens, so selections cascade through the spinners. Each submit
 * button checks the network and the required text, then sends a pipe-delimited TICKETREGISTER
 * command. The reply's ticket id is stored in the session and the screen closes.
 */
package com.taltator.flitrack.vts.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.CategoryAdapter;
import com.taltator.flitrack.vts.adapters.HardwarePriorityAdapter;
import com.taltator.flitrack.vts.adapters.ModuleAdapter;
import com.taltator.flitrack.vts.adapters.PriorityAdapter;
import com.taltator.flitrack.vts.adapters.ProjectAdapter;
import com.taltator.flitrack.vts.adapters.ScreenAdapter;
import com.taltator.flitrack.vts.adapters.VehiclelistAdapter;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.SocketConnection;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.CategoryItems;
import com.taltator.flitrack.vts.models.HardwarePItems;
import com.taltator.flitrack.vts.models.ModuleItems;
import com.taltator.flitrack.vts.models.PriorityItems;
import com.taltator.flitrack.vts.models.ProjectItems;
import com.taltator.flitrack.vts.models.ScreenItems;
import com.taltator.flitrack.vts.models.VehiclelistItems;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportTicket extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

    /**
     * The category spinner decides which of these spinners, text fields and submit buttons are
     * visible.
     */
    private Spinner spCategory,spProject,spModul,spScreen,spPriority,spVlist,spHpriority;
    private EditText edSubject,edMessage,edMessageHardware,edMessageOther;
    private Button btnSubmit, btnSubmitH,btnSubmitO;
    /**
     * One adapter per spinner. The AsyncTasks below fill them, and onItemSelected reads the
     * current choice back out of them.
     */
    CategoryAdapter adCategory;
    ProjectAdapter adProject;
    ModuleAdapter adModule;
    ScreenAdapter adScreen;
    PriorityAdapter adPriority;
    VehiclelistAdapter adVehiclelst;
    HardwarePriorityAdapter adHPriority;

    SessionHelper helper;
    private SocketConnection socketConnection;
    /**
     * Each holds the item last picked in its spinner; the submit tokens read these, so they stay
     * null until that spinner has fired a selection. A new project or module sets the module and
     * screen below it to none (id 0) until their own lists fire, and the vehicle is none until
     * the user's vehicles fire one.
     */
    CategoryItems itemscategory;
    ProjectItems itemsproj;
    ModuleItems itemsmodule;
    ScreenItems itemscreen;
    PriorityItems itempriority;
    VehiclelistItems itemVlist = new VehiclelistItems(0, "");
    HardwarePItems itemsHPr;
    /**
     * Sent as the ticket id field of every TICKETREGISTER token; nothing shown here changes it
     * from 0.
     */
    int ticketid = 0;
    /**
     * Chooses between the "Open" and "Close" status branches in onClick; nothing shown here
     * changes it from true.
     */
    boolean flag = true;
    /**
     * Holds the status word last written into a TICKETREGISTER token.
     */
    String status;
    int TICKETID;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__support_ticket);
        mContext=this;
        // Shared by all the AsyncTasks below; each task sends one command string through it and
        // gets the raw reply back.
        socketConnection = new SocketConnection(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initializeVariable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Looks up views, attaches this activity as the listener for every spinner and button, then
     * attaches the adapters. All later loading is driven by the selection callbacks that follow.
     */
    private void initializeVariable(){
        getSupportActionBar().setTitle(getString(R.string.add_ticket));
        helper=new SessionHelper(this);
        adCategory = new CategoryAdapter(this);
        adProject = new ProjectAdapter(this);
        adModule = new ModuleAdapter(this);
        adScreen = new ScreenAdapter(this);
        adPriority = new PriorityAdapter(this);
        adVehiclelst = new VehiclelistAdapter(this);
        adHPriority = new HardwarePriorityAdapter(this);


        spCategory=(Spinner)findViewById(R.id.spinner_Category);
        spProject =(Spinner)findViewById(R.id.spinner_Project);
        spModul=(Spinner)findViewById(R.id.spiner_Modul);
        spScreen=(Spinner)findViewById(R.id.spinner_Screen);
        spPriority=(Spinner)findViewById(R.id.spinner_Priority);
        spVlist=(Spinner)findViewById(R.id.spiner_Vlist);
        spHpriority=(Spinner)findViewById(R.id.spiner_Hpriority);
        edSubject=(EditText)findViewById(R.id.ed_Subject);
        edMessage=(EditText)findViewById(R.id.edMessage);
        btnSubmit=(Button)findViewById(R.id.btn_Submit);
        btnSubmitH=(Button)findViewById(R.id.btn_SubmitHardware);
        btnSubmitO=(Button)findViewById(R.id.btn_SubmitOther);

        edMessageOther=(EditText)findViewById(R.id.ed_MessageOther);
        edMessageHardware=(EditText)findViewById(R.id.edMessageHardware);
        // The typed texts travel as fields of one pipe-separated command.
        InputFilter[] noDelimiter = {Utilty.NO_FIELD_DELIMITER};
        edSubject.setFilters(noDelimiter);
        edMessage.setFilters(noDelimiter);
        edMessageOther.setFilters(noDelimiter);
        edMessageHardware.setFilters(noDelimiter);

        spCategory.setOnItemSelectedListener(this);
        spProject.setOnItemSelectedListener(this);
        spModul.setOnItemSelectedListener(this);
        spScreen.setOnItemSelectedListener(this);
        spPriority.setOnItemSelectedListener(this);
        spVlist.setOnItemSelectedListener(this);
        spHpriority.setOnItemSelectedListener(this);
        btnSubmit.setOnClickListener(this);
        btnSubmitH.setOnClickListener(this);
        btnSubmitO.setOnClickListener(this);

        spCategory.setAdapter(adCategory);
        spProject.setAdapter(adProject);
        spModul.setAdapter(adModule);
        spScreen.setAdapter(adScreen);
        spPriority.setAdapter(adPriority);
        spVlist.setAdapter(adVehiclelst);
        spHpriority.setAdapter(adHPriority);

    }

    /**
     * Records the picked item for whichever spinner fired. For the project, module and category
     * spinners it also starts the next data request.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){
            case R.id.spinner_Project:
                itemsproj=(ProjectItems)adProject.getItem(position);
                itemsmodule = new ModuleItems(0, "");
                itemscreen = new ScreenItems(0, "");
                // For project id 4 and user id 12 the command is "GETMODULES|4|12|".
                new getModuleData().execute("GETMODULES|" + itemsproj.getId() + "|" + helper.getUserId() + "|");
                break;
            case R.id.spiner_Modul:
                itemsmodule=(ModuleItems)adModule.getItem(position);
                itemscreen = new ScreenItems(0, "");
                // The screen request also carries the project id, so itemsproj must already be set
                // by a project selection; the id comes after the user id.
                new getScreenData().execute("GETSCREENS|" + itemsmodule.getId() + "|" + helper.getUserId() + "|" + itemsproj.getId() + "|");
                break;
            case R.id.spinner_Screen:
                itemscreen=(ScreenItems)adScreen.getItem(position);
                break;
            case R.id.spinner_Priority:
                itempriority=(PriorityItems)adPriority.getItem(position);
                break;
            case R.id.spiner_Vlist:
                itemVlist=(VehiclelistItems)adVehiclelst.getItem(position);
                break;
            case R.id.spiner_Hpriority:
                itemsHPr=(HardwarePItems)adHPriority.getItem(position);
                break;
            // The category name is compared with localized string resources, so the server-side
            // names must match those strings exactly.
            case R.id.spinner_Category:
                itemscategory=(CategoryItems)adCategory.getItem(position);
                // Software form: project, module, screen and priority spinners plus the main
                // message and submit button. The hardware and other fields are hidden.
                if(itemscategory.getName().equals(getString(R.string.software))){
                    spVlist.setVisibility(View.GONE);
                    spHpriority.setVisibility(View.GONE);
                    btnSubmitH.setVisibility(View.GONE);
                    btnSubmitO.setVisibility(View.GONE);
                    edMessageOther.setVisibility(View.GONE);
                    edMessageHardware.setVisibility(View.GONE);


                    edSubject.setVisibility(View.VISIBLE);
                    spCategory.setVisibility(View.VISIBLE);
                    spProject.setVisibility(View.VISIBLE);
                    spModul.setVisibility(View.VISIBLE);
                    spScreen.setVisibility(View.VISIBLE);
                    spPriority.setVisibility(View.VISIBLE);
                    edMessage.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    // Loading projects sets off the project, then module, then screen chain
                    // through the selection callbacks.
                    new getProjectData().execute();

                }else if (itemscategory.getName().equals(getString(R.string.hardware))){
                    spProject .setVisibility(View.GONE);
                    spModul.setVisibility(View.GONE);
                    spScreen.setVisibility(View.GONE);
                    spPriority.setVisibility(View.GONE);
                    edMessage.setVisibility(View.GONE);
                    edMessageOther.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    btnSubmitO.setVisibility(View.GONE);
                    edSubject.setVisibility(View.VISIBLE);
                    spCategory.setVisibility(View.VISIBLE);
                    spVlist.setVisibility(View.VISIBLE);
                    spHpriority.setVisibility(View.VISIBLE);
                    edMessageHardware.setVisibility(View.VISIBLE);
                    btnSubmitH.setVisibility(View.VISIBLE);
                    new getHardwareData().execute();

                }else {
                    spProject .setVisibility(View.GONE);
                    spModul.setVisibility(View.GONE);
                    spScreen.setVisibility(View.GONE);
                    spPriority.setVisibility(View.GONE);
                    edMessage.setVisibility(View.GONE);
                    edMessageHardware.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                    btnSubmitH.setVisibility(View.GONE);
                    spVlist.setVisibility(View.GONE);
                    edSubject.setVisibility(View.VISIBLE);
                    spCategory.setVisibility(View.VISIBLE);
                    spVlist.setVisibility(View.GONE);
                    spHpriority.setVisibility(View.VISIBLE);
                    edMessageOther.setVisibility(View.VISIBLE);
                    btnSubmitO.setVisibility(View.VISIBLE);
                }


                break;

            default:
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * All three submit buttons share one flow: check the network, check required text, build the
     * token, send it, then clear the fields.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_Submit:
                // The network check runs before validation, so offline users see the connection
                // dialog even with empty fields.
                if (InternetCheck.isNetworkAvailable(this)) {

                    // Only an exactly empty string is rejected here, so whitespace-only text
                    // passes.
                    if (edSubject.getText().toString().equals("")) {
                        Utilty.makeToast(mContext,getString(R.string.enter_your_subject));
                    }else if (edMessage.getText().toString().equals("")) {
                        Utilty.makeToast(mContext,getString(R.string.enter_your_description));
                    }else{
                        if (flag){

                            status = "Open";
                            // Field order: command, status, subject, category name, project id,
                            // module id, screen id, 0, an empty field, priority name, message,
                            // user name, ticket id, user id. Every field ends in a pipe.
                            new addTicketsubmitData().execute("TICKETREGISTER|" + status + "|" + edSubject.getText().toString() + "|"
                                    +itemscategory.getName()+"|"+ itemsproj.getId()+ "|" + itemsmodule.getId() + "|" +
                                    itemscreen.getId() + "|0||" +itempriority.getName()
                                    + "|" + edMessage.getText() + "|" + helper.getUserName() + "|" + ticketid + "|" + helper.getUserId() + "|");
                            // The fields are cleared right after the request starts, not after the
                            // server accepts it, so a failed send loses the typed text.
                            edSubject.setText("");
                            edMessage.setText("");

                        }else{
                            status = "Close";
                            new addTicketsubmitData().execute("TICKETREGISTER|" + status + "|" + edSubject.getText().toString() + "|"
                                    +itemscategory.getName()+"|"+ itemsproj.getId()+ "|" + itemsmodule.getId() + "|" +
                                    itemscreen.getId() + "|0|" +itempriority.getName()
                                    + "|" + edMessage.getText() + "|" + helper.getUserName() + "|" + ticketid + "|" + helper.getUserId() + "|");

                            edSubject.setText("");
                            edMessage.setText("");
                        }
                    }
                }else{

                    InternetCheck.openInternetDialog(mContext);
                }
                break;

            // Hardware submit: validation is the same as software, but the description comes from
            // the hardware message field.
            case R.id.btn_SubmitHardware:

                if (InternetCheck.isNetworkAvailable(this)) {

                    if (edSubject.getText().toString().equals("")) {
                        Utilty.makeToast(mContext,getString(R.string.enter_your_subject));
                    }else if (edMessageHardware.getText().toString().equals("")) {
                        Utilty.makeToast(mContext,getString(R.string.enter_your_description));
                    }else{
                        if (flag){

                            status = "Open";
                            // Project, module and screen are sent as 0, and the selected vehicle
                            // id fills the slot the software token sets to 0.
                            new addTicketsubmitData().execute("TICKETREGISTER|" + status + "|" + edSubject.getText().toString() + "|"
                                    +itemscategory.getName()+"|"+ 0+ "|" + 0 + "|" + 0 + "|"
                                    +itemVlist.getId()+"|"+"|"+ itemsHPr.getName() + "|" + edMessageHardware.getText() + "|"
                                    + helper.getUserName() + "|" + ticketid + "|" + helper.getUserId() + "|");
                            edSubject.setText("");
                            edMessageHardware.setText("");

                        }else{
                            status = "Close";
                            new addTicketsubmitData().execute("TICKETREGISTER|" + status + "|" + edSubject.getText().toString() + "|"
                                    +itemscategory.getName()+"|"+ 0+ "|" + 0 + "|" + 0 + "|"
                                    +itemVlist.getId()+"|"+"|"+ itemsHPr.getName() + "|" + edMessageHardware.getText() + "|"
                                    + helper.getUserName() + "|" + ticketid + "|" + helper.getUserId() + "|");

                            edSubject.setText("");
                            edMessageHardware.setText("");
                        }
                    }
                }else{

                    InternetCheck.openInternetDialog(this);
                }


                break;

            // Submit for the other category; it needs subject, the other-message field and the
            // hardware message field to all be non-empty.
            case R.id.btn_SubmitOther:
                if (InternetCheck.isNetworkAvailable(this)) {

                    if (edSubject.getText().toString().equals("")) {
                        Utilty.makeToast(mContext,getString(R.string.enter_your_subject));
                    }
                    else if (edMessageOther.getText().toString().equals("")) {
                        Utilty.makeToast(mContext,getString(R.string.enter_enter_your_message));
                    }
                    else if (edMessageHardware.getText().toString().equals("")) {
                        Utilty.makeToast(mContext,getString(R.string.enter_your_description));
                    }
                    else{
                        if (flag){

                            status = "Open";
                            if(status.equals("Open")){
                                // Puts the hardware message text in the slot after the zeros and
                                // the other-message text in the message slot.
                                new addTicketsubmitData().execute("TICKETREGISTER|" + status + "|" + edSubject.getText().toString() + "|"
                                        +itemscategory.getName()+"|"+ 0+ "|" + 0 + "|" + 0 + "|"
                                        +0 +"|"+edMessageHardware.getText().toString()
                                        +"|"+itemsHPr.getName()+"|"+ edMessageOther.getText()
                                        +"|" + helper.getUserName() + "|" + ticketid + "|" + helper.getUserId() + "|" );
                                edSubject.setText("");
                                edMessageHardware.setText("");
                                edMessageOther.setText("");

                            }
                            else{
                                status = "Close";
                                new addTicketsubmitData().execute("TICKETREGISTER|" + status + "|" + edSubject.getText().toString() + "|"
                                        +itemscategory.getName()+"|"+ 0+ "|" + 0 + "|" + 0 + "|"
                                        +0 +"|"+edMessageHardware.getText().toString()
                                        +"|"+itemsHPr.getName()+"|"+ edMessageOther.getText()
                                        +"|" + helper.getUserName() + "|" + ticketid + "|" + helper.getUserId() + "|" );
                                edSubject.setText("");
                                edMessageHardware.setText("");
                                edMessageOther.setText("");
                            }

                        }
                    }
                }else{

                    InternetCheck.openInternetDialog(this);
                }

                break;
        }

    }


    /**
     * Sends the fully built TICKETREGISTER string given as the first parameter and handles the
     * server's JSON reply.
     */
    public class addTicketsubmitData  extends AsyncTask<String, Integer,String> {
        String response;

        @Override
        protected String doInBackground(String... params) {
            String token = params[0];
            try {
                // Runs off the main thread; any exception leaves response null, which
                // onPostExecute reports as a connection failure.
                response = socketConnection.EstablishConnection(token);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A reply that is not a JSON object or lacks TICKETID leaves the screen open with the
            // server's error message.
            if (result != null) {
                try{
                    JSONObject jsonObject=new JSONObject(result);

                    // Stores the new ticket id in the session before closing, so the next screen
                    // can read it.
                    helper.createTicketSession(jsonObject.getInt("TICKETID"));
                    finish();
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(mContext, getString(R.string.oops_something_wrong_server), Toast.LENGTH_LONG).show();
                }
            }
            else{
                Toast.makeText(mContext, "Sorry Fail to connect", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Loads the user's vehicles for the hardware form; it takes no parameters and builds its own
     * command from the session user id.
     */
    public class getHardwareData extends AsyncTask<String, Integer,String> {
        String response;

        @Override
        protected String doInBackground(String... params) {
            String token =  "GETVEHICLELIST|" + helper.getUserId() + "|";
            try {
                response = socketConnection.EstablishConnection(token);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The reply is expected to be a JSON array of objects with VEHICLEID and VEHICLENO.
            if (result != null) {
                int vehicleid;
                String vehicaleno;
                JSONObject jsonobject;
                JSONArray jArray;
                ArrayList<VehiclelistItems> alVehicleList = new ArrayList<VehiclelistItems>();
                try {
                    // If parsing fails partway, the vehicles read so far are still handed to the
                    // adapter; an empty array gives an empty list.
                    jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        jsonobject = jArray.getJSONObject(i);
                        vehicleid =jsonobject.getInt("VEHICLEID");
                        vehicaleno = jsonobject.getString("VEHICLENO");
                        alVehicleList.add(new VehiclelistItems(vehicleid, vehicaleno));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                adVehiclelst.addVehiclelistData(alVehicleList);


            }
            else{
                Toast.makeText(mContext, "Sorry Fail to connect", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Sends the GETSCREENS command built in onItemSelected and fills the screen spinner from the
     * reply.
     */
    public class getScreenData extends AsyncTask<String, Integer,String> {
        String response;

        @Override
        protected String doInBackground(String... params) {
            String token = params[0];
            try {
                response = socketConnection.EstablishConnection(token);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Each array element supplies MODULESCREENID and MODULESCREENNAME; a parse error keeps
            // the entries read before it.
            if (result != null) {
                int screenid;
                String screenName;
                JSONObject jsonobject;
                JSONArray jArray;
                ArrayList<ScreenItems> arrayListScreen = new ArrayList<ScreenItems>();
                try {
                    jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        jsonobject = jArray.getJSONObject(i);
                        screenid =jsonobject.getInt("MODULESCREENID");
                        screenName = jsonobject.getString("MODULESCREENNAME");
                        arrayListScreen.add(new ScreenItems(screenid, screenName));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Filling the screen adapter lets the screen spinner fire a selection, which sets
                // itemscreen for the software submit.
                adScreen.addScreenData(arrayListScreen);

            }
            else{
                Toast.makeText(mContext, "Sorry Fail to connect", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Sends the GETMODULES command built in onItemSelected and fills the module spinner from the
     * reply.
     */
    public class getModuleData extends AsyncTask<String, Integer,String> {
        String response;

        @Override
        protected String doInBackground(String... params) {
            String token = params[0];
            try {
                response = socketConnection.EstablishConnection(token);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Each array element supplies MODULEID and MODULENAME; a parse error keeps the entries
            // read before it.
            if (result != null) {
                int modid;
                String modulename;
                JSONObject jsonobject;
                JSONArray jArray;
                ArrayList<ModuleItems> alListModule = new ArrayList<ModuleItems>();
                try {
                    jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        jsonobject = jArray.getJSONObject(i);
                        modid =jsonobject.getInt("MODULEID");
                        modulename = jsonobject.getString("MODULENAME");
                        alListModule.add(new ModuleItems(modid, modulename));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Filling the module adapter lets the module spinner fire a selection, which in
                // turn starts getScreenData.
                adModule.addModuleData(alListModule);
            }
            else{
                Toast.makeText(mContext, "Sorry Fail to connect", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Loads the user's projects for the software form; it builds "GETPROJECTS|" plus the session
     * user id, so user 12 sends "GETPROJECTS|12|".
     */
    public class getProjectData extends AsyncTask<String, Integer,String> {
        String response;

        @Override
        protected String doInBackground(String... params) {
            String token =  "GETPROJECTS|" + helper.getUserId() + "|";
            try {
                response = socketConnection.EstablishConnection(token);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Each array element supplies PROJECTID and PROJECTNAME; a parse error keeps the
            // entries read before it.
            if (result != null) {
                int projectId;
                String projectName;
                JSONObject jsonobject;
                JSONArray jArray;
                ArrayList<ProjectItems> alListProject = new ArrayList<ProjectItems>();
                try {
                    jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        jsonobject = jArray.getJSONObject(i);
                        projectId =jsonobject.getInt("PROJECTID");
                        projectName = jsonobject.getString("PROJECTNAME");
                        alListProject.add(new ProjectItems(projectId, projectName));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Filling the project adapter lets the project spinner fire a selection, which
                // starts getModuleData for that project.
                adProject.addProjectData(alListProject);


            }
            else{
                Toast.makeText(mContext, "Sorry Fail to connect", Toast.LENGTH_LONG).show();

            }

        }
    }
}
