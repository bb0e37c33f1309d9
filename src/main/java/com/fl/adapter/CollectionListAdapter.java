package com.fl.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.PersonalPageActivity;
import com.fl.entity.CollectionListEntity;
import com.fl.view.GlideCircleTransform;

import java.util.List;

/**
 * The starred posts: the author's avatar and the post's title; "更多" opens the author's page.
 */
public class CollectionListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CollectionListEntity.DataEntity.LikesEntity> mList;

    public CollectionListAdapter(Context context, List<CollectionListEntity.DataEntity.LikesEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_list, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CollectionListEntity.DataEntity.LikesEntity likesEntity = mList.get(position);
        viewHolder.tvUserName.setText(likesEntity.getTitle());
        if (likesEntity.getAuthor() != null) {
            if (!TextUtils.isEmpty(likesEntity.getAuthor().getAvatar())) {
                Glide.with(mContext).load(likesEntity.getAuthor().getAvatar())
                        .placeholder(R.mipmap.ic_avatar_default)
                        .transform(new GlideCircleTransform(mContext))
                        .into(viewHolder.ivAvatar);
            }
            viewHolder.tvCollectionMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalPageActivity.launch((Activity) mContext, likesEntity.getAuthor().getId());
                }
            });
        }
        return convertView;
    }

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
