/*
 * Shows a per-vehicle travel summary for a chosen date range, with optional company and group
 * filters in a slide-out panel. onCreateView wires the views, sets the range from midnight today
 * to now, and loads the report at once. Apply checks the range (To not before From, at most about
 * seven days) before reloading. The panel fetches companies each time it opens and fetches groups
 * on demand for the chosen companies. Selections are kept both as comma-separated row texts, used
 * to restore checks, and as id strings that getTravelSummaryData sends to the server. Typing in
 * the search box filters the loaded rows, and tapping a row opens TravelDetail with the current
 * range and vehicle.
 */
package com.taltator.flitrack.vts.reports;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.taltator.flitrack.vts.adapters.TravelSummaryAdapter;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.StopReportItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimeListener;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimePicker;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.MyProgressDialog;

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
 * The fragment is its own click, item-click and text-change listener, so every control is
 * dispatched by view id in the switch statements of onClick and onItemClick. A new control needs
 * both a listener registration in onCreateView and a case there.
 */
public class TravelSummaryReport extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {


    private static String TAG = "Travel Summary";

    private LinearLayout travelReportMain;
    private TextView txtNoDataAvalable;
    private ListView lvTravel;
    private Button btnFromDate;
    private Button btnToDate;
    /**
     * Holds the report range. The picker listeners overwrite it, and both getTravelSummaryData and
     * the row-click intent format it with sdfMain when they run, not when the list was last
     * loaded.
     */
    private Calendar calFrom;
    private Calendar calTo;
    private SlideDateTimeListener toDateListner;
    private SlideDateTimeListener fromDateListner;
    private ProgressBar pb_travelSummary;
    private String spuserId;
    private EditText edSearch;
    private TravelSummaryAdapter adapter;
    private ArrayList<StopReportItem> arrayListTSI;
    private View rootView;
    /**
     * sdfMain is the text format for the API and the TravelDetail extras. sdfDisplay drops seconds
     * and adds a line break, so each date button shows the date and time on two lines.
     */
    private SimpleDateFormat sdfMain;
    private SimpleDateFormat sdfDisplay;
    private ViewGroup filterPanel;
    private Button btnCompany;
    private Button btnGroup;
    private Button btnFilterApply;
    private ListView lvCompany;
    private ListView lvGroup;
    /**
     * Both stay null until a list selection sets them and are sent unchanged to
     * getStopPageSummary. A company tap resets both, so a group filter never outlives the company
     * selection it came from.
     */
    private String sGroupId;
    private String sCompanyId;
    private ArrayAdapter<String> adapterFilter;
    /**
     * alCompanyName and alCompanyId are parallel lists whose index matches the row position in
     * lvCompany, with index 0 reserved for the "All" row. alGroupName and alGroupId use the same
     * layout for lvGroup.
     */
    private ArrayList<String> alCompanyName;
    private ArrayList<String> alCompanyId;
    private ArrayList<String> alGroupId;
    private ArrayList<String> alGroupName;
    /**
     * Last selections as comma-separated row texts, reapplied by loadCompanySelections and
     * loadGroupSelections when a list is shown again. The empty default leaves every row
     * unchecked.
     */
    private String saveCompanyCheck = "";
    private String saveGroupCheck = "";
    private SparseBooleanArray checkedCompany;
    private SparseBooleanArray checkedGroup;
    /**
     * Scratch lists for the load*Selections methods, cleared on every call.
     */
    private ArrayList<String> companyCheckList;
    private ArrayList<String> groupCheckList;
    private ImageView ivOverlay;
    private ProgressDialog pd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the filter menu item does not
        // appear.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.travel_summary_fragment, container, false);

