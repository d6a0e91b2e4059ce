/*
 * Lists the user's support tickets. Tapping a ticket opens ChatActivity, and the floating button
 * opens SupportTicket. Each time the fragment resumes with a network, TicketSummaryTask sends a
 * "TICKETSUMMARY" request with the session user id over SocketConnection. It then clears the
 * shared list, parses the JSON reply into TicketSummaryReportItems and passes the list to
 * TicketReportAdapter. The same arrayListTicketsummary backs row clicks, which read the subject,
 * updater, open flag and ticket id from it by position.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.TicketReportAdapter;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.SocketConnection;
import com.taltator.flitrack.vts.main.SupportTicket;
import com.taltator.flitrack.vts.models.TicketSummaryReportItems;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//ticket summary fragment

public class TicketSummaryReport extends BaseFragment implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Runs the summary request off the main thread and rebuilds the list on it. The views and list
     * it uses are created in onCreateView, so it may only start after that, as onResume does.
     */
    public class TicketSummaryTask extends AsyncTask<String, Integer, String> {
        /**
         * Stays null when the connection call throws, and onPostExecute treats null as a failed
         * request with a server-error toast.
         */
        String response;

        @Override
        protected String doInBackground(String... params) {
            SocketConnection socketConnection = new SocketConnection(getActivity());

            String token = "TICKETSUMMARY" + "|" + helper.getUserId() + "|";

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
            pbticket.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pbticket.setVisibility(View.INVISIBLE);
            // Clearing before parsing makes each run replace the list rather than extend it. For
            // example, two resumes with three tickets on the server still show three rows.
            if (adTicketsummary!= null){
                tvNoDataAvailable.setVisibility(View.INVISIBLE);
                arrayListTicketsummary.clear();
                adTicketsummary.notifyDataSetChanged();
            }

            if (result != null) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // These fields are scratch values overwritten for each object, and only
                        // the constructed item keeps them.
                        TICKETID = object.getInt("TICKETID");
                        SUBJECT = object.getString("SUBJECT");
                        ISOPEN = object.getString("ISOPEN");
                        UPDATEDATE = object.getString("UPDATEDDATE");
                        UPDATEDBY = object.getString("UPDATEDBY");
                        TOTALCONVERSATION = object.getString("TOTALCONVERSATION");

                        arrayListTicketsummary.add(new TicketSummaryReportItems(TICKETID, SUBJECT,
                                UPDATEDATE, UPDATEDBY, ISOPEN, TOTALCONVERSATION));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Rows added before a parse failure stay in the list and are still handed to the
                // adapter.
                adTicketsummary.addTicketreportData(arrayListTicketsummary);

            } else {
                makeToast(getString(R.string.oops_something_wrong_server));
            }
            // Shows the no-data text for a null reply, an empty array, or a reply whose first
            // object failed to parse.
            if (arrayListTicketsummary.isEmpty()) {
                tvNoDataAvailable.setVisibility(View.VISIBLE);
            }

        }
    }

    SessionHelper helper;
    /**
     * Filled only by TicketSummaryTask and read by onItemClick, so a row position indexes directly
     * into this list.
     */
    ArrayList<TicketSummaryReportItems> arrayListTicketsummary;
    int TICKETID ;
    String  SUBJECT, UPDATEDATE, UPDATEDBY, ISOPEN,TOTALCONVERSATION;
    TicketReportAdapter adTicketsummary;
    ProgressBar pbticket;
    TextView tvNoDataAvailable;
    FloatingActionButton btnfloatinactionplus;
    private TicketSummaryReport fragmentTicket;


    /**
     * Host activity saved in onAttach, and used by the click handlers for network checks and for
     * starting screens.
     */
    private FragmentActivity mContext;



    @Override
    public void onAttach(Context context) {
        // The host must be a FragmentActivity, or this cast throws.
        mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View convertView = inflater.inflate(R.layout.fragment_ticket_summary, container, false);

        if(getActivity()!=null){
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if(actionBar!=null) {
                actionBar.setTitle(R.string.ticket_summary);
                // Gives the action bar a fixed background colour while this fragment is shown.
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00aff0")));
            }
        }

        helper = new SessionHelper(getActivity());
        ListView lvTicket= (ListView)convertView.findViewById(R.id.lvTicketSummary);
        tvNoDataAvailable=(TextView)convertView.findViewById(R.id.tvNoDataAvailable);
        pbticket=(ProgressBar)convertView.findViewById(R.id.pbTicketSummary);
         btnfloatinactionplus=(FloatingActionButton)convertView.findViewById(R.id.fab);
        btnfloatinactionplus.setOnClickListener(this);
        lvTicket.setOnItemClickListener(this);
        arrayListTicketsummary = new ArrayList<>();
        adTicketsummary= new TicketReportAdapter(getActivity());
        lvTicket.setAdapter(adTicketsummary);
        return convertView;
    }
    /**
     * Runs on first display and again on every return, for example after leaving a chat or the
     * new-ticket screen, so the list is refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (InternetCheck.isNetworkAvailable(getActivity())) {
            new TicketSummaryTask().execute();
        } else {
            InternetCheck.openInternetDialog(getActivity());
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The chat screen receives the tapped ticket's id, subject, last updater and open flag as
        // extras. When offline, the connection dialog opens instead.
        if (InternetCheck.isNetworkAvailable(mContext)) {
            Intent ichat=new Intent(mContext, ChatActivity.class);
            ichat.putExtra("SUBJECT", arrayListTicketsummary.get(position).getSUBJECT());
            ichat.putExtra("UPDATEDBY", arrayListTicketsummary.get(position).getUPDATEDBY());
            ichat.putExtra("ISOPEN",arrayListTicketsummary.get(position).getISOPEN());
            ichat.putExtra("TICKETID", arrayListTicketsummary.get(position).getTICKETID());
            startActivity(ichat);
        } else {
            InternetCheck.openInternetDialog(mContext);
        }

    }



    @Override
    public void onClick(View v) {
        // Opens the new-ticket screen through the host activity, or the connection dialog when no
        // network is available.
        if (InternetCheck.isNetworkAvailable(mContext)) {
            mContext.startActivity(new Intent(mContext, SupportTicket.class));
        } else {
            InternetCheck.openInternetDialog(mContext);
        }
    }
}
