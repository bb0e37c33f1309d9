/*
 * Shows the chosen photos and videos as a read-only set of square previews, each one fifth of the
 * usable screen width. Each entity's flags decide how its row looks: a cover overlay when it is
 * the cover item, and a play badge for videos. It has no click handling. Any change to the list or
 * to the cover flags needs the caller to notify the adapter.
 */
package com.fl.adapter;

import android.net.Uri;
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
import com.fl.utils.DisplayUtils;

import java.io.File;
import java.util.List;

public class IssuePostsDetailAdapter extends RecyclerView.Adapter<IssuePostsDetailAdapter.ViewHolder> {

    private List<BitmapEntity> entityList;
    private BaseActivity mContext;

    public IssuePostsDetailAdapter(BaseActivity mContext, List<BitmapEntity> list) {
        this.entityList = list;
        this.mContext = mContext;
    }

    @Override
    public IssuePostsDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_issue_posts_detail, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BitmapEntity entity = entityList.get(position);
        if (entity != null) {
            // Visibility is set in both branches because recycled rows keep the previous item's
            // state.
            if (entity.isCover()) {
                holder.lly_select_cover.setVisibility(View.VISIBLE);
            } else {
                holder.lly_select_cover.setVisibility(View.GONE);
            }
            if (entity.getIsImages()) {
                //照片
                holder.iv_issue_posts_detail_paly.setVisibility(View.GONE);
                Glide.with(mContext).load(entity.getUri()).crossFade().into(holder.iv_issue_posts_detail);
            } else {
                //视频
                holder.iv_issue_posts_detail_paly.setVisibility(View.VISIBLE);
                // Video entries hold a file path, which is wrapped in a file Uri for loading,
                // whereas photo uris are passed to Glide unchanged.
                Glide.with(mContext).load(Uri.fromFile(new File(entity.getUri()))).into(holder.iv_issue_posts_detail);
            }
        }
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_issue_posts_detail)
        ImageView iv_issue_posts_detail;
        @BindView(R.id.iv_issue_posts_detail_paly)
        ImageView iv_issue_posts_detail_paly;
        @BindView(R.id.lly_select_cover)
        LinearLayout lly_select_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Side = (screen width − 40dp) / 5; with a 1080px screen and 40dp as 120px, that is
            // 960 / 5 = 192px. The image and the cover overlay share the same params object, so
            // both get the same size.
            int width = DisplayUtils.getScreenW(mContext);
            width = width - DisplayUtils.dip2px(mContext, 40);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 5, width / 5);
            iv_issue_posts_detail.setLayoutParams(params);
            lly_select_cover.setLayoutParams(params);
        }
    }
}
