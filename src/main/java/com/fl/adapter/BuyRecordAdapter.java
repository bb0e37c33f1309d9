package com.fl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.entity.BuyRecordEntity;
import com.fl.view.GlideCircleTransform;

import java.util.List;

/**
 * The bought posts over item_collection_list: the seller's avatar, the title and the price.
 */
public class BuyRecordAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BuyRecordEntity.DataEntity.RecordsEntity> mList;

    public BuyRecordAdapter(Context context, List<BuyRecordEntity.DataEntity.RecordsEntity> list) {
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
        CollectionListAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_list, null, false);
            viewHolder = new CollectionListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CollectionListAdapter.ViewHolder) convertView.getTag();
        }
        BuyRecordEntity.DataEntity.RecordsEntity record = mList.get(position);
        viewHolder.tvUserName.setText(record.getTitle());
        viewHolder.tvCollectionMore.setText(record.getPrice() + "金币");
        if (record.getUser() != null && !TextUtils.isEmpty(record.getUser().getAvatar())) {
            Glide.with(mContext).load(record.getUser().getAvatar())
                    .placeholder(R.mipmap.ic_avatar_default)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolder.ivAvatar);
        }
        return convertView;
    }
}
