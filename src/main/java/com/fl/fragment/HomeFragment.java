/*
 * Shows a paged feed of posts in a pull-to-refresh list. A pull, or the automatic refresh started
 * after the view is made, resets to page 1 and calls requestPosts; scrolling near the end moves
 * currentPage forward and calls it again, and the callback either replaces or extends
 * postsEntityList, which the adapter reads directly. Subclasses choose the request through
 * requestFeed and can demand a log-in through needsLogin. Login and refresh events, received from
 * onCreate to onDestroy, trigger a reload or clear the list.
 */
package com.fl.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fl.R;
import com.fl.activity.LoginActivity;
import com.fl.adapter.FeedAdapter;
import com.fl.api.HomeFeedApiService;
import com.fl.base.BaseActivity;
import com.fl.base.BaseFragment;
import com.fl.entity.EventBusLoginEntity;
import com.fl.entity.HomeFeedEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home feed: pull to refresh loads page 1 afresh, scrolling to the end loads the next page.
 */
public class HomeFragment extends BaseFragment {
    /**
     * The request code passed to LoginActivity; this class does not handle the result.
     */
    private static final int LOGIN = 1004;

    PtrClassicFrameLayout ptrHome;
    ListView lvHome;
    RelativeLayout rlNodata;

    /**
     * Shared with FeedAdapter, which reads this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private final List<HomeFeedEntity.DataEntityX.PostsEntity> postsEntityList = new ArrayList<>();
    private FeedAdapter feedAdapter;
    /**
     * The 1-based page that the current or next request asks for; it is moved forward before a
     * load-more and moved back when that page fails or comes back empty.
     */
    private int currentPage = 1;
    /**
     * True while a load-more is in flight, so idle scroll events do not start a second one.
     */
    private boolean isLoadMore = false;

    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }

    /**
     * The page of posts this feed shows.
     */
    protected Call<String> requestFeed(HomeFeedApiService service, String token, int page) {
        return service.getHomeFeed(token, page);
    }

    /**
     * Whether this feed is only for a logged-in user.
     */
    protected boolean needsLogin() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ptrHome = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_home);
        lvHome = (ListView) view.findViewById(R.id.lv_home);
        rlNodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        feedAdapter = new FeedAdapter((BaseActivity) getActivity(), postsEntityList, 1);
        lvHome.setAdapter(feedAdapter);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        ptrHome.setLastUpdateTimeRelateObject(this);
        ptrHome.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A feed that needs a log-in but has no token opens the log-in screen and ends the
                // refresh at once, instead of sending a request with no user.
                if (needsLogin() && TextUtils.isEmpty(TokenHelper.getToken(getContext()))) {
                    LoginActivity.launchActivityForResult(HomeFragment.this, LOGIN);
                    ptrHome.refreshComplete();
                    return;
                }
                currentPage = 1;
                requestPosts();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ptrHome.setResistance(1.7f);
        // A pull must reach 1.2 times the header height to count.
        ptrHome.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrHome.setDurationToClose(200);
        ptrHome.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released past the
        // threshold, not while it is still pulling.
        ptrHome.setPullToRefresh(false);
        ptrHome.setKeepHeaderWhenRefresh(true);
        // The first load goes through autoRefresh and therefore through onRefreshBegin, so it gets
        // the same log-in check and page reset as a manual pull.
        ptrHome.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrHome.autoRefresh();
            }
        }, 100);
        lvHome.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with one of the last two rows visible: with 20 rows,
                // a last visible position of 18 or 19 qualifies, since 18 > 17. An empty list
                // never loads more, so page 1 has to succeed first.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() > view.getCount() - 3
                        && !isLoadMore && !postsEntityList.isEmpty()) {
                    isLoadMore = true;
                    currentPage++;
                    requestPosts();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void requestPosts() {
        // The page is captured so the callback judges by the page it asked for, even if
        // currentPage changes before the reply arrives.
        final int page = currentPage;
        HomeFeedApiService service = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class);
        requestFeed(service, TokenHelper.getToken(getContext()), page).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                isLoadMore = false;
                ptrHome.refreshComplete();
                try {
                    String result = response.body();
                    // A missing body or a non-zero ret counts as a failure: the list is left as it
                    // was and a load-more gives its page back, so a failed page 4 sets currentPage
                    // back to 3.
                    if (result == null || new JSONObject(result).optInt("ret") != 0) {
                        if (page > 1) {
                            currentPage--;
                        }
                        return;
                    }
                    HomeFeedEntity entity = JsonUtils.getCollFromJson(result, HomeFeedEntity.class);
                    List<HomeFeedEntity.DataEntityX.PostsEntity> posts = entity.getData() == null ? null : entity.getData().getPosts();
                    // Only a successful page 1 clears the list, so a failed refresh keeps the old
                    // posts on screen.
                    if (page == 1) {
                        postsEntityList.clear();
                    }
                    if (posts != null && !posts.isEmpty()) {
                        postsEntityList.addAll(posts);
                    } else if (page > 1) {
                        currentPage--;
                        Toast.makeText(getContext(), "没有更多内容了", Toast.LENGTH_SHORT).show();
                    }
                    feedAdapter.notifyDataSetChanged();
                    // The no-data panel shows only when the whole list is empty, as after an empty
                    // page 1.
                    rlNodata.setVisibility(postsEntityList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) {
                        currentPage--;
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isLoadMore = false;
                ptrHome.refreshComplete();
                if (page > 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Reloads after a log-in, and empties after a log-out where the feed needs a user.
     */
    @Subscribe
    public void onEventMainThread(EventBusLoginEntity event) {
        // Events can arrive between onCreate and onCreateView, before the views exist.
        if (ptrHome == null) {
            return;
        }
        // On a feed that needs no user, a log-out also reloads from page 1, this time without a
        // token.
        if ("false".equals(event.getLogin()) && needsLogin()) {
            postsEntityList.clear();
            feedAdapter.notifyDataSetChanged();
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            ptrHome.autoRefresh();
        }
    }

    /**
     * PayPostsActivity posts "刷新" after a purchase: the bought pictures show after a reload.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        // Every String posted on the EventBus reaches this method, but only this one value
        // triggers a reload.
        if ("刷新".equals(event) && ptrHome != null) {
            ptrHome.autoRefresh();
        }
    }
}
