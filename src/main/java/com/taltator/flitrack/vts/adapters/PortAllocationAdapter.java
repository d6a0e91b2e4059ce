/*
 * Shows a list of properties, each with a checkbox and a port spinner, and records the port
 * choices the user makes so they can be sent on. Each row's spinner and checkbox listeners write
 * into one table shared by all rows, keyed by property name. That table holds the pending change
 * for each property, marked insert, update or delete. A caller loads rows with addPortData, lets
 * the user pick, then reads the result with getSelectedData and getSelectedItemCount.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortAllocationAdapter extends RecyclerView.Adapter<PortAllocationAdapter.PortHolder> {
    private Context mContext;
    private ArrayList<PortAllocationItem> arrayList;
    private boolean isEditMode;
    /**
     * Pending changes keyed by property name; it outlives row recycling, since rows only read and
     * write it through their listeners.
     */
    private Hashtable<String, SelectedData> htSelectedData = new Hashtable<>();

    public PortAllocationAdapter(Context context, boolean isEditMode) {
        this.isEditMode = isEditMode;
        mContext = context;
        arrayList = new ArrayList<>();
    }

    @Override
    public PortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_port_allocation, parent, false);
        return new PortHolder(view);
    }

    @Override
    public void onBindViewHolder(PortHolder holder, int position) {
        // The spinner starts disabled on every bind; only a checked item or a later tick on the
        // checkbox enables it.
        holder.spPort.setEnabled(false);
        // Removed before setChecked below, so restoring a recycled row's state does not call a
        // listener from the item it showed before.
        holder.chProperty.setOnCheckedChangeListener(null);
        PortAllocationItem item = arrayList.get(position);
        holder.chProperty.setText(item.getPropertyName());
        final AddDeviceSpinnerAdapter adPort = new AddDeviceSpinnerAdapter(mContext);
        final ArrayList<AddDeviceSpinnerItem> alSpinner = item.getAlPortData();
        adPort.addSpinnerData(alSpinner);
        holder.spPort.setAdapter(adPort);
        holder.spinnnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.spPort.performClick();
            }
        });
        // In edit mode the spinner is moved to the first entry whose name equals the item's saved
        // port name; with no match it stays where the adapter puts it.
        if (isEditMode) {
            Log.e("SELECTEDPORT_NAME", item.getSelectedPortName());
            for (int i = 0; i < alSpinner.size(); i++) {
                AddDeviceSpinnerItem spinnerItem = alSpinner.get(i);
                if (item.getSelectedPortName().equals(spinnerItem.getName())) {
                    holder.spPort.setSelection(i);
                    break;
                }
            }
        }

        // Mode: "I" insert, "U" update, "D" delete of an already allocated port
        holder.spPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The chosen entry is read from the spinner's current position, not the callback's
                // position argument.
                AddDeviceSpinnerItem itemData = adPort.getItem(holder.spPort.getSelectedItemPosition());
                String sKey = itemData.getName();
                ArrayList<String> alValues = new ArrayList<>(htSelectedData.keySet());
                // The "--Select--" entry means no port; picking it takes the other branch, which
                // undoes or deletes the choice.
                if (!sKey.equals("--Select--")) {
                    for (int i = 0; i < htSelectedData.size(); i++) {
                        SelectedData selectedData = htSelectedData.get(alValues.get(i));
                        String value = selectedData.getPortSelectData().getName();
                        // The row's own entry is skipped, so a rebind keeps its own choice.
                        if (value.equals(sKey) && !alValues.get(i).equals(item.getPropertyName())) {
                            holder.spPort.setSelection(0);
                            Utilty.makeToast(mContext, "This port already selected");
                            break;
                        }
                    }
                    // An item that was already checked when loaded gets "U", a new one "I".
                    // Example: an unchecked property given port "P2" is stored as insert.
                    SelectedData selectedData = new SelectedData(item, itemData);
                    if (item.isChecked()) {
                        selectedData.setMode("U");
                    } else {
                        selectedData.setMode("I");
                    }
                    // Writing under the property name replaces any earlier pending change for the
                    // same row, so each property has at most one entry.
                    htSelectedData.put(item.getPropertyName(), selectedData);

                } else {
                    // Clearing the choice of an already-allocated property stores a delete so the
                    // removal is sent; for a new property the pending insert is just dropped.
                    if (item.isChecked()) {
                        SelectedData selectedData = new SelectedData(item, itemData);
                        selectedData.setMode("D");
                        htSelectedData.put(item.getPropertyName(), selectedData);
                    } else {
                        htSelectedData.remove(item.getPropertyName());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The item's saved checked state decides whether the spinner and its container react at
        // first.
        if (item.isChecked()) {
            holder.chProperty.setChecked(true);
            holder.spPort.setEnabled(true);
            holder.spinnnerLayout.setClickable(true);
        } else {
            holder.chProperty.setChecked(false);
            holder.spinnnerLayout.setClickable(false);
        }

        // Set only after setChecked above, so restoring the state while binding does not run it.
        holder.chProperty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    holder.spPort.setEnabled(true);
                    holder.chProperty.setChecked(true);
                } else {
                    holder.chProperty.setChecked(false);
                    holder.spPort.setEnabled(false);
                    String oldKey = adPort.getItem(holder.spPort.getSelectedItemPosition()).getName();
                    if (htSelectedData.containsKey(oldKey)) {
                        if (item.isChecked()) {
                            AddDeviceSpinnerItem itemData = adPort.getItem(holder.spPort.getSelectedItemPosition());
                            SelectedData selectedData = new SelectedData(item, itemData);
                            selectedData.setMode("D");
                            htSelectedData.put(item.getPropertyName(), selectedData);
                        } else {
                            htSelectedData.remove(item.getPropertyName());
                        }
                    }
                    // Unticking resets the spinner to the first entry, which also runs the
                    // item-selected listener above with that entry.
                    holder.spPort.setSelection(0);
                }
            }
        });
    }

    /**
     * Builds {"port_data":[...]} with one object per pending change. Order follows the Hashtable's
     * iteration, not row order. With no changes the result is {"port_data":[]}. On a JSONException
     * the stack trace is printed and whatever was built so far is returned.
     */
    public String getSelectedData() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        ArrayList<SelectedData> alValues = new ArrayList<>(htSelectedData.values());
        JSONObject objMain = new JSONObject();
        try {
            for (int i = 0; i < alValues.size(); i++) {
                jsonObject = new JSONObject();
                SelectedData selectedData = alValues.get(i);
                PortAllocationItem portAllocationItem = selectedData.getPortAllocationItem();
                AddDeviceSpinnerItem portSelectData = selectedData.getPortSelectData();
                jsonObject.put("MODELPORTSPECIFICATIONID", portAllocationItem.getPropertyId());
                jsonObject.put("PROPERTYCATEGORY", portAllocationItem.getPropertyCategory());
                jsonObject.put("PROPERTYNAME", portAllocationItem.getPropertyName());
                jsonObject.put("DEVICEPORTSPECIFICATIONID", portAllocationItem.getDevicePortSpeciId());
                jsonObject.put("MODE", selectedData.getMode());
                jsonObject.put("PORTALLOCATIONID", portSelectData.getId());   // Selected Spinner ID
                jsonObject.put("PORTNAME", portSelectData.getName());
                jsonArray.put(jsonObject);
            }
            objMain.put("port_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objMain.toString();
    }

    /**
     * Counts pending changes that are not deletes. Example: entries marked I, U and D give 2.
     * Every entry is stored with its mode set first, so getMode is not null here.
     */
    public int getSelectedItemCount() {
        int iSelcted = 0;
        ArrayList<SelectedData> alSelect = new ArrayList<>(htSelectedData.values());
        for (int i = 0; i < alSelect.size(); i++) {
            SelectedData selectedData = alSelect.get(i);
            if (!selectedData.getMode().equals("D")) {
                iSelcted++;
            }
        }
        return iSelcted;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Pending changes are dropped before the new rows are shown. The list passed in is kept as the
     * adapter's list, not copied.
     */
    public void addPortData(ArrayList<PortAllocationItem> portData) {
        htSelectedData.clear();
        this.arrayList = portData;
        notifyDataSetChanged();
    }

    /**
     * Empties the list currently held, which is the one last passed to addPortData, and leaves
     * pending changes as they are.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * One pending change: the property row, the spinner entry chosen for it, and the mode letter
     * sent as MODE.
     */
    private class SelectedData {
        private PortAllocationItem portAllocationItem;
        private AddDeviceSpinnerItem portSelectData;
        private String mode;

        SelectedData(PortAllocationItem portAllocationItem, AddDeviceSpinnerItem portSelectData) {
            this.portAllocationItem = portAllocationItem;
            this.portSelectData = portSelectData;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        PortAllocationItem getPortAllocationItem() {
            return portAllocationItem;
        }

        public void setPortAllocationItem(PortAllocationItem portAllocationItem) {
            this.portAllocationItem = portAllocationItem;
        }

        AddDeviceSpinnerItem getPortSelectData() {
            return portSelectData;
        }

        public void setPortSelectData(AddDeviceSpinnerItem portSelectData) {
            this.portSelectData = portSelectData;
        }
    }

    /**
     * Row views are bound by id in the constructor, so each field is set before onBindViewHolder
     * uses it.
     */
    class PortHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ch_property_name)
        AppCompatCheckBox chProperty;
        @BindView(R.id.sp_port)
        AppCompatSpinner spPort;
        @BindView(R.id.spinnner_layout)
        RelativeLayout spinnnerLayout;

        PortHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
