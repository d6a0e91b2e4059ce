/*
 * List adapter for the messages of a support ticket. addChatData swaps in the caller's list and
 * refreshes, and getView fills a recycled or fresh chat row with the text, author and update date
 * of the item at that position.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.models.ChatItems;

import java.util.ArrayList;

/**
 * The messages of a support ticket, oldest first: the text, who wrote it and when.
 */
public class ChatAdapter extends BaseAdapter {

    private ArrayList<ChatItems> arrayList;
    private Context mContext;

    public ChatAdapter(Context context) {
        mContext = context;
        arrayList = new ArrayList<>();
    }

    public void addChatData(ArrayList<ChatItems> chatItems) {
        // The caller's list is kept by reference, not copied, so later changes to it show at the
        // next redraw.
        arrayList = chatItems;
        notifyDataSetChanged();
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
        // The position itself serves as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; all three text views are set on every call, so no
        // text from an earlier message stays behind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.lay_chat, parent, false);
        ChatItems item = arrayList.get(position);
        ((TextView) view.findViewById(R.id.tv_message)).setText(item.getDESCRIPTION());
        ((TextView) view.findViewById(R.id.tv_updated_by)).setText(item.getUPDATEDBY());
        ((TextView) view.findViewById(R.id.tv_updated_date)).setText(item.getUPDATEDATE());
        return view;
    }
}
