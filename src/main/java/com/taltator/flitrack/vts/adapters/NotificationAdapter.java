/*
 * RecyclerView adapter for stored alert notifications. addAlertData installs the list from the
 * screen, and onBindViewHolder fills each row with the vehicle, alert type, comment and a
 * formatted time. The delete icon reports the row's position to the
 * NotificationItemClickIntegration listener, then removes the row locally. Because the listener is
 * called first, getItemAtPosition still returns the item being deleted.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.NotificationItem;

import java.util.ArrayList;

/**
 * The received alerts of the notification history; a row's delete icon hands its position to the
 * screen, which deletes the stored row, and the row then leaves the list.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    public interface NotificationItemClickIntegration {
        void onClickDelete(int position);
    }

    private ArrayList<NotificationItem> arrayList;
    private Context mContext;
    private NotificationItemClickIntegration listener;

    public NotificationAdapter(Context context, NotificationItemClickIntegration listener) {
        mContext = context;
        this.listener = listener;
        arrayList = new ArrayList<>();
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_notification, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotificationHolder holder, int position) {
        NotificationItem item = arrayList.get(position);
        holder.tvVehicleNo.setText(item.getVehicleNo());
        holder.tvAlertType.setText(item.getAlertType());
        holder.tvComment.setText(item.getComment());
        // getMillis holds epoch milliseconds as text. It is parsed to a long and shown as
        // day-month-year with 24-hour hours and minutes; a value that is not a whole number throws
        // NumberFormatException.
        holder.tvDateTime.setText(DateFormat.format("dd-MM-yyyy HH:mm", Long.parseLong(item.getMillis())));
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind, because earlier
                // deletions shift the rows below.
                int position = holder.getAdapterPosition();
                listener.onClickDelete(position);
                // Removal and notifyItemRemoved use the same position, so the list and the views
                // stay in step and only that row animates out.
                arrayList.remove(position);
                notifyItemRemoved(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public NotificationItem getItemAtPosition(int position) {
        return arrayList.get(position);
    }

    public void addAlertData(ArrayList<NotificationItem> notificationItems) {
        // Kept by reference, so clear() and deletions also empty or shorten the caller's list.
        arrayList = notificationItems;
        notifyDataSetChanged();
    }

    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        TextView tvVehicleNo;
        TextView tvAlertType;
        TextView tvDateTime;
        TextView tvComment;
        ImageView imgDelete;

        NotificationHolder(View itemView) {
            super(itemView);
            tvVehicleNo = itemView.findViewById(R.id.tv_vehicle_no);
            tvAlertType = itemView.findViewById(R.id.tv_alert_type);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvComment = itemView.findViewById(R.id.tv_comment);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }
    }
}
