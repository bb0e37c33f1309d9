/*
 * Supplies an AdapterView with one row per user entry. Each row shows an avatar, a name, a hotness
 * text, a horizontally scrolling strip of picture thumbnails and a row of channel tags. getView
 * reuses row views through a holder kept in the view's tag and rebinds that row's contents for the
 * current position. Tapping most parts of the row passes the user's id to
 * PersonalPageActivity.launch, and tapping a tag passes that channel's id and name to
 * ChannelPostsActivity.launch. The constructor converts the dp sizes to pixels once, and every row
 * uses those converted values.
 */
package com.fl.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.ChannelPostsActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.entity.UpEntity;
import com.fl.utils.DisplayUtils;
import com.fl.view.GlideCircleTransform;

import java.util.List;

public class UpAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, not copied, and getCount and getItem read it
     * directly. An out-of-range position therefore throws from List.get.
     */
    List<UpEntity.DataEntity.UsersEntity> users;
    LayoutInflater mLayoutInflater;
    Activity mContext;
    /**
     * These five sizes start as dp values and are overwritten in the constructor with the result
     * of DisplayUtils.dip2px. After construction they hold pixels.
     */
    int picWidht = 65;
    int tagHeight = 25;
    int tagMarginLeft = 5;
    int tagPaddingLeft = 15;
    int picMarginLeft = 5;


    public UpAdapter(@NonNull Activity context, @NonNull List<UpEntity.DataEntity.UsersEntity> users) {
        super();
        this.mContext = context;
        this.users = users;
        mLayoutInflater = LayoutInflater.from(mContext);
        picWidht = DisplayUtils.dip2px(mContext,picWidht);
        tagHeight = DisplayUtils.dip2px(mContext,tagHeight);
        tagMarginLeft = DisplayUtils.dip2px(mContext,tagMarginLeft);
        picMarginLeft = DisplayUtils.dip2px(mContext,picMarginLeft);
        tagPaddingLeft = DisplayUtils.dip2px(mContext,tagPaddingLeft);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids do not stay with an item when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so one is inflated and a new holder is
        // attached through its tag. Otherwise the tag already holds the holder bound on an earlier
        // call.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_up, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final UpEntity.DataEntity.UsersEntity usersEntity = (UpEntity.DataEntity.UsersEntity) getItem(i);
        // A null entry skips all binding and returns the view unchanged.
        if (usersEntity != null) {
            // A single listener serves the avatar, name, count, picture strip, thumbnails and
            // whole row. It checks getUser again at click time and does nothing when the user is
            // absent.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(usersEntity.getUser()!=null) {
                        PersonalPageActivity.launch(mContext, usersEntity.getUser().getId());
                    }
                }
            };
            if (usersEntity.getUser()!=null) {
                // An empty avatar or name resets that view, so a recycled row keeps nothing of the
                // previous user.
                if (!TextUtils.isEmpty(usersEntity.getUser().getAvatar())) {
                    Glide.with(mContext).load(usersEntity.getUser().getAvatar()).centerCrop().placeholder(R.mipmap.ic_avatar_default).crossFade().transform(new GlideCircleTransform(mContext)).into(viewHolder.ivAvatar);
                } else {
                    Glide.clear(viewHolder.ivAvatar);
                    viewHolder.ivAvatar.setImageResource(R.mipmap.ic_avatar_default);
                }
                if (!TextUtils.isEmpty(usersEntity.getUser().getName())) {
                    viewHolder.tvUserName.setText(usersEntity.getUser().getName());
                } else {
                    viewHolder.tvUserName.setText("");
                }
                viewHolder.tvViewCount.setText(usersEntity.getHotness());
            } else {
                Glide.clear(viewHolder.ivAvatar);
                viewHolder.ivAvatar.setImageResource(R.mipmap.ic_avatar_default);
                viewHolder.tvUserName.setText("");
                viewHolder.tvViewCount.setText(usersEntity.getHotness());
            }
            // The strip is hidden when the picture list is null or empty. Otherwise the container
            // is emptied first, so a recycled row's old thumbnails are replaced rather than added
            // to.
            if (usersEntity.getPictures() != null && usersEntity.getPictures().size() > 0) {
                viewHolder.hsvPics.setVisibility(View.VISIBLE);
                List<String> pics = usersEntity.getPictures();
                viewHolder.llPicsContainer.removeAllViews();
                for(String picUrl:pics){
                    ImageView imageView = new ImageView(mContext);
                    imageView.setBackgroundResource(R.color.img_defort_color);
                    // Each thumbnail is square, picWidht pixels on a side, with picMarginLeft
                    // pixels of margin on its left only.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidht, picWidht);
                    params.setMargins(picMarginLeft,0,0,0);
                    params.weight = picWidht;
                    params.height = picWidht;
                    // Each URL loads into its own newly created ImageView, and the background
                    // colour shows until the image arrives.
                    Glide.with(mContext).load(picUrl).centerCrop().crossFade().into(imageView);
                    imageView.setOnClickListener(clickListener);
                    imageView.setOnClickListener(clickListener);
                    viewHolder.llPicsContainer.addView(imageView,params);
                }
                viewHolder.llPicsContainer.setOnClickListener(clickListener);
            }else {
                viewHolder.hsvPics.setVisibility(View.GONE);
            }
            // Tags follow the same rule as pictures. The tag row is cleared before it is refilled,
            // and the outer tags container is hidden when there are no channels.
            if (usersEntity.getFrequently_used_channels() != null && usersEntity.getFrequently_used_channels().size() > 0) {
                List<UpEntity.DataEntity.UsersEntity.FrequentlyUsedChannelsEntity> list = usersEntity.getFrequently_used_channels();
                viewHolder.llTagContainer.removeAllViews();
                // tag is final, so each TextView's listener captures its own channel's id and
                // name.
                for(final UpEntity.DataEntity.UsersEntity.FrequentlyUsedChannelsEntity tag:list){
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,tagHeight);
                    TextView tv = new TextView(mContext);
                    // setTextSize(12) uses sp, the TextView default unit, while the tag height,
                    // padding and margins use the pixel values from the constructor.
                    tv.setTextSize(12);
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setText(tag.getName());
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.bg_up_tag);
                    tv.setPadding(tagPaddingLeft,0,tagPaddingLeft,0);
                    params1.setMargins(tagMarginLeft,0,tagMarginLeft,0);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChannelPostsActivity.launch(mContext,tag.getId(),tag.getName());
                        }
                    });
                    viewHolder.llTagContainer.addView(tv, params1);
                }
                viewHolder.llTagsContainer.setVisibility(View.VISIBLE);
            }else {
                viewHolder.llTagsContainer.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, replacing those from the previous position,
            // so a recycled row acts for the current user.
            viewHolder.ivAvatar.setOnClickListener(clickListener);
            viewHolder.tvUserName.setOnClickListener(clickListener);
            viewHolder.hsvPics.setOnClickListener(clickListener);
            viewHolder.tvViewCount.setOnClickListener(clickListener);
            view.setOnClickListener(clickListener);
        }
        return view;
    }

    /**
     * Holds a row's child views so getView does not look them up again. ButterKnife.bind fills the
     * fields from the ids in item_up.
     */
    static class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_view_count)
        TextView tvViewCount;
        @BindView(R.id.ll_pics_container)
        LinearLayout llPicsContainer;
        @BindView(R.id.hsv_pics)
        HorizontalScrollView hsvPics;
        @BindView(R.id.ll_tag_container)
        LinearLayout llTagContainer;
        @BindView(R.id.ll_tags_container)
        LinearLayout llTagsContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
