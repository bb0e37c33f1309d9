/*
 * Shows one post's pictures and videos full screen in a pager. launch passes the post id and a
 * start page; initView reads both and fetches the post with getOneFeed. When the reply succeeds,
 * the "data.post" JSON object is parsed and init builds one page per media item, opens the pager
 * at index, and keeps index and the counter label in step with swipes. Locked items show a price
 * overlay whose price text opens PayPostsActivity. A successful payment result fetches the post
 * again and rebuilds every page at the current index. Tapping a video page opens VideoActivity.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.adapter.ViewPagerAdapter;
import com.fl.api.HomeFeedApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.HomeFeedEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：查看大图
 */

public class ShowImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.show_image_pager)
    ViewPager show_image_pager;
    @BindView(R.id.tv_img_num)
    TextView tv_img_num;

    private int screenWidth;
    private int screenHeight;

    int postsId, index;
    /**
     * Request code used when opening PayPostsActivity and matched in onActivityResult.
     */
    private static int PAYPOSTS = 1001;

    ViewPagerAdapter pagerAdapter;
    List<HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity> dataEntity;

    public static void launch(@NonNull Activity from, int postsId, int index) {
        Intent mIntent = new Intent(from, ShowImageActivity.class);
        mIntent.putExtra("postsId", postsId);
        mIntent.putExtra("index", index);
        from.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // -1 when the extra is absent; the request is still sent with that id.
        postsId = getIntent().getIntExtra("postsId", -1);
        getOneFeed();

        // Reading index after starting the request is enough, since Retrofit on Android delivers
        // the callback later on the main thread.
        index = getIntent().getIntExtra("index", 0);
        iv_back.setOnClickListener(this);
    }

    private void init(HomeFeedEntity.DataEntityX.PostsEntity entity) {
        // If the post or its media list is missing or empty, no pages are built and the pager
        // stays empty.
        if (entity != null && entity.getPictures_and_videos() != null && entity.getPictures_and_videos().getData() != null && entity.getPictures_and_videos().getData().size() > 0) {
            dataEntity = entity.getPictures_and_videos().getData();
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            initData(entity);
            // Set after initData has attached the adapter. index stays zero-based, so a reload opens
            // the same page; the label adds one: index 0 of 5 shows "相片1/5".
            show_image_pager.setCurrentItem(index);
            tv_img_num.setText("相片" + (index + 1) + "/" + dataEntity.size());
            addListener(dataEntity);
        }
    }

    /**
     * Builds one page per media item in list order, so a pager position equals the item's index in
     * dataEntity.
     */
    private void initData(final HomeFeedEntity.DataEntityX.PostsEntity entity) {
        List<View> views = new ArrayList<>();
        List<HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity> urlPaths = entity.getPictures_and_videos().getData();
        for (final HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity urlPath : urlPaths) {
            final View view = LayoutInflater.from(this).inflate(R.layout.item_img_pager, null);
            final PhotoView iv_avatar = (PhotoView) view.findViewById(R.id.iv_avatar);
            LinearLayout lly_pay = (LinearLayout) view.findViewById(R.id.lly_pay);
            TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            FrameLayout layout = (FrameLayout) view.findViewById(R.id.fly_img);
            final ImageView iv_video = (ImageView) view.findViewById(R.id.iv_video);
            // Any type other than "IMAGE" counts as a video and gets the play overlay.
            if (!urlPath.getType().equals("IMAGE")) {
                iv_video.setVisibility(View.VISIBLE);
            } else {
                iv_video.setVisibility(View.GONE);
            }
            // Items the user cannot see get the pay overlay with the post's price.
            if (urlPath.isCan_see()) {
                lly_pay.setVisibility(View.GONE);
            } else {
                lly_pay.setVisibility(View.VISIBLE);
                tv_pay.setText("" + entity.getPrice());
            }
            iv_avatar.enable();
            lly_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Every page, video or not, loads its cover_url, so video pages show a still until
            // tapped.
            Glide.with(this).load(urlPath.getCover_url()).centerCrop().crossFade().into(iv_avatar);
            views.add(view);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback starts only for non-image items that have a non-empty video URL.
                    if (!urlPath.getType().equals("IMAGE") && !TextUtils.isEmpty(urlPath.getVideo_url())) {
                        VideoActivity.launch(ShowImageActivity.this, Uri.parse(urlPath.getVideo_url()));
                    }
                }
            });
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened for a result so that a completed payment triggers a reload in
                    // onActivityResult.
                    PayPostsActivity.launch(ShowImageActivity.this, entity.getId(), entity.getPrice(), PAYPOSTS);
                }
            });
        }
        // A new adapter replaces the old one on each reload, discarding the previous pages.
        pagerAdapter = new ViewPagerAdapter<>(views);
        show_image_pager.setAdapter(pagerAdapter);
    }

    private void addListener(final List<HomeFeedEntity.DataEntityX.PostsEntity.PicturesAndVideosEntity.DataEntity> dataEntity) {
        // setOnPageChangeListener replaces any earlier listener, so reloading after a payment does
        // not stack listeners.
        show_image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Saved so that a reload after payment reopens on this same page.
                index = position;
                // Pre-incrementing turns the zero-based position into the label: position 2 of 4
                // items shows "相片3/4".
                tv_img_num.setText("相片" + (++position) + "/" + dataEntity.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void getOneFeed() {
        // The string converter returns the raw body, which is parsed by hand below.
        HomeFeedApiService homeFeedApiService = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class);
        Call<String> postCall = homeFeedApiService.getOneFeed(postsId, TokenHelper.getToken(this));
        if (postCall != null) {
            postCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response != null && response.body() != null) {
                            String resultStr = response.body();
                            if (resultStr != null && resultStr.length() > 0) {
                                JSONObject resultJson = new JSONObject(resultStr);
                                // Only ret 0 is handled; the post is read from the "post" object
                                // inside "data".
                                if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                    HomeFeedEntity.DataEntityX.PostsEntity postsEntity = new Gson().fromJson(resultJson.getJSONObject("data").getJSONObject("post").toString(), HomeFeedEntity.DataEntityX.PostsEntity.class);
                                    init(postsEntity);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment started from a pay button triggers the reload.
        if (resultCode == RESULT_OK && requestCode == PAYPOSTS) {
            getOneFeed();
        }
    }
}
