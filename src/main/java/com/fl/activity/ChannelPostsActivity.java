/*
 * Shows one channel's posts in a pull-to-refresh list, fetched from the server in either
 * creation-time or hotness order. launch passes the channel id and name as extras; onCreate binds
 * views, registers with EventBus, reads the extras, requests a first load and wires the refresh
 * frame. The frame also auto-refreshes 100 ms later, which calls initData again. Every load goes
 * through getChannelPsotsLsit, whose callback closes the refresh header, refills postsEntityList
 * and either creates the FeedAdapter or notifies it. currentSelect carries the chosen order
 * between the radio group, pull refresh, the PAYPOSTS result and the EventBus refresh event.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.ChannelPostsAdapter;
import com.fl.adapter.FeedAdapter;
import com.fl.api.ChannelApiService;
import com.fl.base.BaseActivity;
import com.fl.base.NetworkConnectChangedReceiver;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener for the back button only; the radio group and refresh frame get their
 * own anonymous listeners in addListener.
 */
public class ChannelPostsActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @BindView(R.id.rb_orderBy_create_time)
    RadioButton rb_orderBy_create_time;
    @BindView(R.id.rb_orderBy_hotness)
    RadioButton rb_orderBy_hotness;
    @BindView(R.id.rg_orderBy)
    RadioGroup rg_orderBy;
    /**
     * Sent as the page number with every request; nothing in this class changes it, so each load
     * asks for page 1.
     */
    int page = 1;
    /**
     * The two order values sent as the request's order parameter; currentSelect always holds one
     * of them.
     */
    private static String hotness = "hotness";
    private static String created_at = "created_at";
    /**
     * The last order picked on the radio group, reused by initData and when reloading after
     * PAYPOSTS.
     */
    private String currentSelect = created_at;
    int channelId;
    ChannelPostsAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private boolean isNetWork = false;
    FeedAdapter feedAdapter;
    /**
     * Backing list for the FeedAdapter; each successful load clears and refills it in place, and
     * it is never reassigned.
     */
    List<HomeFeedEntity.DataEntityX.PostsEntity> postsEntityList = new ArrayList<>();
    /**
     * Request code matched in onActivityResult; a RESULT_OK result with this code reloads the list
     * in the current order.
     */
    public static int PAYPOSTS = 1002;



    /**
     * The extra keys "channelId" and "channelName" must match the ones initView reads back.
     */
    public static void launch(@NonNull Activity from,int channelId,String channelName) {
        Intent intent = new Intent(from, ChannelPostsActivity.class);
        intent.putExtra("channelId",channelId);
        intent.putExtra("channelName",channelName);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_posts);
        ButterKnife.bind(this);
        // Registration is what lets the @Subscribe methods below receive network and refresh
        // events, until onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        // Falls back to 0 when the extra is missing, so the request is then made for channel id 0.
        channelId = getIntent().getIntExtra("channelId",0);
        String channelName = getIntent().getStringExtra("channelName");
        tv_head_title.setText("频道#"+channelName);
        linearLayoutManager = new LinearLayoutManager(this);
    }

    /**
     * Shared by start-up, pull refresh and the refresh event; it always reloads the same page in
     * whatever order currentSelect holds.
     */
    private void initData() {
        postsEntityList.clear();
        getChannelPsotsLsit(channelId,page,currentSelect);
    }


    private void addListener() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // onRefreshBegin starts a load; the header stays open until the callback in
        // getChannelPsotsLsit calls refreshComplete.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                //请求网络数据
                initData();

            }
            // A pull only starts a refresh while the list is scrolled to its top; otherwise the
            // gesture scrolls the list.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //判断是否滑动到头部
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Pull resistance of 1.7, and the header must be dragged to 1.2 times its height before a
        // release triggers a refresh.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // Close animations run in milliseconds: 200 for returning the content and 1000 for hiding
        // the header.
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires on release rather than as soon as the
        // threshold is crossed, and the header stays visible while loading.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Posted to run 100 ms after onCreate returns; autoRefresh opens the header and calls
        // onRefreshBegin, so a second load follows the one started in onCreate.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
        iv_head_back.setOnClickListener(this);
        rg_orderBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Dropping feedAdapter makes the next successful response build a new adapter and
                // set it on the list instead of only notifying. currentSelect is updated after the
                // request is queued, which is fine because the callback does not read it.
                if(checkedId == R.id.rb_orderBy_hotness){ //按热度
                    feedAdapter = null;
                    getChannelPsotsLsit(channelId, page, hotness);
                    currentSelect = hotness;
                }else{
                    feedAdapter = null;
                    getChannelPsotsLsit(channelId, page, created_at);
                    currentSelect = created_at;
                }
            }
        });
    }

    /**
     * Creates the service and queues the call on every invocation; Retrofit on Android runs these
     * callbacks on the main thread, so they can touch the views directly.
     */
    private void getChannelPsotsLsit(int id,int page,String order) {
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        Call<String> call = channelApiService.getChannelPostsList(id,TokenHelper.getToken(this),page,order);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closes the header first so it ends on every response, including unsuccessful or
                // unparsable ones.
                mPtrFrame.refreshComplete();
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            String resultStr = response.body();
                            if (resultStr != null && resultStr.length() > 0) {
                                JSONObject resultJson = new JSONObject(resultStr);
                                // Only ret 0 updates the list; optInt also yields 0 when "ret" is
                                // absent, so such a response is treated the same way.
                                if (resultJson.optInt("ret") == 0) {
                                    if (resultJson.optString("data") != null) {
                                        // The whole response object, not just "data", is mapped
                                        // onto HomeFeedEntity.
                                        HomeFeedEntity entity = JsonUtils.getCollFromJson(resultJson.toString(), HomeFeedEntity.class);
                                        if(entity!=null&&entity.getData()!=null){
                                            postsEntityList.clear();
                                            postsEntityList.addAll(entity.getData().getPosts());
                                            // The first successful load creates the adapter over
                                            // postsEntityList; later ones only notify it, since
                                            // the list was refilled in place.
                                            if(feedAdapter==null){
                                                feedAdapter = new FeedAdapter(ChannelPostsActivity.this,postsEntityList,2);
                                                rotate_header_list_view.setAdapter(feedAdapter);
                                            }else{
                                                feedAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; the list keeps its previous contents.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure only the header is closed, and the current posts stay on
                // screen.
                mPtrFrame.refreshComplete();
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
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus keeps delivering events to
        // the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled result leaves the list as it
        // is.
        if (resultCode == Activity.RESULT_OK && requestCode == PAYPOSTS) {
            getChannelPsotsLsit(channelId, page, currentSelect);
        }
    }

    /**
     * 监听网络状态
     * @param netChangeEvent
     */
    @Subscribe
    public void onEventMainThread(NetworkConnectChangedReceiver.NetChangeEvent netChangeEvent) {
        //断网了
        if (!netChangeEvent.isNetAvaliable) {
        } else {//有网
        }
    }
    /**
     * 监听刷新
     * @param event
     */
    @Subscribe
    public void onEventMainThread(String event) {
        // Only this exact event string triggers a reload; any other String event posted on the bus
        // is ignored.
        if(event!=null&&event.length()>0&&event.equals("刷新")){
            initData();
        }
    }
}
