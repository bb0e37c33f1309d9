/*
 * Shows user search results in a RecyclerView, reusing the item_collection_list row layout with
 * its own holder. Each row shows the user's name and round avatar, and a tap opens that user's
 * page through PersonalPageActivity. The list must be non-null.
 */
package com.fl.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.PersonalPageActivity;
import com.fl.entity.BasePersonInfoEntity;
import com.fl.view.GlideCircleTransform;

import java.util.List;

/**
 * The users a search found; a row opens the user's page.
 */
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Read without a null check by both getItemCount and onBindViewHolder.
     */
    private List<BasePersonInfoEntity> userList;

    public SearchUserAdapter(Activity context, List<BasePersonInfoEntity> userList) {
        this.mContext = context;
        this.userList = userList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the collection lists, but only its avatar and name views are
        // touched here.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BasePersonInfoEntity entity = userList.get(position);
        holder.tvUserName.setText(entity.getName());
        // Unlike CollectionRowAdapter's showAvatar, the avatar is loaded with no check for an
        // empty value, and the placeholder shows while it loads.
        Glide.with(mContext).load(entity.getAvatar())
                .placeholder(R.mipmap.ic_avatar_default)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.ivAvatar);
        // The listener is reset on each bind, so a recycled row opens the user it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is captured at bind time, and its id picks the page to open.
                PersonalPageActivity.launch(mContext, entity.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so callers pass at least an empty list.
        return userList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvUserName;

        /**
         * The row's third text view, which other adapters use for a link, is never looked up here.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        }
    }
}
