/*
 * Base for list adapters that draw item_collection_list rows. getView inflates a row only when
 * none is recycled, caches a CollectionListAdapter.ViewHolder in its tag, then calls the
 * subclass's bind for the item at that position. showAvatar is the shared step for drawing a round
 * avatar.
 */
package com.fl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.entity.BasePersonInfoEntity;
import com.fl.view.GlideCircleTransform;

import java.util.List;

/**
 * Rows of item_collection_list (CollectionListAdapter.ViewHolder) over a list that may be null.
 */
public abstract class CollectionRowAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    /**
     * May be null, which getCount reports as zero rows.
     */
    private final List<T> mList;

    public CollectionRowAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so it holds only for positions 0 to getCount() - 1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout_ attributes are not
            // turned into layout params here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_list, null, false);
            convertView.setTag(new CollectionListAdapter.ViewHolder(convertView));
        }
        bind((CollectionListAdapter.ViewHolder) convertView.getTag(), mList.get(position));
        return convertView;
    }

    /**
     * Called on every getView, including for recycled rows, so it must set each view it relies on.
     */
    protected abstract void bind(CollectionListAdapter.ViewHolder viewHolder, T item);

    /** The person's avatar, round, where they have one. */
    protected void showAvatar(CollectionListAdapter.ViewHolder viewHolder, BasePersonInfoEntity person) {
        // Skipped when the person is null or has an empty avatar, so no request is made.
        if (person != null && !TextUtils.isEmpty(person.getAvatar())) {
            Glide.with(mContext).load(person.getAvatar())
                    .placeholder(R.mipmap.ic_avatar_default)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolder.ivAvatar);
        }
    }
}
