/*
 * Supplies a list of ScreenItems to an AdapterView, showing each item's name in a lay_screen row.
 * addScreenData replaces the backing list and asks the view to redraw. The id reported for each
 * row is the item's own id.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.ScreenItems;

import java.util.ArrayList;

public class ScreenAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<ScreenItems> arrayListScreen;

    public ScreenAdapter(Context context) {
        mContext = context;
        arrayListScreen = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayListScreen.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListScreen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arrayListScreen.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; the passed convertView is overwritten rather than
        // reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_screen, parent, false);

        TextView tvScreen = (TextView) convertView.findViewById(R.id.tv_screen);
        tvScreen.setText(arrayListScreen.get(position).getName());
        return convertView;
    }


    public void addScreenData(ArrayList<ScreenItems> items) {
        // The caller's list is kept by reference, not copied.
        arrayListScreen = items;
        notifyDataSetChanged();
    }

}
