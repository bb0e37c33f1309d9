/*
 * Renders a list of comments, each row showing the replying user's round avatar, name, content and
 * relative publish time. Rows pass taps to an optional listener together with the row's comment.
 * The listener can be set at any time, because it is read when the click happens rather than when
 * the row is bound.
 */
package com.fl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.entity.CommentEntity;
import com.fl.view.GlideCircleTransform;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context mContext;
    private List<CommentEntity> entityList;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public CommentAdapter(Context mContext, List<CommentEntity> entityList) {
        this.mContext = mContext;
        this.entityList = entityList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommentEntity entity = entityList.get(position);
        if (entity != null) {
            // The avatar loads with the launcher icon as placeholder and is cropped to a circle.
            // getReply_user must be non-null for every non-null entry.
            Glide.with(mContext).load(entity.getReply_user().getAvatar()).centerCrop()
                    .placeholder(R.mipmap.ic_launcher).crossFade().transform(new GlideCircleTransform(mContext))
                    .into(holder.iv_avatar);
            holder.tv_comment_name.setText(entity.getReply_user().getName());
            holder.tv_comment_content.setText(entity.getContent());
            holder.tv_comment_time.setText(entity.getPublish_past_time());

            // A new listener is attached on every bind and replaces the one from the row's
            // previous item, so a recycled row reports its current comment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(entity);
                    }
                }
            });
        } else {
            // For a null entry the recycled row is fully reset. The pending image load is
            // cancelled, the default avatar is shown, the texts are blanked and click handling is
            // removed.
            Glide.clear(holder.iv_avatar);
            holder.iv_avatar.setImageResource(R.mipmap.ic_avatar_default);
            holder.tv_comment_name.setText("");
            holder.tv_comment_content.setText("");
            holder.tv_comment_time.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.tv_comment_name)
        TextView tv_comment_name;
        @BindView(R.id.tv_comment_time)
        TextView tv_comment_time;
        @BindView(R.id.tv_comment_content)
        TextView tv_comment_content;
        @BindView(R.id.tv_comment_answer_name)
        TextView tv_comment_answer_name;
        @BindView(R.id.lly_comment)
        LinearLayout lly_comment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        /**
         * Called with the tapped row's comment object, never with null, because null rows get no
         * click handler.
         */
        void onItemClickListener(CommentEntity entity);
    }

}
