/*
 * Feeds a list of person entities into an AdapterView, borrowing the row layout and view holder of
 * CollectionListAdapter. getView inflates a row only when no recycled view is supplied and keeps
 * the holder in the view's tag. It then fills in the avatar, which Glide loads with a circular
 * transform or which falls back to a default image, and the name. Tapping the row or its "more"
 * view opens PersonalPageActivity for that person's id.
 */
package com.fl.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.PersonalPageActivity;
import com.fl.base.BaseActivity;
import com.fl.entity.BasePersonInfoEntity;
import com.fl.view.GlideCircleTransform;

import java.util.List;

public class PersonListAdapter extends BaseAdapter {
    BaseActivity mContext;
    List<BasePersonInfoEntity> mEntityList;
    private LayoutInflater mLayoutInflater;

    public PersonListAdapter(BaseActivity mContext, List<BasePersonInfoEntity> mEntityList) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view never asks getItem for a position.
        return mEntityList == null ? 0 : mEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids follow positions rather than people
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionListAdapter.ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so view lookups happen once per
        // row view rather than once per bind.
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.item_collection_list, null, false);
            viewHolder = new CollectionListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CollectionListAdapter.ViewHolder) convertView.getTag();
        }
        final BasePersonInfoEntity basePersonInfoEntity = (BasePersonInfoEntity) getItem(position);
        if (basePersonInfoEntity != null) {
            if (!TextUtils.isEmpty(basePersonInfoEntity.getAvatar())) {
                Glide.with(mContext).load(basePersonInfoEntity.getAvatar())
                        .centerCrop()
                        .placeholder(R.mipmap.ic_avatar_default)
                        .crossFade()
                        .transform(new GlideCircleTransform(mContext))
                        .into(viewHolder.ivAvatar);
            } else {
                // Clearing any pending Glide request first stops an earlier load for this recycled
                // row from later replacing the default avatar.
                Glide.clear(viewHolder.ivAvatar);
                viewHolder.ivAvatar.setImageResource(R.mipmap.ic_avatar_default);
            }

            if (!TextUtils.isEmpty(basePersonInfoEntity.getName())) {
                viewHolder.tvUserName.setText(basePersonInfoEntity.getName());
            } else {
                // Empty text is set explicitly so a recycled row does not keep showing the
                // previous person's name.
                viewHolder.tvUserName.setText("");
            }

            // Both listeners are replaced on every bind, and each captures this position's entity,
            // so a reused row opens the person it currently shows.
            viewHolder.tvCollectionMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalPageActivity.launch(mContext, basePersonInfoEntity.getId());
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalPageActivity.launch(mContext, basePersonInfoEntity.getId());
                }
            });
        }
        return convertView;
    }
}
