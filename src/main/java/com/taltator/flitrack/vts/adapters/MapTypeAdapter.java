/*
 * Lists map type names from a string-array resource, one per row. The first four rows get fixed
 * backgrounds: blue, red, green and yellow. Items carry no object and no id, so a selection is
 * identified only by its position.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;

public class MapTypeAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mapType;

    public MapTypeAdapter(Context context) {
        this.mContext = context;
        // The array's length sets the row count that getCount reports.
        mapType = context.getResources().getStringArray(R.array.item_map_type);
    }

    @Override
    public int getCount() {
        return mapType.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.lay_map_type, viewGroup, false);
        TextView tvMapType = view.findViewById(R.id.mapName);
        tvMapType.setText(mapType[position]);
        // Rows at position 4 and above keep the layout's default background.
        if (position==0)  tvMapType.setBackgroundColor((ActivityCompat.getColor(mContext,R.color.mapBlue)));
        if (position==1)  tvMapType.setBackgroundColor((ActivityCompat.getColor(mContext,R.color.mapRed)));
        if (position==2)  tvMapType.setBackgroundColor((ActivityCompat.getColor(mContext,R.color.mapGreen)));
        if (position==3)  tvMapType.setBackgroundColor((ActivityCompat.getColor(mContext,R.color.mapYellow)));
        return view;
    }
}
