/*
 * Shows a stop summary per vehicle, with a search that filters rows and highlights the matched
 * part of the vehicle and company names. addStoppageData sets the shown list and appends the same
 * items to tempArrList, which acts as the unfiltered source. filter() rebuilds the shown list from
 * that source and records the lowercased query, which getView then uses to mark the first match in
 * red bold. The ViewHolder of the row being bound is kept in a field that both highlight helpers
 * read, so they work only when called from getView after that field is set.
 */
package com.taltator.flitrack.vts.adapters;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.models.StopReportItem;

import java.util.ArrayList;
import java.util.Locale;

public class StopReportAdapter extends BaseAdapter {

    Context context;
    /**
     * arrayList holds the rows currently shown. tempArrList holds every item added since the last
     * clear() and is what filter() searches.
     */
    ArrayList<StopReportItem> arrayList, tempArrList;
    /**
     * Lowercased query from the last filter() call; it is empty until then.
     */
    String searchingText = "";
    private Spannable spanText;
    private ViewHolder holder;
    private int startPos, endPos;
    private ImageHelper imgHelper;

    public StopReportAdapter(Context context) {
        this.context = context;
        tempArrList = new ArrayList<>();
        arrayList = new ArrayList<>();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_stopreport, parent, false);
            holder = new ViewHolder();
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_vehicle = (TextView) convertView.findViewById(R.id.tv_vehicle);
            holder.tv_distanceValue = (TextView) convertView.findViewById(R.id.tv_distanceValue);
            holder.tv_runningValue = (TextView) convertView.findViewById(R.id.tv_runningValue);
            holder.tv_idleValue = (TextView) convertView.findViewById(R.id.tv_idleValue);
            holder.tv_stopValue = (TextView) convertView.findViewById(R.id.tv_stopValue);
            holder.tv_inactiveValue = (TextView) convertView.findViewById(R.id.tv_inactiveValue);
            holder.tv_avgValue = (TextView) convertView.findViewById(R.id.tv_avgValue);
            holder.tv_maxValue = (TextView) convertView.findViewById(R.id.tv_maxValue);
            holder.tv_alertValue = (TextView) convertView.findViewById(R.id.tv_alertValue);
            holder.tv_totalstopvalue = (TextView) convertView.findViewById(R.id.tv_total_stop);
            holder.imgVehicle = (ImageView) convertView.findViewById(R.id.imgVehicle);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        holder.tv_company.setText(arrayList.get(position).getCompany());
        holder.tv_vehicle.setText(arrayList.get(position).getVehicle());

        holder.tv_distanceValue.setText(arrayList.get(position).getDistance());
        holder.tv_runningValue.setText(arrayList.get(position).getRunning());
        holder.tv_idleValue.setText(arrayList.get(position).getIdle());
        holder.tv_stopValue.setText(arrayList.get(position).getStop());
        holder.tv_avgValue.setText(arrayList.get(position).getAvg());
        holder.tv_maxValue.setText(arrayList.get(position).getMax());
        holder.tv_alertValue.setText(arrayList.get(position).getAlerts());
        holder.tv_totalstopvalue.setText(arrayList.get(position).getTotalstop());

        // Both names are lowercased with the English locale so matching ignores case. Positions
        // found in these copies are applied to the displayed text, which lines up as long as
        // lowercasing keeps the length.
        String vTemp = arrayList.get(position).getVehicle().toLowerCase(Locale.ENGLISH);
        String cTemp = arrayList.get(position).getCompany().toLowerCase(Locale.ENGLISH);

        try {

            // Only the first occurrence is marked. For vehicle "MH12AB" and query "12", indexOf
            // gives 2 and endPos is 4, so characters 2 and 3 turn red and bold. An empty query
            // matches at 0 with a zero-length range.
            if (vTemp.contains(searchingText)) {
                startPos = vTemp.indexOf(searchingText);
                endPos = startPos + searchingText.length();
                spanText = Spannable.Factory.getInstance().newSpannable(holder.tv_vehicle.getText());
                highlightVehicleNo(spanText, startPos, endPos);
            }

            if (cTemp.contains(searchingText)) {
                startPos = cTemp.indexOf(searchingText);
                endPos = startPos + searchingText.length();
                spanText = Spannable.Factory.getInstance().newSpannable(holder.tv_company.getText());
                highlightCompanyName(spanText, startPos, endPos);
            }

        } catch (Exception e) {
            // Any failure while setting spans is printed, and the row keeps its plain text.
            e.printStackTrace();
        }

        // ImageHelper picks the drawable resource from the vehicle type and the fixed "stop"
        // argument.
        holder.imgVehicle.setImageDrawable(ContextCompat.getDrawable(context.getApplicationContext(),
                imgHelper.getReportImage(arrayList.get(position).getVehicleType(), "stop")));

        return convertView;
    }

    public void clear() {
        // Both the shown rows and the search source are emptied, so filter() finds nothing until
        // data is added again.
        arrayList.clear();
        tempArrList.clear();
        notifyDataSetChanged();
    }

    public void filter(String charText) {
        // The query is stored before filtering, so getView highlights the same text that selected
        // the rows.
        searchingText = charText.toLowerCase(Locale.ENGLISH);
        charText = charText.toLowerCase(Locale.ENGLISH);
        arrayList.clear();
        // An empty query restores every source item in its original order.
        if (charText.length() == 0)
            arrayList.addAll(tempArrList);
        else {
            // Vehicle matches are added first. The second pass adds company matches and skips
            // items already present, using equals, so an item matching both appears once and ahead
            // of company-only matches.
            for (StopReportItem stopItem : tempArrList) {
                if (stopItem.getVehicle().toLowerCase(Locale.ENGLISH).contains(charText)) {
                    arrayList.add(stopItem);
                }
            }

            for (StopReportItem stopItem : tempArrList) {
                if (stopItem.getCompany().toLowerCase(Locale.ENGLISH).contains(charText)
                        && !arrayList.contains(stopItem)) {
                    arrayList.add(stopItem);
                }
            }
        }

        notifyDataSetChanged();
    }


    private void highlightVehicleNo(Spannable spanText, int startPos, int endPos) {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Red color and bold are applied to the same range, and the result replaces the view's
        // text as a spannable.
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_vehicle.setText(spanText, TextView.BufferType.SPANNABLE);
    }



    private void highlightCompanyName(Spannable spanText, int startPos, int endPos) {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // This writes to the company view of the row held in the holder field.
        holder.tv_company.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    public void addStoppageData(ArrayList<StopReportItem> arrayList) {
        // The shown list becomes the caller's list itself. tempArrList receives its items appended
        // after anything already there, so repeated calls without clear() keep growing the search
        // source.
        this.arrayList = arrayList;
        tempArrList.addAll(arrayList);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        TextView tv_company;
        TextView tv_vehicle;
        TextView tv_distanceValue;
        TextView tv_runningValue;
        TextView tv_idleValue;
        TextView tv_stopValue;
        TextView tv_inactiveValue;
        TextView tv_avgValue;
        TextView tv_maxValue;
        TextView tv_alertValue;
        TextView tv_totalstopvalue;

        ImageView imgVehicle;
    }
}
