/*
 * Shows alert rows in a list and narrows them by a typed query. addData sets both the shown list
 * and the full list used for searching. MyFilter builds a new list of items whose vehicle number
 * or location contains the query and swaps it in as the shown list, leaving the full list intact.
 * The lowercased query is also kept in searchingText, which getView reads on every bind to paint
 * the first match in red bold. The highlight helpers write to the holder field that getView sets
 * just before calling them, so they only work from inside getView.
 */
package com.taltator.flitrack.vts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.models.AlertDetailItem;

import java.util.ArrayList;
import java.util.Locale;

public class AlertDetailAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * alertDetailItem is what getCount and getView read; tempArrList keeps the unfiltered data
     * that each filter pass searches.
     */
    private ArrayList<AlertDetailItem> alertDetailItem, tempArrList;
    private MyFilter myFilter;
    private ViewHolder holder;
    /**
     * Written by performFiltering and read by getView, so highlights follow the last query that
     * ran.
     */
    private String searchingText = "";
    private final StyleSpan bold;

    public AlertDetailAdapter(Context context) {
        this.context = context;
        alertDetailItem = new ArrayList<>();
        tempArrList = new ArrayList<>();
        bold = new StyleSpan(Typeface.BOLD);
    }

    @Override
    public int getCount() {
        return alertDetailItem.size();
    }

    @Override
    public Object getItem(int position) {
        return alertDetailItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a filter removes rows.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and their child views cached in a ViewHolder tag; recycled rows
        // reuse that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_alertdata, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img_ignition);
            holder.tv_VehicleNo = (TextView) convertView.findViewById(R.id.tv_VehicleNo);
            holder.tv_AlertDateTime = (TextView) convertView.findViewById(R.id.tv_AlertDateTime);
            holder.tv_AlertType = (TextView) convertView.findViewById(R.id.tv_AlertType);
            holder.tv_Location = (TextView) convertView.findViewById(R.id.tv_Location);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlertDetailItem item = alertDetailItem.get(position);
        holder.tv_VehicleNo.setText(item.getVehicle_number());
        holder.tv_AlertDateTime.setText(item.getAlert_datetime());
        holder.tv_AlertType.setText(item.getIgnition_type());
        holder.tv_Location.setText(item.getLocation());
        holder.img.setImageDrawable(ContextCompat.getDrawable(context.getApplicationContext(), ImageHelper.getAlertImage(item.getCategory_id())));

        // Plain text is set above the try, so an exception here only loses the highlight: it is
        // printed and the row is still returned.
        try {
            String vTemp = item.getVehicle_number().toLowerCase(Locale.ENGLISH);
            String lTemp = item.getLocation().toLowerCase(Locale.ENGLISH);
            int startPos, endPos;
            // Match positions come from a lowercased copy and are applied to the shown text, which
            // relies on lowercasing keeping the length. For example, vehicle "GJ01AB1234" with
            // query "ab" gives startPos 4 and endPos 6, so "AB" is highlighted; only the first
            // occurrence is marked.
            if (vTemp.contains(searchingText)) {
                startPos = vTemp.indexOf(searchingText);
                endPos = startPos + searchingText.length();
                // Span the displayed text, not the lowercased copy
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.tv_VehicleNo.getText());
                highlightVehicleNo(spanText, startPos, endPos);
            }
            if (lTemp.contains(searchingText)) {
                startPos = lTemp.indexOf(searchingText);
                endPos = startPos + searchingText.length();
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.tv_Location.getText());
                highlightLocation(spanText, startPos, endPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Both fields take the caller's list itself, so a later clear empties that same list.
     */
    public void addData(ArrayList<AlertDetailItem> data) {
        alertDetailItem = data;
        tempArrList = data;
        notifyDataSetChanged();
    }

    public void clear() {
        alertDetailItem.clear();
        tempArrList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs off the main thread; constraint is dereferenced at once, so it must not be
            // null.
            searchingText = constraint.toString().toLowerCase(Locale.ENGLISH);
            FilterResults results = new FilterResults();
            // An empty query returns the full list object itself rather than a copy.
            if (constraint.length() > 0) {
                String filterString = constraint.toString().toLowerCase();
                int iSize = tempArrList.size();
                ArrayList<AlertDetailItem> al = new ArrayList<>();
                for (int i = 0; i < iSize; i++) {
                    // Matching is case-insensitive on either field and keeps the items in their
                    // original order.
                    if (tempArrList.get(i).getVehicle_number().toLowerCase().contains(filterString)
                            || tempArrList.get(i).getLocation().toLowerCase().contains(filterString)) {
                        al.add(tempArrList.get(i));
                    }
                }
                results.count = al.size();
                results.values = al;
            } else {
                results.count = tempArrList.size();
                results.values = tempArrList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; from here on getView reads the filtered list.
            alertDetailItem = (ArrayList<AlertDetailItem>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Red colour and bold cover the range from startPos up to endPos, and the Spannable is then
     * set back on the row's location view.
     */
    private void highlightLocation(Spannable spanText, int startPos, int endPos) {

        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_Location.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Same pattern for the vehicle number, using a fresh bold span on each call.
     */
    private void highlightVehicleNo(Spannable spanText, int startPos, int endPos) {

        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_VehicleNo.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    static class ViewHolder {
        ImageView img;
        TextView tv_VehicleNo, tv_AlertDateTime, tv_AlertType, tv_Location;
    }
}
