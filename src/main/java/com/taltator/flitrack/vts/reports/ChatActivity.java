/*
 * Shows the message thread for one TicketID and lets the user post to it and switch it open or
 * closed, all over a socket connection. onCreate builds the shared SocketConnection and calls
 * initializeVariable, which reads the launching intent, wires the list adapter and send button,
 * and starts getReadTicketDataTask to load the existing messages. Every request is a
 * pipe-delimited command string sent by one of three AsyncTask inner classes on a worker thread,
 * and each parses the JSON reply in onPostExecute on the UI thread. A successful send or status
 * change closes the activity with finish().
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.ChatAdapter;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.SocketConnection;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.ChatItems;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * DESCRIPTION, UPDATEDATE, STATUSCHAT and UPDATEDBY are overwritten for each row that
     * getReadTicketDataTask parses, so after a load they hold the last row's values.
     */
    private String DESCRIPTION;
    /**
     * status is written by sendTicketDataTask from the reply, and ticketStatus by the switch
     * listener just before it sends a status command.
     */
    private String UPDATEDATE,STATUSCHAT, UPDATEDBY,status,ticketStatus;
    /**
     * TICKETID takes the id from each reply row, while TicketID is the id from the intent that
     * every outgoing command is built with.
     */
    private int TICKETID,TicketID;
    private Context mContext;
    private ListView lstvMsj;
    /**
     * Holds the "ISOPEN" intent extra; only the exact text "true" starts the menu switch checked,
     * and null or any other value leaves it unchecked.
     */
    private String isOpen;
    private ChatAdapter adChat;
    private EditText edMessage;
    private ImageView btnSend;
    private SessionHelper helper;
    private ArrayList<ChatItems> arrayListChat;
    private SocketConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity__chat);
        mContext = this;
        // The connection must exist before initializeVariable runs, because that method can start
        // a task whose doInBackground uses it.
        connection = new SocketConnection(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar because it sets the title, subtitle and up button on the
        // action bar installed by the toolbar.
        initializeVariable();
    }

    @Override
    public void onClick(View v) {
        if (InternetCheck.isNetworkAvailable(mContext)) {
            // Blank or whitespace-only input only shows a toast and sends nothing.
            if (edMessage.getText().toString().trim().length() == 0) {
                Utilty.makeToast(mContext, getString(R.string.please_input_some_text));
            } else {
                if (InternetCheck.isNetworkAvailable(mContext)) {
                    // Sends the untrimmed text; for example, TicketID 5, text "hi", user id 12 and
                    // name "ann" give "SENDTICKETDATA|5|hi|12|ann|".
                    // The typed text stays until the server has taken it.
                    new sendTicketDataTask().execute("SENDTICKETDATA|" + TicketID + "|" + edMessage.getText().toString() + "|" + helper.getUserId() + "|" + helper.getUserName() + "|");
                } else {
                    InternetCheck.openInternetDialog(mContext);
                }

            }
        } else {
            InternetCheck.openInternetDialog(mContext);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        MenuItem item = menu.findItem(R.id.swDeactivatechat);
        SwitchCompat switchChat = (SwitchCompat) item.getActionView();
        if (null != isOpen) {
            if (isOpen.equals("true")) {
                switchChat.setChecked(true);
            } else {
                switchChat.setChecked(false);
            }
        } else {
            switchChat.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state does not fire a
        // status request.
        switchChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends "Open" and unchecked sends "Close", e.g.
                // "TICKETSTATUSREGISTER|5|Close|12|ann|" for TicketID 5.
                if (isChecked) {
                   ticketStatus = "Open";
                    new sendTicketStatusRegister().execute("TICKETSTATUSREGISTER|" + TicketID + "|" + ticketStatus + "|" + helper.getUserId() + "|" + helper.getUserName() + "|");
                } else {
                    ticketStatus = "Close";
                    new sendTicketStatusRegister().execute("TICKETSTATUSREGISTER|" + TicketID + "|" + ticketStatus + "|" + helper.getUserId() + "|" + helper.getUserName() + "|");
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        int id = item.getItemId();
        // The up arrow enabled in initializeVariable behaves like Back, and returning true marks
        // the item as handled.
        if (id == android.R.id.home) {
            onBackPressed();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Sends a TICKETSTATUSREGISTER command and, when the reply's STATUS is "SUCCESS", starts a
     * reload and closes the screen.
     */
    public class sendTicketStatusRegister extends AsyncTask<String, Integer, String> {
        String response;
        @Override
        protected String doInBackground(String... arg0) {
            String s = arg0[0];
            try {
                // EstablishConnection blocks, which is why it runs here on the worker thread; if
                // it throws, response stays null.
                response = connection.EstablishConnection(s);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result, left when the request threw, is dropped without any message to the
            // user.
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("STATUS");
                    // Any other STATUS keeps the screen open with a toast; a reply with no STATUS
                    // key throws JSONException, which is only printed.
                    if (status.equals("SUCCESS")) {
                        new getReadTicketDataTask().execute();
                        finish();
                    } else {
                        Utilty.makeToast(mContext, getString(R.string.task_not_submitted));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Posts one SENDTICKETDATA command built by onClick and closes the activity when the reply's
     * STATUS is "SUCCESS".
     */
    public class sendTicketDataTask extends AsyncTask<String, Integer, String> {
        String response;

        @Override
        protected String doInBackground(String... arg0) {
            String s = arg0[0];
            try {
                response = connection.EstablishConnection(s);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Stores the reply's STATUS in the activity field status instead of a local
                    // variable.
                    status = object.getString("STATUS");
                    if (status.equals("SUCCESS")) {
                        edMessage.setText("");
                        finish();
                    } else {
                        Utilty.makeToast(mContext, getString(R.string.task_not_submitted));
                    }
                    } catch (JSONException e) {
                    e.printStackTrace();
                    Utilty.makeToast(mContext, getString(R.string.task_not_submitted));
                }
            } else {
                Utilty.makeToast(mContext, getString(R.string.task_not_submitted));
            }
        }
    }

    /**
     * Loads the whole thread for TicketID; it ignores its arguments and builds the command itself,
     * e.g. "GETTICKETDATA|5|".
     */
    public class getReadTicketDataTask extends AsyncTask<String, Integer, String> {
        String response;

        @Override
        protected String doInBackground(String... arg0) {
            String s = "GETTICKETDATA|" + TicketID + "|";
            try {
                response = connection.EstablishConnection(s);
                Log.d("error", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // The reply must be a JSON array of objects with TICKETID, UPDATEDDATE,
                    // UPDATEDBY, DESCRIPTION and STATUS keys, each turned into one ChatItems.
                    JSONArray chatData = new JSONArray(result);
                   for (int i = 0; i < chatData.length(); i++) {
                        JSONObject object = chatData.getJSONObject(i);
                        TICKETID = object.getInt("TICKETID");
                        UPDATEDATE = object.getString("UPDATEDDATE");
                        UPDATEDBY = object.getString("UPDATEDBY");
                        DESCRIPTION = object.getString("DESCRIPTION");
                        STATUSCHAT = object.getString("STATUS");
                        // arrayListChat is created once in initializeVariable and never cleared in
                        // this class, so each load appends to what is already there.
                        arrayListChat.add(new ChatItems(TICKETID,DESCRIPTION,UPDATEDATE,UPDATEDBY,STATUSCHAT));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing stopped at a bad row, so rows parsed before it are still
                // handed to the adapter.
                adChat.addChatData(arrayListChat);
            }
        }
    }

    private void initializeVariable() {
        String subject = getIntent().getStringExtra("SUBJECT");
        String updatedby = getIntent().getStringExtra("UPDATEDBY");
        isOpen = getIntent().getStringExtra("ISOPEN");
        // Falls back to 1 when the launching intent has no "TICKETID" extra.
        TicketID = getIntent().getIntExtra("TICKETID", 1);
        fragmentManager = getSupportFragmentManager();
        edMessage = (EditText) findViewById(R.id.edMessage);
        // The message travels as a field of a pipe-separated command.
        edMessage.setFilters(new InputFilter[]{Utilty.NO_FIELD_DELIMITER});
        lstvMsj = (ListView) findViewById(R.id.msgview);
        getSupportActionBar().setTitle(subject);
        getSupportActionBar().setSubtitle(updatedby);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        arrayListChat = new ArrayList<>();
        adChat = new ChatAdapter(getApplicationContext());
        lstvMsj.setAdapter(adChat);
        btnSend = (ImageView) findViewById(R.id.btnSendMessage);
        btnSend.setOnClickListener(this);
        helper = new SessionHelper(getApplicationContext());
        // The first load runs only when the network is available; otherwise the internet dialog is
        // shown and the list stays empty.
        if (InternetCheck.isNetworkAvailable(getApplicationContext())) {
            new getReadTicketDataTask().execute();
        } else {
            InternetCheck.openInternetDialog(getBaseContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
