package com.fl.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.fl.adapter.FragmentListAdapter;
import com.fl.base.BaseFragment;
import com.fl.base.NetworkConnectChangedReceiver;
import com.fl.utils.DisplayUtils;
import com.fl.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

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

    public static DiscoverFragment newInstance(String param1, String param2) {
        return new DiscoverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        // Titles in the order of the pages below.
        final ArrayList<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("频道");
        mTitleDataList.add("人气UP");
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(ChannelFragment.newInstance());
        fragments.add(UpFragment.newInstance("", ""));
        FragmentPagerAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        vpDiscover.setAdapter(adapter);
        final int tagHeight = DisplayUtils.dip2px(getContext(), 45);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(getActivity());
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setHeight(tagHeight);
                simplePagerTitleView.setPadding(20, 10, 20, 10);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#8f77e4"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpDiscover.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getContext().getResources().getColor(R.color.mainColor));
                indicator.setLineHeight(DisplayUtils.dip2px(getContext(), 2));
                indicator.setMode(1);
                return indicator;
            }
        });
        discoverMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 15));
        ViewPagerHelper.bind(discoverMagicIndicator, vpDiscover);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetUtil.isNetworkAvailable(getContext())) {
            rlNodata.setVisibility(View.GONE);
            llDiscoverContainer.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.VISIBLE);
            llDiscoverContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(NetworkConnectChangedReceiver.NetChangeEvent netChangeEvent) {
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
