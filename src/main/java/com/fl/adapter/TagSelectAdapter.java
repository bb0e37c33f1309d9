/*
 * Lists channel tags with a selection icon and lets the user pick at most three. The selection map
 * belongs to the caller and is keyed by tag id, so picks made here are seen by the caller and
 * earlier picks show as selected. Each click toggles the clicked tag in that map, hands the whole
 * map to the listener and rebinds all rows.
 */
package com.fl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.entity.TagListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagSelectAdapter extends RecyclerView.Adapter<TagSelectAdapter.ViewHolder> {
    Context mContext;
    List<TagListEntity.DataEntity.ChannelsEntity> tagList;
    /**
     * The constructor replaces this empty map with the caller's map, which is then read and
     * changed in place.
     */
    Map<Integer,TagListEntity.DataEntity.ChannelsEntity> mapTag = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TagSelectAdapter(List<TagListEntity.DataEntity.ChannelsEntity> tagList, Context mContext, Map<Integer, TagListEntity.DataEntity.ChannelsEntity> mapTag) {
        this.tagList = tagList;
        this.mContext = mContext;
        this.mapTag = mapTag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TagListEntity.DataEntity.ChannelsEntity entity = tagList.get(position);
        if (entity != null) {
            holder.tv_tag.setText(entity.getName());
            // The icon depends on whether the tag id is in the map, not on the position, so
            // selection follows the tag when rows are reused.
            if (mapTag.containsKey(entity.getId())){
                holder.iv_tag.setImageResource(R.mipmap.tag_select_);
            }else {
                holder.iv_tag.setImageResource(R.mipmap.tag_select_normal);
            }
            //绑定tag数据
            holder.itemView.setTag(entity);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TagListEntity.DataEntity.ChannelsEntity channelsEntity = (TagListEntity.DataEntity.ChannelsEntity) v.getTag();
                    // With no listener set, clicks do nothing, because the toggle and the limit
                    // check sit inside this branch.
                    if (onItemClickListener!=null){
                        //判断是否已经存在需要选中的集合里面 如果存在 做反选 反之正选
                        if (mapTag.containsKey(channelsEntity.getId())){
                            holder.iv_tag.setImageResource(R.mipmap.tag_select_normal);
                            mapTag.remove(channelsEntity.getId());
                        }else {
                            // With three ids already in the map, a fourth pick shows a toast and
                            // leaves the map unchanged, yet the listener is still called below.
                            if (mapTag!=null&&mapTag.size()>=3){
                                Toast.makeText(mContext,"最多只能选择三个标签", Toast.LENGTH_SHORT).show();
                            }else{
                                holder.iv_tag.setImageResource(R.mipmap.tag_select_);
                                mapTag.put(channelsEntity.getId(),channelsEntity);
                            }
                        }
                        onItemClickListener.setOnClickListener(mapTag);
                        // The full rebind redraws every icon from the map, so the map, not the
                        // icon set above, decides what is shown.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.iv_tag)
        ImageView iv_tag;//是否被选中
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter's own map instance after each toggle.
         */
        void setOnClickListener(Map<Integer, TagListEntity.DataEntity.ChannelsEntity> mapTag);
    }

}
