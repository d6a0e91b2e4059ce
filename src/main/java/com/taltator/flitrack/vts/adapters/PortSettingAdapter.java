/*
 * Lists device ports that the user can tick and reorder by dragging, and turns the ticked ports
 * into one comma-separated string. addData builds the fixed set of port rows from a saved string,
 * marks the saved ones and moves them to the front. Binding keeps each row's checkbox and its
 * model in step. A touch on a row asks the drag listener to start a drag, and onItemMove swaps the
 * rows, so the list order becomes the order returned by getSelectedValue.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.models.PortSettingModel;
import com.taltator.flitrack.vts.widgets.swipe.ItemTouchHelperAdapter;
import com.taltator.flitrack.vts.widgets.swipe.ItemTouchHelperViewHolder;
import com.taltator.flitrack.vts.widgets.swipe.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

public class PortSettingAdapter extends RecyclerView.Adapter<PortSettingAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Receives each row's holder when a touch starts on it; the caller decides whether and how the
     * drag begins.
     */
    private final OnStartDragListener mDragStartListener;
    /**
     * Holds the models in display order; drags reorder this list directly.
     */
    private ArrayList<PortSettingModel> arrayList = new ArrayList<>();
    private Context mContext;

    public PortSettingAdapter(Context context, OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
        mContext = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_port, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final PortSettingModel model = arrayList.get(position);
        // A recycled row's listener still writes to the port it showed before.
        holder.checkbox.setOnCheckedChangeListener(null);
        if (model.getIsSelect()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        // Set after the checked state above, so binding does not call it.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is the only place the ticked state is kept, so a recycled row shows it
                // again on the next bind.
                if (isChecked) {
                    model.setIsSelect(true);
                } else {
                    model.setIsSelect(false);
                }
            }
        });

        // The name maps to an icon and label; an unknown name matches no case, so a recycled row
        // keeps its old icon and text.
        switch (model.getPortName()) {
            case "IGNITION":
                holder.imgPort.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ign_green));
                holder.tvName.setText(R.string.ignition);
                break;
            case "AC":
                holder.imgPort.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.ac_green));
                holder.tvName.setText(R.string.ac);
                break;
            case "GPS":
                holder.imgPort.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.gps_green));
                holder.tvName.setText(R.string.gps);
                break;
            case "FUEL":
                holder.imgPort.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.fuel_green));
                holder.tvName.setText(R.string.fuel);
                break;
            case "POWER":
                holder.imgPort.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.pwr_green));
                holder.tvName.setText(R.string.power);
                break;
            case "DOOR":
                holder.imgPort.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.door_green));
                holder.tvName.setText(R.string.door);
                break;
        }

        holder.checkbox.setChecked(model.getIsSelect());
        // Any press on the row, not only the handle, starts a drag. Returning false leaves the
        // event to the row's other handlers.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Drag callbacks move one step at a time, so swapping neighbours keeps the list in the
        // order shown.
        Collections.swap(arrayList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Joins the names of ticked ports in current list order, with commas only between names.
     * Example: rows GPS(ticked), AC, DOOR(ticked) give "GPS,DOOR"; none ticked gives "".
     */
    public String getSelectedValue() {
        int iCounter = 0;
        StringBuilder sbValues = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getIsSelect()) {
                if (iCounter == 0) {
                    sbValues.append(arrayList.get(i).getPortName());
                    iCounter++;
                } else {
                    sbValues.append(",");
                    sbValues.append(arrayList.get(i).getPortName());
                }
            }
        }
        return sbValues.toString();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Example: with "GPS,AC" and no FUEL row, GPS at index 4 swaps with index 0, giving GPS, AC,
     * POWER, DOOR, IGNITION. AC is then already at index 1. Swapping moves the displaced row to
     * the old spot, so unticked rows need not keep their order. Names not in the list are ignored.
     */
    public void addData(String portList) {
        int iCheckPosition = 0;
        String[] arrPort = portList.split(",");
        arrayList.clear();
        arrayList.add(new PortSettingModel("IGNITION"));
        arrayList.add(new PortSettingModel("AC"));
        arrayList.add(new PortSettingModel("POWER"));
        arrayList.add(new PortSettingModel("DOOR"));
        arrayList.add(new PortSettingModel("GPS"));
        // The FUEL row is added only when the screen id list holds this id.
        if (Constants.ALL_SCREEN_IDS.contains("1449")) {
            arrayList.add(new PortSettingModel("FUEL"));
        }
        // An empty string skips marking, so every row is unticked and in the default order.
        if (!portList.equals("")) {
            // Selected ports are marked and moved to the front in the given order
            for (String sPortName : arrPort) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (sPortName.equals(arrayList.get(i).getPortName())) {
                        arrayList.get(i).setIsSelect(true);
                        Collections.swap(arrayList, i, iCheckPosition);
                        iCheckPosition++;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.tv_port_name)
        TextView tvName;
        @BindView(R.id.handleView)
        ImageView handleView;
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkbox;
        @BindView(R.id.imgPort)
        ImageView imgPort;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Lights the row grey while it is being dragged; onItemClear sets colour 0, which is fully
         * transparent.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

}
