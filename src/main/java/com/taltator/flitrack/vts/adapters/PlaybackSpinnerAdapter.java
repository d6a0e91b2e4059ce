/*
 * Lists playback speed labels from a string-array resource for a spinner. getItem and getItemId
 * both return the position itself, so a selection is read as an index into that same array.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;

public class PlaybackSpinnerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflter;
    private final String[] speedValue;

    /**
     * Instantiates a new Playback spinner adapter.
     *
     * @param applicationContext the application context
     */
    public PlaybackSpinnerAdapter(Context applicationContext) {
        this.context = applicationContext;
        speedValue = context.getResources().getStringArray(R.array.spinner_item);

        // The inflater is fetched once here and reused by every getView call.
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return speedValue.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Rows are inflated with no parent, so layout attributes on the row's root are not
        // applied. A new row is built on every call.
        view = inflter.inflate(R.layout.lay_playback_spin, null);
        TextView names = view.findViewById(R.id.tv_speed_x);
        names.setText(speedValue[position]);
        return view;
    }
}
