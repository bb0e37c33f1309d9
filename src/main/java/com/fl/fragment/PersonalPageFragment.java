package com.fl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.fl.R;
import com.fl.base.BaseFragment;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PersonalPageFragment extends BaseFragment {
    @BindView(R.id.lv_personal_page)
    ListView lvPersonalPage;
    @BindView(R.id.ptr_collection_list)
    PtrClassicFrameLayout ptrCollectionList;

    public static PersonalPageFragment newInstance(int userId) {
        return new PersonalPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void share() {
    }
}