        pd = new MyProgressDialog(getActivity());
        this.companyCheckList = new ArrayList<>();
        this.groupCheckList = new ArrayList<>();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.TRAVEL_SUMMARY);
        travelReportMain = (LinearLayout) rootView.findViewById(R.id.travelReportMain);
        filterPanel = (ViewGroup) rootView.findViewById(R.id.filterPanel);
        alCompanyName = new ArrayList<>();
        alCompanyId = new ArrayList<>();
        alGroupId = new ArrayList<>();
        alGroupName = new ArrayList<>();

        // Must run before the date buttons get their text below, because this is where
        // btnFromDate, btnToDate, lvTravel and the other report views are looked up.
        initializeVariable();
        btnCompany = (Button) rootView.findViewById(R.id.btnCompany);
        btnGroup = (Button) rootView.findViewById(R.id.btnGroup);
        btnFilterApply = (Button) rootView.findViewById(R.id.btnFilterApply);
        lvCompany = (ListView) rootView.findViewById(R.id.lvCompany);
        lvGroup = (ListView) rootView.findViewById(R.id.lvGroup);
        ivOverlay = (ImageView) rootView.findViewById(R.id.iv_overlay);

        lvCompany.setOnItemClickListener(this);
        lvGroup.setOnItemClickListener(this);
        btnCompany.setOnClickListener(this);
        btnGroup.setOnClickListener(this);
        btnFilterApply.setOnClickListener(this);
        ivOverlay.setOnClickListener(this);
        spuserId = SessionHelper.getInstance(getActivity()).getUserId();
        // Default range from the device clock: From is today at 00:00:00 and To is the current
        // time. Opened at 14:35, the first report covers 00:00 to 14:35 of that day.
        calFrom = Calendar.getInstance();
        calTo = Calendar.getInstance();
        calFrom.set(Calendar.SECOND, 00);
        calFrom.set(Calendar.MINUTE, 00);
        calFrom.set(Calendar.HOUR_OF_DAY, 00);
        sdfMain = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdfDisplay = new SimpleDateFormat("dd-MM-yyyy \n HH:mm", Locale.ENGLISH);
        btnFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        btnToDate.setText(sdfDisplay.format(calTo.getTime()));


        // Each listener updates its calendar and its button label together, so the label always
        // shows the value that will be sent.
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

        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        lvTravel.setOnItemClickListener(this);
        arrayListTSI = new ArrayList<>();
        adapter = new TravelSummaryAdapter(getActivity());
        lvTravel.setAdapter(adapter);
        // The first load runs with no company or group filter, because sCompanyId and sGroupId are
        // still null.
        getTravelSummaryData();

        return rootView;
    }

    private void initializeVariable() {

        txtNoDataAvalable = (TextView) rootView.findViewById(R.id.txtNoDataAvalable);
        edSearch = (EditText) rootView.findViewById(R.id.edSearch);
        btnFromDate = (Button) rootView.findViewById(R.id.btnFromDate);
        btnToDate = (Button) rootView.findViewById(R.id.btnToDate);
        pb_travelSummary = (ProgressBar) rootView.findViewById(R.id.pb_travelSummary);
        lvTravel = (ListView) rootView.findViewById(R.id.travelList);
        // Shown at once because onCreateView starts a load right after this; the response and
        // failure callbacks hide it.
        pb_travelSummary.setVisibility(View.VISIBLE);
        Button btnApply = (Button) rootView.findViewById(R.id.btnApply);
        edSearch.addTextChangedListener(this);
        btnApply.setOnClickListener(this);
    }

    /**
     * Validation for Date Selection,
     **/
    public boolean DateTimeValidationCheck() {
        boolean flag = true;
        // Differences are in milliseconds; integer division truncates toward zero, so the
        // seven-day check compares whole days only.
        long fromMills = calFrom.getTimeInMillis();
        long toMills = calTo.getTimeInMillis();
        long diff = toMills - fromMills;
        long ddays = diff / (24 * 60 * 60 * 1000);
        // Rejects a To before From.
        if (diff < 0) {
            flag = false;
            Toast.makeText(getActivity(), getMyContext().getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
        } else if (ddays > 7) {
            Toast.makeText(getActivity(), getMyContext().getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFromDate:
                // Each picker opens on the current value of its own calendar, in 24-hour mode.
                new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager()).setListener(fromDateListner)
                        .setInitialDate(calFrom.getTime()).setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF")).build().show();
                break;
            case R.id.btnToDate:
                new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager()).setListener(toDateListner)
                        .setInitialDate(calTo.getTime()).setTheme(SlideDateTimePicker.HOLO_DARK).setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF")).build().show();

                break;
            case R.id.btnApply:

                // Only a range that passes validation triggers a reload; otherwise the toast
                // explains why and the loaded rows stay.
                if (DateTimeValidationCheck()) {
                    getTravelSummaryData();
                }
                break;
            case R.id.btnCompany: {

                // Toggles the company list. Opening it reapplies saveCompanyCheck, which needs
                // lvCompany to have an adapter already; onOptionsItemSelected keeps btnCompany
                // unclickable until company data has loaded at least once.
                if (lvCompany.getVisibility() == View.VISIBLE) {
                    lvCompany.setVisibility(View.GONE);
                    btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    lvCompany.setVisibility(View.VISIBLE);
                    btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                    loadCompanySelections(saveCompanyCheck, lvCompany);
                }
            }
            break;
            case R.id.btnGroup: {

                // Opening the group list always refetches groups for the current company
                // selection, and getGroupData shows the list only when groups come back. With no
                // company chosen, the company list is reopened instead and the user is asked to
                // pick one.
                if (lvGroup.getVisibility() == View.VISIBLE) {
                    lvGroup.setVisibility(View.GONE);
                    btnGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else if (sCompanyId != null) {
                    getGroupData(sCompanyId);
                } else {
                    Utilty.makeToastfilter(getActivity(), getMyContext().getString(R.string.please_select_company));
                    lvCompany.setVisibility(View.VISIBLE);
                    lvGroup.setVisibility(View.GONE);
                    btnGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                }
            }
            break;
            case R.id.iv_overlay:

                // Tapping the overlay closes the panel without reloading; the saved selections and
                // ids are kept for the next load.
                filterPanel.setVisibility(View.INVISIBLE);
                ivOverlay.setVisibility(View.GONE);
                moveLayout(0);
                break;

            // Like Apply, it reloads only a range that passes the check. getTravelSummaryData only
            // enqueues the request, so closeFilter runs before any response arrives. The list is
            // emptied at once and refilled when the callback delivers rows.
            case R.id.btnFilterApply: {

                    if (DateTimeValidationCheck()) {
                        getTravelSummaryData();
                        closeFilter();
                    }

            } break;
            default:
                break;
        }
    }

    private void closeFilter() {
        // Clears the backing list and refreshes the adapter so stale rows vanish while the panel
        // slides back.
        arrayListTSI.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        filterPanel.setVisibility(View.INVISIBLE);
        ivOverlay.setVisibility(View.GONE);
        moveLayout(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lvCompany: {
                // Any company tap discards the saved group selection and both ids, because groups
                // depend on the company set and must be fetched again.
                saveCompanyCheck = "";
                saveGroupCheck = "";
                sCompanyId = null;
                sGroupId = null;
                // Row 0 is "All", and the list has already toggled the tapped row before this
                // runs. An unchecked row 0 means All was just cleared, so every row is cleared. A
                // checked row 0 checks every row. Tapping any other row unchecks All, even if
                // every company ends up checked.
                if (position == 0 && !lvCompany.isItemChecked(0)) {
                    for (int i = 0; i < lvCompany.getAdapter().getCount(); i++) {
                        lvCompany.setItemChecked(i, false);
                    }
                } else if (position == 0) {
                    for (int i = 0; i < lvCompany.getAdapter().getCount(); i++) {
                        lvCompany.setItemChecked(i, true);
                    }
                } else {
                    lvCompany.setItemChecked(0, false);
                }

                // An open group list belongs to the previous company selection, so it is hidden
                // and its data dropped.
                if (lvGroup.getVisibility() == View.VISIBLE) {
                    lvGroup.setVisibility(View.GONE);
                    alGroupId.clear();
                    alGroupName.clear();
                }

                // getCheckedItemPositions returns null only in no-choice mode. getCompanyData sets
                // multiple-choice mode before this list can be tapped.
                checkedCompany = lvCompany.getCheckedItemPositions();

                if (checkedCompany != null) {
                    // The saved text is what loadCompanySelections reads back later. The id string
                    // is derived with alCompanyId, whose indexes line up with row positions.
                    saveCompanyCheck = Utilty.getSavedItems(lvCompany);
                    sCompanyId = Utilty.getSavedIdItems(lvCompany, alCompanyId);
                }
            }
            break;
            case R.id.lvGroup: {
                // Same "All" handling as the company list, but only the group id is reset before
                // it is recomputed from the new checks.
                sGroupId = null;

                if (position == 0 && !lvGroup.isItemChecked(0)) {
                    for (int i = 0; i < lvGroup.getAdapter().getCount(); i++) {
                        lvGroup.setItemChecked(i, false);
                    }
                } else if (position == 0) {
                    for (int i = 0; i < lvGroup.getAdapter().getCount(); i++) {
                        lvGroup.setItemChecked(i, true);
                    }
                } else {
                    lvGroup.setItemChecked(0, false);
                }

                checkedGroup = lvGroup.getCheckedItemPositions();
                if (checkedGroup != null) {
                    saveGroupCheck = Utilty.getSavedItems(lvGroup);
                    sGroupId = Utilty.getSavedIdItems(lvGroup, alGroupId);
                }
            }
            break;
            case R.id.travelList:

                // The range is checked again because the calendars may have been edited since the
                // rows were loaded. The detail screen gets the current range, which is not
                // necessarily the one the list was built from.
                if (DateTimeValidationCheck()) {
                    if (isInternetAvailable()) {
                        try {
                            // Any exception here, such as a failed cast, is only logged, so the
                            // tap then does nothing.
                            StopReportItem model = (StopReportItem) adapter.getItem(position);
                            Intent tDetail = new Intent(getActivity(), TravelDetail.class);
                            tDetail.putExtra("fromdate", sdfMain.format(calFrom.getTime()));
                            tDetail.putExtra("todate", sdfMain.format(calTo.getTime()));
                            tDetail.putExtra("vehicle_id", model.getVehicleId());
                            tDetail.putExtra("vehicleNo", model.getVehicle());
                            startActivity(tDetail);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else openSettingDialog();
                }

                break;
            default:
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {
            // Scrolls to the top so the first match is visible after the list shrinks.
            lvTravel.smoothScrollToPosition(0);
            // Lowercases the query with a fixed locale, so the text passed to the adapter does not
            // depend on the device language.
            String text = edSearch.getText().toString().toLowerCase(Locale.ENGLISH);
            adapter.filter(text);
            // When nothing matches, the typed query is appended to the message, which ends in a
            // space, and that tail is highlighted. For a message of length 19 and the query "ab",
            // the text has length 21 and the range runs from 19 to 21, covering the query.
            if (adapter.getCount() == 0) {
                String errorString = getMyContext().getString(R.string.no_match_found_for);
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
        // This menu supplies the menu_filter item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_livetracking, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_filter:

                // INVISIBLE is the panel's closed state, here and in onClick, closeFilter and
                // getTravelSummaryData, so those checks compare against VISIBLE or INVISIBLE
                // rather than GONE.
                if (filterPanel.getVisibility() == View.INVISIBLE) {
                    filterPanel.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    // Opening slides the report left by the panel width and shows the overlay.
                    // Group and Apply stay unclickable until getCompanyData succeeds; Company
                    // stays clickable if company data was loaded on an earlier opening.
                    moveLayout(-filterPanel.getWidth());
                    if (alCompanyId.size() == 0) {

                        btnCompany.setClickable(false);
                    }
                    btnGroup.setClickable(false);
                    btnFilterApply.setClickable(false);

                    // Companies are refetched every time the panel opens, and the response
                    // rebuilds the adapter and reapplies saveCompanyCheck.
                    getCompanyData();

                } else {
                    filterPanel.setVisibility(View.INVISIBLE);
                    ivOverlay.setVisibility(View.GONE);
                    moveLayout(0);
                }

                break;
            default:
                break;

        }
        // Returns the superclass result, so the filter item is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }


    /**
     * A negative value shifts the report left by that many pixels; 0 puts it back. Translation
     * moves only what is drawn, not the layout bounds.
     */
    public void moveLayout(float moveFactor) {
        travelReportMain.setTranslationX(moveFactor);
    }

    public void loadCompanySelections(String chekedList, ListView listView) {

        companyCheckList.clear();

        // A null string leaves the current checks unchanged. An empty string splits into one empty
        // entry, so every row with non-empty text ends up unchecked.
        if (chekedList != null) {

            companyCheckList.addAll(Arrays.asList(chekedList.split(",")));

            int count = listView.getAdapter().getCount();

            for (int i = 0; i < count; i++) {
                // Rows match by their text, not by id, so two companies with the same name are
                // always checked or unchecked together.
                String currentItem = (String) listView.getAdapter().getItem(i);
                if (companyCheckList.contains(currentItem)) {
                    listView.setItemChecked(i, true);
                } else {
                    listView.setItemChecked(i, false);
                }
            }
        }
    }

    public void loadGroupSelections(String chekedList, ListView listView) {

        groupCheckList.clear();

        if (chekedList != null) {

            // Same rules as loadCompanySelections, applied to group names.
            groupCheckList.addAll(Arrays.asList(chekedList.split(",")));
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String currentItem = (String) listView.getAdapter().getItem(i);
                if (groupCheckList.contains(currentItem)) {
                    listView.setItemChecked(i, true);
                } else {
                    listView.setItemChecked(i, false);
                }
            }
        }
    }

    /** Get Company Data to fill listView **/
    private void getCompanyData() {

        // The progress dialog stays up until either callback clears it.
        showProgressDialog(true);
        try {
            Call<ApiResult> resultCall = getRemote().getCompany("getCompany"
                    , getHelper().getUserId(),null);
            resultCall.enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

                    try {
                        showProgressDialog(false);

                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            // The data is used only when result is exactly SUCCESS and at least
                            // one row came back. With zero rows, the old list and the button
                            // states stay as they were.
                            if (apiResult.result.equals("SUCCESS")) {
                                if (apiResult.data.size() > 0) {
                                    alCompanyName.clear();
                                    alCompanyId.clear();
                                    // "All" with id "0" goes first, so row positions and id
                                    // indexes stay aligned for getSavedIdItems and for the "All"
                                    // handling in onItemClick.
                                    alCompanyId.add("0");
                                    alCompanyName.add("All");
                                    for (int i = 0; i < apiResult.data.size(); i++) {
                                        JsonObject object = apiResult.data.get(i);

                                        // A missing COMPANYID or COMPANYNAME key makes get return
                                        // null and the next call throw. The catch only logs,
                                        // leaving the name and id lists rebuilt only up to that
                                        // row while the old adapter stays in place.
                                        String companyID = object.get("COMPANYID").getAsString();
                                        String companyName = object.get("COMPANYNAME").getAsString();
                                        alCompanyName.add(companyName);
                                        alCompanyId.add(companyID);

                                    }

                                    // A new adapter is built on every load; loadCompanySelections
                                    // then sets each row's check from saveCompanyCheck.
                                    adapterFilter = new ArrayAdapter<String>(getActivity()
                                            , android.R.layout.simple_list_item_multiple_choice,
                                            alCompanyName);
                                    lvCompany.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                                    lvCompany.setAdapter(adapterFilter);

                                    if (alCompanyName.size() > 0) {
                                        btnCompany.setClickable(true);
                                        btnGroup.setClickable(true);
                                        btnFilterApply.setClickable(true);

                                    }

                                    loadCompanySelections(saveCompanyCheck, lvCompany);
                                }
                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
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
                    showProgressDialog(false);
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Get Group data to fill list View</p>
     **/
    private void getGroupData(final String companyId) {
        // Called from btnGroup with the id string built from the checked companies.
        showProgressDialog(true);
        try {
            Call<ApiResult> resultCall = getRemote().getGroup("getGroup"
                    , getHelper().getUserId(), companyId);
            resultCall.enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

                    try {
                        showProgressDialog(false);

                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                // When groups exist, the group list is rebuilt with "All" at index
                                // 0 and replaces the company list on screen, with the arrows
                                // swapped. When none exist, a toast is shown, the company list is
                                // hidden, the group data is cleared and both arrows point down.
                                if (apiResult.data.size() > 0) {
                                    alGroupId.clear();
                                    alGroupName.clear();

                                    alGroupId.add("0");
                                    alGroupName.add("All");
                                    for (int i = 0; i < apiResult.data.size(); i++) {
                                        JsonObject object = apiResult.data.get(i);
                                        String GROUPID = object.get("GROUPID").getAsString();
                                        String GROUPNAME = object.get("GROUPNAME").getAsString();

                                        // These view updates run on every pass of the loop, but
                                        // the final state is the same as running them once.
                                        lvCompany.setVisibility(View.GONE);
                                        alGroupName.add(GROUPNAME);
                                        alGroupId.add(GROUPID);
                                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                                        btnGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                                    }
                                    lvGroup.setVisibility(View.VISIBLE);
                                    adapterFilter = new ArrayAdapter<String>(getActivity()
                                            , android.R.layout.simple_list_item_multiple_choice,
                                            android.R.id.text1, alGroupName);
                                    lvGroup.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                                    lvGroup.setAdapter(adapterFilter);

                                    // Restores group checks from saveGroupCheck. A company tap
                                    // empties that string, so a new company selection starts with
                                    // no groups checked.
                                    if (saveCompanyCheck != null) {
                                        loadGroupSelections(saveGroupCheck, lvGroup);
                                    }
                                } else {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    showProgressDialog(false);
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Get Travel Summary Data.</p>
     **/
    private void getTravelSummaryData() {

        // When offline, nothing is cleared and a settings dialog is offered instead.
        if (isInternetAvailable()) {
            // The range is formatted when the request starts, so picker edits made while it is in
            // flight do not affect it.
            final String fromDate = sdfMain.format(calFrom.getTime());
            final String toDate = sdfMain.format(calTo.getTime());
            pb_travelSummary.setVisibility(View.VISIBLE);
            // TextView.length() is the length of the current message. Any earlier no-data or
            // no-match message means the search box is reset and the message hidden before
            // reloading.
            if (txtNoDataAvalable.length() > 0) {
                edSearch.setText("");
                edSearch.clearFocus();
                txtNoDataAvalable.setVisibility(View.GONE);
            }
            // Both the fragment's list and the adapter's items are cleared so old rows disappear
            // while the request runs.
            if (adapter != null) {
                arrayListTSI.clear();
                adapter.clear();
            }
            try {
                // sCompanyId and sGroupId go through unchanged and are null when no selection has
                // been made.
                Call<ApiResult> resultCall = getRemote().getStopPageSummary
                        ("getStopPageSummary", getHelper().getUserId(),
                                fromDate, toDate, sCompanyId, sGroupId, null);
                resultCall.enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

                        try {
                            // Hiding the progress bar first makes it stop on every response path,
                            // including the parse-error catch.
                            pb_travelSummary.setVisibility(View.INVISIBLE);
                            ApiResult apiResult = response.body();
                            if (apiResult != null) {
                                if (apiResult.result.equals("SUCCESS")) {
                                    if (apiResult.data.size() > 0) {
                                        txtNoDataAvalable.setVisibility(View.GONE);
                                        // Each object must carry every key read below. A missing
                                        // key or a non-numeric VEHICLE_ID throws, the catch shows
                                        // a generic toast, and rows already parsed never reach the
                                        // adapter.
                                        for (int i = 0; i < apiResult.data.size(); i++) {
                                            JsonObject object = apiResult.data.get(i);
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
                                            String inactiveTime = object.get("INACTIVETIME").getAsString();
                                            String Vehicle_type = object.get("VEHICLE_TYPE").getAsString();
                                            arrayListTSI.add(new StopReportItem(VehicleId, Company, Vehicle, Distance, Running,
                                                    Idle, Stop, Avg, Max, Alert, TotalStop, inactiveTime, Vehicle_type));
                                        }

                                        // Rows reach the adapter in one batch, after every object
                                        // has parsed.
                                        adapter.addTravelData(arrayListTSI);

                                    } else {
                                        txtNoDataAvalable.setText(getMyContext().getString(R.string.no_data));
                                        txtNoDataAvalable.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                }

                                // Any non-null response closes the filter panel, even when the
                                // server reports failure, so applying from the panel always
                                // returns to the report.
                                if (filterPanel.getVisibility() == View.VISIBLE) {
                                    filterPanel.setVisibility(View.INVISIBLE);
                                    ivOverlay.setVisibility(View.GONE);
                                    moveLayout(0);
                                }
                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            }
                        } catch (Exception e) {
                            makeToast("error");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // The earlier rows were already cleared before the request, so on a
                        // network failure the list stays empty and only the toast appears.
                        pb_travelSummary.setVisibility(View.INVISIBLE);
                        makeToast(getMyContext().getString(R.string.oops_something_wrong_server));

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else openSettingDialog();
    }

}
