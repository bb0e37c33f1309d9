/*
 * Shows recharge records in a RecyclerView, one row per record with its content and creation time.
 * onCreateViewHolder inflates item_recharge_record, and the holder binds its text views through
 * ButterKnife. onBindViewHolder then fills them for the given position.
 */
package com.fl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.entity.RechargeRecordEntity;
import com.fl.utils.StringUtils;

import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.ViewHolder> {
    private List<RechargeRecordEntity.RecordsEntity> entityList;
    private Context mContext;

    public RechargeRecordAdapter(Context context, List<RechargeRecordEntity.RecordsEntity> entityList) {
        this.mContext = context;
        this.entityList = entityList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeRecordEntity.RecordsEntity entity = entityList.get(position);
        // A null entry leaves the recycled holder showing whatever it displayed last.
        if (entity != null) {
            holder.tv_recharge_content.setText(entity.getContent());
            // Every hyphen in the time becomes a slash, so "x-y-z" shows as "x/y/z". Null, empty
            // or hyphen-free values are passed to setText unchanged.
            if (StringUtils.isNotEmpty(entity.getCreated_at())&&entity.getCreated_at().contains("-")){
                holder.tv_recharge_time.setText(entity.getCreated_at().replace("-","/"));
            }else {
                holder.tv_recharge_time.setText(entity.getCreated_at());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return entityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge_content)
        TextView tv_recharge_content;
        @BindView(R.id.tv_recharge_time)
        TextView tv_recharge_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, when RecyclerView creates it, not on each rebind.
            ButterKnife.bind(this, itemView);
        }
    }
}
