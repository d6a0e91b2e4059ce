/*
 * Supplies UploadingInterval choices to a spinner-style list, showing each item's name in a
 * single-label row. addUploadingData replaces the backing list and refreshes the view; until then
 * the list is empty and no rows appear.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.UploadingInterval;

import java.util.ArrayList;

public class UploadingTimerAdapter extends BaseAdapter {

    ArrayList<UploadingInterval> arrayListtimer;
    Context mContext;

    public UploadingTimerAdapter(Context context){
        this.mContext=context;
        arrayListtimer=new ArrayList<>();
    }
    @Override
    public int getCount() {
        return arrayListtimer.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayListtimer.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each returned view
        // holds only the item's name.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_device_confige_spinner, parent, false);
        TextView tvProject = (TextView) view.findViewById(R.id.tv_label);
        tvProject.setText(arrayListtimer.get(position).getName());
        return view;
    }
    /**
     * The caller's list object becomes the backing list directly rather than being copied.
     */
    public void addUploadingData(ArrayList<UploadingInterval> arrayListProject) {
        arrayListtimer = arrayListProject;
        this.notifyDataSetChanged();
    }
}
