/*
 * Spinner adapter over three fixed ticket categories built once in the constructor from string
 * resources. The list never changes afterwards, so getCount is always three, and the ids 1, 2 and
 * 3 come from the items rather than from the row position.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.CategoryItems;

import java.util.ArrayList;

/**
 * Fixed list of the ticket categories: software, hardware and other. SupportTicket tells them
 * apart by their labels.
 */
public class CategoryAdapter extends BaseAdapter {

    ArrayList<CategoryItems> arrayListCategory;
    Context mContext;

    public CategoryAdapter(Context context) {
        this.mContext = context;
        arrayListCategory = new ArrayList<>();
        // Labels are read in the locale that is current when the adapter is built; the ids stay 1
        // to 3 whatever the language.
        arrayListCategory.add(new CategoryItems(1, context.getString(R.string.software)));
        arrayListCategory.add(new CategoryItems(2, context.getString(R.string.hardware)));
        arrayListCategory.add(new CategoryItems(3, context.getString(R.string.other)));
    }

    @Override
    public int getCount() {
        return arrayListCategory.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListCategory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arrayListCategory.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row borrows the priority row layout and its tv_priority text view to show the
        // category label.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_priority, parent, false);
        TextView tvCategory = view.findViewById(R.id.tv_priority);
        tvCategory.setText(arrayListCategory.get(position).getName());
        return view;
    }
}
