/*
 * Lists the signed-in user's own posts in a pull-to-refresh ListView that loads one numbered page
 * at a time. A pull refresh, also started once right after setup, resets to page 1. Scrolling
 * close to the last row asks for the next page. getChannelPsotsLsit fetches a page as raw JSON,
 * replaces the rows when it gets page 1, appends them for later pages, and creates the adapter on
 * the first non-empty page. It steps currentPage back when a later page fails or comes back empty.
 * onActivityResult takes a type and a post back and either drops that post or moves it to the
 * front.
 */
package com.fl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.ChannelPostsAdapter;
import com.fl.adapter.MyIssuePostsAdapter;
import com.fl.api.ChannelApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.HomeFeedEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的发帖
 */
public class MyIssuePostActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;

    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    /**
     * currentPage is the page of the latest request; isLoadMore is true while a scroll-triggered
     * request is in flight, so it blocks overlapping ones.
     */
    int currentPage = 1;
    private boolean isLoadMore = false;
    List<HomeFeedEntity.DataEntityX.PostsEntity> postsEntityList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * Created lazily on the first non-empty page and backed directly by postsEntityList, so any
     * change to that list shows after notifyDataSetChanged.
     */
    MyIssuePostsAdapter myIssuePostsAdapter;
    ChannelPostsAdapter adapter;

    /**
     * 启动我的发帖页面
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, MyIssuePostActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_issue);
        ButterKnife.bind(this);
        initView();
        addListener();
    }

    private void initView() {
        tv_head_title.setText("我的发布");
        linearLayoutManager = new LinearLayoutManager(this);
    }

    /**
     * Empties the rows and fetches currentPage without resetting the page number.
     */
    private void initData() {
        postsEntityList.clear();
        getChannelPsotsLsit();
    }

    private void addListener() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page is reset before fetching; the first page's answer replaces the old rows
                // instead of being appended to them, and a failed refresh keeps them.
                currentPage = 1;
                getChannelPsotsLsit();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Tuning for the header: pull resistance 1.7, refresh once the pull reaches 1.2 times the
        // header height, and keep the header visible while loading.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With this false, the refresh starts when the user releases the pull, not as soon as the
        // pull reaches the threshold.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Posts the first load rather than calling it here, so page 1 comes through onRefreshBegin
        // with the header showing.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
        iv_head_back.setOnClickListener(this);
        rotate_header_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires near the end; for example, with 20 rows it needs the last visible
                    // position to be over 17, so 18 or 19.
                    if (view.getLastVisiblePosition() > view.getCount() - 3) {
                        if (isLoadMore)
                            return;
                        // Set before the request and cleared in both callbacks, so one slow page
                        // cannot be requested twice.
                        isLoadMore = true;
                        currentPage++;
                        getChannelPsotsLsit();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void getChannelPsotsLsit() {
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        // Keeps the page this request asked for, because a refresh or a rollback may change
        // currentPage before the reply arrives.
        final int page = currentPage;
        Call<String> call = channelApiService.getMyIssuePosts(
                TokenHelper.getUserInfo(this).getId(),
                TokenHelper.getToken(this), currentPage);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Cleared before the stale check, so a dropped reply still lets scrolling load
                // again.
                isLoadMore = false;
                // A later page asked for before a refresh is dropped.
                if (page > currentPage)
                    return;
                // Stops the refresh header for any reply, including empty or refused ones.
                mPtrFrame.refreshComplete();
                // Becomes true only for a reply with ret 0; otherwise the rollback at the end
                // applies.
                boolean pageRead = false;
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            String resultStr = response.body();
                            if (resultStr != null && resultStr.length() > 0) {
                                JSONObject resultJson = new JSONObject(resultStr);
                                if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                    pageRead = true;
                                    // Maps the whole reply onto HomeFeedEntity; the posts sit
                                    // under data.
                                    HomeFeedEntity entity = JsonUtils.getCollFromJson(resultJson.toString(), HomeFeedEntity.class);
                                    // Old rows are cleared only here, once page 1 has actually
                                    // parsed.
                                    if (page == 1 && myIssuePostsAdapter != null) {
                                        postsEntityList.clear();
                                        myIssuePostsAdapter.notifyDataSetChanged();
                                    }
                                    // An empty page shows "no more content"; a later page is
                                    // asked for again on the next scroll.
                                    if (entity != null && entity.getData() != null && entity.getData().getPosts() != null && entity.getData().getPosts().size() > 0) {
                                        postsEntityList.addAll(entity.getData().getPosts());

                                        if (myIssuePostsAdapter == null) {
                                            myIssuePostsAdapter = new MyIssuePostsAdapter(MyIssuePostActivity.this, postsEntityList);
                                            rotate_header_list_view.setAdapter(myIssuePostsAdapter);
                                        } else {
                                            myIssuePostsAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        Toast.makeText(MyIssuePostActivity.this, "没有更多内容了", Toast.LENGTH_SHORT).show();
                                        // For example, if page 3 comes back empty, currentPage
                                        // drops back to 2 and the next scroll asks for 3 again;
                                        // page 1 is never stepped below.
                                        if (page > 1)
                                            currentPage--;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Leaves pageRead false, so the rollback below still runs.
                        e.printStackTrace();
                    }
                }
                // A later page that was refused or unreadable is asked for again on the next scroll.
                if (!pageRead && page > 1 && page == currentPage)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Same reset and rollback as an unreadable reply; the page == currentPage check
                // keeps a page still in flight from undoing a refresh that has since set
                // currentPage to 1.
                isLoadMore = false;
                mPtrFrame.refreshComplete();
                if (page > 1 && page == currentPage)
                    currentPage--;

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // -2 stands for a reply with no type extra at all.
            int type = data.getIntExtra("type", -2);
            HomeFeedEntity.DataEntityX.PostsEntity postsEntity = (HomeFeedEntity.DataEntityX.PostsEntity) data.getSerializableExtra("postsEntity");
            // A failed operation returns no post, so there is nothing to update
            if (type != -2 && postsEntity != null) {
                // Finds the row by post id, because the returned post is a separate deserialized
                // object and not the one held in the list.
                int index = -1;
                if (postsEntityList != null) {
                    for (int i = 0; i < postsEntityList.size(); i++) {
                        if (postsEntityList.get(i).getId() == postsEntity.getId()) {
                            index = i;
                            break;
                        }
                    }
                }
                // A post not shown here, for example one removed by a refresh, leaves the list
                // unchanged.
                if (index == -1)
                    return;
                // Removal serves both outcomes: for a delete (type 2) the post stays out, and for
                // a pin (type 1) it comes back at index 0.
                postsEntityList.remove(index);
                if (type == 1)
                    postsEntityList.add(0, postsEntity);
                // The adapter exists here because rows are only ever added in the branch that
                // creates it, and index was found in a non-empty list.
                myIssuePostsAdapter.notifyDataSetChanged();
            }
        }
    }

}
