/*
 * Lists the people who bought the user's contact in a RecyclerView. Each row shows a round avatar,
 * the buyer's name, the purchase time and the price paid. A null list shows no rows.
 */
package com.fl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.entity.PayerEntity;
import com.fl.view.GlideCircleTransform;

import java.util.List;

/**
 * Who bought the user's contact: avatar, name, when, and the price paid.
 */
public class PayerAdater extends RecyclerView.Adapter<PayerAdater.ViewHolder> {
    private final Context mContext;
    /**
     * May be null, which getItemCount reports as zero.
     */
    private final List<PayerEntity.DataEntity.PurchasesEntity> mList;

    public PayerAdater(Context context, List<PayerEntity.DataEntity.PurchasesEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout_ attributes apply
        // and the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_payer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PayerEntity.DataEntity.PurchasesEntity entity = mList.get(position);
        // getUser() must be non-null for every purchase, since both the avatar and the name read
        // from it. The placeholder shows until the image arrives.
        Glide.with(mContext).load(entity.getUser().getAvatar()).placeholder(R.mipmap.ic_avatar_default)
                .transform(new GlideCircleTransform(mContext)).into(holder.iv_payer_avatar);
        holder.tv_payer_name.setText(entity.getUser().getName());
        // The creation time is shown exactly as the entity returns it, with no formatting here.
        holder.tv_payer_time.setText(entity.getCreated_at());
        // A price of 12 shows as "12金币".
        holder.tv_payer_price.setText(entity.getPrice() + "金币");
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, so an adapter built before data arrives shows nothing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The four row views are looked up once per holder and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_payer_avatar;
        TextView tv_payer_name;
        TextView tv_payer_time;
        TextView tv_payer_price;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_payer_avatar = (ImageView) itemView.findViewById(R.id.iv_payer_avatar);
            tv_payer_name = (TextView) itemView.findViewById(R.id.tv_payer_name);
            tv_payer_time = (TextView) itemView.findViewById(R.id.tv_payer_time);
            tv_payer_price = (TextView) itemView.findViewById(R.id.tv_payer_price);
        }
    }
}
