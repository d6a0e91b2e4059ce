/*
 * Supplies a spinner or list with four fixed priority choices, each pairing a number with a label
 * read from resources, and shows each choice as one inflated text row.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.PriorityItems;

import java.util.ArrayList;

public class PriorityAdapter extends BaseAdapter {

    ArrayList<PriorityItems> arrayListPriority;
    Context mContext;

    public PriorityAdapter(Context context) {
        this.mContext = context;
        arrayListPriority = new ArrayList<>();
        // Numbers 1 to 4 go with normal, high, medium and low in that order, so list position plus
        // one gives the number.
        arrayListPriority.add(new PriorityItems(1, context.getString(R.string.normal)));
        arrayListPriority.add(new PriorityItems(2, context.getString(R.string.high)));
        arrayListPriority.add(new PriorityItems(3, context.getString(R.string.medium)));
        arrayListPriority.add(new PriorityItems(4, context.getString(R.string.low)));
    }

    @Override
    public int getCount() {
        return arrayListPriority.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListPriority.get(position);
    }

    /**
     * Every row reports id 0, so callers must read the number from the item returned by getItem.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row is inflated on each call and convertView is not reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_priority, parent, false);
        TextView tvPriority = view.findViewById(R.id.tv_priority);
        tvPriority.setText(arrayListPriority.get(position).getName());
        return view;
    }

}
