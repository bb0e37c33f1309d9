/*
 * Hosts a two-tab pager, collections and purchase history, under a MagicIndicator tab strip, and
 * asks the user to log in when no token is stored. Network state decides whether the pager
 * container or the no-data panel is visible. It is checked in onResume and again on each
 * NetChangeEvent from EventBus; when the network comes back, initViews rebuilds the tabs and
 * pages. initTabs is static and takes the owning fragment, so another fragment can build the same
 * kind of strip over its own pages.
 */
package com.fl.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.fl.activity.LoginActivity;
import com.fl.adapter.FragmentListAdapter;
import com.fl.base.BaseFragment;
import com.fl.base.NetworkConnectChangedReceiver;
import com.fl.helper.TokenHelper;
import com.fl.utils.DisplayUtils;
import com.fl.utils.LogUtils;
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

public class CollectionFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.vp_collection)
    ViewPager vpCollection;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.collection_magic_indicator)
    MagicIndicator collectionMagicIndicator;
    @BindView(R.id.ll_collection_container)
    LinearLayout llCollectionContainer;

    private String mParam1;
    private String mParam2;


    /**
     * Both values travel in the arguments bundle, so they are restored with the fragment.
     */
    public static CollectionFragment newInstance(String param1, String param2) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // With no stored token, the login screen is started for a result with request code 1003;
        // the fragment still goes on to create its views.
        if (TextUtils.isEmpty(TokenHelper.getToken(getContext()))) {
            LoginActivity.launchActivityForResult(this, 1003);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.print();
        // Registered before inflation, with a guard because onCreateView can run again for the
        // same instance while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        // Must run before initViews, which uses the bound pager and indicator.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        LogUtils.print();
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        LogUtils.print();
        super.onDetach();
    }

    private void initViews() {
        // Titles and pages are matched by index: title 0 goes with the collection list and title 1
        // with the purchase history.
        final ArrayList<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add(" 收藏  ");
        mTitleDataList.add("购买记录");
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Each call creates new page fragments, including the rebuild on network return.
        fragments.add(CollectionListFragment.newInstance("", ""));
        fragments.add(BuyHistoryFragment.newInstance("", ""));
        initTabs(this, collectionMagicIndicator, vpCollection, mTitleDataList, fragments);
    }

    /**
     * The tab strip over a pager of the fragment's pages, one title a page; DiscoverFragment's too.
     */
    static void initTabs(final Fragment fragment, MagicIndicator magicIndicator, final ViewPager viewPager,
                         final List<String> titleDataList, List<Fragment> fragments) {
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        CommonNavigator commonNavigator = new CommonNavigator(fragment.getActivity());
        commonNavigator.setAdjustMode(true);
        // Uses the child fragment manager because the pages are nested inside the given fragment.
        FragmentPagerAdapter adapter = new FragmentListAdapter(fragment.getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A 45 dp tab height, converted once to pixels and reused for every title.
        final int tagHeight = DisplayUtils.dip2px(fragment.getContext(), 45);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, so it should match the number of pages.
                return titleDataList == null ? 0 : titleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(fragment.getActivity());
                simplePagerTitleView.setText(titleDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setHeight(tagHeight);
                // These padding values are raw pixels, not dp.
                simplePagerTitleView.setPadding(20, 10, 20, 10);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#8f77e4"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline uses the app's main colour and a 2 dp line height.
                indicator.setColors(fragment.getContext().getResources().getColor(R.color.mainColor));
                indicator.setLineHeight(DisplayUtils.dip2px(fragment.getContext(), 2));
                indicator.setMode(1);
                return indicator;
            }
        });
        // The title container exists only once the navigator is attached, so the divider settings
        // below have to follow this call.
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(fragment.getContext(), 15));
        // Links tab selection and page scrolling in both directions; a rebuild drops the old link.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so the visibility matches the current network even if events
        // were missed while the fragment was paused.
        if (NetUtil.isNetworkAvailable(getContext())) {
            rlNodata.setVisibility(View.GONE);
            llCollectionContainer.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.VISIBLE);
            llCollectionContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(NetworkConnectChangedReceiver.NetChangeEvent netChangeEvent) {
        // Restoring the network also rebuilds the pager and its pages; losing it only swaps
        // visibility and keeps the current pages.
        if (netChangeEvent.isNetAvaliable) {
            rlNodata.setVisibility(View.GONE);
            llCollectionContainer.setVisibility(View.VISIBLE);
            initViews();
        } else {
            rlNodata.setVisibility(View.VISIBLE);
            llCollectionContainer.setVisibility(View.INVISIBLE);
        }
    }
}
