/*
 * Fills a navigation drawer list from DrawerItem entries, each row showing the item's icon and
 * label. addDrawerData replaces the list and redraws it, and getView tints the label with the
 * theme color only when the session's package name is one of two listed names.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.DrawerItem;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {

    private ArrayList<DrawerItem> alDrawerData;
    private Context mContext;
    private Utilty utils;

    public DrawerAdapter(Context mContext) {
        this.mContext = mContext;
        alDrawerData = new ArrayList<>();
        utils = new Utilty(mContext);
    }

    @Override
    public int getCount() {
        return alDrawerData.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the label text, not the DrawerItem.
        return alDrawerData.get(position).getLabel();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row; convertView is never reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_drawer_item, parent, false);
        TextView tvDrawer = view.findViewById(R.id.txtDrawer);
        ImageView imgDrawer = view.findViewById(R.id.imgDrawer);

        DrawerItem drawerItem = alDrawerData.get(position);
        imgDrawer.setImageResource(drawerItem.getImageId());
        tvDrawer.setText(drawerItem.getLabel());

        String packageName = SessionHelper.getInstance(mContext).getPackageName();
        // Any other package name keeps the label's default text color.
        switch (packageName) {
            case "com.taltator.eyetrack.vts":
            case "com.taltator.jiogps.vts":
                tvDrawer.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
                break;
            default:
                break;
        }

        return view;
    }

    public void addDrawerData(ArrayList<DrawerItem> arrayList) {
        // Keeps the caller's list itself rather than a copy.
        alDrawerData = arrayList;
        notifyDataSetChanged();
    }
}
