/*
 * Backs a filterable list of device models, each shown by name in a one-line platform row.
 * addDeviceModelData points both the searchable source alSearch and the shown list arrayList at
 * the given list. The filter matches names in alSearch and publishes the matches into arrayList,
 * which getCount, getItem and getView read.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;

import java.util.ArrayList;

public class DeviceModelACTAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * alSearch is the full source each filter pass searches; arrayList is what the view shows.
     */
    private ArrayList<AddDeviceSpinnerItem> alSearch, arrayList;

    public DeviceModelACTAdapter(Context context) {
        mContext = context;
        arrayList = new ArrayList<>();
        alSearch = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public AddDeviceSpinnerItem getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView tvModel = view.findViewById(android.R.id.text1);
        tvModel.setText(arrayList.get(position).getName());
        return view;
    }

    public void addDeviceModelData(ArrayList<AddDeviceSpinnerItem> arrDeviceModel) {
        this.alSearch = arrDeviceModel;
        arrayList = arrDeviceModel;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call; it keeps no state of its own, so each works the same.
        return new MyFilter();
    }

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Null or empty text restores the whole source; otherwise names containing the text,
            // both lowercased in the default locale, are kept, so "x2" keeps "AX200".
            if (constraint != null && constraint.length() > 0) {
                String searchString = constraint.toString().toLowerCase();
                ArrayList<AddDeviceSpinnerItem> al = new ArrayList<>();
                for (int i = 0; i < alSearch.size(); i++) {
                    if (alSearch.get(i).getName().toLowerCase().contains(searchString)) {
                        AddDeviceSpinnerItem item = alSearch.get(i);
                        al.add(item);
                    }
                }

                filterResults.count = al.size();
                filterResults.values = al;

            } else {
                filterResults.count = alSearch.size();
                filterResults.values = alSearch;

            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; alSearch stays whole, so the next search starts again from
            // every model.
            arrayList = (ArrayList<AddDeviceSpinnerItem>) results.values;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Clears in place, so the list given to addDeviceModelData is emptied too; before any
        // filter runs, both fields are that same list.
        alSearch.clear();
        arrayList.clear();
        notifyDataSetChanged();
    }
}
