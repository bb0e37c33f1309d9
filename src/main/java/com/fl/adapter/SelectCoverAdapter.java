/*
 * Shows picked images and videos as square cells and lets the user toggle which ones are marked as
 * covers. Each bind stores the position in the item view's tag, and the click handler reads it
 * back. The handler flips the entity's cover and feed flags, adds or drops the position in
 * selectUrl, reports the list and the marked count to the listener, and redraws every cell. The
 * entities belong to the list the caller passed in, so flag changes show up there too.
 */
package com.fl.adapter;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.base.BaseActivity;
import com.fl.entity.BitmapEntity;
import com.fl.utils.BitmapUtils;
import com.fl.utils.DisplayUtils;
import com.fl.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 选择封面
 *
 */
public class SelectCoverAdapter extends RecyclerView.Adapter<SelectCoverAdapter.ViewHolder> {

    private BaseActivity mContext;
    private List<BitmapEntity> entityList;
    private OnItemClickListner onItemClickListner;
    //选中作为封面的位置
    private Map<Integer,Integer> selectUrl = new ArrayMap<>();

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public SelectCoverAdapter(BaseActivity context, List<BitmapEntity> entityList) {
        this.mContext = context;
        this.entityList = entityList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_camera, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BitmapEntity bitmapEntity = entityList.get(position);
        if (bitmapEntity != null) {
            // The position goes into the tag so the click handler looks up the item at click time
            // instead of capturing it.
            holder.itemView.setTag(position);
            //是否为封面
            if (bitmapEntity.isCover()){
                holder.lly_select_cover.setVisibility(View.VISIBLE);
            }else {
                holder.lly_select_cover.setVisibility(View.GONE);
            }
            //判断是否是图片
            if (bitmapEntity.getIsImages()) {
                holder.iv_paly.setVisibility(View.GONE);
                Glide.with(mContext).load(bitmapEntity.getUri()).crossFade().into(holder.iv_camera);

            } else {
                if (StringUtils.isNotEmpty(bitmapEntity.getUri())) {
                    holder.iv_paly.setVisibility(View.VISIBLE);
                    holder.iv_camera.setImageBitmap(BitmapUtils.getBitMapForUrl(mContext, bitmapEntity.getUri()));
                } else {
                    holder.iv_paly.setVisibility(View.GONE);
                    // Clearing the Glide request before nulling the drawable stops an earlier
                    // image load from reappearing in this recycled cell.
                    Glide.clear(holder.iv_camera);
                    holder.iv_camera.setImageDrawable(null);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当前点击的item
                    int index = (int) v.getTag();
                    BitmapEntity entity = entityList.get(index);
                    //判断当前是否是封面
                    if (entity.isCover()){
                        entity.setCover(false);
                        entity.setFeed(false);
                        // Dropping the key keeps selectUrl.size() in step with the number of cells
                        // flagged as cover through this handler.
                        selectUrl.remove(index);
                    }else {
                        entity.setCover(true);
                        entity.setFeed(true);
                        selectUrl.put(index,index);
                    }
                    if (onItemClickListner != null) {
                        // coverCount is the size of selectUrl after this toggle, for example 2
                        // after marking two different cells.
                        onItemClickListner.onItemClick(entityList,selectUrl.size());
                    }
                    // A full rebind refreshes the cover overlay and the tag of every visible cell
                    // together.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_camera)
        ImageView iv_camera;
        @BindView(R.id.iv_camera_select)
        ImageView iv_camera_select;
        @BindView(R.id.iv_paly)
        ImageView iv_paly;
        @BindView(R.id.rly_parent)
        RelativeLayout rly_parent;//根布局
        @BindView(R.id.lly_select_cover)
        LinearLayout lly_select_cover;//是否选中作为封面

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Cell side = (screen width − 40dp) / 3. For example, a 1080px screen at density 3
            // gives (1080 − 120) / 3 = 320px, used for both the image and the overlay.
            int width = DisplayUtils.getScreenW(mContext);
            width = width - DisplayUtils.dip2px(mContext, 40);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3, width / 3);
            iv_camera.setLayoutParams(params);
            lly_select_cover.setLayoutParams(params);
            // The selection tick stays hidden in this adapter; cover state is shown only through
            // lly_select_cover.
            iv_camera_select.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListner {
        public void onItemClick(List<BitmapEntity> entityList,int coverCount);
    }

}
