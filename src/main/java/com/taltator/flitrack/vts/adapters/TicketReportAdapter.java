/*
 * Lists support ticket summaries, one lay_ticket_summary row per TicketSummaryReportItems entry.
 * Each row shows the subject, who updated the ticket, the update date and the conversation count,
 * plus a colored dot for the ticket's open state. addTicketreportData replaces the list and
 * refreshes the view.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.TicketSummaryReportItems;

import java.util.ArrayList;

public class TicketReportAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<TicketSummaryReportItems> arrayList;

    public TicketReportAdapter(Context context) {
        mContext = context;
        arrayList = new ArrayList<>();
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
        // Row ids are positions, so an id does not follow its item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and looks up its views again, leaving the passed
        // convertView unused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.lay_ticket_summary, parent, false);
        ImageView imgTicketType = (ImageView) convertView.findViewById(R.id.imgTickettype);
        TextView tvSubject = (TextView) convertView.findViewById(R.id.tv_Subject);
        TextView tvUpdatedby = (TextView) convertView.findViewById(R.id.tv_Updatedby);
        TextView tvUpdateddate = (TextView) convertView.findViewById(R.id.tv_Updateddate);
        TextView tvTotalConversation = (TextView) convertView.findViewById(R.id.tv_TotalConversation);

        tvSubject.setText(arrayList.get(position).getSUBJECT());
        tvUpdatedby.setText(arrayList.get(position).getUPDATEDBY());
        tvUpdateddate.setText(arrayList.get(position).getUPDATEDATE());
        tvTotalConversation.setText(arrayList.get(position).getTOTALCONVERSATION());


        // The open flag is a string compared exactly. Only "true" gives the green dot; "false",
        // "True" or any other value falls to the default and shows red.
        switch (arrayList.get(position).getISOPEN()) {
            case "true":
                imgTicketType.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.green_dot));
                break;
            default:
                imgTicketType.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.red_dot));
                break;
        }

        return convertView;
    }

    public void addTicketreportData(ArrayList<TicketSummaryReportItems> ticketLst) {
        // The caller's list is kept by reference rather than copied.
        arrayList = ticketLst;
        notifyDataSetChanged();
    }

}
