/*
 * Lists DeviceItems in a spinner, showing each item's employee name as its label; addDeviceIdData
 * replaces the whole list and redraws it.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.DeviceItems;

import java.util.ArrayList;

public class DeviceIdAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<DeviceItems> arrayListDeviceId;

    public DeviceIdAdapter(Context mContext) {
        this.mContext = mContext;
        arrayListDeviceId = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayListDeviceId.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListDeviceId.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position tells rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is never reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_device_confige_spinner, parent, false);
        TextView tvProject = (TextView) view.findViewById(R.id.tv_label);
        tvProject.setText(arrayListDeviceId.get(position).getEmpName());
        return view;
    }

    public void addDeviceIdData(ArrayList<DeviceItems> arrayListProject) {
        // Keeps the caller's list itself rather than a copy.
        this.arrayListDeviceId = arrayListProject;
        notifyDataSetChanged();
    }
}
