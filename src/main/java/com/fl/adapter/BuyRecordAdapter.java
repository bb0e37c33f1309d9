/*
 * Fills each shared collection-list row with one purchase record, putting the title where the
 * other lists show a name.
 */
package com.fl.adapter;

import android.content.Context;

import com.fl.entity.BuyRecordEntity;

import java.util.List;

/**
 * The bought posts over item_collection_list: the seller's avatar, the title and the price.
 */
public class BuyRecordAdapter extends CollectionRowAdapter<BuyRecordEntity.DataEntity.RecordsEntity> {

    public BuyRecordAdapter(Context context, List<BuyRecordEntity.DataEntity.RecordsEntity> list) {
        super(context, list);
    }

    @Override
    protected void bind(CollectionListAdapter.ViewHolder viewHolder, BuyRecordEntity.DataEntity.RecordsEntity record) {
        viewHolder.tvUserName.setText(record.getTitle());
        // A price of 30 shows as "30金币".
        viewHolder.tvCollectionMore.setText(record.getPrice() + "金币");
        // With a null user or an empty avatar, nothing is loaded, so a recycled row keeps the
        // image it last showed.
        showAvatar(viewHolder, record.getUser());
    }
}
