/*
 * Lists channels as single-line rows, one per channel name, for a plain ListView-style host. A
 * null list counts as empty, and getItem answers null outside the list so that callers can check a
 * position without catching an exception.
 */
package com.fl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fl.R;
import com.fl.entity.ChannelEntity;

import java.util.List;

/**
 * One row per channel showing its name; row taps are handled by ChannelFragment.
 */
public class ChannelAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ChannelEntity.DataEntity.ChannelsEntity> mList;

    public ChannelAdapter(Context context, List<ChannelEntity.DataEntity.ChannelsEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Null outside the list, which ChannelFragment's click handler checks for.
     */
    @Override
    public Object getItem(int position) {
        // For a list of 3, positions 0 to 2 return a channel, while -1 and 3 return null.
        return position >= 0 && position < getCount() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row's root view must itself be a TextView, since the row is cast to one below;
            // recycled rows are reused as they are, with no holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_channel, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getName());
        return convertView;
    }
}
