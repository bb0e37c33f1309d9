package com.fl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.fl.R;
import com.fl.base.BaseFragment;

public class SearchChannelFragment extends BaseFragment {
    @BindView(R.id.rlv_search_channel)
    RecyclerView rlv_search_channel;

    public static SearchChannelFragment newInstance() {
        return new SearchChannelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_channel, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
