/*
 * Turns a shared list of post entities into feed rows, each with author, channel tags, counts,
 * title and a three-column grid of up to nine picture or video thumbnails. getView rebinds a
 * recycled row from one entity and wires one click listener. That listener opens profiles,
 * comments or the more-actions screen, and flips like and star state locally before sending it to
 * the server. Tapping a locked thumbnail goes through getCharge; a bought post is fetched again by
 * getOneFeed and swapped in by updateFeed before the list redraws.
 */
package com.fl.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.ChannelPostsActivity;
import com.fl.activity.CommentAvtivity;
import com.fl.activity.LoginActivity;
import com.fl.activity.MyIssuePoatsMoreActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.activity.RechargeActivity;
import com.fl.activity.ShowImageActivity;
import com.fl.activity.VideoActivity;
import com.fl.api.HomeFeedApiService;
import com.fl.api.LikeApiService;
import com.fl.api.RechargeApiService;
import com.fl.api.StarApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.HomeFeedEntity;
import com.fl.entity.ShareEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.DisplayUtils;
import com.fl.utils.LogUtils;
import com.fl.utils.StringUtils;
import com.fl.view.GlideCircleTransform;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter keeps the caller's list by reference, so getItem reads it and updateFeed replaces
 * entries in it. The owning screen sees those replacements too.
 */
public class MyIssuePostsAdapter extends BaseAdapter {

    /**
     * Posts in display order. getCount, getItem and updateFeed all work on this one list.
     */
    List<HomeFeedEntity.DataEntityX.PostsEntity> mPostsEntityList;
    LayoutInflater mLayoutInflater;
    BaseActivity mContext;
    /**
     * Read only in the avatar and name click branch: any value other than 3 lets those taps open
     * the author's personal page.
     */
    int type = 1;
    /**
     * The eye icon size beside the view count. The 15 and 10 set here are replaced in the
     * constructor with pixel values converted from dp.
     */
    private int eyeWidth = 15;
    private int eyeHeight = 10;
    /**
     * Outcome text of the last purchase reply. getCharge sets it to the failure text at the start
     * of each reply and may then overwrite it.
     */
    String message = null;
    /**
     * setPictureView replaces this and the grid adapter field on every bind, so both refer only to
     * the most recently bound row.
     */
    GridLayoutManager gridLayoutManager;
    GridViewAdater gridViewAdater;

    /**
     * Converts the eye icon size from dp to pixels once, so every getView call can reuse the same
     * bounds.
     */
    public MyIssuePostsAdapter(BaseActivity context, List<HomeFeedEntity.DataEntityX.PostsEntity> postsEntityList) {
        mContext = context;
        mPostsEntityList = postsEntityList;
        mLayoutInflater = LayoutInflater.from(context);
        eyeWidth = DisplayUtils.dip2px(mContext, 15);
        eyeHeight = DisplayUtils.dip2px(mContext, 10);
    }

    @Override
    public int getCount() {
        return mPostsEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPostsEntityList.get(i);
    }

