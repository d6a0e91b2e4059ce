/*
 * Backs a list view with one row per TravelItem, showing company, date, distance, running, idle,
 * stop, inactive, average, maximum and alert values plus a vehicle image. Rows are filled in
 * getView from one backing list. Callers grow that list one item at a time with addData, swap it
 * wholesale with addTravelDetailData, or empty it with clear. Each of these notifies the attached
 * view so it redraws.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.models.TravelItem;

import java.util.ArrayList;

public class TravelDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list read by getCount, getItem and getView. addTravelDetailData assigns the caller's
     * list here without copying it, so after that call the adapter and the caller share one list
     * object.
     */
    private ArrayList<TravelItem> travelItem;
    private ImageHelper imgHelper;

    public TravelDetailAdapter(Context context) {
        this.context = context;
        travelItem = new ArrayList<>();
        imgHelper = new ImageHelper(context);
    }

    @Override
    public int getCount() {
        return travelItem.size();
    }

    @Override
    public Object getItem(int i) {
        return travelItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position, so an item's id changes whenever items are added,
        // cleared or the list is swapped.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its child views. The holder is stored as the view's
        // tag so a recycled row skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_traveldetail, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_Company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_DateValue = (TextView) convertView.findViewById(R.id.tv_DateValue);
            holder.tv_DistanceValue = (TextView) convertView.findViewById(R.id.tv_distanceValue);
            holder.tv_RunningValue = (TextView) convertView.findViewById(R.id.tv_runningValue);
            holder.tv_IdleValue = (TextView) convertView.findViewById(R.id.tv_idleValue);
            holder.tv_StopValue = (TextView) convertView.findViewById(R.id.tv_stopValue);
            holder.tv_InactiveValue = (TextView) convertView.findViewById(R.id.tv_inactiveValue);
            holder.tv_AvgValue = (TextView) convertView.findViewById(R.id.tv_avgValue);
            holder.tv_MaxValue = (TextView) convertView.findViewById(R.id.tv_maxValue);
            holder.tv_AlertValue = (TextView) convertView.findViewById(R.id.tv_alertValue);
            holder.imgVehicle = (ImageView) convertView.findViewById(R.id.imgVehicle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception from reading the item or looking up the image is logged instead of
        // crashing the list. The row is still returned, with whichever fields were set before the
        // failure.
        try {
            holder.tv_Company.setText(travelItem.get(position).getCOMPANY());
            holder.tv_DateValue.setText(travelItem.get(position).getDate());
            holder.tv_RunningValue.setText(travelItem.get(position).getRunning());
            holder.tv_IdleValue.setText(travelItem.get(position).getIdle());
            holder.tv_StopValue.setText(travelItem.get(position).getStop());
            holder.tv_InactiveValue.setText(travelItem.get(position).getInactive());
            holder.tv_AvgValue.setText(travelItem.get(position).getAvg());
            holder.tv_MaxValue.setText(travelItem.get(position).getMax());
            holder.tv_DistanceValue.setText(travelItem.get(position).getDistance());
            holder.tv_AlertValue.setText(travelItem.get(position).getAlert());

            // ImageHelper maps the item's vehicle type to a drawable resource id, always for the
            // "running" state, and that id is loaded through the application context.
            holder.imgVehicle.setImageDrawable(ContextCompat.getDrawable(context.getApplicationContext(), imgHelper.getReportImage(travelItem.get(position).getVehicle_type(), "running")));
        } catch (Exception e) {
            Log.e("error ", "error in Travel", e);
        }
        return convertView;
    }

    /**
     * Builds one TravelItem from the raw strings and appends it to the current list, so N calls
     * yield N rows in call order. Every call triggers its own redraw.
     */
    public void addData(String date, String distance, String running, String idle, String stop, String inactive, String avg, String max, String alert, String VEHICLE_NUMBER, String COMPANY, String Vehicle_type) {
        TravelItem temp = new TravelItem(date, distance, running, idle, stop, inactive, avg, max, alert, VEHICLE_NUMBER, COMPANY, Vehicle_type);
        travelItem.add(temp);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole data set in one step; the previous list is dropped, not merged with the
     * new one.
     */
    public void addTravelDetailData(ArrayList<TravelItem> travelItems) {
        travelItem = travelItems;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place. After addTravelDetailData, the list emptied here is the
     * one the caller passed in.
     */
    public void clear() {
        travelItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one inflated row so getView can rebind it without searching the
     * layout again.
     */
    static class ViewHolder {
        TextView tv_Company, tv_DateValue, tv_DistanceValue, tv_RunningValue, tv_IdleValue, tv_StopValue, tv_InactiveValue, tv_MaxValue, tv_AvgValue, tv_AlertValue;
        ImageView imgVehicle;
    }
}
