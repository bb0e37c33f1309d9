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

public class SearchUserFragment extends BaseFragment {
    @BindView(R.id.rlv_search_user)
    RecyclerView rlv_search_user;

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
