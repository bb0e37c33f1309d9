/*
 * Shows local photos and videos as a square three-column grid and lets the user toggle a selection
 * on each item. Selections are kept in a map from adapter position to entity. Each toggle updates
 * the marker on the tapped row at once and passes the whole map to the listener. Binding reads the
 * same map, so rows recycled while scrolling show the right marker.
 */
package com.fl.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.entity.BitmapEntity;
import com.fl.utils.DisplayUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ImageCameraAdapter extends RecyclerView.Adapter<ImageCameraAdapter.ViewHolder> {
    List<BitmapEntity> entityList;
    private Activity mContext;
    private OnItemClickListner onItemClickListner;
    /**
     * Keys are adapter positions, not ids. An entry exists exactly while that position is
     * selected, and the listener receives this map object itself.
     */
    private Map<Integer, BitmapEntity> selectUrl = new ArrayMap<>();

    public ImageCameraAdapter(List<BitmapEntity> list, Activity mContext) {
        this.entityList = list;
        this.mContext = mContext;
    }

    @Override
    public ImageCameraAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_camera, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BitmapEntity entity = entityList.get(position);
        if (entity != null) {
            // The position is stored as the marker's tag, so the click handler reads the index
            // from the view at click time.
            holder.iv_camera_select.setTag(position);
            if (selectUrl.containsKey(position)) {
                holder.iv_camera_select.setImageResource(R.mipmap.iv_camera_select);
            } else {
                holder.iv_camera_select.setImageResource(R.mipmap.iv_camera_normal);
            }
            if (entity.getIsImages()) {
                //照片
                holder.iv_paly.setVisibility(View.GONE);
                // Images load from the entity's uri as given. Videos treat getUri as a file path
                // and load through a file Uri, with the play badge shown on top.
                Glide.with(mContext).load(entity.getUri()).crossFade().into(holder.iv_camera);
            } else {
                //视频
                holder.iv_paly.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Uri.fromFile(new File(entity.getUri()))).into(holder.iv_camera);
            }

            holder.iv_camera_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    if (selectUrl.containsKey(index)) {
                        holder.iv_camera_select.setImageResource(R.mipmap.iv_camera_normal);
                        selectUrl.remove(index);
                    } else {
                        holder.iv_camera_select.setImageResource(R.mipmap.iv_camera_select);
                        // The stored value is looked up from the list by the tagged index, so it
                        // is the entity at that position when tapped.
                        selectUrl.put(index, entityList.get(index));
                    }
                    if (onItemClickListner != null) {
                        // The listener gets the live map, not a copy; any change it makes affects
                        // which markers show on the next bind.
                        onItemClickListner.onItemClick(selectUrl);
                    }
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
        @BindView(R.id.rly_parent)
        RelativeLayout rly_parent;
        @BindView(R.id.iv_camera_select)
        ImageView iv_camera_select;
        @BindView(R.id.iv_paly)
        ImageView iv_paly;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Thumbnail side = (screen width − 40dp) / 3. For example, on a 1080px screen where
            // 40dp is 120px, that gives 960 / 3 = 320px squares; integer division drops any
            // remainder.
            int width = DisplayUtils.getScreenW(mContext);
            width = width - DisplayUtils.dip2px(mContext, 40);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3, width / 3);
            iv_camera.setLayoutParams(params);
        }
    }

    public interface OnItemClickListner {
        void onItemClick(Map<Integer, BitmapEntity> map);

    }
}
