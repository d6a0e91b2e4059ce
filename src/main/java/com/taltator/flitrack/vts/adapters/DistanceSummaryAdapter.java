/*
 * RecyclerView adapter for distance-summary rows, with a search on vehicle number. It holds two
 * lists: arrayList is the full data from addKmsData, and filteredList is what the rows show; both
 * start as the same list. getFilter scans the full list, and publishResults swaps filteredList for
 * the matches, so counting and binding read only filteredList. Each search starts again from the
 * full list, so a shorter query widens the result again.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.models.DistanceSummaryItem;

import java.util.ArrayList;

/**
 * The vehicles of a distance summary tab with the distance each ran; the search keeps those whose
 * number holds the text, whatever its case.
 */
public class DistanceSummaryAdapter extends RecyclerView.Adapter<DistanceSummaryAdapter.DistanceHolder> implements Filterable {

    private ArrayList<DistanceSummaryItem> arrayList;
    private ArrayList<DistanceSummaryItem> filteredList;
    private Context mContext;
    private ImageHelper imageHelper;

    public DistanceSummaryAdapter(Context context) {
        mContext = context;
        imageHelper = new ImageHelper(context);
        arrayList = new ArrayList<>();
        // Both fields point at one list until a search publishes a separate result list.
        filteredList = arrayList;
    }

    @Override
    public DistanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_distance_summary, parent, false);
        return new DistanceHolder(view);
    }

    @Override
    public void onBindViewHolder(DistanceHolder holder, int position) {
        DistanceSummaryItem item = filteredList.get(position);
        holder.tvVehicleNumber.setText(item.getVehicleNumber());
        // Distance and unit are joined with a space, e.g. 12.5 and km give "12.5 km".
        holder.tvDistance.setText(item.getDistance() + " " + item.getDistanceUnit());
        // Every row gets the running-state image of its vehicle type, whatever state the vehicle
        // is in.
        holder.imgVehicle.setImageResource(imageHelper.getReportImage(item.getVehicleType(), "running"));
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public void addKmsData(ArrayList<DistanceSummaryItem> items) {
        arrayList = items;
        // A new data set drops any active filter, since both lists become the given one.
        filteredList = items;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the full list in place, then points the shown list at it, so a filtered view is
        // dropped too.
        arrayList.clear();
        filteredList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Lower-casing both sides makes the match ignore case: "ab" finds "MH12AB". An
                // empty query matches every vehicle.
                String search = constraint.toString().toLowerCase();
                ArrayList<DistanceSummaryItem> found = new ArrayList<>();
                for (DistanceSummaryItem item : arrayList) {
                    if (item.getVehicleNumber().toLowerCase().contains(search)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread, so the swap and the refresh are ordered
                // with binding.
                filteredList = (ArrayList<DistanceSummaryItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class DistanceHolder extends RecyclerView.ViewHolder {
        TextView tvVehicleNumber;
        TextView tvDistance;
        ImageView imgVehicle;

        DistanceHolder(View itemView) {
            super(itemView);
            tvVehicleNumber = itemView.findViewById(R.id.tv_vehicle_number);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            imgVehicle = itemView.findViewById(R.id.img_vehicle);
        }
    }
}
