/*
 * Shows a pull-to-refresh list of channels fetched from the server, with a banner image as the
 * list header and a channel-application button as the footer. onCreateView binds the views,
 * registers with EventBus and calls initViews. initViews wires the listeners, then schedules an
 * automatic refresh at 100 ms, which requests page 1 of the channel list, and a banner request at
 * 300 ms. Both requests return raw strings that are parsed with Gson. Their callbacks update views
 * only while getActivity() is non-null, and they report problems through requestError with a
 * numeric code: 2 for no body, 3 for an unparsed body, -1 for a network failure and -3 for an
 * exception while handling the list.
 */
package com.fl.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.ChannelPostsActivity;
import com.fl.adapter.ChannelAdapter;
import com.fl.api.ChannelApiService;
import com.fl.base.BaseFragment;
import com.fl.entity.ChannelBannersEntity;
import com.fl.entity.ChannelEntity;
import com.fl.entity.EventBusLoginEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.utils.DisplayUtils;
import com.fl.utils.LogUtils;
import com.google.gson.Gson;
import com.ihongqiqu.webactivity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each successful list response replaces mChannelAdapter, so the ListView always shows the latest
 * page-1 result.
 */
public class ChannelFragment extends BaseFragment {


    /**
     * These five fields are filled by ChannelFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and they are cleared again on unbind.
     */
    @BindView(R.id.lv_channel)
    ListView lvChannel;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Not bound by ButterKnife; initViews takes it from the inflated header layout.
     */
    ImageView ivBanner;
    /**
     * Null until the first non-empty channel response arrives.
     */
    ChannelAdapter mChannelAdapter;

