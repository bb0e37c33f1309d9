/*
 * Lists the user's paid posts in a RecyclerView. Each row shows the title, the price in coins and
 * how many copies were sold. A null list shows no rows.
 */
package com.fl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.R;
import com.fl.entity.SalesNumEntity;

import java.util.List;

/**
 * The user's paid posts: title, price and how many times each was sold.
 */
public class SalesNumAdapter extends RecyclerView.Adapter<SalesNumAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * May be null, which getItemCount reports as zero.
     */
    private final List<SalesNumEntity.DataEntity.PostsEntity> mList;

    public SalesNumAdapter(Context context, List<SalesNumEntity.DataEntity.PostsEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so item_sales keeps its layout_
        // attributes.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sales, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SalesNumEntity.DataEntity.PostsEntity entity = mList.get(position);
        holder.tv_sales_title.setText(entity.getTitle());
        // A price of 8 shows as "8金币".
        holder.tv_sales_price.setText(entity.getPrice() + "金币");
        // A sale count of 3 shows as "已售3份".
        holder.tv_sales_count.setText("已售" + entity.getSale_count() + "份");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Lookups happen once per holder, and onBindViewHolder only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sales_title;
        TextView tv_sales_price;
        TextView tv_sales_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sales_title = (TextView) itemView.findViewById(R.id.tv_sales_title);
            tv_sales_price = (TextView) itemView.findViewById(R.id.tv_sales_price);
            tv_sales_count = (TextView) itemView.findViewById(R.id.tv_sales_count);
        }
    }
}
