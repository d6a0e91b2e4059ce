/*
 * Shows LanguageItem entries by name, one lay_device_confige_spinner row each. addTimezoneData
 * swaps in a new list and refreshes the view.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.LanguageItem;

import java.util.ArrayList;

public class TimezoneAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<LanguageItem> arrayListtimezone;

    public TimezoneAdapter(Context context) {
        mContext = context;
        arrayListtimezone = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayListtimezone.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListtimezone.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and no view is reused. BaseAdapter's default
        // getDropDownView calls getView, so dropdown rows use this same layout.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_device_confige_spinner, parent, false);
        TextView tvProject = (TextView) convertView.findViewById(R.id.tv_label);
        tvProject.setText(arrayListtimezone.get(position).getName());
        return convertView;
    }

    public void addTimezoneData(ArrayList<LanguageItem> arrayLisZone) {
        // The list is kept by reference, not copied.
        arrayListtimezone = arrayLisZone;
        notifyDataSetChanged();

    }
}
