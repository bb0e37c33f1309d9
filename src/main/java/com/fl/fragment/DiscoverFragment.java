package com.fl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import net.lucode.hackware.magicindicator.MagicIndicator;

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
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
