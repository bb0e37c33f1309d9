package com.fl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fl.entity.BuyRecordEntity;

import java.util.List;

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
        return new View(mContext);
    }
}
