/*
 * Lists modules by name in a dropdown. It starts empty, and addModuleData swaps in a list and
 * redraws. Each row's id is that module's own id, so a selection maps back to a module by id
 * rather than by position.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.ModuleItems;

import java.util.ArrayList;

public class ModuleAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<ModuleItems> arrayListModule;

    public ModuleAdapter(Context context) {
        this.mContext = context;
        arrayListModule = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayListModule.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListModule.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id comes from the model, it stays with the module if the list order changes.
        return arrayListModule.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.lay_module, viewGroup, false);
        TextView tvModule = view.findViewById(R.id.tv_Module);
        tvModule.setText(arrayListModule.get(position).getName());
        return view;
    }

    /**
     * The given list is kept as is, without copying, and replaces any earlier list.
     */
    public void addModuleData(ArrayList<ModuleItems> arrayListModule) {
        this.arrayListModule = arrayListModule;
        notifyDataSetChanged();
    }
}
