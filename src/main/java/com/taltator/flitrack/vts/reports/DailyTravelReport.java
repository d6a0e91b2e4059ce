/*
 * Lists the signed-in user's vehicles, lets the user narrow the list by typing, and opens a detail
 * screen for a tapped vehicle. onCreateView builds the view, makes this fragment the listener for
 * the list, the search box and pull-to-refresh, and then loads vehicles through GetVehicleInfo, or
 * opens the settings dialog when there is no connection. GetVehicleInfo and onRefresh share the
 * adapter: each load clears it before the request and refills it from the server reply. Typing
 * runs the adapter's filter, and a query with no matches shows a message with the query
 * highlighted.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.DailyTravelAdapter;
import com.taltator.flitrack.vts.models.DailyTravelItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyTravelReport extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Host activity, set in onAttach. onCreateView and every callback use it for strings and the
     * adapter, so they depend on onAttach having run first.
     */
    private FragmentActivity mContext;
    private EditText edSearch;
    private ProgressBar pbList;
    private TextView tvNoData;
    /**
     * Holds the vehicle rows. It is created in onCreateView, cleared and refilled by
     * GetVehicleInfo, and filtered by the search text.
     */
    private DailyTravelAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;


    @Override
    public void onAttach(Context context) {
        // Because of this cast, the fragment can only be attached to a FragmentActivity; any other
        // host throws ClassCastException here.
        this.mContext = (FragmentActivity) context;
        super.onAttach(context);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dashboard_detail, container, false);

        // The adapter must exist before the list receives it and before GetVehicleInfo runs below,
        // because that method clears it first.
        adapter = new DailyTravelAdapter(mContext, true);
        ListView lvOverview = (ListView) mView.findViewById(R.id.lvDashboardDetail);
        lvOverview.setAdapter(adapter);
        lvOverview.setOnItemClickListener(this);

        pbList = (ProgressBar) mView.findViewById(R.id.pbDD);
        edSearch = (EditText) mView.findViewById(R.id.edSearch);
        tvNoData = (TextView) mView.findViewById(R.id.txtNoDataAvalable);
        edSearch.addTextChangedListener(this);

        swipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefresh);
        // The null check lets this layout work without a SwipeRefreshLayout. onRefresh is
        // registered only when one is present, so it can assume swipeRefresh is set.
        if(swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        if (isInternetAvailable()) {
            GetVehicleInfo();
        } else {
            openSettingDialog();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mContext.getString(R.string.DAILY_TRAVEL_DETAIL));

        return mView;
    }

    /**
     * Clears the list, shows the spinner, then requests the user's vehicles asynchronously. The
     * callback hides the spinner, turns each JSON row into a DailyTravelItem and gives the whole
     * batch to the adapter in one call. A missing body or a result other than SUCCESS shows the
     * server error toast. A SUCCESS reply with no rows leaves the list empty and the no-data text
     * as it was.
     */
    private void GetVehicleInfo() {
        adapter.clear();
        pbList.setVisibility(View.VISIBLE);
        try {
            getRemote().getVehicleListByUserId("getVehicleList", getHelper().getUserId()).enqueue(new Callback<ApiResult>() {

                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    try {
                        pbList.setVisibility(View.INVISIBLE);
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                if (apiResult.data.size() > 0) {
                                    ArrayList<DailyTravelItem> arrayList = new ArrayList<DailyTravelItem>();
                                    for (int i = 0; i < apiResult.data.size(); i++) {
                                        JsonObject object = apiResult.data.get(i);
                                        // Each row needs VEHICLEID as an integer and VEHICLENO and
                                        // VEHICLETYPE as strings. A missing key throws, and the
                                        // catch below drops the whole batch, because nothing
                                        // reaches the adapter until the loop finishes.
                                        int vehicleId = object.get("VEHICLEID").getAsInt();
                                        String vehicleNumber = object.get("VEHICLENO").getAsString();
                                        String vehicleType = object.get("VEHICLETYPE").getAsString();
                                        DailyTravelItem tp = new DailyTravelItem(vehicleId, vehicleType, vehicleNumber);
                                        arrayList.add(tp);
                                    }
                                    adapter.addTravelDailyData(arrayList);
                                }
                            } else {
                                makeToast(mContext.getString(R.string.oops_something_wrong_server));
                            }
                        } else {
                            makeToast(mContext.getString(R.string.oops_something_wrong_server));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // Reached on a network error or an unreadable reply. The spinner is hidden and
                    // the same server error toast is shown.
                    pbList.setVisibility(View.INVISIBLE);
                    makeToast(mContext.getString(R.string.oops_something_wrong_server));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filters on every keystroke. The filter runs in the background and reports how many rows
     * remain. The message appears only when the result is empty and the query is not, so clearing
     * the box always hides it again.
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                if (count == 0 && !s.toString().equals("")) {
                    String errorString = mContext.getString(R.string.no_match_found_for);
                    // The span covers the query after the message, which ends in a space. For a
                    // 16-char message and query "ab", it runs from 16 to 18, exclusive end.
                    highlightNoData(errorString + edSearch.getText().toString(), errorString.length(), edSearch.getText().length() + errorString.length());
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Puts msg into the no-data text and draws the characters from startPos up to, but not
     * including, endPos in bold red.
     */
    private void highlightNoData(String msg, int startPos, int endPos) {
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(msg);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // 0xFFFF0000 is fully opaque red in ARGB.
        spanText.setSpan(new ForegroundColorSpan(0xFFFF0000), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNoData.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Opens DailyTravelDetail for the tapped row, passing its id under "vehicleId" and its number
     * under "vehicleNo". position indexes the adapter's current rows. Without a connection, the
     * settings dialog opens instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (isInternetAvailable()) {
            DailyTravelItem item = (DailyTravelItem) adapter.getItem(position);
            int vehicleId = item.getVehicleId();
            String vehicleNo = item.getVehicleNumber();
            Intent intentDetail = new Intent(mContext, DailyTravelDetail.class);
            intentDetail.putExtra("vehicleId", vehicleId);
            intentDetail.putExtra("vehicleNo", vehicleNo);
            startActivity(intentDetail);
        } else {
            openSettingDialog();
        }
    }

    /**
     * Reloads through the same path as the first load. The pull indicator is turned off at once,
     * not when the reply arrives; the progress bar shown by GetVehicleInfo marks the pending
     * request.
     */
    @Override
    public void onRefresh() {
        if (isInternetAvailable()) {
            GetVehicleInfo();
        } else {
            openSettingDialog();
        }
        swipeRefresh.setRefreshing(false);
    }
}
