/*
 * Feeds a list view with dashboard rows for vehicles and personal trackers, and filters them by
 * search text. addData stores the full list and reads the port order from the session. getView
 * binds each row, marks the current search text in the vehicle number and location, and shows
 * either a temperature or a personal-tracker or port panel. The filter narrows tempArrList into
 * arrayList and saves the lowered search text in searchingText, which later getView calls read for
 * highlighting. The holder field is reassigned on each getView call and read by both highlight
 * methods, so they only touch the row being bound.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.Spanned;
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
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.flitrack.vts.widgets.PortImageView;

import java.util.ArrayList;
import java.util.Locale;

public class DashboardDetailAdapter extends BaseAdapter implements Filterable {

    /**
     * Bold span shared by every highlightLocation call; highlightVehicleNo builds its own instead.
     */
    private final android.text.style.StyleSpan bold;
    /**
     * Rows currently shown: the filter's result after a search, otherwise the same list as
     * tempArrList.
     */
    private ArrayList<DashboardDetailItem> arrayList;
    private Context mContext;
    private ViewHolder holder;
    private MyFilter myFilter;
    /**
     * Unfiltered source list that every filter pass searches.
     */
    private ArrayList<DashboardDetailItem> tempArrList;
    /**
     * Lowercased text of the last filter pass; it starts empty, and getView highlights its first
     * match in each row.
     */
    private String searchingText = "";
    /**
     * Port names in display order, split from the session's comma-separated port info when addData
     * runs.
     */
    private String[] arrSequance;
    /**
     * When true, rows show a temperature instead of the personal-tracker or port panels.
     */
    private boolean isTempReport;
    private ImageHelper imgHelper;

    public DashboardDetailAdapter(Context context, boolean isTempReport) {
        mContext = context;
        arrayList = new ArrayList<>();
        tempArrList = new ArrayList<>();
        bold = new android.text.style.StyleSpan(Typeface.BOLD);
        this.isTempReport = isTempReport;
        imgHelper = new ImageHelper(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        // A recycled row keeps its ViewHolder in the view tag, so the view lookups run only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_vehicle_detail, paren, false);
            holder = new ViewHolder();
            holder.imgVehicle = (ImageView) convertView.findViewById(R.id.imgVehicle);
            holder.txtV_No = (TextView) convertView.findViewById(R.id.txtV_No);
            holder.txtLocation = (TextView) convertView.findViewById(R.id.txtLocation);
            holder.tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
            holder.tvspeed = (TextView) convertView.findViewById(R.id.tvspeed);

            holder.tvBatteryPercentPersonal = convertView.findViewById(R.id.tv_battery_percent_personal);
            holder.tvTemperature = convertView.findViewById(R.id.tv_temperature);
            holder.panelPort = convertView.findViewById(R.id.panel_ports);
            holder.panelPersonalTracker = convertView.findViewById(R.id.panel_personal_tracker);
            holder.imgGpsPersonal = convertView.findViewById(R.id.img_gps_personal);
            holder.imgPwrPersonal = convertView.findViewById(R.id.img_pwr_personal);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DashboardDetailItem item = arrayList.get(position);

        try {

            holder.txtV_No.setText(item.getVehicleNumber());
            holder.txtLocation.setText(item.getLocation());
            holder.tvDateTime.setText(item.getDataReceiveTime());
            holder.tvspeed.setText(item.getSpeed());

            // Lowercasing with Locale.ENGLISH matches performFiltering. With empty search text
            // contains is true and start and end are both 0, giving an empty span; searching "ab"
            // in "xab12" gives start 1 and end 3.
            String vTemp = item.getVehicleNumber().toLowerCase(Locale.ENGLISH);
            String lTemp = item.getLocation().toLowerCase(Locale.ENGLISH);
            if (vTemp.contains(searchingText)) {

                int startPos = vTemp.indexOf(searchingText);
                int endPos = startPos + searchingText.length();

                // Builds a spannable from the text just set, which highlightVehicleNo styles and
                // puts back on the view.
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.txtV_No.getText());
                highlightVehicleNo(spanText, startPos, endPos);
            }
            if (lTemp.contains(searchingText)) {
                int startPos = lTemp.indexOf(searchingText);
                int endPos = startPos + searchingText.length();

                Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.txtLocation.getText());
                highlightLocation(spanText, startPos, endPos);
            }

        } catch (Exception e) {
            // An exception while binding text or highlights is only logged, so the icon and panels
            // below are still bound.
            e.printStackTrace();
        }
        // The icon depends on both vehicle type and status, resolved to a drawable id by
        // ImageHelper.
        holder.imgVehicle.setImageDrawable(
            ContextCompat.getDrawable(mContext,
                imgHelper.getDashboardDetailImage(item.getVehicleType(), item.getVehicleStatus())));

        if (isTempReport) {
            try {
                holder.tvTemperature.setVisibility(View.VISIBLE);
                // A value that will not parse is shown as it came, without an icon.
                double iTemperature = Double.parseDouble(item.getTemperature());

                // Bands: up to 20.0 green, above 20.0 up to 40.0 yellow, above 40.0 red; "25"
                // parses to 25.0, gets the yellow icon and is shown as "25.0" with a degree sign.
                if (iTemperature <= 20.0) {
                    holder.tvTemperature.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.temperature_green, 0, 0);
                } else if (iTemperature > 20.0 && iTemperature <= 40.0) {
                    holder.tvTemperature.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.temperature_yellow, 0, 0);
                } else if (iTemperature > 40.0) {
                    holder.tvTemperature.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.temperature_red, 0, 0);
                }

                // Unit "C" in any case gets the Celsius sign; every other unit gets the Fahrenheit
                // sign.
                if (item.getTemperatureUnit().equalsIgnoreCase("C")) {
                    holder.tvTemperature.setText(iTemperature + " \u2103");
                } else {
                    holder.tvTemperature.setText(iTemperature + " \u2109");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvTemperature.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tvTemperature.setText(item.getTemperature());
            }
        } else {
            holder.tvTemperature.setVisibility(View.GONE);

            // Types "Male" and "Female", matched case-sensitively, are personal trackers showing
            // battery percent plus GPS and power icons; all other types use the port panel.
            if (item.getVehicleType().equals("Male") || item.getVehicleType().equals("Female")) {
                holder.panelPersonalTracker.setVisibility(View.VISIBLE);
                holder.panelPort.setVisibility(View.GONE);
                holder.tvBatteryPercentPersonal.setText(item.getBatteryStatus()+"%");
                holder.imgGpsPersonal.setImageResource(
                    ImageHelper.getDashboardDetailPortImage("gps",item.getGpsPort()));
                holder.imgPwrPersonal.setImageResource(
                    ImageHelper.getDashboardDetailPortImage("power",item.getPwrPort()));

            } else {
                holder.panelPersonalTracker.setVisibility(View.GONE);
                holder.panelPort.setVisibility(View.VISIBLE);
                // A recycled row still holds icons from its earlier item, so the panel is emptied
                // before this row's icons are added.
                holder.panelPort.removeAllViews();

                // Rows whose status is NODATA, in any case, keep the port panel empty.
                if (!item.getVehicleStatus().equalsIgnoreCase("NODATA")) {
                    try {
                        ImageView imgPort;
                        int k = 0;
                        // Empty stored port info splits into a single empty string, so this check
                        // leaves the panel empty.
                        if (!arrSequance[0].equals("")) {
                            for (String sPort : arrSequance) {
                                // at most four port icons per row
                                if (k == 4) {
                                    break;
                                }

                                // FUEL is skipped unless Constants.ALL_SCREEN_IDS contains "1449";
                                // k counts only added icons, so a skipped FUEL does not use one of
                                // the four slots.
                                if (!(sPort.equalsIgnoreCase("FUEL")) || Constants.ALL_SCREEN_IDS.contains("1449")) {
                                k++;
                                    imgPort = new PortImageView(mContext);
                                    // Each icon comes from the port name and the item's value for
                                    // that port, so "Ignition" reads getIgnPort().
                                    imgPort.setImageResource(
                                        ImageHelper.getDashboardDetailPortImage(
                                            sPort,
                                            getPortValueFromName(sPort, item)));
                                    holder.panelPort.addView(imgPort);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Both lists are cleared in place, so the list passed to addData is emptied as well.
     */
    public void clear() {
        arrayList.clear();
        tempArrList.clear();
        notifyDataSetChanged();
    }

    /**
     * Colors the range red and bold and sets it on the current holder's location view, so getView
     * must have set holder for this row first.
     */
    private void highlightLocation(Spannable spanText, int startPos, int endPos) {
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.txtLocation.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    private void highlightVehicleNo(Spannable spanText, int startPos, int endPos) {
        // A new bold span for each call, hiding the shared field of the same name.
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.txtV_No.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public Filter getFilter() {

        // One filter is created on first request and returned on every later call.
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    public void addData(ArrayList<DashboardDetailItem> data) {
        // The port order is read again from the session on each data load, before the rows are
        // redrawn.
        arrSequance = SessionHelper.getInstance(mContext).getPortInfo().split(",");

        // Both fields refer to the caller's list itself, not a copy.
        arrayList = data;
        tempArrList = data;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView imgVehicle;
        TextView txtV_No;
        TextView txtLocation;
        TextView tvDateTime;
        TextView tvspeed;
        TextView tvBatteryPercentPersonal;
        TextView tvTemperature;
        ViewGroup panelPersonalTracker;
        AppCompatImageView imgGpsPersonal, imgPwrPersonal;
        ViewGroup panelPort;
    }

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Saves the search text before filtering, so later getView calls highlight what was
            // filtered on; Filter runs this method on a worker thread.
            searchingText = constraint.toString().toLowerCase(Locale.ENGLISH);

            FilterResults results = new FilterResults();
            // Empty text restores the full list; otherwise a row stays if its vehicle number or
            // location contains the text, so "ab" keeps vehicle "AB-12".
            if (constraint.length() > 0) {
                // Locale.ENGLISH, as for highlighting, so both match the same rows.
                String filterString = constraint.toString().toLowerCase(Locale.ENGLISH);
                int iSize = tempArrList.size();
                ArrayList<DashboardDetailItem> al = new ArrayList<>();

                for (int i = 0; i < iSize; i++) {

                    if (tempArrList.get(i).getVehicleNumber().toLowerCase(Locale.ENGLISH).contains(filterString) ||
                        tempArrList.get(i).getLocation().toLowerCase(Locale.ENGLISH).contains(filterString)) {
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
            // Runs on the UI thread and swaps in the result; tempArrList is left whole for later
            // searches.
            arrayList = (ArrayList<DashboardDetailItem>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Maps a port name, lowercased in the default locale, to the item's value for that port;
     * "DOOR" gives getDoorPort(), and any unknown name gives "na".
     */
    private String getPortValueFromName(String name, DashboardDetailItem item) {
        String sValue;

        switch (name.toLowerCase()) {
            case "ac":
                sValue = item.getAcPort();
                break;
            case "ignition":
                sValue = item.getIgnPort();
                break;
            case "door":
                sValue = item.getDoorPort();
                break;
            case "fuel":
                sValue = item.getFuelPort();
                break;
            case "gps":
                sValue = item.getGpsPort();
                break;
            case "power":
                sValue = item.getPwrPort();
                break;
            default:
                sValue = "na";
                break;
        }
        return sValue;
    }
}
