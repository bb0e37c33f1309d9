package com.fl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.R;
import com.fl.entity.CollectionListEntity;

import java.util.List;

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
        return new View(mContext);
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
