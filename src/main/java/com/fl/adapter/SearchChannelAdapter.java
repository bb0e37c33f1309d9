/*
 * Shows channel search results in a RecyclerView, one name per row. Tapping a row opens that
 * channel's post list through ChannelPostsActivity, using the channel's id and name. The list must
 * be non-null.
 */
package com.fl.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.R;
import com.fl.activity.ChannelPostsActivity;
import com.fl.entity.ChannelEntity;

import java.util.List;

/**
 * The channels a search found; a row opens the channel's posts.
 */
public class SearchChannelAdapter extends RecyclerView.Adapter<SearchChannelAdapter.ViewHolder> {
    /**
     * Kept as an Activity because ChannelPostsActivity.launch is called with it.
     */
    private Activity mContext;
    private List<ChannelEntity.DataEntity.ChannelsEntity> channelList;

    public SearchChannelAdapter(Activity context, List<ChannelEntity.DataEntity.ChannelsEntity> channelList) {
        this.mContext = context;
        this.channelList = channelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_search_channel's root must be a TextView, since the holder casts the whole row to
        // one.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChannelEntity.DataEntity.ChannelsEntity entity = channelList.get(position);
        holder.tv_channel_name.setText(entity.getName());
        // A new listener is set on each bind, so a recycled row opens the channel it now shows,
        // not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is captured as final, so the tap uses the row's data as it was at
                // bind time.
                ChannelPostsActivity.launch(mContext, entity.getId(), entity.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads size directly, so the list passed in must not be null.
        return channelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name;

        ViewHolder(View itemView) {
            super(itemView);
            // The row view is itself the name label, so no child lookup is needed.
            tv_channel_name = (TextView) itemView;
        }
    }
}
