/*
 * Supplies user-name suggestions for an autocomplete view. addSearchData sets both the shown list
 * and the source list. FilterUser keeps the names that contain the typed text, ignoring case, and
 * swaps them in as the shown list. getView renders that list as plain black text rows.
 */
package com.taltator.flitrack.vts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.AutoCorrectItem;

import java.util.ArrayList;

public class AutoCompleteTextAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * arrayList is what the adapter shows; mStringFilter is the source that each filter pass
     * searches.
     */
    private ArrayList<AutoCorrectItem> arrayList, mStringFilter;


    public AutoCompleteTextAdapter(Context mContext) {
        this.context = mContext;
        arrayList = new ArrayList<>();
        mStringFilter = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ItemHolder holder;
        final AutoCorrectItem model = arrayList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            holder = new ItemHolder();
            holder.userName = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.userName.setText(model.getUserName());
        // The colour is set on every bind, so recycled rows are black as well as newly inflated
        // ones.
        holder.userName.setTextColor(ResourcesCompat.getColor(context.getResources(), android.R.color.black, null));
        return convertView;

    }

    @Override
    public Filter getFilter() {
        // Each call makes a new FilterUser, and all of them read and write the same two adapter
        // lists.
        return new FilterUser();
    }

    public static class ItemHolder {
        TextView userName;
    }

    /**
     * Does not notify observers, so rows change only after the next filter result is published;
     * both fields hold the caller's list itself.
     */
    public void addSearchData(ArrayList<AutoCorrectItem> models) {
        arrayList = models;
        mStringFilter = models;
    }

    public class FilterUser extends Filter {

        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults result = new FilterResults();
            // A null or empty query returns the whole source list. Otherwise both sides are
            // lowercased before the contains test, so the query "ONE" keeps "Driver One".
            if (charSequence != null && charSequence.length() > 0) {
                ArrayList<AutoCorrectItem> list = new ArrayList<>();
                for (int i = 0; i < mStringFilter.size(); i++) {
                    if (mStringFilter.get(i).getUserName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        AutoCorrectItem serrchdata = mStringFilter.get(i);
                        list.add(serrchdata);
                    }
                }
                result.count = list.size();
                result.values = list;

            } else {
                result.count = mStringFilter.size();
                result.values = mStringFilter;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread and replaces the shown list with the filter's result.
            arrayList = (ArrayList<AutoCorrectItem>) filterResults.values;
            notifyDataSetChanged();

        }
    }
}
