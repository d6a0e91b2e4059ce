/*
 * Shows GPS devices in an expandable list. Each group row shows the vehicle number and name with a
 * status dot, and its one child row shows the device's details plus an edit button that passes the
 * item to EditCLickIntegration. arrayList holds what is shown and tempArrayList holds every loaded
 * item. Both filter() and the Filter from getFilter() rebuild the shown list from the full one.
 * The last query is kept in searchingText so that getGroupView can mark the matching part of the
 * vehicle number red and bold.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.GpsDeviceItem;

import java.util.ArrayList;
import java.util.Locale;

public class GpsDeviceOverviewAdapter extends BaseExpandableListAdapter implements Filterable {
    /**
     * Items currently shown, indexed by the positions the list passes in. Loading and filtering
     * replace it or refill it.
     */
    private ArrayList<GpsDeviceItem> arrayList;
    private Context mContext;
    /**
     * Every loaded item, which each filter pass reads from. addGpsDeviceData appends to it, and
     * only clear() empties it.
     */
    private final ArrayList<GpsDeviceItem> tempArrayList;
    private MyFilter myFilter;
    private MyChildViewHolder holder;
    private EditCLickIntegration editCLickIntegration;
    /**
     * Title view of the group row built last. highlightVehicleNo writes to it, so it must be set
     * before that call.
     */
    private TextView tvGroup;
    Spannable spannText;
    int startPos;
    int endPos;
    /**
     * The empty default is contained in every string, so every vehicle number counts as a match.
     */
    private String searchingText = "";


    public GpsDeviceOverviewAdapter(Context context, EditCLickIntegration editCLickIntegration) {
        this.mContext = context;
        this.editCLickIntegration = editCLickIntegration;
        arrayList = new ArrayList<>();
        tempArrayList = new ArrayList<>();

    }

    @Override
    public int getGroupCount() {
        return arrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every device has exactly one child row, showing that same device's details. This is why
        // getChild returns the group's item.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return arrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return arrayList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group row is inflated on every call and convertView is ignored, so tvGroup always
        // belongs to the row being returned.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_group_gps_device, parent, false);
        tvGroup = convertView.findViewById(R.id.tv_group);

        ImageView imgStatus = convertView.findViewById(R.id.img_status);
        ImageView imgIndicator = convertView.findViewById(R.id.img_indicator);
        GpsDeviceItem item = arrayList.get(groupPosition);
        tvGroup.setText(item.getVehicleNo() + " - " + item.getVehicleName());
        String vTemp = arrayList.get(groupPosition).getVehicleNo().toLowerCase(Locale.ENGLISH);
        // The offsets are found in the vehicle number but applied to the title. They line up
        // because the title starts with the vehicle number. For example, "mh12ab1234" searched for
        // "ab" gives startPos 4 and endPos 6, which marks title characters 4 and 5.
        if (vTemp.contains(searchingText)) {
            startPos = vTemp.indexOf(searchingText);
            endPos = startPos + searchingText.length();
            spannText = Spannable.Factory.getInstance().newSpannable(tvGroup.getText());
            highlightVehicleNo(spannText, startPos, endPos);
        }
        // Only the string "true" shows green; "false" and any other value show red.
        switch (item.getStatus()) {
            case "true":
                imgStatus.setImageResource(R.drawable.green_dot);
                break;
            case "false":
                imgStatus.setImageResource(R.drawable.red_dot);
                break;
            default:
                imgStatus.setImageResource(R.drawable.red_dot);
                break;
        }
        if (isExpanded) {
            imgIndicator.setImageResource(R.drawable.ic_up_arrow);
        } else {
            imgIndicator.setImageResource(R.drawable.ic_down_arrow);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_child_gps_device, parent, false);
            holder = new MyChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyChildViewHolder) convertView.getTag();
        }
        final GpsDeviceItem item = arrayList.get(groupPosition);
        holder.tvVehicleNumber.setText(":  " + item.getVehicleNo());
        holder.tvVehicleName.setText(":  " + item.getVehicleName());
        holder.tvSimNumber.setText(":  " + item.getSimNumber());
        holder.tvCreatedDate.setText(":  " + item.getCreatedDate());
        holder.tvActivateDate.setText(":  " + item.getActivationDate());
        holder.tvTotalPort.setText(":  " + item.getTotalPort());
        holder.tvCompany.setText(":  " + item.getCompany());
        holder.tvLocation.setText(":  " + item.getLocation());
        holder.tvDeviceModel.setText(":  " + item.getDeviceModel());
        holder.tvImeiNumber.setText(":  " + item.getImeiNumber());
        // A new listener is set on every bind, so the button reports the item now shown in this
        // row, not the one shown before the row was recycled.
        holder.fabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editCLickIntegration != null) {
                    editCLickIntegration.onClickEdit(item);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The given list itself becomes the shown list, and its items are appended to the full list.
     */
    public void addGpsDeviceData(ArrayList<GpsDeviceItem> arrayList) {
        this.arrayList = arrayList;
        tempArrayList.addAll(this.arrayList);
        notifyDataSetChanged();
    }

    /**
     * Matches the vehicle number only, lower-cased with English rules; an empty query restores
     * every item. The shown list is cleared and refilled in place.
     */
    public void filter(String charText) {
        searchingText = charText;
        charText = charText.toLowerCase(Locale.ENGLISH);
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(tempArrayList);
        } else {
            for (GpsDeviceItem item : tempArrayList) {
                if (item.getVehicleNo().toLowerCase(Locale.ENGLISH).contains(charText)) {
                    arrayList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface EditCLickIntegration {
        void onClickEdit(GpsDeviceItem item);
    }

    /**
     * Marks [startPos, endPos) of span red and bold, then puts span into tvGroup as spannable
     * text.
     */
    public void highlightVehicleNo(Spannable span,
                                   int startPos, int endPos) {

        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD); // Span to make text bold
        span.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Span to set text color to red
        span.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvGroup.setText(span, TextView.BufferType.SPANNABLE);
    }

    static class MyChildViewHolder {
        @BindView(R.id.fab_edit)
        FloatingActionButton fabEdit;
        @BindView(R.id.tv_vehicle_number)
        TextView tvVehicleNumber;
        @BindView(R.id.tv_vehicle_name)
        TextView tvVehicleName;
        @BindView(R.id.tv_sim_number)
        TextView tvSimNumber;
        @BindView(R.id.tv_created_date)
        TextView tvCreatedDate;
        @BindView(R.id.tv_activation_date)
        TextView tvActivateDate;
        @BindView(R.id.tv_total_port)
        TextView tvTotalPort;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_device_model)
        TextView tvDeviceModel;
        @BindView(R.id.tv_imei_number)
        TextView tvImeiNumber;

        MyChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void clear() {
        arrayList.clear();
        tempArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread. Only
     * publishResults swaps arrayList and notifies the list.
     */
    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            searchingText = charSequence.toString();

            FilterResults filterResults = new FilterResults();
            // A non-empty query matches either the vehicle number or the location, lower-cased in
            // the default locale. Matches go into a new list, so the shown one stays unchanged
            // until publish.
            if (charSequence.length() > 0) {
                String filterString = charSequence.toString().toLowerCase();
                int iSize = tempArrayList.size();
                ArrayList<GpsDeviceItem> al = new ArrayList<>();
                for (int i = 0; i < iSize; i++) {
                    if (tempArrayList.get(i).getVehicleNo().toLowerCase().contains(filterString) ||
                            tempArrayList.get(i).getLocation().toLowerCase().contains(filterString)) {
                        al.add(tempArrayList.get(i));
                    }
                }
                filterResults.count = al.size();
                filterResults.values = al;
            } else {
                filterResults.count = tempArrayList.size();
                // For an empty query the visible list becomes a copy of the full one, so a later
                // filter() that refills it keeps the full copy.
                filterResults.values = new ArrayList<>(tempArrayList);
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            arrayList = (ArrayList<GpsDeviceItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
