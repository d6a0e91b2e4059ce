/*
 * Supplies VehiclelistItems to a spinner-style list, showing each item's name in the same
 * single-label layout used for upload intervals. addVehiclelistData replaces the backing list and
 * refreshes the view; before that call the list is empty and no rows appear.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.VehiclelistItems;

import java.util.ArrayList;

public class VehiclelistAdapter extends BaseAdapter {

    ArrayList<VehiclelistItems> arrayListVehiclelsit;
    Context mContext;

    public VehiclelistAdapter(Context context){
        this.mContext=context;
        arrayListVehiclelsit=new ArrayList<>();
    }
    @Override
    public int getCount() {
        return arrayListVehiclelsit.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayListVehiclelsit.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell vehicles apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, ignoring convertView, and only the vehicle's name
        // is bound to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_device_confige_spinner, parent, false);
        TextView tvVehiclelst = (TextView) view.findViewById(R.id.tv_label);
        tvVehiclelst.setText(arrayListVehiclelsit.get(position).getName());
        return view;
    }
    /**
     * The parameter shadows the field, hence the this. qualifier. The caller's list becomes the
     * backing list without a copy.
     */
    public void addVehiclelistData(ArrayList<VehiclelistItems> arrayListVehiclelsit) {
        this.arrayListVehiclelsit = arrayListVehiclelsit;
        this.notifyDataSetChanged();
    }
}