    /**
     * The arguments bundle is empty, but it is still set so the fragment has one.
     */
    public static ChannelFragment newInstance() {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ChannelFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        // Must run before initViews, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        // onCreateView can run again on the same instance while unregistering happens only in
        // onDestroy, and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        // The no-data panel stays hidden until a list response comes back with no channels.
        rlNodata.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        lvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the banner header, so with one header a tap on the
                // first channel gives position 1 and item 0.
                ChannelEntity.DataEntity.ChannelsEntity channelsEntity = (ChannelEntity.DataEntity.ChannelsEntity) mChannelAdapter.getItem(position - lvChannel.getHeaderViewsCount());
                if (channelsEntity != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("id", "" + channelsEntity.getId());
                    params.put("name", "" + channelsEntity.getName());
                    // Records an analytics event carrying the tapped channel's id and name.
                    MobclickAgent.onEvent(FeedbackAPI.mContext, "find_tag_click", params);
                    ChannelPostsActivity.launch(getActivity(), channelsEntity.getId(), channelsEntity.getName());
                }
            }
        });
        // On first creation mChannelAdapter is still null; requestChannel installs the real
        // adapter.
        lvChannel.setAdapter(mChannelAdapter);
        // Both layouts are inflated without a parent and later attached as a list header and
        // footer.
        View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_channel_banner, null);
        View applyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_channel_apply, null);
        ivBanner = (ImageView) bannerView.findViewById(R.id.iv_banner);
        ivBanner.setVisibility(View.GONE);
        // The cast assumes the banner image's parent in the layout is a LinearLayout. The image is
        // full screen width, with its height at 300/750 of that width: for example, 1080 px wide
        // gives 1080 * 300 / 750 = 432 px high, and integer division drops any remainder.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenW(getContext());
        layoutParams.height = DisplayUtils.getScreenW(getContext()) * 300 / 750;
        Button btnApply = (Button) applyView.findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's only content is this input, and the positive button reads from it.
                final EditText et = new EditText(getActivity());
                new AlertDialog.Builder(getActivity())
                        .setTitle("申请频道").setIcon(android.R.drawable.ic_dialog_info)
                        .setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    //添加"Yes"按钮
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        // Only the exact empty string is rejected, so input made of spaces passes.
                        if (input.equals("")) {
                            Toast.makeText(getActivity(), "频道名不能为空！" + input, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Non-empty input only shows a success toast.
                        Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("取消",
                        null).show();
            }
        });
        // Because the banner sits at list position 0, the item-click handler subtracts the header
        // count.
        lvChannel.addHeaderView(bannerView);
        lvChannel.addFooterView(applyView);
        // Keys the "last updated" time shown in the refresh header to this fragment.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh reloads page 1.
                requestChannel(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ptrLayout.setResistance(1.7f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrLayout.setDurationToClose(200);
        ptrLayout.setDurationToCloseHeader(1000);
        // With this false, the refresh starts when the pull is released, not as soon as the
        // threshold is crossed.
        ptrLayout.setPullToRefresh(false);
        // Keeps the header visible until refreshComplete is called in the list callbacks.
        ptrLayout.setKeepHeaderWhenRefresh(true);
        // The first load goes through autoRefresh, and so through onRefreshBegin, taking the same
        // path as a manual pull.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        }, 100);
        // The banner request is independent of the list and is scheduled once; a pull-to-refresh
        // does not repeat it.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestBanner();
            }
        }, 300);
    }

    /**
     * Only the first banner is used, and it appears only when both its jump URL and its logo URL
     * are non-empty; tapping it opens that URL in a WebActivity. A non-zero ret, an empty banner
     * list or an incomplete banner leaves the image hidden and shows no message.
     */
    private void requestBanner() {
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        Call<String> channelBannersCall = channelApiService.getChannelBanners();
        channelBannersCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.print();
                // A response can arrive after the fragment has left its activity; in that case
                // nothing is touched.
                if (getActivity() != null) {
                    // In effect this fires on a null response or a null body. An empty-string body
                    // passes, Gson turns it into null, and the code-3 branch then reports it.
                    if (response == null || (response.body() == null && TextUtils.isEmpty(response.body()))) {
                        requestError(2);
                        return;
                    }
                    String resultStr = response.body();
                    ChannelBannersEntity channelBannersEntity = new Gson().fromJson(resultStr, ChannelBannersEntity.class);
                    if (channelBannersEntity == null) {
                        requestError(3);
                        return;
                    }
                    if (channelBannersEntity.getRet() != 0) {
                        return;
                    } else {
                        if (channelBannersEntity.getMsg() != null && channelBannersEntity.getMsg().getBanners() != null && channelBannersEntity.getMsg().getBanners().size() > 0) {
                            final ChannelBannersEntity.MsgEntity.BannersEntity banner = channelBannersEntity.getMsg().getBanners().get(0);
                            if (banner != null && !TextUtils.isEmpty(banner.getJump_url()) && !TextUtils.isEmpty(banner.getLogo_url())) {
                                ivBanner.setVisibility(View.VISIBLE);
                                // Loads the logo with a centre crop, and shows a placeholder
                                // drawable until the image arrives.
                                Glide.with(FeedbackAPI.mContext).load(banner.getLogo_url()).centerCrop().placeholder(R.drawable.bg_btn_follow).crossFade().into(ivBanner);
                                ivBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The page title is passed as an empty string.
                                        WebActivity.launch(getActivity(), banner.getJump_url(), "");
                                    }
                                });
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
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
     * The page number is sent to getChannelList; the only caller passes 1. On success the list
     * gets a new adapter. A server error (ret non-zero) shows its message, or a fallback text,
     * plus the code. An empty list shows the no-data panel.
     */
    private void requestChannel(int page) {
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        Call<String> channelCall = channelApiService.getChannelList(page);
        channelCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.print();
                if (getActivity() != null) {
                    // Called first, so the refresh header closes on every outcome inside this
                    // branch, including the error returns below.
                    ptrLayout.refreshComplete();
                    try {
                        if (response == null || (response.body() == null && TextUtils.isEmpty(response.body()))) {
                            requestError(2);

                            return;
                        }
                        String resultStr = response.body();
                        ChannelEntity channelEntity = new Gson().fromJson(resultStr, ChannelEntity.class);
                        if (channelEntity == null) {
                            requestError(3);
                            return;
                        }
                        // A non-zero ret leaves the current list as it was.
                        if (channelEntity.getRet() != 0) {
                            String msg = channelEntity.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "接口出错";
                            }
                            Toast.makeText(getContext(), msg + "code:" + channelEntity.getRet(), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // A null data object, a null channel list and an empty channel list
                            // are all treated as "no channels"; the previous adapter, if any,
                            // stays attached behind the panel.
                            if (channelEntity.getData() == null || channelEntity.getData().getChannels() == null || channelEntity.getData().getChannels().size() == 0) {
                                Toast.makeText(getContext(), "暂无频道数据", Toast.LENGTH_SHORT).show();
                                rlNodata.setVisibility(View.VISIBLE);
                                ivNodata.setImageResource(R.mipmap.ic_no_data);
                                tvNodata.setText("暂时还没有任何内容哦~");
                                return;
                            } else {
                                // Hides a no-data panel left over from an earlier empty response.
                                rlNodata.setVisibility(View.GONE);

                                // A fresh adapter is built around the response's list each time
                                // instead of updating the old one.
                                mChannelAdapter = new ChannelAdapter(getContext(), channelEntity.getData().getChannels());
                                lvChannel.setAdapter(mChannelAdapter);
                                mChannelAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        // Anything thrown while parsing or applying the response is reported as
                        // code -3.
                        e.printStackTrace();
                        requestError(-3);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures do not check getActivity(); the header is closed after the toast
                // attempt.
                requestError(-1);
                ptrLayout.refreshComplete();
            }
        });
    }

    /**
     * Falls back to a log entry when the fragment has no context, for example after it has
     * detached.
     */
    private void requestError(int code) {
        if (getContext() != null) {
            Toast.makeText(getContext(), "网络请求出错:" + code, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("ChannelFragment", "getContext() != null");
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusLoginEntity eventBusLoginEntity) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
