/*
 * Feeds a dropdown with four fixed hardware priority choices. The constructor builds them from
 * string resources, and getView shows each choice's name in a newly inflated row.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.HardwarePItems;

import java.util.ArrayList;

public class HardwarePriorityAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<HardwarePItems> arrayListHardwareP;

    public HardwarePriorityAdapter(Context context) {
        this.mContext = context;
        arrayListHardwareP = new ArrayList<>();

        // List order sets the positions: position 0 is id 1 (normal), position 1 is id 2 (high),
        // position 2 is id 3 (medium) and position 3 is id 4 (low).
        arrayListHardwareP.add(new HardwarePItems(1,mContext.getString(R.string.normal)));
        arrayListHardwareP.add(new HardwarePItems(2,mContext.getString(R.string.high)));
        arrayListHardwareP.add(new HardwarePItems(3,mContext.getString(R.string.medium)));
        arrayListHardwareP.add(new HardwarePItems(4,mContext.getString(R.string.low)));
    }

    @Override
    public int getCount() {
        return arrayListHardwareP.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListHardwareP.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so a priority's id is available only from the item that getItem
        // returns.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call; the recycled view passed in is not reused.
        view = LayoutInflater.from(mContext).inflate(R.layout.lay_hpriority, viewGroup, false);
        TextView tvHpriority = view.findViewById(R.id.tv_Hpriority);
        tvHpriority.setText(arrayListHardwareP.get(position).getName());
        return view;
    }
}
