/*
 * Binds a list of feed posts to list-view rows, each with the author, a grid of up to nine picture
 * or video thumbnails, channel tags, text, counts, and like, star, comment, share and profile
 * actions. getView inflates or reuses a row through its ViewHolder, fills it from the post and
 * wires one click listener that requires a login token before like, star and comment. Like and
 * star clicks flip the post's flags and counts in place, redraw the row, then send the matching
 * add or remove request, whose replies only raise toasts. Locked content opens a price dialog
 * whose confirm calls getCharge. A new or repeated purchase reloads that post through getOneFeed,
 * which swaps the fresh copy into the shared list by id and refreshes the adapter.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.ChannelPostsActivity;
import com.fl.activity.CommentAvtivity;
import com.fl.activity.DialogShareActivity;
import com.fl.activity.LoginActivity;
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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedAdapter extends BaseAdapter {
    /**
     * Serves as context for inflation, Glide loads, activity launches and dialogs; the network
     * callbacks in likeOrNot and starOrNot return early when it is null.
     */
    BaseActivity mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so the replacements that updateFeed writes also show up in
     * the caller's list; it must be non-null because getCount reads its size directly.
     */
    List<HomeFeedEntity.DataEntityX.PostsEntity> mPostsEntityList;
    /**
     * Both hold only the grid manager and adapter from the most recent bind, since setPictureView
     * replaces them on every getView call.
     */
    GridLayoutManager gridLayoutManager;
    GridViewAdater gridViewAdater;
    /**
     * When the constructor receives 3, clicks on the avatar and name do nothing; any other value
     * lets them open the author's personal page.
     */
    int type = 1;

    public FeedAdapter(BaseActivity context, List<HomeFeedEntity.DataEntityX.PostsEntity> postsEntityList, int type) {
        mContext = context;
        mPostsEntityList = postsEntityList;
        mLayoutInflater = LayoutInflater.from(context);
        // Field initializers run before the constructor body, so these dp-based pixel sizes
        // replace the default 15 and 10 declared further down.
        eyeWidth = DisplayUtils.dip2px(mContext, 15);
        eyeHeight = DisplayUtils.dip2px(mContext, 10);
        this.type = type;
    }

    @Override
    public int getCount() {
        return mPostsEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPostsEntityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return i;
    }

    /**
     * Pixel bounds for the eye icon beside the view count; the constructor overwrites both values.
     */
    private int eyeWidth = 15;
    private int eyeHeight = 10;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null view means a fresh row, so the layout is inflated and its holder is stored as the
        // tag; a recycled row gets its holder back from that tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_feed, null, false);
            viewHolder = new ViewHolder(view);
            setPics(viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final HomeFeedEntity.DataEntityX.PostsEntity postsEntity = (HomeFeedEntity.DataEntityX.PostsEntity) getItem(i);
        // A null entry returns the row as inflated or recycled, without rebinding any of its
        // views.
        if (postsEntity == null) return view;

        // An empty author name or avatar clears that view, so a recycled row keeps nothing of the
        // post it showed before.
        if (postsEntity.getAuthor() != null) {
            if (!TextUtils.isEmpty(postsEntity.getAuthor().getName())) {
                viewHolder.tvName.setText(postsEntity.getAuthor().getName());
            } else {
                viewHolder.tvName.setText("");
            }
            if (!TextUtils.isEmpty(postsEntity.getAuthor().getAvatar())) {
                Glide.with(mContext).load(postsEntity.getAuthor().getAvatar()).centerCrop().placeholder(R.mipmap.ic_avatar_default).crossFade().transform(new GlideCircleTransform(mContext)).into(viewHolder.ivAvatar);
            } else {
                Glide.clear(viewHolder.ivAvatar);
                viewHolder.ivAvatar.setImageResource(R.mipmap.ic_avatar_default);
            }
        }

        // Builds a new three-column grid adapter for this post on every bind, so the post must
        // carry a pictures_and_videos object.
        setPictureView(viewHolder, postsEntity, i);
        if (postsEntity.getChannels() != null) {
            int horizontalPadding = DisplayUtils.dip2px(mContext, 15);
            int verticalPadding = DisplayUtils.dip2px(mContext, 5);
            int textSize = 12;
            int margin = 10;
            // Clears the tags of whatever post this recycled row showed before; an empty channel
            // list leaves the container visible but empty.
            viewHolder.llPostTags.removeAllViews();
            viewHolder.llPostTags.setVisibility(View.VISIBLE);
            for (final HomeFeedEntity.DataEntityX.PostsEntity.ChannelsEntity channelsEntity : postsEntity.getChannels()) {
                // Each tag gets a 10dp left margin, so the first tag is also inset from the
                // container's edge.
                margin = DisplayUtils.dip2px(mContext, 10);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, 0, 0, 0);

                TextView tag = new TextView(mContext);
                tag.setBackgroundResource(R.drawable.bg_tag);
                tag.setTextColor(Color.parseColor("#8f77e4"));
                // The plain setTextSize call takes its value in sp, so tags render at 12sp.
                tag.setTextSize(textSize);
                tag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tag.setText(channelsEntity.getName());
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            // Logs the channel id and name as an analytics event before opening
                            // the channel's post list; any exception in either step is printed and
                            // swallowed, so a failed click simply does nothing.
                            params.put("id", channelsEntity.getId() + "");
                            params.put("name", channelsEntity.getName() + "");
                            MobclickAgent.onEvent(mContext, "feed_tag_click",
                                    params);
                            ChannelPostsActivity.launch(mContext, channelsEntity.getId(), channelsEntity.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                viewHolder.llPostTags.addView(tag, lp);
            }
        } else {
            viewHolder.llPostTags.setVisibility(View.GONE);
        }

        // The comment click reads this tag back as the post id, which is an int, so the cast in
        // the listener holds.
        viewHolder.tvComment.setTag(postsEntity.getId());
        // Comment, like and star counts show only when positive; zero leaves the text empty.
        viewHolder.tvComment.setText(postsEntity.getComment_count() > 0 ? "" + postsEntity.getComment_count() : "");
        viewHolder.tvTime.setText(postsEntity.getPublished_at());

        // A new listener per bind captures this post, holder and position, so a recycled row's
        // clicks always act on the post bound last.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_star:
                    case R.id.tv_star:
                        // Without a saved token, the star, like and comment clicks open the login
                        // screen for result 3021 and return before touching any state.
                        if (TextUtils.isEmpty(TokenHelper.getToken(mContext))) {
                            LoginActivity.launchActivityForResult(mContext, 3021);
                            return;
                        }
                        clickStar(postsEntity, viewHolder, i);

                        break;
                    case R.id.iv_like:
                    case R.id.tv_like:
                        if (TextUtils.isEmpty(TokenHelper.getToken(mContext))) {
                            LoginActivity.launchActivityForResult(mContext, 3021);
                            return;
                        }
                        // Example: had_praised false with a count of 4 becomes true with 5 and the
                        // pressed icon, and addLike is sent. The entity changes before the server
                        // answers, and the reply callbacks only toast.
                        boolean isLike = postsEntity.isHad_praised();
                        int likeCount = postsEntity.getPraise_count();
                        postsEntity.setHad_praised(!isLike);
                        if (isLike) {
                            likeCount--;
                            viewHolder.ivLike.setImageResource(R.drawable.ic_like_normal);
                        } else {
                            likeCount++;
                            viewHolder.ivLike.setImageResource(R.drawable.ic_like_pressed);
                        }
                        postsEntity.setPraise_count(likeCount);
                        setLike(!isLike, likeCount, viewHolder);
                        // The ternary is simply the new state, so true sends addLike and false
                        // sends delLike.
                        likeOrNot(isLike ? false : true, postsEntity.getId());
                        break;
                    case R.id.tv_comment:
                        if (TextUtils.isEmpty(TokenHelper.getToken(mContext))) {
                            LoginActivity.launchActivityForResult(mContext, 3021);
                            return;
                        }
                        int commentId = (int) view.getTag();
                        CommentAvtivity.launch(mContext, commentId);
                        break;
                    case R.id.iv_avatar:
                    case R.id.tv_name:
                        // Type 3 skips profile navigation; the null checks guard a post without an
                        // author.
                        if (type != 3) {
                            if (postsEntity != null && postsEntity.getAuthor() != null) {
                                PersonalPageActivity.launch(mContext, postsEntity.getAuthor().getId());
                            }
                        }
                        break;
                    case R.id.iv_more:
                        // Only a post with share data opens the share dialog, under request code
                        // 5555; that path reads the author's id, so such a post needs an author.
                        HomeFeedEntity.DataEntityX.PostsEntity.ShareEntity entity = postsEntity.getShare();
                        if (entity != null) {
                            ShareEntity shareEntity = new ShareEntity();
                            shareEntity.setTitle(entity.getTitle());
                            shareEntity.setContent(entity.getContent());
                            shareEntity.setUrl(entity.getUrl());
                            shareEntity.setCover(entity.getCover());
                            DialogShareActivity.launch(mContext, shareEntity, postsEntity.getAuthor().getId(), false, 5555);
                        }
                        break;
                }
            }
        };
        // Like state comes from had_praised and praise_count, while star state further down comes
        // from had_liked and like_count.
        setLike(postsEntity.isHad_praised(), postsEntity.getPraise_count(), viewHolder);
        viewHolder.tvLike.setOnClickListener(clickListener);
        viewHolder.ivLike.setOnClickListener(clickListener);
        viewHolder.tvLike.setTag(postsEntity);
        viewHolder.ivLike.setTag(postsEntity);

        setStar(postsEntity.isHad_liked(), postsEntity.getLike_count(), viewHolder);
        viewHolder.tvStar.setOnClickListener(clickListener);
        viewHolder.ivStar.setOnClickListener(clickListener);
        viewHolder.tvStar.setTag(postsEntity);
        viewHolder.ivStar.setTag(postsEntity);

        viewHolder.ivMore.setOnClickListener(clickListener);
        viewHolder.ivAvatar.setOnClickListener(clickListener);
        viewHolder.tvName.setOnClickListener(clickListener);
        viewHolder.tvComment.setOnClickListener(clickListener);

        String content = postsEntity.getTitle();
        viewHolder.tvPostContent.setText(content);
        // A post without a title hides its text view entirely instead of leaving an empty gap.
        if (!TextUtils.isEmpty(content)) {
            viewHolder.tvPostContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvPostContent.setVisibility(View.GONE);
        }
        viewHolder.tvViewCount.setText("" + postsEntity.getRead_count());
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
        // must come first or the eye icon will not show at the intended size.
        Drawable viewDrawable = mContext.getResources().getDrawable(R.mipmap.ic_eye);
        viewDrawable.setBounds(0, 0, eyeWidth, eyeHeight);
        viewHolder.tvViewCount.setCompoundDrawables(viewDrawable, null, null, null);
        // The padding here is 10 raw pixels, not dp.
        viewHolder.tvViewCount.setCompoundDrawablePadding(10);
        return view;
    }

    /**
     * Shows the count only when positive and picks the pressed or normal like icon from isLiked; a
     * count that drops to 0 clears the text.
     */
    private void setLike(boolean isLiked, int likeCount, ViewHolder viewHolder) {
        viewHolder.tvLike.setText(likeCount > 0 ? "" + likeCount : "");
        if (isLiked) {
            viewHolder.ivLike.setImageResource(R.drawable.ic_like_pressed);
        } else {
            viewHolder.ivLike.setImageResource(R.drawable.ic_like_normal);
        }
    }

    /**
     * Mirrors setLike for the star views, with the pressed star icon when isStar is true.
     */
    private void setStar(boolean isStar, int starCount, ViewHolder viewHolder) {
        viewHolder.tvStar.setText(starCount > 0 ? "" + starCount : "");
        if (isStar) {
            viewHolder.ivStar.setImageResource(R.drawable.ic_star_pressed);
        } else {
            viewHolder.ivStar.setImageResource(R.drawable.ic_star_normal);
        }
    }

    /**
     * Sends add or remove like for the post. A non-zero ret toasts the server's msg. Error toasts: 2
     * for a missing or empty body, 4 for a body without "ret", 3 when the body is not JSON, -1 for a
     * network failure.
     */
    private void likeOrNot(boolean isLike, long postId) {
        // The string Retrofit hands back raw response bodies, which are parsed by hand below.
        LikeApiService likeApiService = RetrofitHelper.getStringRetrofit().create(LikeApiService.class);
        Call<String> likeCall;
        if (isLike) {
            likeCall = likeApiService.addLike(TokenHelper.getToken(mContext), postId);
        } else {
            likeCall = likeApiService.delLike(TokenHelper.getToken(mContext), postId);
        }
        likeCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mContext == null) return;
                if (response == null || response.body() == null || TextUtils.isEmpty(response.body())) {
                    requestError(2);
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(response.body());
                    if (resultJson == null || !resultJson.has("ret")) {
                        requestError(4);
                        return;
                    }
                    String msg = resultJson.optString("msg");
                    // A ret of 0 shows nothing; any other ret toasts msg only when the server sent
                    // one.
                    if (resultJson.optInt("ret") == 0) {
                        if (TextUtils.isEmpty(msg)) {
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestError(3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestError(-1);
            }
        });
    }

    /**
     * Sends add star when isStar is true and remove star otherwise, with the same error codes as
     * the like request.
     */
    private void starOrNot(boolean isStar, long postId) {
        StarApiService starApiService = RetrofitHelper.getStringRetrofit().create(StarApiService.class);
        Call<String> starCall;
        // The caller passes the new state, so true adds the star and false removes it.
        if (isStar) {
            starCall = starApiService.addStar(TokenHelper.getToken(mContext), postId);
        } else {
            starCall = starApiService.delStar(TokenHelper.getToken(mContext), postId);
        }
        starCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Apart from its API, this callback matches likeOrNot's: 2 for an empty body, 4
                // without ret, 3 for bad JSON, -1 on failure.
                if (mContext == null) return;
                if (response == null || response.body() == null || TextUtils.isEmpty(response.body())) {
                    requestError(2);
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(response.body());
                    if (resultJson == null || !resultJson.has("ret")) {
                        requestError(4);
                        return;
                    }
                    String msg = resultJson.optString("msg");
                    if (resultJson.optInt("ret") == 0) {
                        if (TextUtils.isEmpty(msg)) {
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestError(3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestError(-1);
            }
        });
    }

    /**
     * A new manager and adapter are created on each bind rather than updating the old ones, which
     * keeps a recycled grid from showing the previous post's media.
     */
    private void setPictureView( ViewHolder viewHolder, HomeFeedEntity.DataEntityX.PostsEntity postsEntity, final int position) {
        gridLayoutManager=new GridLayoutManager(mContext,3);
        viewHolder.rlvGridView.setLayoutManager(gridLayoutManager);
        gridViewAdater=new GridViewAdater(postsEntity ,mContext, this);
        viewHolder.rlvGridView.setAdapter(gridViewAdater);
    }

    private void setPics(final ViewHolder viewHolder) {

    }

    /**
     * Sets a square size of one third of the screen width minus 5 pixels; on a 1080-pixel screen
     * that is 360 - 5 = 355 by 355.
     */
    private void setPicWH(View picWH) {
        int realW = DisplayUtils.getScreenW(mContext) / 3 - 5;
        ViewGroup.LayoutParams layoutParams = picWH.getLayoutParams();
        layoutParams.width = realW;
        layoutParams.height = realW;
        picWH.setLayoutParams(layoutParams);
    }

    /**
     * Shows one post's pictures and videos in the grid; it takes the feed adapter so that buying
     * from a thumbnail goes through getCharge.
     */
    static class GridViewAdater extends RecyclerView.Adapter<GridViewAdater.ViewHolder> {
        LayoutInflater mLayoutInflater;
        BaseActivity mContext;
        FeedAdapter adapter;
        HomeFeedEntity.DataEntityX.PostsEntity entity;
        List<HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity> imgList;
        public GridViewAdater(@NonNull HomeFeedEntity.DataEntityX.PostsEntity entity,@NonNull BaseActivity context,FeedAdapter adapter) {
            this.entity=entity;
            // Takes the media list straight from the post, so pictures_and_videos and its data
            // must be non-null when the grid is built.
            imgList=entity.getPictures_and_videos().getData();
            mLayoutInflater = LayoutInflater.from(context);
            mContext = context;
            this.adapter=adapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_img, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity dataEntity=imgList.get(position);
            // When the post's pictures carry info text, the first cell shows that text with no
            // play icon; every other cell hides the text and shows the play icon only for a type
            // other than IMAGE, matched case-insensitively.
            if(StringUtils.isNotEmpty(entity.getPictures().getInfo())&&position==0){
                holder.tv_introduce.setVisibility(View.VISIBLE);
                holder.tv_introduce.setText(entity.getPictures().getInfo());
                holder.iv_play.setVisibility(View.GONE);
            }else{
                holder.tv_introduce.setVisibility(View.GONE);
                // The play icon is made non-clickable so taps fall through to the cell's own click
                // listener.
                holder.iv_play.setClickable(false);
                if ("IMAGE".equalsIgnoreCase(dataEntity.getType())){
                    holder.iv_play.setVisibility(View.GONE);
                }else{
                    holder.iv_play.setVisibility(View.VISIBLE);
                }
            }
            // The cell's data entry is stored as its tag, and the click handler reads it back from
            // there.
            holder.itemView.setTag(dataEntity);
            final String sourceType=dataEntity.getType();
            Glide.with(mContext).load(dataEntity.getThumb_cover()).centerCrop().crossFade().into(holder.iv_avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity clickedEntity = (HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity) v.getTag();
                    // Visible media opens directly: an image opens the image viewer with the post
                    // id and this cell's position, and anything else plays the entry's video URL.
                    if (clickedEntity.isCan_see()) {
                        if ("IMAGE".equalsIgnoreCase(sourceType)) {
                            ShowImageActivity.launch(mContext, entity.getId(), position);
                        } else {
                            VideoActivity.launch(mContext, Uri.parse(clickedEntity.getVideo_url()));
                        }
                    } else {
                        // Locked media with no token asks for login with request code 2001; with a
                        // token it shows the post's price and buys on confirm.
                        if (StringUtils.isEmpty(TokenHelper.getToken(mContext))) {
                            LoginActivity.launchActivityForResult(mContext, 2001);
                        } else {
                            mContext.showCommonDialog(mContext, "需要" + entity.getPrice() + "金币", "这个帖子包含付费内容,购买后可以无限制浏览", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Passes the cell position on to getCharge, which forwards it
                                    // to getOneFeed after a purchase.
                                    adapter.getCharge(entity, true, position);
                                }
                            }, new DialogInterface.OnClickListener() {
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
            // Caps the grid at nine cells, so a post with 12 entries shows 9 and one with 4 shows
            // 4.
            if (imgList.size() < 9) {
                return imgList.size();
            }
            return 9;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_avatar)
            ImageView iv_avatar;
            @BindView(R.id.iv_play)
            ImageView iv_play;
            @BindView(R.id.tv_introduce)
            TextView tv_introduce;
            @BindView(R.id.fly_img)
            FrameLayout fly_img;
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Each cell is a square one third of the screen width minus 15dp; if 15dp is 45
                // pixels on a 1080-pixel screen, a cell is 1035 / 3 = 345 pixels wide.
                int width= DisplayUtils.getScreenW(mContext);
                width=width-DisplayUtils.dip2px(mContext,15);
                FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width/3,width/3);
                fly_img.setLayoutParams(params);
            }
        }
    }

    /**
     * Row holder whose views ButterKnife binds once per inflated row; trRow2 carries no binding.
     */
    class ViewHolder {
        @BindView(R.id.v_bottom_divider)
        View vBottomDivider;
        @BindView(R.id.rlv_gridView)
        RecyclerView rlvGridView;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.iv_star)
        ImageView ivStar;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_star)
        TextView tvStar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_post_content)
        TextView tvPostContent;
        @BindView(R.id.tv_view_count)
        TextView tvViewCount;
        @BindView(R.id.ll_post_tags)
        LinearLayout llPostTags;
        @BindView(R.id.iv_comment)
        ImageView ivComment;
        TableRow trRow2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps a picture view id to an index from 0 to 5, where any other id keeps 0, then opens that
     * media if the whole post is bought or that entry is visible, and otherwise offers to buy the
     * post for the given row.
     */
    private void clickPic(View view, final List<String> imgList, final HomeFeedEntity.DataEntityX.PostsEntity entity, final int itemPosition) {
        boolean isAllBought = entity.isHad_bought();
        int position = 0;
        switch (view.getId()) {
            case R.id.iv_pic_1:
                position = 0;
                break;
            case R.id.iv_pic_2:
                position = 1;
                break;
            case R.id.iv_pic_3:
                position = 2;
                break;
            case R.id.iv_pic_4:
                position = 3;
                break;
            case R.id.iv_pic_5:
                position = 4;
                break;
            case R.id.iv_pic_6:
                position = 5;
                break;
        }
        boolean hasBought = entity.getPictures_and_videos().getData().get(position).isCan_see();

        if (isAllBought || hasBought) {
            // Only an exact, case-sensitive "IMAGE" counts as an image here; any other type string
            // is played as a video.
            boolean isVideo =!"IMAGE".equals(entity.getPictures_and_videos().getData().get(position).getType());
            if (isVideo) {
                VideoActivity.launch(mContext, Uri.parse(entity.getPictures_and_videos().getData().get(position).getVideo_url()));
            } else {
                ShowImageActivity.launch(mContext, entity.getId(), position);
            }
        } else {
            mContext.showCommonDialog(mContext, "需要" + entity.getPrice() + "金币", "这个帖子包含付费内容,购买后可以无限制浏览", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getCharge(entity, true, itemPosition);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }
    }

    /**
     * 收藏或取消收藏帖子，付费帖子未购买时先提示购买
     */
    private void clickStar(final HomeFeedEntity.DataEntityX.PostsEntity entity, final ViewHolder holder, int pos) {
        // A post with a price above zero that is not bought asks for purchase instead of starring;
        // a free post or a bought one toggles the star at once.
        boolean hasBuyEntire = entity.isHad_bought();
        if (!hasBuyEntire && entity.getPrice() > 0) {
            mContext.showCommonDialog(mContext, "需要" + entity.getPrice() + "金币", "这个帖子包含付费内容,购买后可以无限制浏览", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Passes false for isPicture along with the row position, so the post is
                    // refetched once it is bought.
                    getCharge(entity, false, pos);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        } else {
            // Example: had_liked true with a like_count of 3 becomes false with 2 and the normal
            // star icon, and delStar is sent.
            boolean isStar = entity.isHad_liked();
            int starCount = entity.getLike_count();
            entity.setHad_liked(!isStar);
            if (isStar) {
                starCount--;
                holder.ivStar.setImageResource(R.drawable.ic_star_normal);
            } else {
                starCount++;
                holder.ivStar.setImageResource(R.drawable.ic_star_pressed);
            }
            entity.setLike_count(starCount);
            setStar(!isStar, starCount, holder);
            starOrNot(isStar ? false : true, entity.getId());
        }
    }

    /**
     * The text of the last purchase outcome; each response sets it afresh.
     */
    String message = null;

    /**
     * Buys the post for coins and reports the outcome in a dialog. A new or repeated purchase with
     * ret 0 also reloads the post, and only the insufficient-coins outcome offers a recharge.
     */
    public void getCharge(final HomeFeedEntity.DataEntityX.PostsEntity entity, final boolean isPicture, final int position) {
        int pid = entity.getId();
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        // Sends the post id with the token; a missing token is sent as-is, though the shown
        // callers check for one first.
        Call<String> verifyCodeResponse = rechargeApiService.befeePaying(pid, TokenHelper.getToken(mContext));
        verifyCodeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A missing reply, or a ret other than 0 or -99, shows the failure text.
                    message = "购买失败";
                    if (response != null) {
                        if (response.body() != null) {
                            String resultStr = response.body();
                            if (!TextUtils.isEmpty(resultStr)) {
                                JSONObject resultJson = new JSONObject(resultStr);
                                // With ret 0, status 1 means bought now, 0 means bought before,
                                // and any other status means too few coins. optString yields an
                                // empty string for a missing data field, so the JSONObject
                                // constructor then throws into the catch.
                                if (resultJson.optInt("ret") == 0) {
                                    if (resultJson.optString("data") != null) {
                                        JSONObject data = new JSONObject(resultJson.optString("data"));
                                        int status = data.optInt("status");
                                        if (status == 1) {
                                            message = "购买成功";
                                            // Reloads the post so the row is rebuilt from the
                                            // server's current copy of it.
                                            getOneFeed(entity.getId(), position);
                                        } else if (status == 0) {//已经购买过
                                            message = "您已经购买过";
                                            getOneFeed(entity.getId(), position);
                                        } else {
                                            message = "金币不足请充值";
                                        }
                                    }
                                } else if (resultJson.optInt("ret") == -99) {
                                    // A ret of -99 uses the same status mapping but does not
                                    // reload the post; a missing data field again ends in the
                                    // catch.
                                    JSONObject data = new JSONObject(resultJson.optString("data"));
                                    int status = data.optInt("status");
                                    if (status == 1) {
                                        message = "购买成功";
                                    } else if (status == 0) {//已经购买过
                                        message = "您已经购买过";
                                    } else {
                                        message = "金币不足请充值";
                                    }
                                }
                            }
                        }
                    }

                    // Of the texts set above, only the insufficient-coins one contains the checked
                    // substring, so only that outcome offers a dialog whose confirm opens the
                    // recharge screen with -1. Every other outcome, failure included, gets a
                    // dialog with an empty confirm and no cancel handler.
                    if (message.contains("金币")) {
                        mContext.showCommonDialog(mContext, "", message, new DialogInterface.OnClickListener() {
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
                        mContext.showCommonDialog(mContext, "", message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }, null);
                    }
                } catch (Exception e) {
                    // A parse error or any other exception shows the failure text as a toast
                    // instead of a dialog.
                    e.printStackTrace();
                    message = "购买失败";
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the generic error toast with code -1, and message is
                // left unchanged.
                requestError(-1);
            }
        });
    }

    /**
     * 获取一篇帖子
     *
     * @param postId 帖子id
     */
    private void getOneFeed(final int postId, final int position) {
        // Reloads one post by id and swaps it into the list. Error toasts: 2 for a missing or empty
        // body, 4 when data.post is absent, 5 when Gson yields null, 3 when "ret" is missing, -1
        // for parse errors, -2 for a network failure. A non-zero ret shows the server's msg when
        // there is one.
        LogUtils.print();
        HomeFeedApiService homeFeedApiService = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class);
        Call<String> postCall = homeFeedApiService.getOneFeed(postId, TokenHelper.getToken(mContext));
        // A null call sends nothing and fails silently, with no toast.
        if (postCall == null) return;
        postCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.print();
                try {
                    if (response == null || response.body() == null || TextUtils.isEmpty(response.body())) {
                        requestError(2);
                        return;
                    }
                    String resultStr = response.body();
                    JSONObject responseJson = new JSONObject(resultStr);
                    if (responseJson.has("ret")) {
                        String msg = responseJson.optString("msg");
                        if (responseJson.optInt("ret") == 0) {
                            // getJSONObject throws when data or post is not an object, and the
                            // catch turns that into error code -1.
                            if (responseJson.has("data") && responseJson.getJSONObject("data").has("post")) {
                                final HomeFeedEntity.DataEntityX.PostsEntity entity = new Gson().fromJson(responseJson.getJSONObject("data").getJSONObject("post").toString(), HomeFeedEntity.DataEntityX.PostsEntity.class);
                                if ((entity != null)) {
                                    // Replaces the post in the list and then asks the list view to
                                    // rebind its rows, so the visible row picks up the fresh copy;
                                    // the position argument plays no part.
                                    updateFeed(entity);
                                    notifyDataSetChanged();
                                } else {
                                    requestError(5);
                                }
                            } else {
                                requestError(4);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        requestError(3);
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

    /**
     * 更新帖子内容
     *
     * @param postsEntity 最新的帖子数据
     */
    private void updateFeed(HomeFeedEntity.DataEntityX.PostsEntity postsEntity) {
        // Null input, or a null or empty list, leaves the list unchanged.
        if ((postsEntity == null) || (mPostsEntityList == null) || (mPostsEntityList.size() < 1)) return;
        for (int i = 0; i < mPostsEntityList.size(); i++) {
            HomeFeedEntity.DataEntityX.PostsEntity entity = mPostsEntityList.get(i);
            // Every entry with a matching id is replaced, so duplicate ids all point to the same
            // fresh object afterward; an id that is not found changes nothing.
            if (entity.getId() == postsEntity.getId()) {
                mPostsEntityList.set(i, postsEntity);
            }
        }
    }

    private void requestError(int code) {
        // Shows the fixed prefix followed by the code, so requestError(4) toasts the prefix with 4
        // appended.
        Toast.makeText(mContext, "网络请求出错:" + code, Toast.LENGTH_SHORT).show();
    }
}
