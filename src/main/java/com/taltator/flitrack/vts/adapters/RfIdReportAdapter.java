/*
 * Shows RFID report entries in a RecyclerView, one lay_rfid_report row per RfIdItem.
 * onCreateViewHolder inflates a row and wraps it in an RfIdHolder, whose five text views
 * ButterKnife fills in. onBindViewHolder then writes the item's values into them.
 * addRfIdReportData swaps in a new list and clear() empties the current one, and both trigger a
 * full refresh.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.RfIdItem;

import java.util.ArrayList;

public class RfIdReportAdapter extends RecyclerView.Adapter<RfIdReportAdapter.RfIdHolder> {

    private ArrayList<RfIdItem> arrayList;
    private Context mContext;

    public RfIdReportAdapter(Context context) {
        mContext = context;
        arrayList = new ArrayList<>();
    }

    @Override
    public RfIdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_rfid_report, parent, false);
        return new RfIdHolder(view);
    }

    @Override
    public void onBindViewHolder(RfIdHolder holder, int position) {
        RfIdItem item = arrayList.get(position);
        // Branch and company are prefixed with their localized label and " : ", so a branch value
        // "North" shows as "<branch label> : North".
        holder.tvBranch.setText(mContext.getString(R.string.branch) + " : " + item.getBranch());
        holder.tvCompany.setText(mContext.getString(R.string.company) + " : " + item.getCompany());
        holder.tvRfId.setText(item.getRfId());
        // The timestamp goes into the hint, not the text, so it is visible only while the view has
        // no text of its own.
        holder.tvDateTime.setHint(item.getDateTime());
        // The weapon id is wrapped in parentheses after the type, e.g. type "Pistol" with id 7
        // gives "Pistol(7)".
        holder.tvWeaponType.setText(item.getWeaponType() + "(" + item.getWeaponId() + ")");
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void addRfIdReportData(ArrayList<RfIdItem> rfIdItems) {
        // The caller's list object is kept as is, so a later clear() empties that same list.
        arrayList = rfIdItems;
        notifyDataSetChanged();
    }

    class RfIdHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_branch)
        TextView tvBranch;
        @BindView(R.id.tv_weapon_type)
        TextView tvWeaponType;
        @BindView(R.id.tv_rf_id)
        TextView tvRfId;
        @BindView(R.id.tv_date_time)
        TextView tvDateTime;

        RfIdHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class for this holder and assigns the five
            // fields, which must stay non-private for that assignment to compile.
            ButterKnife.bind(this, itemView);
        }
    }

    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }
}
