/*
 * RecyclerView adapter over two parallel lists given at construction, names and numbers matched by
 * index. Each bound row shows the pair at its position and, when tapped, opens the dialler with
 * that number filled in.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;

import java.util.ArrayList;

/**
 * The drivers (soldiers) of a vehicle with their numbers; tapping a row dials its number.
 */
public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.DriverHolder> {

    /**
     * Names and numbers must stay the same length and order. The count comes from the name list,
     * so a shorter number list throws IndexOutOfBoundsException when its missing rows are bound.
     */
    private ArrayList<String> alDriverName;
    private ArrayList<String> alDriverNo;
    private Context mContext;

    public DriverAdapter(Context context, ArrayList<String> alDriverName, ArrayList<String> alDriverNo) {
        mContext = context;
        this.alDriverName = alDriverName;
        this.alDriverNo = alDriverNo;
    }

    @Override
    public DriverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_driver, parent, false);
        return new DriverHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverHolder holder, int position) {
        // Captured as final so the click listener dials the number of this bound row, not one read
        // later by position.
        final String number = alDriverNo.get(position);
        holder.tvDriverName.setText(alDriverName.get(position));
        holder.tvDriverNo.setText(number);
        // ACTION_DIAL only puts the number into the dialler and leaves the call to the user, so no
        // call permission is involved.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter holds the application context, so the dialler starts in a new task.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        return alDriverName.size();
    }

    class DriverHolder extends RecyclerView.ViewHolder {
        TextView tvDriverName;
        TextView tvDriverNo;

        DriverHolder(View itemView) {
            super(itemView);
            tvDriverName = itemView.findViewById(R.id.tv_driver_name);
            tvDriverNo = itemView.findViewById(R.id.tv_driver_no);
        }
    }
}
