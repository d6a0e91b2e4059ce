/*
 * Shows a per-vehicle stoppage summary for a date range and an optional company and group filter,
 * and opens a detail screen for a tapped vehicle. onCreateView wires the views and listeners, then
 * loads the summary from today's midnight to now if a connection is available. The date buttons
 * open pickers that write into calFrom and calTo. Every load path (apply, filter apply, swipe
 * refresh, row tap) first passes DateTimeValidationCheck. A slide-in filter panel fetches
 * companies, then groups for the checked companies, and keeps the checked labels and ids in string
 * fields that the summary request sends, while the search box filters the loaded rows in the
 * adapter as the user types.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.StopReportAdapter;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.StopReportItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimeListener;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimePicker;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click, list-item, text and refresh listener, so the switch statements
 * below tell the sources apart by view id.
 */
public class StoppageSummaryReport extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    /**
     * calFrom starts at today's midnight and calTo at the current time; the pickers overwrite
     * them, and every request and detail intent formats them with sdfMain.
     */
    private Calendar calFrom, calTo;
    private Button btnApply, btnFromDate, btnToDate, btnCompany, btnGroup, btnFilterApply;
    private ListView lv_Stopreportlist, lvCompany, lvGroup;
    /**
     * alCompanyId/alCompanyName and alGroupId/alGroupName are parallel lists: index 0 holds id "0"
     * and label "All", and each later index pairs one server id with its name, matching the row
     * positions of lvCompany and lvGroup.
     */
    private ArrayList<String> companyCheckList, groupCheckList, alCompanyId, alCompanyName, alGroupId, alGroupName;
    private View rootView;
    private SimpleDateFormat sdfDisplay, sdfMain;
    private ProgressBar pb_stopReport;
    private EditText edSearch;
    private TextView txtNoDataAvalable;
    private StopReportAdapter adapter;
    /**
     * Holds the rows parsed from the latest response before they are handed to the adapter;
     * cleared before each load.
     */
    private ArrayList<StopReportItem> arrayListSR;
    private SwipeRefreshLayout swipeRefresh;
    private SlideDateTimeListener toDateListner, fromDateListner;
    private ViewGroup filterPanel;
    private ImageView ivOverlay;
    private LinearLayout relativeStoppageMain;

    /**
     * Comma-separated checked labels, written in onItemClick and read back by
     * loadCompanySelections/loadGroupSelections to restore checks when a list is rebound or
     * reopened.
     */
    private String saveCompanyCheck = "", saveGroupCheck = "";
    private ArrayAdapter<String> adapterFilter;
    /**
     * Ids of the checked companies and groups sent with the summary request; null means nothing is
     * checked, and btnGroup will not open the group list while sCompanyId is null.
     */
    private String sGroupId = null, sCompanyId = null;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.stop_report_fragment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.STOPPAGE_SUMMARY);
        // initializeVariable must run before the date buttons get listeners below, because that is
        // where btnFromDate and btnToDate are looked up.
        initializeVariable();
        // The check lists are created here, outside initializeVariable; they are first used when a
        // company or group list is loaded or opened.
        companyCheckList = new ArrayList<String>();
        groupCheckList = new ArrayList<String>();
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);

        // swipeRefresh is bound after initializeVariable and is only used by onRefresh.
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // Without a connection nothing loads, and the progress bar made visible in
        // initializeVariable stays up until a later load completes.
        if (isInternetAvailable()) {
            getStopPageSummaryData();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the filter item appears.
        setHasOptionsMenu(true);
    }

    /**
     * Looks up every view, registers this fragment as listener, sets the default range and creates
     * the empty lists and the report adapter; the rest of the class assumes these fields are set.
     */
    private void initializeVariable() {
        alCompanyId = new ArrayList<>();
        alCompanyName = new ArrayList<>();
        alGroupId = new ArrayList<>();
        alGroupName = new ArrayList<>();
        btnCompany = rootView.findViewById(R.id.btnCompany);
        btnGroup = rootView.findViewById(R.id.btnGroup);
        btnFilterApply = rootView.findViewById(R.id.btnFilterApply);
        lvCompany = rootView.findViewById(R.id.lvCompany);
        lvGroup = rootView.findViewById(R.id.lvGroup);
        ivOverlay = rootView.findViewById(R.id.iv_overlay);
        lvCompany.setOnItemClickListener(this);
        lvGroup.setOnItemClickListener(this);
        btnCompany.setOnClickListener(this);
        btnGroup.setOnClickListener(this);
        btnFilterApply.setOnClickListener(this);
        ivOverlay.setOnClickListener(this);
        filterPanel = rootView.findViewById(R.id.filterPanel);
        relativeStoppageMain = rootView.findViewById(R.id.relativeStoppageMain);
        edSearch = rootView.findViewById(R.id.edSearch);
        arrayListSR = new ArrayList<>();
        txtNoDataAvalable = rootView.findViewById(R.id.txtNoDataAvalable);

        btnFromDate = rootView.findViewById(R.id.btnFromDate);
        btnToDate = rootView.findViewById(R.id.btnToDate);
        // Default range: calFrom is moved to 00:00:00 today while calTo keeps the current time, so
        // the first load covers the day so far.
        calFrom = Calendar.getInstance();
        calTo = Calendar.getInstance();
        calFrom.set(Calendar.SECOND, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);
        // sdfMain is the format sent to the server and to StopDetail; sdfDisplay puts the date on
        // one line and hours:minutes on the next for the button labels.
        sdfMain = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdfDisplay = new SimpleDateFormat("dd-MM-yyyy \n HH:mm", Locale.ENGLISH);
        btnFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        btnToDate.setText(sdfDisplay.format(calTo.getTime()));

        // The picker listeners only update the calendars and button labels; nothing reloads until
        // the user applies or refreshes.
        toDateListner = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                calTo.setTime(date);
                btnToDate.setText(sdfDisplay.format(date));
            }

        };
        fromDateListner = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                calFrom.setTime(date);
                btnFromDate.setText(sdfDisplay.format(date));

            }
        };

        pb_stopReport = rootView.findViewById(R.id.pb_stopReport);
        // The progress bar starts visible because onCreateView loads data straight away.
        pb_stopReport.setVisibility(View.VISIBLE);
        lv_Stopreportlist = rootView.findViewById(R.id.lv_Stopreportlist);
        // The adapter is created once and reused; each load clears and refills it instead of
        // replacing it.
        adapter = new StopReportAdapter(getActivity());
        lv_Stopreportlist.setAdapter(adapter);
        btnApply = rootView.findViewById(R.id.btnApply);

        edSearch.addTextChangedListener(this);
        btnApply.setOnClickListener(this);
        lv_Stopreportlist.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFromDate:
                // Each picker opens on the current calFrom/calTo value and reports back through
                // the listeners built in initializeVariable.
                new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                        .setListener(fromDateListner)
                        .setInitialDate(calFrom.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();

                break;
            case R.id.btnToDate:
                new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                        .setListener(toDateListner)
                        .setInitialDate(calTo.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;
            case R.id.btnApply:
                // Apply reloads only when the range passes validation; the validator shows its own
                // toast otherwise.
                if (DateTimeValidationCheck()) {
                    getStopPageSummaryData();
                }
                break;
            case R.id.btnCompany:
                // Companies are fetched only when none have been loaded; the request is
                // asynchronous, so the toggle below runs before the response rebinds the list.
                if (alCompanyId.size() == 0) {
                    getCompanyData();
                }
                if (lvCompany.getVisibility() == View.VISIBLE) {
                    lvCompany.setVisibility(View.GONE);
                    btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    lvCompany.setVisibility(View.VISIBLE);
                    btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                    // Reopening restores the checks saved in saveCompanyCheck, since
                    // getCompanyData may have bound a new adapter in between.
                    loadCompanySelections(saveCompanyCheck, lvCompany);
                }
                break;
            case R.id.btnGroup:
                if (lvGroup.getVisibility() == View.VISIBLE) {
                    lvGroup.setVisibility(View.GONE);
                    btnGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    // Groups depend on the checked companies, so each opening fetches them again
                    // for sCompanyId; getGroupData shows the list when the response arrives.
                    if (sCompanyId != null)
                        getGroupData(sCompanyId);
                    else {
                        // With no company checked, the company list is opened instead and the
                        // arrows are swapped to show which list is expanded.
                        Utilty.makeToastfilter(getMyContext(), getMyContext().getString(R.string.please_select_company));
                        lvCompany.setVisibility(View.VISIBLE);
                        lvGroup.setVisibility(View.INVISIBLE);
                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                        btnGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    }
                }
                break;
            case R.id.iv_overlay:
                // Tapping the dimmed overlay closes the panel and slides the main layout back to
                // its resting position.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.INVISIBLE);
                    ivOverlay.setVisibility(View.GONE);
                    moveLayout(0);
                }
                break;
            case R.id.btnFilterApply:
                // The request is queued first; closeFilter then empties the visible list, so old
                // rows are not shown while the new ones load.
                if (DateTimeValidationCheck()) {
                    getStopPageSummaryData();
                    closeFilter();
                }
                break;
        }
    }

    /**
     * Hides the filter panel and overlay, resets the slide offset and clears the current rows; the
     * caller queues a new load before calling it.
     */
    private void closeFilter() {
        arrayListSR.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        filterPanel.setVisibility(View.INVISIBLE);
        ivOverlay.setVisibility(View.GONE);
        moveLayout(0);
    }


    /**
     * Works on the millisecond difference between calTo and calFrom, and on ddays. Integer
     * division truncates, so 00:00 on one day to 12:00 seven days later is 7.5 days, giving ddays
     * 7 and passing, while eight full days gives ddays 8 and fails.
     */
    public boolean DateTimeValidationCheck() {
        boolean b = false;
        long from_date = calFrom.getTimeInMillis();
        long to_date = calTo.getTimeInMillis();
        long diff = to_date - from_date;
        long ddays = diff / (24 * 60 * 60 * 1000);
        // A to-date before the from-date is rejected with a toast, and no load happens.
        if (diff < 0) {
            Toast.makeText(getActivity(), getMyContext().getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
            b = false;

        } else if (ddays > 7) {
            Toast.makeText(getActivity(), getMyContext().getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles three lists by parent id: the two multi-choice filter lists, where row 0 is the
        // "All" entry, and the report list, whose rows open the detail screen.
        switch (parent.getId()) {
            case R.id.lvCompany:
                // Any company change resets both saved selections and both ids, because the group
                // choices belong to the previous company set.
                saveCompanyCheck = "";
                saveGroupCheck = "";
                sCompanyId = null;
                sGroupId = null;

                // Row 0 is "All": unchecking it clears every row, checking it checks every row,
                // and tapping any other row unchecks "All" so it is not left checked beside a
                // partial selection.
                if (position == 0 && !lvCompany.isItemChecked(0)) {
                    for (int i = 0; i < lvCompany.getAdapter().getCount(); i++)
                        lvCompany.setItemChecked(i, false);
                } else if (position == 0) {
                    for (int i = 0; i < lvCompany.getAdapter().getCount(); i++)
                        lvCompany.setItemChecked(i, true);
                } else
                    lvCompany.setItemChecked(0, false);

                // An open group list is hidden and its lists emptied, since those groups came from
                // the old company selection.
                if (lvGroup.getVisibility() == View.VISIBLE) {
                    lvGroup.setVisibility(View.GONE);
                    alGroupId.clear();
                    alGroupName.clear();
                }
                // Labels and ids are recomputed from the list after the changes above;
                // Utilty.getSavedIdItems receives alCompanyId, the list aligned with the row
                // positions.
                SparseBooleanArray checkedCompany = lvCompany.getCheckedItemPositions();
                if (checkedCompany != null) {
                    saveCompanyCheck = Utilty.getSavedItems(lvCompany);
                    sCompanyId = Utilty.getSavedIdItems(lvCompany, alCompanyId);
                }
                break;

            case R.id.lvGroup:
                // Group taps follow the same "All" rules as companies but leave the company
                // selection untouched.
                saveGroupCheck = "";
                sGroupId = null;
                if (position == 0 && !lvGroup.isItemChecked(0)) {
                    for (int i = 0; i < lvGroup.getAdapter().getCount(); i++)
                        lvGroup.setItemChecked(i, false);
                } else if (position == 0) {
                    for (int i = 0; i < lvGroup.getAdapter().getCount(); i++)
                        lvGroup.setItemChecked(i, true);
                } else
                    lvGroup.setItemChecked(0, false);

                SparseBooleanArray checkedGroup = lvGroup.getCheckedItemPositions();
                if (checkedGroup != null) {
                    saveGroupCheck = Utilty.getSavedItems(lvGroup);
                    sGroupId = Utilty.getSavedIdItems(lvGroup, alGroupId);
                }

                break;
            case R.id.lv_Stopreportlist:

                // A row tap also requires a valid range, because that range is passed on to the
                // detail screen.
                if (DateTimeValidationCheck()) {
                    if (isInternetAvailable()) {
                        try {
                            // The dates go in sdfMain format together with the row's vehicle id
                            // and number; any exception while building the intent is only logged.
                            StopReportItem model = (StopReportItem) adapter.getItem(position);
                            Intent i = new Intent(getActivity(), StopDetail.class);
                            i.putExtra("fromdate", sdfMain.format(calFrom.getTime()));
                            i.putExtra("todate", sdfMain.format(calTo.getTime()));
                            i.putExtra("vehicle_id", model.getVehicleId());
                            i.putExtra("vehicleNo", model.getVehicle());
                            startActivity(i);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Without a connection the settings dialog opens instead of the detail
                        // screen.
                        openSettingDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Filters on every keystroke with the lowercased query and scrolls to the top so the
            // first match is in view.
            lv_Stopreportlist.smoothScrollToPosition(0);
            String text = edSearch.getText().toString().toLowerCase(Locale.ENGLISH);
            adapter.filter(text);
            if (adapter.getCount() == 0) {
                // When nothing matches, the message (ending in a space) and query are joined and
                // the span after the message is highlighted: with a 10-character message and
                // query "abc" the text is 13 characters and the span runs from 10 to 13, covering
                // the query.
                String errorString = this.getMyContext().getString(R.string.no_match_found_for);
                txtNoDataAvalable.setText(errorString);
                Utilty.highlightNoData(errorString + s.toString(), errorString.length(), s.length() + errorString.length(), txtNoDataAvalable);
                txtNoDataAvalable.setVisibility(View.VISIBLE);
            } else {
                txtNoDataAvalable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the menu that holds the filter item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_livetracking, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // Opening slides the main layout left by the panel's width and disables the
                // buttons until getCompanyData's response enables them again; the filter's Apply
                // is disabled only while no companies have been loaded, and companies are fetched
                // on every opening.
                if (filterPanel.getVisibility() == View.INVISIBLE) {
                    filterPanel.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    moveLayout(-filterPanel.getWidth());
                    if (alCompanyId.size() == 0)
                        btnFilterApply.setClickable(false);
                    btnCompany.setClickable(false);
                    btnGroup.setClickable(false);
                    getCompanyData();
                } else {
                    filterPanel.setVisibility(View.INVISIBLE);
                    ivOverlay.setVisibility(View.GONE);
                    moveLayout(0);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once whether or not a load started; pb_stopReport shows
        // the request in progress instead.
        if (DateTimeValidationCheck()) {
            getStopPageSummaryData();
        }
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Shifts the main content horizontally by moveFactor pixels; 0 restores it and the negative
     * panel width makes room for the filter panel.
     */
    public void moveLayout(float moveFactor) {
        relativeStoppageMain.setTranslationX(moveFactor);
    }

    /**
     * Splits the saved labels on commas and checks each row whose label is in the list, unchecking
     * the rest; for "All,North" the rows labelled All and North end up checked. An empty string
     * splits into one empty label, so every row is unchecked, while null leaves the checks
     * untouched.
     */
    public void loadCompanySelections(String chekedList, ListView listView) {
        companyCheckList.clear();
        if (chekedList != null) {
            companyCheckList.addAll(Arrays.asList(chekedList.split(",")));
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String currentItem = (String) listView.getAdapter().getItem(i);
                if (companyCheckList.contains(currentItem))
                    listView.setItemChecked(i, true);
                else
                    listView.setItemChecked(i, false);
            }
        }
    }

    /**
     * Same as loadCompanySelections for the group list, using groupCheckList as its scratch list.
     */
    public void loadGroupSelections(String chekedList, ListView listView) {
        groupCheckList.clear();
        if (chekedList != null) {
            groupCheckList.addAll(Arrays.asList(chekedList.split(",")));
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String currentItem = (String) listView.getAdapter().getItem(i);
                if (groupCheckList.contains(currentItem))
                    listView.setItemChecked(i, true);
                else
                    listView.setItemChecked(i, false);
            }
        }
    }

    /*Load the stoppage summary for the selected period, company and group*/
    private void getStopPageSummaryData() {
        // The range and filter ids are read when the request is built, so later changes do not
        // affect a request already in flight.
        String fromDate = sdfMain.format(calFrom.getTime());
        String toDate = sdfMain.format(calTo.getTime());
        pb_stopReport.setVisibility(View.VISIBLE);
        // If the message view holds any text, the search box is cleared, which through the
        // TextWatcher refilters the adapter with an empty query, and the message is hidden.
        if (txtNoDataAvalable.length() > 0) {
            edSearch.setText("");
            edSearch.clearFocus();
            txtNoDataAvalable.setVisibility(View.GONE);
        }
        // Old rows are dropped before the request, so a failed load leaves an empty list rather
        // than stale data.
        if (adapter != null) {
            arrayListSR.clear();
            adapter.clear();
        }
        try {
            getRemote().getStopPageSummary("getStopPageSummary", getHelper().getUserId(), fromDate, toDate, sCompanyId, sGroupId, null)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            try {
                                pb_stopReport.setVisibility(View.INVISIBLE);
                                ApiResult result = response.body();
                                // A null body, a non-SUCCESS result and a network failure all end
                                // in the same server-error toast.
                                if (result != null) {
                                    if (result.result.equals("SUCCESS")) {
                                        JsonObject object;
                                        if (result.data.size() > 0) {
                                            txtNoDataAvalable.setVisibility(View.GONE);
                                            // Each row must contain every key read below; Gson's
                                            // get returns null for a missing key, the next
                                            // getAsString throws, and the outer catch ends the
                                            // loop, so the adapter never receives the rows parsed
                                            // so far.
                                            for (int i = 0; i < result.data.size(); i++) {
                                                object = result.data.get(i);
                                                String Company = object.get("COMPANY").getAsString();
                                                String Vehicle = object.get("VEHICLE_NUMBER").getAsString();
                                                String Distance = object.get("RUNNINGDISTANCE").getAsString();
                                                String Running = object.get("RUNNINGTIME").getAsString();
                                                String Idle = object.get("IDELTIME").getAsString();
                                                String Stop = object.get("STOPTIME").getAsString();
                                                String Avg = object.get("AVGSPEED").getAsString();
                                                String Max = object.get("MAXSPEED").getAsString();
                                                String Alert = object.get("ALERT").getAsString();
                                                String TotalStop = object.get("TOTALSTOP").getAsString();
                                                int VehicleId = object.get("VEHICLE_ID").getAsInt();
                                                // Inactive time is not read from this response and
                                                // is always passed as an empty string.
                                                String inactiveTime = "";
                                                String Vehicle_type = object.get("VEHICLE_TYPE").getAsString();

                                                arrayListSR.add(new StopReportItem(VehicleId, Company, Vehicle, Distance, Running, Idle, Stop, Avg, Max, Alert, TotalStop, inactiveTime, Vehicle_type));
                                            }
                                            // The whole list is handed to the adapter once, after
                                            // every row is parsed.
                                            adapter.addStoppageData(arrayListSR);

                                        } else {
                                            txtNoDataAvalable.setText(getMyContext().getString(R.string.no_data));
                                            txtNoDataAvalable.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                    }
                                    // Any response with a body closes an open filter panel,
                                    // including a non-SUCCESS one.
                                    if (filterPanel.getVisibility() == View.VISIBLE) {
                                        filterPanel.setVisibility(View.INVISIBLE);
                                        ivOverlay.setVisibility(View.GONE);
                                        moveLayout(0);
                                    }

                                } else {
                                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            // On failure the progress bar is hidden and the list stays empty from
                            // the earlier clear.
                            pb_stopReport.setVisibility(View.INVISIBLE);
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getCompanyData(){
        // A progress dialog is shown while companies load, and every path through both callbacks
        // hides it again.
        showProgressDialog(true);
        try{
            getRemote().getCompany("getCompany",getHelper().getUserId(),null).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    try{
                        showProgressDialog(false);
                        ApiResult result = response.body();
                        if (result!=null){
                            if (result.result.equals("SUCCESS")){
                                JsonObject object;
                                if (result.data.size()>0){
                                    // Lists are rebuilt from scratch with "All" and id "0" at
                                    // index 0, so positions, names and ids stay aligned; the first
                                    // server company lands at index 1.
                                    alCompanyName.clear();
                                    alCompanyId.clear();
                                    alCompanyId.add("0");
                                    alCompanyName.add("All");
                                    for (int i = 0; i < result.data.size(); i++) {
                                        object = result.data.get(i);
                                        String companyID = object.get("COMPANYID").getAsString();
                                        String companyName = object.get("COMPANYNAME").getAsString();
                                        alCompanyName.add(companyName);
                                        alCompanyId.add(companyID);
                                    }

                                    /*Bind Company Data*/
                                    adapterFilter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_list_item_multiple_choice,
                                            alCompanyName);
                                    // A new adapter is bound on every load, and multiple-choice
                                    // mode lets check states be read by position.
                                    lvCompany.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                                    lvCompany.setAdapter(adapterFilter);
                                    // The size is at least 1 here because of the "All" entry, so a
                                    // non-empty response always enables the buttons; an empty
                                    // response leaves them disabled.
                                    if (alCompanyName.size() > 0) {
                                        btnFilterApply.setClickable(true);
                                        btnCompany.setClickable(true);
                                        btnGroup.setClickable(true);
                                    }
                                    // send check Data list to get selected list update
                                    loadCompanySelections(saveCompanyCheck, lvCompany);

                                }
                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            }
                        } else {
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    showProgressDialog(false);
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Loads the groups for the given company ids and, when some arrive, swaps the expanded list
     * from companies to groups.
     */
    private void getGroupData(String companyId){
        showProgressDialog(true);
        try{
            getRemote().getGroup("getGroup",getHelper().getUserId(),companyId).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    try {
                        showProgressDialog(false);
                        ApiResult result = response.body();
                        if (result!=null){
                            if (result.result.equals("SUCCESS")){
                                JsonObject object;
                                if (result.data.size()>0){
                                    // Same index layout as companies: "All" with id "0" first,
                                    // then one entry per server group.
                                    alGroupId.clear();
                                    alGroupName.clear();
                                    alGroupId.add("0");
                                    alGroupName.add("All");

                                    for (int i = 0; i < result.data.size(); i++) {

                                        object = result.data.get(i);
                                        String GROUPID = object.get("GROUPID").getAsString();
                                        String GROUPNAME = object.get("GROUPNAME").getAsString();

                                        // Hiding the company list and swapping the arrows repeat
                                        // for each group but end in the same state as doing it
                                        // once.
                                        lvCompany.setVisibility(View.GONE);
                                        alGroupName.add(GROUPNAME);
                                        alGroupId.add(GROUPID);
                                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                                        btnGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);


                                    }
                                    // The group list is shown and bound only after every row is
                                    // read; checks are then restored from saveGroupCheck.
                                    lvGroup.setVisibility(View.VISIBLE);

                                    //bind data
                                    adapterFilter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_list_item_multiple_choice,
                                            android.R.id.text1, alGroupName);
                                    lvGroup.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                                    lvGroup.setAdapter(adapterFilter);

                                    //select items
                                    if (saveCompanyCheck != null)
                                        loadGroupSelections(saveGroupCheck, lvGroup);

                                } else {
                                    // With no groups the company list is still collapsed and both
                                    // arrows point down, leaving neither list open.
                                    Utilty.makeToastfilter(getActivity(), getMyContext().getString(R.string.no_group_available));
                                    lvCompany.setVisibility(View.GONE);
                                    alGroupId.clear();
                                    alGroupName.clear();
                                    btnGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                                    btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                                }
                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            }
                        } else {
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    } catch (Exception e){
                        // A parse error here shows a short toast as well as being logged.
                        makeToast("error");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // A network failure hides the dialog and leaves the group list as it was.
                    showProgressDialog(false);
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
