/*
 * Lists the stops of a stop report, one lay_stopdetail row per StopReportDetailItem, with a marker
 * bitmap drawn by MapHelper for each stop number. Rows are recycled through a ViewHolder kept in
 * the view's tag, so the lookups by id happen only when a row is first inflated. addData swaps in
 * a new list and notifies the view. clear() empties the current list without notifying.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.MapHelper;
import com.taltator.flitrack.vts.models.StopReportDetailItem;

import java.util.ArrayList;

public class StopDetailAdapter extends BaseAdapter {
    private Context context;
    private MapHelper mapHelper;

    public StopDetailAdapter(Context context) {

        this.context = context;
        alStopItem = new ArrayList<>();
        // One MapHelper, built from the same context, draws the stop markers for all rows.
        mapHelper = new MapHelper(context);
    }

    private ArrayList<StopReportDetailItem> alStopItem;


    @Override
    public int getCount() {
        return alStopItem.size();
    }

    @Override
    public Object getItem(int position) {
        return alStopItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means no row is available for reuse. In that case one is inflated,
        // its views are found once and stored as the tag. Otherwise the holder saved in the tag by
        // that earlier inflation is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_stopdetail, parent, false);
            holder = new ViewHolder();
            holder.tv_ArrTimeValue = (TextView) convertView.findViewById(R.id.tv_ArrTimeValue);
            holder.tv_DepTimeValue = (TextView) convertView.findViewById(R.id.tv_DepTimeValue);
            holder.tv_ParkingValue = (TextView) convertView.findViewById(R.id.tv_ParkingValue);
            holder.tv_DurationValue = (TextView) convertView.findViewById(R.id.tv_DurationValue);
            holder.tv_DistanceValue = (TextView) convertView.findViewById(R.id.tv_DistanceValue);
            holder.tv_SpeedValue = (TextView) convertView.findViewById(R.id.tv_SpeedValue);
            holder.tv_AlertValue = (TextView) convertView.findViewById(R.id.tv_AlertValue);
            holder.tv_LocationValue = (TextView) convertView.findViewById(R.id.tv_LocationValue);
            holder.imgStop = (ImageView) convertView.findViewById(R.id.imgStop);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Any exception while filling the row, including one from marker drawing, is logged under
        // a fixed message. The row is then returned with whatever was set before the failure.
        try {

            holder.tv_ArrTimeValue.setText(alStopItem.get(position).getArrival());
            holder.tv_DepTimeValue.setText(alStopItem.get(position).getDeparture());
            holder.tv_ParkingValue.setText(alStopItem.get(position).getParking());
            holder.tv_DurationValue.setText(alStopItem.get(position).getDuration());
            holder.tv_DistanceValue.setText(alStopItem.get(position).getDistance());
            holder.tv_AlertValue.setText(alStopItem.get(position).getNoOfAlert());
            holder.tv_LocationValue.setText(alStopItem.get(position).getLocation());

            holder.imgStop.setImageBitmap(mapHelper.getStoppageMarker(alStopItem.get(position).getStopNo(), false));
        } catch (Exception e) {
            Log.e("error", "StoDetailError");
        }


        return convertView;
    }

    public void addData(ArrayList<StopReportDetailItem> arrayList) {
        // The passed list is stored by reference, so calling clear() afterwards empties the
        // caller's list too.
        alStopItem = arrayList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Observers are not notified here; the list view changes only after a later notify, for
        // example from addData.
        alStopItem.clear();
    }

    static class ViewHolder {
        TextView tv_ArrTimeValue;
        TextView tv_DepTimeValue;
        TextView tv_ParkingValue;
        TextView tv_DurationValue;
        TextView tv_DistanceValue;
        TextView tv_SpeedValue;
        TextView tv_AlertValue;
        TextView tv_LocationValue;
        ImageView imgStop;
    }
}
