/*
 * Builds the discover tab: two pages, channels and popular creators, joined to a tab indicator
 * through CollectionFragment.initTabs. What shows follows the network: onResume checks it once,
 * and network-change events from the EventBus switch between the pages and the no-data panel,
 * rebuilding the pages when the network returns. The fragment registers on the EventBus when its
 * view is made and unregisters in onDestroy.
 */
package com.fl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseFragment;
import com.fl.base.NetworkConnectChangedReceiver;
import com.fl.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Discover tab: a pager with the channel list and the popular creators, switched by a tab
 * indicator. While the network is down it shows the no-data panel instead.
 */
public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.discover_magic_indicator)
    MagicIndicator discoverMagicIndicator;
    @BindView(R.id.vp_discover)
    ViewPager vpDiscover;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.ll_discover_container)
    LinearLayout llDiscoverContainer;

    /**
     * Both arguments are ignored; every call returns a new fragment with no arguments.
     */
    public static DiscoverFragment newInstance(String param1, String param2) {
        return new DiscoverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs again whenever the view is rebuilt, and EventBus throws on a second
        // register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Titles in the order of the pages below.
        List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("频道");
        mTitleDataList.add("人气UP");
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(ChannelFragment.newInstance());
        fragments.add(UpFragment.newInstance("", ""));
        // This runs again on every reconnect, so each reconnect builds new page fragments.
        CollectionFragment.initTabs(this, discoverMagicIndicator, vpDiscover, mTitleDataList, fragments);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetUtil.isNetworkAvailable(getContext())) {
            rlNodata.setVisibility(View.GONE);
            llDiscoverContainer.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the container keeps its layout space while the panel
            // shows.
            llDiscoverContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreateView; a subscriber left registered would keep
        // receiving events after the fragment is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(NetworkConnectChangedReceiver.NetChangeEvent netChangeEvent) {
        // Unlike onResume, a restored network also rebuilds the pages through initViews.
        if (netChangeEvent.isNetAvaliable) {
            rlNodata.setVisibility(View.GONE);
            llDiscoverContainer.setVisibility(View.VISIBLE);
            initViews();
        } else {
            rlNodata.setVisibility(View.VISIBLE);
            llDiscoverContainer.setVisibility(View.INVISIBLE);
        }
    }
}