    /**
     * The position doubles as the id, so ids follow list order rather than the post's own id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses convertView and its tagged ViewHolder when one is given. A recycled row still holds
     * the last post's text, tags and listeners, so the code below sets or clears each field it
     * touches.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated with no parent, so the root's layout params are not resolved against the
            // list here.
            view = mLayoutInflater.inflate(R.layout.item_feed, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final HomeFeedEntity.DataEntityX.PostsEntity postsEntity =
                (HomeFeedEntity.DataEntityX.PostsEntity) getItem(i);
        // A null entry returns the recycled view unchanged, still showing whatever it held before.
        if (postsEntity != null) {
            // When the author is null, name and avatar keep their previous content. An author with
            // an empty name or avatar gets blank text or the default image.
            if (postsEntity.getAuthor() != null) {
                if (!TextUtils.isEmpty(postsEntity.getAuthor().getName())) {
                    viewHolder.tvName.setText(postsEntity.getAuthor().getName());
                } else {
                    viewHolder.tvName.setText("");
                }

                if (!TextUtils.isEmpty(postsEntity.getAuthor().getAvatar())) {
                    Glide.with(mContext)
                            .load(postsEntity.getAuthor().getAvatar())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_avatar_default)
                            .crossFade()
                            .transform(new GlideCircleTransform(mContext))
                            .into(viewHolder.ivAvatar);
                } else {
                    // Clearing cancels any pending Glide request on this recycled ImageView.
                    // Without it, an older avatar load could finish after the default image is set
                    // and replace it.
                    Glide.clear(viewHolder.ivAvatar);
                    viewHolder.ivAvatar.setImageResource(R.mipmap.ic_avatar_default);
                }
            }
            // Builds a new grid layout manager and grid adapter for this post on every bind,
            // replacing what the recycled row had.
            setPictureView(viewHolder, postsEntity, i);

            if (postsEntity.getChannels() != null) {
                //初始化预各个常量数据
                int leftPadding = DisplayUtils.dip2px(mContext, 15);
                int rightPadding = DisplayUtils.dip2px(mContext, 15);
                int topMPadding = DisplayUtils.dip2px(mContext, 5);
                int bottomMPadding = DisplayUtils.dip2px(mContext, 5);
                int lyMarginLeft = DisplayUtils.dip2px(mContext, 10);
                int textSize = 12;

                // Tags are rebuilt from scratch on each bind. Without this, a recycled row would
                // keep the previous post's tags and append new ones after them.
                viewHolder.llPostTags.removeAllViews();

                // Restores the tag strip for a recycled row that an earlier post without channels
                // had hidden.
                if (viewHolder.llPostTags.getVisibility() == View.GONE) {
                    viewHolder.llPostTags.setVisibility(View.VISIBLE);
                }

                // Each channel becomes one TextView with a 10dp left margin. Tapping it launches
                // the channel's post list with that channel's id and name.
                for (final HomeFeedEntity.DataEntityX.PostsEntity.ChannelsEntity channelsEntity :
                        postsEntity.getChannels()) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(lyMarginLeft, 0, 0, 0);

                    TextView tag = new TextView(mContext);
                    tag.setBackgroundResource(R.drawable.bg_tag);
                    tag.setTextColor(Color.parseColor("#8f77e4"));
                    // setTextSize with a bare number interprets 12 as scaled pixels.
                    tag.setTextSize(textSize);
                    tag.setPadding(leftPadding, topMPadding, rightPadding, bottomMPadding);
                    tag.setText(channelsEntity.getName());

                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChannelPostsActivity.launch(mContext, channelsEntity.getId(), channelsEntity.getName());
                        }
                    });

                    viewHolder.llPostTags.addView(tag, lp);
                }
            } else {
                viewHolder.llPostTags.setVisibility(View.GONE);
            }//填充帖子标签

            // The post id is boxed into the comment view's tag. The listener unboxes it with an
            // int cast when the view is tapped.
            viewHolder.tvComment.setTag(postsEntity.getId());
            // A zero or negative count shows as blank rather than a number. For example, 3 shows
            // "3" and 0 shows nothing.
            viewHolder.tvComment.setText(postsEntity.getComment_count() > 0 ? postsEntity.getComment_count() + "" : "");

            viewHolder.tvTime.setText(postsEntity.getPublished_at());

            // ViewHolder里事件监听
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One listener serves every clickable view in the row and tells them apart by
                    // view id. It captures this row's postsEntity, so a tap acts on the post that
                    // was bound when the listener was created.
                    switch (view.getId()) {
                        case R.id.iv_avatar:
                        case R.id.tv_name:
                            if(type!=3){
                                // 个人中心
                                if (postsEntity != null && postsEntity.getAuthor() != null) {
                                    PersonalPageActivity.launch(mContext, postsEntity.getAuthor().getId());
                                }
                            }
                            break;
                        case R.id.tv_comment:
                            // 评论
                            if (TextUtils.isEmpty(TokenHelper.getToken(mContext))) {
                                // With no stored token, the comment screen is skipped and login
                                // opens with request code 3021 instead.
                                LoginActivity.launchActivityForResult(mContext, 3021);
                            } else {
                                // Reads back the post id tagged onto the comment view during
                                // binding.
                                int commentId = (int) view.getTag();
                                CommentAvtivity.launch(mContext, commentId);
                            }
                            break;
                        case R.id.iv_like:
                        case R.id.tv_like:
                            // The row redraws with the new state, which likeOrNot then sends.
                            postsEntity.setHad_praised(!postsEntity.isHad_praised());
                            // The count moves one step in the direction of the new state. Liking a
                            // post at 4 makes it 5; unliking it makes it 3.
                            postsEntity.setPraise_count(postsEntity.getPraise_count() + (postsEntity.isHad_praised() ? 1 : -1));
                            notifyDataSetChanged();
                            likeOrNot(postsEntity.isHad_praised(), postsEntity.getId());
                            break;
                        case R.id.iv_star:
                        case R.id.tv_star:
                            // Star follows the like pattern but toggles the had_liked flag and
                            // like_count field, then sends the new state through starOrNot.
                            postsEntity.setHad_liked(!postsEntity.isHad_liked());
                            postsEntity.setLike_count(postsEntity.getLike_count() + (postsEntity.isHad_liked() ? 1 : -1));
                            notifyDataSetChanged();
                            starOrNot(postsEntity.isHad_liked(), postsEntity.getId());
                            break;
                        case R.id.iv_more:

                            // If the post carries no share data, the more-actions screen is not
                            // opened.
                            HomeFeedEntity.DataEntityX.PostsEntity.ShareEntity entity = postsEntity.getShare();
                            if (entity != null) {
                                // Copies the nested share fields into the standalone ShareEntity
                                // type that the more-actions screen takes.
                                ShareEntity shareEntity = new ShareEntity();
                                shareEntity.setTitle(entity.getTitle());
                                shareEntity.setContent(entity.getContent());
                                shareEntity.setUrl(entity.getUrl());
                                shareEntity.setCover(entity.getCover());

                                // Opens the more-actions screen with request code 5555, passing
                                // the share data and the post itself.
                                MyIssuePoatsMoreActivity.launch(mContext, shareEntity, postsEntity, 5555);
                            }
                            break;
                    }
                }
            };

            // Draws the like icon and count from the entity. This is why toggling the entity and
            // calling notifyDataSetChanged is enough to refresh the row.
            setLike(postsEntity.isHad_praised(), postsEntity.getPraise_count(), viewHolder);
            viewHolder.tvLike.setOnClickListener(clickListener);
            viewHolder.ivLike.setOnClickListener(clickListener);
            viewHolder.tvLike.setTag(postsEntity);
            viewHolder.ivLike.setTag(postsEntity);

            // Draws the star icon and count the same way, from the had_liked flag and like_count.
            setStar(postsEntity.isHad_liked(), postsEntity.getLike_count(), viewHolder);
            viewHolder.tvStar.setOnClickListener(clickListener);
            viewHolder.ivStar.setOnClickListener(clickListener);
            viewHolder.tvStar.setTag(postsEntity);
            viewHolder.ivStar.setTag(postsEntity);

            viewHolder.ivMore.setOnClickListener(clickListener);
            viewHolder.ivAvatar.setOnClickListener(clickListener);
            viewHolder.tvName.setOnClickListener(clickListener);
            viewHolder.tvComment.setOnClickListener(clickListener);

            // The post title fills the body text. An empty or null title hides the view so it
            // takes no space in the row.
            String content = postsEntity.getTitle();
            viewHolder.tvPostContent.setText(content);
            if (!TextUtils.isEmpty(content)) {
                viewHolder.tvPostContent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvPostContent.setVisibility(View.GONE);
            }
            viewHolder.tvViewCount.setText(postsEntity.getRead_count() + "");
            // setCompoundDrawables draws with whatever bounds the drawable already has, so the
            // bounds are set just before to the converted eye size.
            Drawable viewDrawable = mContext.getResources().getDrawable(R.mipmap.ic_eye);
            viewDrawable.setBounds(0, 0, eyeWidth, eyeHeight);
            viewHolder.tvViewCount.setCompoundDrawables(viewDrawable, null, null, null);
            // This padding value of 10 is in raw pixels, not dp.
            viewHolder.tvViewCount.setCompoundDrawablePadding(10);
        }
        return view;
    }

    /**
     * Shows the count only when it is positive, and picks the pressed or normal like icon from the
     * state.
     */
    private void setLike(boolean hadPraised, int praiseCount, ViewHolder viewHolder) {
        viewHolder.tvLike.setText(praiseCount > 0 ? praiseCount + "" : "");
        if (hadPraised) {
            viewHolder.ivLike.setImageResource(R.drawable.ic_like_pressed);
        } else {
            viewHolder.ivLike.setImageResource(R.drawable.ic_like_normal);
        }
    }

