/*
 * Shows starred posts in the shared collection-list row. CollectionRowAdapter inflates the row and
 * hands over the holder; bind sets the title and the avatar and wires the second text view to open
 * the author's page. The holder declared here is the one every CollectionRowAdapter subclass
 * receives.
 */
package com.fl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.R;
import com.fl.activity.PersonalPageActivity;
import com.fl.entity.CollectionListEntity;

import java.util.List;

/**
 * The starred posts: the author's avatar and the post's title; "更多" opens the author's page.
 */
public class CollectionListAdapter extends CollectionRowAdapter<CollectionListEntity.DataEntity.LikesEntity> {

    public CollectionListAdapter(Context context, List<CollectionListEntity.DataEntity.LikesEntity> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder viewHolder, final CollectionListEntity.DataEntity.LikesEntity likesEntity) {
        viewHolder.tvUserName.setText(likesEntity.getTitle());
        showAvatar(viewHolder, likesEntity.getAuthor());
        // Rows whose author is null get no new listener set here.
        if (likesEntity.getAuthor() != null) {
            viewHolder.tvCollectionMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the context given to the constructor to be an Activity; a
                    // plain Context would fail only when the row is tapped.
                    PersonalPageActivity.launch((Activity) mContext, likesEntity.getAuthor().getId());
                }
            });
        }
    }

    /**
     * CollectionRowAdapter creates one of these per inflated row and stores it as the row's tag,
     * so the three lookups run once per row view.
     */
    public static class ViewHolder {
        public ImageView ivAvatar;
        public TextView tvUserName;
        public TextView tvCollectionMore;

        public ViewHolder(View view) {
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvCollectionMore = (TextView) view.findViewById(R.id.tv_collection_more);
        }
    }
}
