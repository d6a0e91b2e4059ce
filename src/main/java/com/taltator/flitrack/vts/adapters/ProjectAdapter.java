/*
 * Supplies a spinner or list with project choices and shows each as one inflated text row. It
 * starts empty, and addProjectData replaces the whole list and refreshes the view.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.ProjectItems;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter {

    ArrayList<ProjectItems> arrayListProject;
    Context mContext;

    public ProjectAdapter(Context context) {
        this.mContext = context;
        arrayListProject = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayListProject.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListProject.get(position);
    }

    /**
     * The row id is the project's own id, so a selection listener's id argument identifies the
     * project directly.
     */
    @Override
    public long getItemId(int position) {
        return arrayListProject.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lay_project, parent, false);
        TextView tvProject = view.findViewById(R.id.tv_project);
        tvProject.setText(arrayListProject.get(position).getName());
        return view;
    }

    /**
     * The list passed in becomes the adapter's list without a copy, so the caller's later changes
     * to it show after the next refresh.
     */
    public void addProjectData(ArrayList<ProjectItems> arrayListProject) {
        this.arrayListProject = arrayListProject;
        notifyDataSetChanged();
    }
}
