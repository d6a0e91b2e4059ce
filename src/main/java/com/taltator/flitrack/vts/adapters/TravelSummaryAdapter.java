/*
 * Backs a searchable list of StopReportItem rows that show vehicle, company and trip figures with
 * a vehicle image. addTravelData sets the shown list and adds its items to a master list. filter
 * rebuilds the shown list from that master list and stores the lower-cased query. getView then
 * uses the query to paint the first match in the vehicle and company text red and bold. The
 * highlight helpers write through the holder field that getView has just set, so they only work
 * when called from getView for the row being bound.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.models.StopReportItem;

import java.util.ArrayList;
import java.util.Locale;

public class TravelSummaryAdapter extends BaseAdapter {

    /**
     * Rows currently shown. getCount, getItem and getView all read this list, and filter clears
     * and refills it.
     */
    private ArrayList<StopReportItem> arrayList;
    /**
     * Master collection of every item passed to addTravelData. filter always selects from here, so
     * items hidden by one query return on the next.
     */
    private ArrayList<StopReportItem> tempArrList;
    private Context context;
    /**
     * Holder of the row currently being bound in getView, kept as a field so the highlight helpers
     * can reach its text views.
     */
    private ViewHolder holder;
    private ImageHelper imgHelper;
    /**
     * spanText, startPos and endPos are scratch values shared between getView and the highlight
     * helpers. They are rewritten for each match.
     */
    private Spannable spanText;
    private int startPos, endPos;
    /**
     * Lower-cased current query. It stays empty until filter is first called.
     */
    private String searchString = "";

    public TravelSummaryAdapter(Context context) {
        this.context = context;
        arrayList = new ArrayList<>();
        tempArrList = new ArrayList<>();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_travelsummary, parent, false);
            holder = new ViewHolder();
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_vehicle = (TextView) convertView.findViewById(R.id.tv_vehicle);
            holder.tv_distanceValue = (TextView) convertView.findViewById(R.id.tv_distanceValue);
            holder.tv_runningValue = (TextView) convertView.findViewById(R.id.tv_runningValue);
            holder.tv_idleValue = (TextView) convertView.findViewById(R.id.tv_idleValue);
            holder.tv_stopValue = (TextView) convertView.findViewById(R.id.tv_stopValue);
            holder.tv_avgValue = (TextView) convertView.findViewById(R.id.tv_avgValue);
            holder.tv_maxValue = (TextView) convertView.findViewById(R.id.tv_maxValue);
            holder.tv_alertValue = (TextView) convertView.findViewById(R.id.tv_alertValue);
            holder.tv_inactiveValue = (TextView) convertView.findViewById(R.id.tv_inactiveValue);
            holder.imgVehicle = (ImageView) convertView.findViewById(R.id.imgVehicle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_vehicle.setText(arrayList.get(position).getVehicle());
        holder.tv_company.setText(arrayList.get(position).getCompany());
        holder.tv_distanceValue.setText(arrayList.get(position).getDistance());
        holder.tv_runningValue.setText(arrayList.get(position).getRunning());
        holder.tv_idleValue.setText(arrayList.get(position).getIdle());
        holder.tv_stopValue.setText(arrayList.get(position).getStop());
        holder.tv_avgValue.setText(arrayList.get(position).getAvg());
        holder.tv_maxValue.setText(arrayList.get(position).getMax());
        holder.tv_alertValue.setText(arrayList.get(position).getAlerts());
        holder.tv_inactiveValue.setText(arrayList.get(position).getInactiveTime());

        // Both texts are lower-cased the same way as the query so matching ignores case. The
        // positions found are then applied to the original-case text already set on the views.
        String vTemp = arrayList.get(position).getVehicle().toLowerCase(Locale.ENGLISH);
        String cTemp = arrayList.get(position).getCompany().toLowerCase(Locale.ENGLISH);

        // Only the first occurrence is marked. For vehicle "AB12" and query "b1", indexOf gives 1
        // and endPos 3, so characters 1 and 2 ("B1") are styled.
        if (vTemp.contains(searchString)) {
            startPos = vTemp.indexOf(searchString);
            endPos = startPos + searchString.length();
            // The displayed text is wrapped in a new Spannable so styles can be attached without
            // touching the item's own string.
            spanText = Spannable.Factory.getInstance().newSpannable(holder.tv_vehicle.getText());
            highlightVehicleNo(spanText, startPos, endPos);
        }

        if (cTemp.contains(searchString)) {
            startPos = cTemp.indexOf(searchString);
            endPos = startPos + searchString.length();
            spanText = Spannable.Factory.getInstance().newSpannable(holder.tv_company.getText());
            highlightCompanyName(spanText, startPos, endPos);
        }

        // The image is chosen by vehicle type, always in the "running" state.
        holder.imgVehicle.setImageDrawable(ContextCompat.getDrawable(context, imgHelper.getReportImage(arrayList.get(position).getVehicleType(), "running")));
        return convertView;
    }

    /**
     * Empties both the shown and master lists, so filter finds nothing until addTravelData is
     * called again.
     */
    public void clear() {
        arrayList.clear();
        tempArrList.clear();
        notifyDataSetChanged();
    }

    /**
     * Vehicle matches are added first, then company matches not already present, so an item
     * matching on both appears once. Example: query "ab" over A (vehicle "ab1"), B (company "Abc")
     * and C (vehicle "xab") yields A, C, B. An empty query restores every master item in its
     * original order.
     */
    public void filter(String charText) {
        String s = charText.toLowerCase(Locale.ENGLISH);
        // kept lower case so it matches the lower-cased text in getView
        searchString = s;
        arrayList.clear();

        if (s.length() == 0) {
            arrayList.addAll(tempArrList);
        } else {

            for (StopReportItem DI : tempArrList) {
                if (DI.getVehicle().toLowerCase(Locale.ENGLISH).contains(s)) {
                    arrayList.add(DI);
                }
            }
            for (StopReportItem DI : tempArrList) {
                // ArrayList.contains compares with equals, so this check decides which company
                // matches count as already added.
                if (DI.getCompany().toLowerCase(Locale.ENGLISH).contains(s) && !arrayList.contains(DI)) {
                    arrayList.add(DI);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tv_company, tv_distanceValue, tv_runningValue, tv_idleValue, tv_stopValue, tv_vehicle, tv_avgValue, tv_maxValue, tv_alertValue, tv_inactiveValue;
        ImageView imgVehicle;
    }

    /**
     * Marks characters from Pos up to but not including Pos1 red and bold. It then sets the
     * spanned text back on the vehicle view of the current holder.
     */
    private void highlightVehicleNo(Spannable spanText, int Pos, int Pos1) {
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        spanText.setSpan(foregroundColorSpan, Pos, Pos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(boldStyle, Pos, Pos1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        holder.tv_vehicle.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Applies the same red, bold styling as highlightVehicleNo to the company view of the current
     * holder.
     */
    private void highlightCompanyName(Spannable spanText, int Pos, int Pos1) {
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        spanText.setSpan(foregroundColorSpan, Pos, Pos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(boldStyle, Pos, Pos1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_company.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows alData as given and appends its items to the master list. Because the master list is
     * added to rather than reset, calling this twice without clear keeps the earlier items
     * available to filter.
     */
    public void addTravelData(ArrayList<StopReportItem> alData) {
        arrayList = alData;
        tempArrList.addAll(arrayList);
        notifyDataSetChanged();
    }


}
