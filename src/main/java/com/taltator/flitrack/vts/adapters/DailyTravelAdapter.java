/*
 * Lists daily travel records in one of two row styles, fixed at construction by isOverview. When
 * it is true, each row shows only the vehicle number and a vehicle image. When it is false, each
 * row shows company, location, time, distance, average speed, an ignition icon and the vehicle
 * image. addTravelDailyData sets both the shown list and the search source, and MyFilter narrows
 * the shown list by vehicle number.
 */
package com.taltator.flitrack.vts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.models.DailyTravelItem;

import java.util.ArrayList;

public class DailyTravelAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    /**
     * arrayList is what getCount and getView read; alSearch is the source that each filter pass
     * searches.
     */
    private ArrayList<DailyTravelItem> arrayList, alSearch;
    private ImageHelper imgHelper;
    /**
     * Never changes after the constructor, so every recycled row carries the holder type of the
     * same branch and the casts in getView hold.
     */
    private boolean isOverview;


    public DailyTravelAdapter(Context context, boolean isOverview) {
        this.isOverview = isOverview;
        this.mContext = context;
        arrayList = new ArrayList<>();
        alSearch = new ArrayList<>();
        imgHelper = new ImageHelper(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed, and the row is returned as far as it was filled.
        try {
            if (isOverview) {
                ViewHolderDetail holderDetail;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_vehicle, parent, false);
                    holderDetail = new ViewHolderDetail();
                    holderDetail.tvVehicleNo = (TextView) convertView.findViewById(R.id.tv_vehicle_no);
                    holderDetail.imgVehicle = (ImageView) convertView.findViewById(R.id.img_vehicle);
                    convertView.setTag(holderDetail);
                } else {
                    holderDetail = (ViewHolderDetail) convertView.getTag();
                }
                DailyTravelItem item = arrayList.get(position);
                holderDetail.tvVehicleNo.setText(item.getVehicleNumber());

                // Both branches ask ImageHelper for the vehicle-type image in the "running" state,
                // whatever the record holds.
                holderDetail.imgVehicle.setImageResource(imgHelper.getReportImage(item.getVehicleType(), "running"));
            } else {
                ViewHolderOverView holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_travel_daily, parent, false);
                    holder = new ViewHolderOverView();
                    holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company_name);
                    holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
                    holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_date_time);
                    holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder.tvAvgSpeed = (TextView) convertView.findViewById(R.id.tv_avg_speed);
                    holder.imgIgn = (ImageView) convertView.findViewById(R.id.img_ignition);
                    holder.imgVehicle = (ImageView) convertView.findViewById(R.id.img_vehicle);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderOverView) convertView.getTag();
                }
                DailyTravelItem item = arrayList.get(position);
                holder.tvCompany.setText(item.getCompanyName());
                holder.tvLocation.setText(item.getLocation());
                holder.tvDateTime.setText(item.getDateTime());
                holder.tvDistance.setText(item.getDistance());
                holder.tvAvgSpeed.setText(item.getAvgSpeed());
                // The ignition icon comes from the static ImageHelper lookup, keyed by "IGNITION"
                // and the record's ignition value.
                holder.imgIgn.setImageResource(ImageHelper.getDashboardDetailPortImage("IGNITION", item.getIgnition()));
                holder.imgVehicle.setImageResource(imgHelper.getReportImage(item.getVehicleType(), "running"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolderDetail {
        ImageView imgVehicle;
        TextView tvVehicleNo;
    }

    private class ViewHolderOverView {
        TextView tvCompany, tvLocation, tvDateTime, tvDistance, tvAvgSpeed;
        ImageView imgIgn, imgVehicle;
    }

    /**
     * Both fields take the caller's list itself, so until a non-empty query runs, clear empties
     * that list too.
     */
    public void addTravelDailyData(ArrayList<DailyTravelItem> arrayList) {
        this.arrayList = arrayList;
        alSearch = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Empties only the shown list. After a non-empty query that list is a filtered copy, so
     * alSearch keeps its items and an empty query brings them back.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new MyFilter, and all of them share the adapter's lists.
        return new MyFilter();
    }

    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty query returns the whole alSearch list object. Otherwise the filter runs a
            // case-insensitive substring test on the vehicle number, so "01ab" keeps "GJ01AB1234".
            if (constraint.length() > 0) {
                String filterString = constraint.toString().toLowerCase();
                int iSize = alSearch.size();
                ArrayList<DailyTravelItem> al = new ArrayList<>();
                for (int i = 0; i < iSize; i++) {
                    if (alSearch.get(i).getVehicleNumber().toLowerCase().contains(filterString)) {
                        al.add(alSearch.get(i));
                    }
                }
                results.count = al.size();
                results.values = al;
            } else {
                results.count = alSearch.size();
                results.values = alSearch;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces the shown list with the filter's result.
            arrayList = (ArrayList<DailyTravelItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
