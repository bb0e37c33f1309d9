/*
 * Fills a list view with posts: each row shows up to six thumbnails in a two-row grid, channel
 * tags, like and star counts, the publish time and the title, and wires the taps. getView inflates
 * item_post only for new rows, keeps a ViewHolder in the row's tag, and rebinds it to the post at
 * the position. Taps change the PostsEntity objects in the shared list in place, update the icons
 * at once, then send add or remove requests through Retrofit whose replies only raise toasts on
 * errors. Paid posts that are not bought gate thumbnail and like taps behind a purchase dialog. A
 * successful purchase refetches the post, swaps it into the list by id and redraws.
 */
package com.fl.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Item ids are the positions, and items are the list's own entity objects, which the click
 * handlers change in place.
 */
public class PersonalPostAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    List<HomeFeedEntity.DataEntityX.PostsEntity> mPostsEntityList;
    BaseActivity mContext;
    private int eyeWidth = 15;
    private int eyeHeight = 10;
    /**
     * Result text of the last purchase attempt. getCharge's callback writes it, then reads it back
     * to choose which dialog to show.
     */
    String message = null;
    HomeFeedEntity.DataEntityX.PostsEntity currentPostsEntity;

    /**
     * The list is stored by reference, not copied, so updateFeed's replacements and the in-place
     * toggles act on the caller's list.
     */
    public PersonalPostAdapter(BaseActivity context, List<HomeFeedEntity.DataEntityX.PostsEntity> postsEntityList) {
        mContext = context;
        mPostsEntityList = postsEntityList;
        mLayoutInflater = LayoutInflater.from(context);
        // Replaces the raw starting values with pixel sizes converted from 15 dp and 10 dp for
        // this screen's density.
        eyeWidth = DisplayUtils.dip2px(mContext, 15);
        eyeHeight = DisplayUtils.dip2px(mContext, 10);
    }

    @Override
    public int getCount() {
        return mPostsEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPostsEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever updateFeed or the caller reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row to recycle: inflate one, bind a new holder and keep it in the
        // tag. A recycled row reuses its holder, so every field it shows must be set again below.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_post, null, false);
            viewHolder = new ViewHolder(view);
            // Thumbnail sizes depend only on screen width, not on the post, so they are set once
            // per inflated row.
            setPics(viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        HomeFeedEntity.DataEntityX.PostsEntity postsEntity = (HomeFeedEntity.DataEntityX.PostsEntity) getItem(position);

        // For a null entry the row is returned without being rebound.
        if (postsEntity != null) {
            if (postsEntity.getAuthor() != null) {

            }
            setPictureView(viewHolder, postsEntity, position);

            if (postsEntity.getChannels() != null) {
                final int TAG_PADDING_LEFT_RIGHT = DisplayUtils.dip2px(mContext, 15);
                final int TAG_PADDING_TOP_BOTTOM = DisplayUtils.dip2px(mContext, 5);
                final int TAG_TEXT_SIZE_SP = 12;
                final int TAG_MARGIN = DisplayUtils.dip2px(mContext, 10);
                // A recycled row still holds the previous post's tags, so they are removed before
                // this post's channels are added.
                viewHolder.llPostTags.removeAllViews();
                viewHolder.llPostTags.setVisibility(View.VISIBLE);
                for (final HomeFeedEntity.DataEntityX.PostsEntity.ChannelsEntity channelsEntity : postsEntity.getChannels()) {
                    // Each tag gets its own params with a 10 dp left margin, so tags sit spaced in
                    // a line inside llPostTags.
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(TAG_MARGIN, 0, 0, 0);
                    TextView tag = new TextView(mContext);
                    tag.setBackgroundResource(R.drawable.bg_tag);
                    tag.setTextColor(Color.parseColor("#8f77e4"));
                    // The single-argument setTextSize takes sp, so the tag text is 12 sp.
                    tag.setTextSize(TAG_TEXT_SIZE_SP);
                    tag.setPadding(TAG_PADDING_LEFT_RIGHT, TAG_PADDING_TOP_BOTTOM, TAG_PADDING_LEFT_RIGHT, TAG_PADDING_TOP_BOTTOM);
                    tag.setText(channelsEntity.getName());
                    // The listener captures this channel's entity, so each tag opens its own
                    // channel page.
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
            }

            // Shows the stored liked state and count. The same values are set again below, next to
            // the listener wiring.
            setLike(postsEntity.isHad_liked(), postsEntity.getLike_count(), viewHolder);

            setStar(postsEntity.isHad_praised(), postsEntity.getPraise_count(), viewHolder);

            // The post id is kept in the tag of the comment count; the tv_comment case unboxes it
            // to open the comments screen.
            viewHolder.tvComment.setTag(postsEntity.getId());

            viewHolder.tvPostTime.setText(postsEntity.getPublished_at());

            // One listener serves all the tappable views and tells them apart by view id. It
            // captures this call's postsEntity, viewHolder and position.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.iv_avatar:
                        case R.id.tv_name:
                            if (postsEntity != null && postsEntity.getAuthor() != null) {
                                PersonalPageActivity.launch(mContext, postsEntity.getAuthor().getId());
                            }
                            break;
                        case R.id.iv_like:
                        // A tap on the like icon or count goes through clickStar, which works only
                        // on bought or free posts and sends its request through starOrNot.
                        case R.id.tv_like: {
                            clickStar(postsEntity, viewHolder, position);
                            break;
                        }
                        // Star taps flip had_praised, change praise_count by one and redraw at
                        // once, then likeOrNot sends the add or remove. Example: praised with
                        // count 5 becomes not praised with 4, and likeOrNot gets false.
                        case R.id.iv_star:
                        case R.id.tv_star: {
                            boolean isStar = postsEntity.isHad_praised();
                            int starCount = postsEntity.getPraise_count();
                            postsEntity.setHad_praised(!isStar);
                            if (isStar) {
                                starCount -= 1;
                                viewHolder.ivStar.setImageResource(R.drawable.ic_star_normal);
                            } else {
                                starCount += 1;
                                viewHolder.ivStar.setImageResource(R.drawable.ic_star_pressed);
                            }
                            postsEntity.setPraise_count(starCount);
                            setStar(!isStar, starCount, viewHolder);
                            likeOrNot(!isStar, postsEntity.getId());
                            break;
                        }
                        case R.id.tv_comment: {
                            // The tag was set from postsEntity.getId() when the row was bound, so
                            // it holds this row's post id.
                            int commentId = (int) view.getTag();
                            CommentAvtivity.launch(mContext, commentId);
                            break;
                        }
                        // Sharing opens only when the post carries share data; its fields are
                        // copied into a ShareEntity together with the author's id.
                        case R.id.iv_more: {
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
                }
            };

            setLike(postsEntity.isHad_liked(), postsEntity.getLike_count(), viewHolder);
            // Like and star views each get the shared listener; the post is also stored in their
            // tags.
            viewHolder.tvLike.setOnClickListener(clickListener);
            viewHolder.ivLike.setOnClickListener(clickListener);
            viewHolder.tvLike.setTag(postsEntity);
            viewHolder.ivLike.setTag(postsEntity);

            setStar(postsEntity.isHad_praised(), postsEntity.getPraise_count(), viewHolder);
            viewHolder.tvStar.setOnClickListener(clickListener);
            viewHolder.ivStar.setOnClickListener(clickListener);
            viewHolder.tvStar.setTag(postsEntity);
            viewHolder.ivStar.setTag(postsEntity);
            viewHolder.ivMore.setOnClickListener(clickListener);
            viewHolder.tvComment.setOnClickListener(clickListener);

            viewHolder.tvPostContent.setText(postsEntity.getTitle());
        }

        return view;
    }

    /**
     * Writes the count as text and picks the pressed or normal like icon. It changes only the
     * views, never the entity.
     */
    private void setLike(boolean isLiked, int likeCount, ViewHolder viewHolder) {
        viewHolder.tvLike.setText(likeCount + "");
        if (isLiked) {
            viewHolder.ivLike.setImageResource(R.drawable.ic_like_pressed);
        } else {
            viewHolder.ivLike.setImageResource(R.drawable.ic_like_normal);
        }
    }

    /**
     * Same as setLike for the star views: count text plus pressed or normal star icon, no change
     * to the entity.
     */
    private void setStar(boolean isStar, int starCount, ViewHolder viewHolder) {
        viewHolder.tvStar.setText(starCount + "");
        if (isStar) {
            viewHolder.ivStar.setImageResource(R.drawable.ic_star_pressed);
        } else {
            viewHolder.ivStar.setImageResource(R.drawable.ic_star_normal);
        }
    }

    /**
     * Sends an add when isLike is true and a remove otherwise, with the token and post id. The
     * caller has already changed the icon and count, and this reply handling leaves them as they
     * are. Errors toast a code: -1 call failed, 2 empty body, 3 body not JSON, 4 no "ret". A "ret"
     * of 0 shows nothing; any other "ret" toasts "msg" if it is present.
     */
    private void likeOrNot(boolean isLike, long postId) {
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
                if (mContext != null) {
                    if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
                        try {
                            // A body that is not a JSON object throws here and ends up as error 3.
                            JSONObject resultJson = new JSONObject(response.body());
                            if (resultJson != null && resultJson.has("ret")) {
                                String msg = resultJson.optString("msg");
                                if (resultJson.optInt("ret") == 0) {
                                    if (!TextUtils.isEmpty(msg)) {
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
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestError(-1);
            }
        });
    }

    /**
     * Same request and reply handling as likeOrNot, but through addStar and delStar. clickStar
     * calls it after the like views have already been updated.
     */
    private void starOrNot(boolean isStar, long postId) {
        StarApiService starApiService = RetrofitHelper.getStringRetrofit().create(StarApiService.class);
        Call<String> starCall;
        if (isStar) {
            starCall = starApiService.addStar(TokenHelper.getToken(mContext), postId);
        } else {
            starCall = starApiService.delStar(TokenHelper.getToken(mContext), postId);
        }

        starCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mContext != null) {
                    // A null or empty body is error 2, as in likeOrNot.
                    if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
                        try {
                            JSONObject resultJson = new JSONObject(response.body());
                            if (resultJson != null && resultJson.has("ret")) {
                                String msg = resultJson.optString("msg");
                                if (resultJson.optInt("ret") == 0) {
                                    if (!TextUtils.isEmpty(msg)) {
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
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestError(-1);
            }
        });

    }

    /**
     * Loads the thumbnails of getPictures_and_videos(), the first six of them; a post without
     * that list hides both rows.
     */
    private void setPictureView(ViewHolder viewHolder, final HomeFeedEntity.DataEntityX.PostsEntity postsEntity, final int position) {
        if (postsEntity.getPictures_and_videos() != null
                && postsEntity.getPictures_and_videos().getData() != null) {
            final List<HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity> picAndVideoList = postsEntity.getPictures_and_videos().getData();
            // Cover URLs, one per item. Only the size of this list is used here, to decide how
            // many cells load and show.
            final List<String> imgList = new ArrayList<>();
            for (HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity entity : picAndVideoList) {
                imgList.add(entity.getCover_url());
            }
            // One listener for all six cells. clickPic finds the tapped index from the view id,
            // and the row position is passed on for a later refresh.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickPic(view, imgList, postsEntity, position);
                }
            };
            viewHolder.ivPic1.setOnClickListener(clickListener);
            viewHolder.ivPic2.setOnClickListener(clickListener);
            viewHolder.ivPic3.setOnClickListener(clickListener);
            viewHolder.ivPic4.setOnClickListener(clickListener);
            viewHolder.ivPic5.setOnClickListener(clickListener);
            viewHolder.ivPic6.setOnClickListener(clickListener);
            // Cases fall through so every thumbnail up to the list size gets loaded
            switch (7 - Math.min(imgList.size(), 6)) {
                // For example, 3 items give 7 - 3 = 4, so ivPic3, ivPic2 and ivPic1 load items 2,
                // 1 and 0. 0 items give 7, so no case matches and nothing loads; more than 6 items
                // load the first 6.
                case 1:
                    // Each cell loads the item's thumb cover, center-cropped, with the launcher
                    // icon as placeholder and a cross-fade.
                    Glide.with(mContext)
                            .load(picAndVideoList.get(5).getThumb_cover())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher)
                            .crossFade()
                            .into(viewHolder.ivPic6);
                case 2:
                    Glide.with(mContext)
                            .load(picAndVideoList.get(4).getThumb_cover())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher)
                            .crossFade()
                            .into(viewHolder.ivPic5);
                case 3:
                    Glide.with(mContext)
                            .load(picAndVideoList.get(3).getThumb_cover())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher)
                            .crossFade()
                            .into(viewHolder.ivPic4);
                case 4:
                    Glide.with(mContext)
                            .load(picAndVideoList.get(2).getThumb_cover())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher)
                            .crossFade()
                            .into(viewHolder.ivPic3);
                case 5:
                    Glide.with(mContext)
                            .load(picAndVideoList.get(1).getThumb_cover())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher)
                            .crossFade()
                            .into(viewHolder.ivPic2);
                case 6:
                    Glide.with(mContext)
                            .load(picAndVideoList.get(0).getThumb_cover())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher)
                            .crossFade()
                            .into(viewHolder.ivPic1);
            }
            // Visibility is set after loading. Cells past the list size may still hold an earlier
            // post's image, but hidePics makes them invisible.
            hidePics(viewHolder, Math.min(imgList.size(), 6));
        } else {
            // A post with no media list, or no data in it, hides both grid rows.
            hidePics(viewHolder, 0);
        }
    }


    private void setPics(ViewHolder viewHolder) {
        setPicWH(viewHolder.ivPic1);
        setPicWH(viewHolder.ivPic2);
        setPicWH(viewHolder.ivPic3);
        setPicWH(viewHolder.ivPic4);
        setPicWH(viewHolder.ivPic5);
        setPicWH(viewHolder.ivPic6);
    }

    /**
     * Makes the cell square, a third of the screen width minus 5 px. For a 1080 px wide screen:
     * 1080 / 3 - 5 = 355 px each way. The view must already have layout params from the inflated
     * layout.
     */
    private void setPicWH(ImageView picWH) {
        int width = DisplayUtils.getScreenW(mContext) / 3 - 5;
        ViewGroup.LayoutParams layoutParams = picWH.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        picWH.setLayoutParams(layoutParams);
    }

    /**
     * Sizes 1 to 3 show only the first row and 4 to 6 show both rows. Unused cells become
     * INVISIBLE, not GONE, so they keep their width and the visible ones stay in grid columns. The
     * other cells are shown, since a recycled row may have hidden them for an earlier post.
     */
    private void hidePics(ViewHolder viewHolder, int size) {
        viewHolder.ivPic1.setVisibility(View.VISIBLE);
        viewHolder.ivPic2.setVisibility(View.VISIBLE);
        viewHolder.ivPic3.setVisibility(View.VISIBLE);
        viewHolder.ivPic4.setVisibility(View.VISIBLE);
        viewHolder.ivPic5.setVisibility(View.VISIBLE);
        viewHolder.ivPic6.setVisibility(View.VISIBLE);
        // Sizes outside 0 to 6 match no case and would leave all cells visible and rows unchanged;
        // both callers clamp to that range.
        switch (size) {
            case 0:
                viewHolder.trRow1.setVisibility(View.GONE);
                viewHolder.trRow2.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.trRow1.setVisibility(View.VISIBLE);
                viewHolder.trRow2.setVisibility(View.GONE);
                viewHolder.ivPic2.setVisibility(View.INVISIBLE);
                viewHolder.ivPic3.setVisibility(View.INVISIBLE);
                viewHolder.ivPic4.setVisibility(View.INVISIBLE);
                viewHolder.ivPic5.setVisibility(View.INVISIBLE);
                viewHolder.ivPic6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                viewHolder.trRow1.setVisibility(View.VISIBLE);
                viewHolder.trRow2.setVisibility(View.GONE);
                viewHolder.ivPic3.setVisibility(View.INVISIBLE);
                viewHolder.ivPic4.setVisibility(View.INVISIBLE);
                viewHolder.ivPic5.setVisibility(View.INVISIBLE);
                viewHolder.ivPic6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                viewHolder.trRow1.setVisibility(View.VISIBLE);
                viewHolder.trRow2.setVisibility(View.GONE);
                viewHolder.ivPic4.setVisibility(View.INVISIBLE);
                viewHolder.ivPic5.setVisibility(View.INVISIBLE);
                viewHolder.ivPic6.setVisibility(View.INVISIBLE);
                break;
            case 4:
                viewHolder.trRow1.setVisibility(View.VISIBLE);
                viewHolder.trRow2.setVisibility(View.VISIBLE);
                viewHolder.ivPic5.setVisibility(View.INVISIBLE);
                viewHolder.ivPic6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                viewHolder.trRow1.setVisibility(View.VISIBLE);
                viewHolder.trRow2.setVisibility(View.VISIBLE);
                viewHolder.ivPic6.setVisibility(View.INVISIBLE);
                break;
            case 6:
                viewHolder.trRow1.setVisibility(View.VISIBLE);
                viewHolder.trRow2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens the tapped item, or for an item the user cannot see in an unbought post, offers the
     * purchase first.
     */
    private void clickPic(View view, List<String> imgList, HomeFeedEntity.DataEntityX.PostsEntity postsEntity, int itemPosition) {

        boolean isBought = postsEntity.isHad_bought();

        int position = 0;

        // Maps the cell id to an item index 0 to 5; an unknown id keeps index 0.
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

        // A cell is only visible when its index is below the list size, so a tap on it should find
        // an item at that index.
        boolean canSee = postsEntity.getPictures_and_videos().getData().get(position).isCan_see();

        // Items open if the post is bought or the single item is marked viewable. Otherwise the
        // dialog shows the price; its positive button buys, the negative one does nothing.
        if (!isBought && !canSee) {
            mContext.showCommonDialog(mContext, "需要" + postsEntity.getPrice() + "金币", "这个帖子包含付费内容,购买后可以无限制浏览", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    getCharge(postsEntity, true, itemPosition);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                }
            });
            // Nothing opens until the purchase succeeds and the refreshed post has been drawn.
            return;
        }

        // Any type other than "IMAGE", a null type included, is handled as a video.
        boolean isVideo = "IMAGE".equals(postsEntity.getPictures_and_videos().getData().get(position).getType()) ? false : true;
        if (isVideo) {
            VideoActivity.launch(mContext, Uri.parse(postsEntity.getPictures_and_videos().getData().get(position).getVideo_url()));
        } else {
            // The image viewer gets the post id and the index, not the URL list.
            ShowImageActivity.launch(mContext, postsEntity.getId(), position);
        }


    }

    /**
     * Asks the server to buy post entity, then shows the outcome in a dialog. Outcomes that mean
     * the post is owned refresh it through getOneFeed with the row position. isPicture is passed
     * in by both callers.
     */
    private void getCharge(final HomeFeedEntity.DataEntityX.PostsEntity entity, boolean isPicture, final int position) {
        int id = entity.getId();

        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        Call<String> verifyCodeResponse = rechargeApiService.befeePaying(id, TokenHelper.getToken(mContext));
        verifyCodeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A missing reply, or a ret other than 0 or -99, shows the failure text.
                    message = "购买失败";
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (!TextUtils.isEmpty(resultStr)) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // When "ret" is 0, "data" is parsed again as a JSON object. Status 1
                            // or 0 means the post is owned, so it is refetched; any other status
                            // sets the recharge message.
                            if (resultJson.optInt("ret") == 0) {
                                if (resultJson.optString("data") != null) {
                                    int status = new org.json.JSONObject(resultJson.optString("data")).optInt("status");
                                    if (status == 1) {
                                        message = "购买成功";
                                        getOneFeed(entity.getId(), position);
                                    } else if (status == 0) {
                                        message = "您已经购买过";
                                        getOneFeed(entity.getId(), position);
                                    } else {
                                        message = "金币不足请充值";
                                    }
                                }
                            } else if (resultJson.optInt("ret") == -99) {
                                int status = new org.json.JSONObject(resultJson.optString("data")).optInt("status");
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
                    // Of the four possible messages, only the one for a status other than 0 or 1
                    // contains the checked text, so only that outcome offers to open
                    // RechargeActivity.
                    if (message.contains("金币")) {
                        mContext.showCommonDialog(mContext, "", message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                RechargeActivity.launch(mContext, -1);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                            }
                        });
                    } else {
                        // Every other outcome gets a dialog with a positive button that does
                        // nothing and no negative button.
                        mContext.showCommonDialog(mContext, "", message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "购买失败";
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                requestError(-1);
            }
        });

    }

    /**
     * Fetches one post by id with the token and swaps it into the list. The position argument is
     * carried through but not used here.
     */
    private void getOneFeed(int postId, final int position) {
        LogUtils.print();
        HomeFeedApiService homeFeedApiService = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class);
        Call<String> postCall = homeFeedApiService.getOneFeed(postId, TokenHelper.getToken(mContext));

        if (postCall != null) {
            postCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    LogUtils.print();
                    try {
                        // A failed call is -2 and an exception while handling the body is -1. A
                        // body that is null or empty is 2, one missing "ret" is 3, one without
                        // data.post is 4, and a post Gson maps to null is 5.
                        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
                            String resultStr = response.body();
                            JSONObject responseJson = new JSONObject(resultStr);
                            if (responseJson.has("ret")) {
                                String msg = responseJson.optString("msg");
                                if (responseJson.optInt("ret") == 0) {
                                    if (responseJson.has("data") && responseJson.getJSONObject("data").has("post")) {
                                        // Gson maps data.post into a PostsEntity, for example with
                                        // had_bought now true after a purchase.
                                        HomeFeedEntity.DataEntityX.PostsEntity postsEntity = new Gson().fromJson(responseJson.getJSONObject("data").getJSONObject("post").toString(), HomeFeedEntity.DataEntityX.PostsEntity.class);
                                        if (postsEntity != null) {
                                            // The new object replaces the old one by id, then
                                            // notifyDataSetChanged makes the list call getView
                                            // again so rows show the fresh state.
                                            updateFeed(postsEntity);
                                            notifyDataSetChanged();
                                        } else {
                                            requestError(5);
                                        }
                                    } else {
                                        requestError(4);
                                    }
                                } else {
                                    // A "ret" other than 0 only toasts the server's "msg", and
                                    // only when it is non-empty.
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
     * Replaces every entry whose id matches, so duplicates are all swapped. With no match, or an
     * empty or null list, nothing changes.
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
     * Toasts a fixed error text with the numeric code appended, so the failure point can be told
     * from the toast alone.
     */
    private void requestError(int code) {
        Toast.makeText(mContext, "网络请求出错:" + code, Toast.LENGTH_SHORT).show();
    }


    /**
     * Like toggle, allowed for bought and free posts. The count and icon change before starOrNot
     * sends the request. Unbought paid posts get the purchase dialog, and confirming it calls
     * getCharge with pos.
     */
    private void clickStar(HomeFeedEntity.DataEntityX.PostsEntity postsEntity, ViewHolder viewHolder, int pos) {
        boolean isBought = postsEntity.isHad_bought();
        // A price of zero or less counts as free. Example: a liked free post with count 3 becomes
        // not liked with 2, and starOrNot gets false.
        if (isBought || postsEntity.getPrice() <= 0) {
            boolean isLiked = postsEntity.isHad_liked();
            int likeCount = postsEntity.getLike_count();
            postsEntity.setHad_liked(!isLiked);
            if (isLiked) {
                likeCount -= 1;
                viewHolder.ivLike.setImageResource(R.drawable.ic_like_normal);
            } else {
                likeCount += 1;
                viewHolder.ivLike.setImageResource(R.drawable.ic_like_pressed);
            }
            postsEntity.setLike_count(likeCount);
            setLike(!isLiked, likeCount, viewHolder);
            starOrNot(!isLiked, postsEntity.getId());
        } else {
            // Same purchase dialog as for a locked thumbnail. Confirming buys through getCharge,
            // and a success refreshes this row.
            mContext.showCommonDialog(mContext, "需要" + postsEntity.getPrice() + "金币", "这个帖子包含付费内容,购买后可以无限制浏览", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    getCharge(postsEntity, false, pos);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                }
            });
        }
    }




    /**
     * Holds the views of one item_post row. ButterKnife.bind fills the fields through
     * PersonalPostAdapter$ViewHolder_ViewBinding, and getView keeps the holder in the row's tag
     * for reuse.
     */
    class ViewHolder {
        @BindView(R.id.iv_pic_1)
        ImageView ivPic1;
        @BindView(R.id.iv_pic_2)
        ImageView ivPic2;
        @BindView(R.id.iv_pic_3)
        ImageView ivPic3;
        @BindView(R.id.tr_row_1)
        TableRow trRow1;
        @BindView(R.id.iv_pic_4)
        ImageView ivPic4;
        @BindView(R.id.iv_pic_5)
        ImageView ivPic5;
        @BindView(R.id.iv_pic_6)
        ImageView ivPic6;
        @BindView(R.id.tr_row_2)
        TableRow trRow2;
        @BindView(R.id.tv_post_content)
        TextView tvPostContent;
        @BindView(R.id.ll_post_tags)
        LinearLayout llPostTags;
        @BindView(R.id.v_bottom_divider)
        View vBottomDivider;
        @BindView(R.id.iv_star)
        ImageView ivStar;
        @BindView(R.id.tv_star)
        TextView tvStar;
        @BindView(R.id.iv_comment)
        ImageView ivComment;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_post_time)
        TextView tvPostTime;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        ViewHolder(View view) {
            // Fills every annotated field from the inflated row. It runs once per new row, before
            // setPics sizes the thumbnails.
            ButterKnife.bind(this, view);
        }
    }
}
