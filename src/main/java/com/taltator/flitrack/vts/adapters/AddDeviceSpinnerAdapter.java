package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;

import java.util.ArrayList;

/**
 * One of Add device's cascading spinners (reseller, company, branch, user, theme, user group,
 * vehicle model). It starts empty; a cleared level offers only "--Select--" and "Add New" until
 * its parent is chosen again.
 */
public class AddDeviceSpinnerAdapter extends BaseAdapter {

    private ArrayList<AddDeviceSpinnerItem> arrayList;
    private Context mContext;

    public AddDeviceSpinnerAdapter(Context context) {
        mContext = context;
        arrayList = new ArrayList<>();
    }

    public void addSpinnerData(ArrayList<AddDeviceSpinnerItem> items) {
        arrayList = items;
        notifyDataSetChanged();
    }

    public void clear() {
        arrayList = new ArrayList<>();
        arrayList.add(new AddDeviceSpinnerItem(0, Constants.SELECT));
        arrayList.add(new AddDeviceSpinnerItem(0, Constants.ADD_NEW));
        notifyDataSetChanged();
    }

    public void clearUserGroup() {
        arrayList = new ArrayList<>();
        arrayList.add(new AddDeviceSpinnerItem(0, Constants.SELECT));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * An empty spinner has no selected position (-1): it reads as "--Select--", nothing chosen.
     */
    @Override
    public AddDeviceSpinnerItem getItem(int position) {
        if (position < 0 || position >= arrayList.size()) {
            return new AddDeviceSpinnerItem(0, Constants.SELECT);
        }
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.lay_device_confige_spinner, parent, false);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        tvLabel.setText(arrayList.get(position).getName());
        return view;
    }
}