    /**
     * Same pattern as setLike, applied to the star count and the pressed or normal star icon.
     */
    private void setStar(boolean isStar, int starCount, ViewHolder viewHolder) {
        viewHolder.tvStar.setText(starCount > 0 ? starCount + "" : "");
        if (isStar) {
            viewHolder.ivStar.setImageResource(R.drawable.ic_star_pressed);
        } else {
            viewHolder.ivStar.setImageResource(R.drawable.ic_star_normal);
        }
    }

    /**
     * true sends addLike and false sends delLike for the post. A reply with ret 0 shows nothing,
     * another ret toasts the server's msg. Other outcomes toast an error code: -1 no response, 2
     * empty body, 3 body not JSON, 4 JSON without "ret".
     */
    private void likeOrNot(final boolean hadPraised, final long postId) {
        // The string Retrofit instance returns the raw body, which the callback then parses by
        // hand as JSON.
        LikeApiService likeApiService = RetrofitHelper.getStringRetrofit().create(LikeApiService.class);

        Call<String> likeCall;
        // The flag is the state after the local toggle, so true means the user just liked the
        // post.
        if (hadPraised) {
            likeCall = likeApiService.addLike(TokenHelper.getToken(mContext), postId);
        } else {
            likeCall = likeApiService.delLike(TokenHelper.getToken(mContext), postId);
        }
        likeCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mContext == null) {
                    return;
                }
                String msg;
                if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(response.body());
                        if (resultJson != null && resultJson.has("ret")) {
                            msg = resultJson.optString("msg");
                            if (resultJson.optInt("ret") == 0) {
                                if (TextUtils.isEmpty(msg)) {
                                }
                            } else {
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            requestError(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        requestError(3);
                    }


                } else {
                    requestError(2);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestError(-1);
            }
        });
    }

    /**
     * Works like likeOrNot, but sends addStar when the post was just starred and delStar when it
     * was unstarred. ret 0 is silent and any other ret toasts the server's msg. The same -1, 2, 3
     * and 4 codes report no response, an empty body, a non-JSON body and JSON without "ret".
     */
    private void starOrNot(final boolean isStar, final long postId) {
        StarApiService starApiService = RetrofitHelper.getStringRetrofit().create(StarApiService.class);

        Call<String> starCall;
        // isStar is the state after the local toggle in the click listener.
        if (isStar) {
            starCall = starApiService.addStar(TokenHelper.getToken(mContext), postId);
        } else {
            starCall = starApiService.delStar(TokenHelper.getToken(mContext), postId);
        }
        starCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mContext == null) {
                    return;
                }
                String msg;
                // An empty or missing body is reported as code 2, before any JSON parsing.
                if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(response.body());
                        if (resultJson != null && resultJson.has("ret")) {
                            msg = resultJson.optString("msg");
                            if (resultJson.optInt("ret") == 0) {
                                if (TextUtils.isEmpty(msg)) {
                                }
                            } else {
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            requestError(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        requestError(3);
                    }


                } else {
                    requestError(2);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestError(-1);
            }
        });
    }

    /**
     * Row views bound once by ButterKnife from item_feed, so getView can rebind recycled rows
     * without looking each view up again.
     */
    class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.rlv_gridView)
        RecyclerView rlvGridView;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.iv_comment)
        ImageView ivComment;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.iv_star)
        ImageView ivStar;
        @BindView(R.id.tv_star)
        TextView tvStar;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_post_content)
        TextView tvPostContent;
        @BindView(R.id.v_bottom_divider)
        View vBottomDivider;
        @BindView(R.id.tv_view_count)
        TextView tvViewCount;
        @BindView(R.id.ll_post_tags)
        LinearLayout llPostTags;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gives the row's RecyclerView a fresh three-column GridLayoutManager and a GridViewAdater
     * built from this post. The post's media list therefore replaces whatever the recycled row was
     * showing.
     */
    private void setPictureView(ViewHolder viewHolder, HomeFeedEntity.DataEntityX.PostsEntity postsEntity, int i) {
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        viewHolder.rlvGridView.setLayoutManager(gridLayoutManager);
        gridViewAdater = new GridViewAdater(postsEntity, mContext, this);
        viewHolder.rlvGridView.setAdapter(gridViewAdater);
    }

    /**
     * Static nested grid adapter for one post's media. It keeps the outer adapter so that a
     * purchase confirmed here can run through getCharge.
     */
    static class GridViewAdater extends RecyclerView.Adapter<GridViewAdater.ViewHolder> {
        HomeFeedEntity.DataEntityX.PostsEntity entity;
        List<HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity> imgList;
        LayoutInflater mLayoutInflater;
        BaseActivity mContext;
        MyIssuePostsAdapter adapter;

        /**
         * Takes the post's media list once, at construction. The grid shows that list as it was
         * when the row was bound, until a rebind builds a new adapter.
         */
        public GridViewAdater(@NonNull HomeFeedEntity.DataEntityX.PostsEntity entity, @NonNull BaseActivity context, MyIssuePostsAdapter adapter) {
            this.entity = entity;
            // Requires the post to carry a pictures_and_videos object; its data list is what the
            // grid shows.
            imgList = entity.getPictures_and_videos().getData();
            mLayoutInflater = LayoutInflater.from(context);
            mContext = context;
            this.adapter = adapter;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_avatar)
            ImageView iv_avatar;
            @BindView(R.id.iv_play)
            ImageView iv_play;
            @BindView(R.id.fly_img)
            FrameLayout fly_img;
            @BindView(R.id.tv_introduce)
            TextView tv_introduce;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Each cell is a square one third of the screen width, less 15dp. For example, a
                // 1080px screen where 15dp converts to 45px gives cells of 1035 / 3 = 345px.
                int width = DisplayUtils.getScreenW(mContext);
                width -= DisplayUtils.dip2px(mContext, 15);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 3, width / 3);
                fly_img.setLayoutParams(params);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_img, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity dataEntity = imgList.get(position);
            // When the pictures' info text is non-empty, the first cell shows that text instead of
            // a play marker. This branch requires getPictures to be non-null.
            if (StringUtils.isNotEmpty(entity.getPictures().getInfo()) && position == 0) {
                holder.tv_introduce.setVisibility(View.VISIBLE);
                holder.tv_introduce.setText(entity.getPictures().getInfo());
                holder.iv_play.setVisibility(View.GONE);
            } else {
                holder.tv_introduce.setVisibility(View.GONE);
                // In other cells the marker is made non-clickable so taps fall through to the item
                // view. The marker shows only for items whose type is not "IMAGE", compared
                // ignoring case.
                holder.iv_play.setClickable(false);
                if ("IMAGE".equalsIgnoreCase(dataEntity.getType())) {
                    holder.iv_play.setVisibility(View.GONE);
                } else {
                    holder.iv_play.setVisibility(View.VISIBLE);
                }
            }
            // The media entity is stored as the item view's tag and read back from the clicked
            // view in the handler below.
            holder.itemView.setTag(dataEntity);
            final String sourceType = dataEntity.getType();
            // The thumbnail cover is loaded for every cell, whether or not the item can be seen
            // yet.
            Glide.with(mContext).load(dataEntity.getThumb_cover()).centerCrop().crossFade().into(holder.iv_avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity dataEntity
                            = (HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity) v.getTag();
                    // A viewable image opens the image viewer with the post id and this grid
                    // position. Any other type plays the item's video URL.
                    if (dataEntity.isCan_see()) {
                        if ("IMAGE".equalsIgnoreCase(sourceType)) {
                            ShowImageActivity.launch(mContext, entity.getId(), position);
                        } else {
                            VideoActivity.launch(mContext, Uri.parse(dataEntity.getVideo_url()));
                        }
                    } else {
                        // A locked item needs login first (request code 2001). A logged-in user
                        // gets a dialog quoting the post price, and its confirm button starts the
                        // purchase.
                        if (StringUtils.isEmpty(TokenHelper.getToken(mContext))) {
                            LoginActivity.launchActivityForResult(mContext, 2001);
                        } else {
                            mContext.showCommonDialog(mContext, "需要" + entity.getPrice() + "金币", "这个帖子包含付费内容,购买后可以无限制浏览",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Runs the purchase through the outer adapter, which
                                            // owns the post list and can refresh it once the post
                                            // is bought.
                                            adapter.getCharge(entity, true, position);
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the grid at nine cells: 12 items show 9, and 4 items show 4.
            return imgList.size() < 9 ? imgList.size() : 9;
        }
    }

    /**
     * Asks befeePaying with the post id and token, then shows a dialog with the outcome. Under ret
     * 0, status 1 or 0 also refetches the post through getOneFeed so the new viewing rights reach
     * the list. Under ret -99, the same statuses set the text without refetching.
     */
    public void getCharge(HomeFeedEntity.DataEntityX.PostsEntity entity, boolean isPicture, int position) {
        int id = entity.getId();
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);

        Call<String> verifyCodeResponse = rechargeApiService.befeePaying
                (id, TokenHelper.getToken(mContext));
        verifyCodeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A missing reply, or a ret other than 0 or -99, shows the failure text.
                    message = "购买失败";
                    String resultStr;
                    if (response != null && response.body() != null) {
                        resultStr = response.body();

                        if (!TextUtils.isEmpty(resultStr)) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // A ret of 0 reads data.status to choose the outcome text. A ret of
                            // -99 is handled below with the same status values.
                            if (resultJson.optInt("ret") == 0) {
                                if (resultJson.optString("data") != null) {
                                    int status = new JSONObject
                                            (resultJson.optString("data")).optInt("status");
                                    // Status 1 means bought now and 0 means already bought. Both
                                    // reload the post at this position.
                                    if (status == 1) {
                                        message = "购买成功";
                                        getOneFeed(entity.getId(), position);
                                    } else if (status == 0) {
                                        message = "您已经购买过";
                                        getOneFeed(entity.getId(), position);

                                    } else {
                                        // Under ret 0, any status other than 1 or 0 takes the
                                        // insufficient-coins text, and no refetch is made.
                                        message = "金币不足请充值";
                                    }
                                }
                            } else if (resultJson.optInt("ret") == -99) {
                                int status = new JSONObject
                                        (resultJson.optString("data")).optInt("status");
                                if (status == 1) {
                                    message = "购买成功";
                                } else if (status == 0) {
                                    message = "您已经购买过";
                                } else {
                                    message = "金币不足请充值";
                                }
                            }
                        }
                    }
                    // Of the texts set above, only the insufficient-coins one contains "金币". Only
                    // that case gets a confirm button leading to the recharge screen. Success,
                    // already bought and the default failure text get a dialog whose only button
                    // does nothing.
                    if (message.contains("金币")) {
                        mContext.showCommonDialog(mContext, "", message,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        RechargeActivity.launch(mContext, -1);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                    } else {
                        mContext.showCommonDialog(mContext, "", message,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }, null);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or showing the dialog shows the failure text.
                    e.printStackTrace();
                    message = "购买失败";
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // No response at all shares code -1 with the like and star requests.
                requestError(-1);
            }
        });
    }

    /**
     * 帖子详情内容请求
     *
     * @param postId 帖子id
     */
    private void getOneFeed(int postId, int position) {
        LogUtils.print();
        // Fetches one post by id with the stored token, so the freshly bought post can replace the
        // stale entity in the list.
        HomeFeedApiService homeFeedApiService = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class);
        Call<String> postCall = homeFeedApiService.getOneFeed(postId, TokenHelper.getToken(mContext));
        if (postCall != null) {
            postCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    LogUtils.print();
                    String info;
                    try {
                        // Error codes here differ from the like and star calls: 2 empty body, 3 no
                        // "ret", 4 no data.post, 5 Gson gave null, -1 an exception, -2 no
                        // response.
                        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
                            info = response.body();
                            JSONObject responseJson = new JSONObject(info);
                            if (responseJson.has("ret")) {
                                String msg = responseJson.optString("msg");
                                int ret = responseJson.optInt("ret");
                                if (ret == 0) {
                                    // Only a reply with ret 0 and a data object holding "post" is
                                    // mapped by Gson onto the post entity type.
                                    if (responseJson.has("data") && responseJson.getJSONObject("data").has("post")) {
                                        Gson gson = new Gson();
                                        HomeFeedEntity.DataEntityX.PostsEntity postsEntity = gson.fromJson(responseJson.getJSONObject("data").getJSONObject("post").toString(),
                                                HomeFeedEntity.DataEntityX.PostsEntity.class);
                                        if (postsEntity != null) {
                                            // The new entity replaces matching list entries before
                                            // the redraw. The rebuilt grid adapter then reads its
                                            // updated media list and viewing flags.
                                            updateFeed(postsEntity);
                                            notifyDataSetChanged();
                                        } else {
                                            requestError(5);
                                        }
                                    } else {
                                        requestError(4);
                                    }
                                } else {
                                    // A non-zero ret toasts the server's msg, or shows nothing if
                                    // msg is empty.
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                requestError(3);
                            }
                        } else {
                            requestError(2);
                        }
                    } catch (Exception e) {
                        requestError(-1);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    requestError(-2);
                }
            });
        }
    }

    /**
     * Replaces every entry whose id matches, so repeated copies of one post are all updated. An id
     * with no match, a null post, or an empty list leaves the list unchanged.
     */
    private void updateFeed(HomeFeedEntity.DataEntityX.PostsEntity postsEntity) {
        if (postsEntity != null && mPostsEntityList != null && mPostsEntityList.size() >= 1) {
            for (int i = 0; i < mPostsEntityList.size(); i++) {
                HomeFeedEntity.DataEntityX.PostsEntity entity = mPostsEntityList.get(i);
                if (entity.getId() == postsEntity.getId()) {
                    mPostsEntityList.set(i, postsEntity);
                }
            }
        }
    }

    /**
     * Shows a short toast with a fixed prefix and the numeric code. The code is the only thing
     * that tells which request step failed.
     */
    private void requestError(int code) {
        Toast.makeText(mContext, "网络请求出错:" + code, Toast.LENGTH_SHORT).show();
    }
}
