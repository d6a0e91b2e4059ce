/*
 * Shows the running distance per vehicle for a date range, with a toolbar search over the results.
 * A caller passes the dates to getKMSData, which fetches the "KMSummary" data through the remote
 * API, turns each JSON object into a DistanceSummaryItem and hands the list to the adapter. The
 * search text is saved through the helper on every change and re-applied after each load, so a
 * filter carries over to the next result. The pending call is kept in a field so onStop and
 * onDestroy can cancel it, and onFailure stays silent for canceled calls.
 */
package com.taltator.flitrack.vts.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.DistanceSummaryAdapter;
import com.taltator.flitrack.vts.models.DistanceSummaryItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistanceFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * This is released in onDestroyView, and unbinding sets the bound view fields back to null.
     */
    Unbinder unbinder;
    /**
     * Holds the latest query, which is used to build the no-match message.
     */
    private String searchString = "";
    private DistanceSummaryAdapter adapter;
    private ArrayList<DistanceSummaryItem> arrayList;
    private SearchView searchView;
    /**
     * A single listener instance handles both typed and submitted queries.
     */
    private MySearchChangeListener mySearchChangeListener;
    /**
     * Holds the most recent request so onStop and onDestroy can cancel it. Each getKMSData call
     * replaces it.
     */
    private Call<ApiResult> call;

    public static DistanceFragment newInstance() {
        return new DistanceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diatance_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The retained instance keeps its fields across configuration changes, but the list and
        // adapter are rebuilt here each time the view is created.
        setRetainInstance(true);
        // This is needed for onCreateOptionsMenu to run, which is where searchView is created.
        setHasOptionsMenu(true);
        arrayList = new ArrayList<>();
        adapter = new DistanceSummaryAdapter(getActivity());
        mySearchChangeListener = new MySearchChangeListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Needs the view to exist, because it touches progressBar. Without a network it opens the
     * settings dialog instead of loading.
     */
    public void getKMSData(String fromDate, String toDate) {
        if (isInternetAvailable()) {
            // Old rows are cleared before the new request, so the list stays empty while it loads.
            if (arrayList.size() > 0) {
                arrayList.clear();
                adapter.clear();
            }
            progressBar.setVisibility(View.VISIBLE);
            try {
                call = getRemote().getStopPageSummary("getStopPageSummary", getHelper().getUserId(),
                        fromDate, toDate, null,
                        null, "KMSummary");
                call.enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        try {
                            // The response may arrive after the views were unbound, in which case
                            // progressBar is null.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            ApiResult apiResult = response.body();
                            if (apiResult != null) {
                                if (apiResult.result.equals("SUCCESS")) {
                                    if (apiResult.data.size() > 0) {
                                        try {
                                            tvNoData.setVisibility(View.GONE);
                                            // All five keys are required. A missing one throws
                                            // inside the loop, the inner catch only logs it, and
                                            // the adapter is not updated for this response.
                                            for (int i = 0; i < apiResult.data.size(); i++) {
                                                JsonObject object = apiResult.data.get(i);
                                                String vehicleNumber = object.get("VEHICLE_NUMBER").getAsString();
                                                String distance = object.get("RUNNINGDISTANCE").getAsString();
                                                int vehicleId = object.get("VEHICLE_ID").getAsInt();
                                                String vehicleType = object.get("VEHICLE_TYPE").getAsString();
                                                String distanceUnit = object.get("DISTANCEUNIT").getAsString();
                                                arrayList.add(new DistanceSummaryItem(vehicleId, vehicleNumber, vehicleType, distance, distanceUnit));
                                            }

                                            adapter.addKmsData(arrayList);
                                            // Re-applies the saved search. Submitting the query
                                            // runs onQueryTextSubmit's filter, and a non-empty
                                            // query also expands the search view without leaving
                                            // focus on it.
                                            searchView.setQuery(getHelper().getSearchString(), true);
                                            if (!getHelper().getSearchString().equals("")) {
                                                searchView.setIconified(false);
                                                searchView.clearFocus();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        tvNoData.setText(getMyContext().getString(R.string.no_data));
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                }
                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            }
                        } catch (Exception e) {
                            makeToast("error");
                            e.printStackTrace();
                            Log.e("ERROR", "excption", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // Cancelled calls also arrive here. Neither a canceled call nor a failure
                        // after the fragment is detached shows anything.
                        if (isAdded() && !call.isCanceled()) {
                            progressBar.setVisibility(View.INVISIBLE);
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            openSettingDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling sends the call to onFailure, which ignores canceled calls.
        if (call != null)
            call.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen drops the pending load, so its rows never arrive unless getKMSData
        // runs again.
        if (call != null)
            call.cancel();
    }

    /**
     * Turns msg into a spannable text with the characters from startPos up to endPos (exclusive)
     * in red and bold, and shows it in tvNoData.
     */
    private void highlightNoData(String msg, int startPos, int endPos) {
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(msg);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNoData.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // searchView exists only from here on, and getKMSData's restore step depends on it.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getMyContext().getString(R.string.enter_vehicle_number));
        searchView.setOnQueryTextListener(mySearchChangeListener);
        // search_src_text is the SearchView's inner text field, and it is recoloured white for
        // both its text and its hint.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);
        theTextArea.setTextColor(Color.WHITE);
        theTextArea.setHintTextColor(Color.WHITE);
    }

    //Search listener for search string
    private class MySearchChangeListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(final String query) {

            // The query is saved through the helper so getKMSData can restore it after the next
            // load.
            searchString = query;
            getHelper().saveSearchString(searchString);
            adapter.getFilter().filter(query, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    if (count == 0 && !query.equals("")) {
                        String errorString = getMyContext().getString(R.string.no_match_found_for);
                        // For example, a 19-character message and the query "MH12" highlight
                        // positions 19 to 23.
                        highlightNoData(errorString + searchString, errorString.length(), searchString.length() + errorString.length());
                        tvNoData.setVisibility(View.VISIBLE);
                    } else
                        tvNoData.setVisibility(View.GONE);

                }
            });
            // Clearing focus after a submit removes the cursor from the field. Returning true
            // marks the submit as handled, so the SearchView takes no default action.
            searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(final String newText) {
            try {

                // Every keystroke saves and filters just like a submit, but focus is not cleared.
                // An empty query hides the no-match message.
                searchString = newText;
                getHelper().saveSearchString(searchString);
                adapter.getFilter().filter(newText, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        if (count == 0 && !newText.equals("")) {
                            String errorString = getMyContext().getString(R.string.no_match_found_for);
                            highlightNoData(errorString + searchString, errorString.length(), searchString.length() + errorString.length());
                            tvNoData.setVisibility(View.VISIBLE);
                        } else
                            tvNoData.setVisibility(View.GONE);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

}
