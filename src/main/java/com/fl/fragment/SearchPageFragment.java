package com.fl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fl.api.SearchApiService;
import com.fl.base.BaseFragment;
import com.fl.entity.SearchEvenBusEntity;
import com.fl.helper.RetrofitHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A page of the search screen (its layout is the one RecyclerView of results): searches the key
 * word typed while the page is shown, and the last one typed on the other page when it comes into
 * view.
 */
public abstract class SearchPageFragment extends BaseFragment {
    private final int pageIndex;
    private final int layoutId;

    /**
     * The last key word typed on any page.
     */
    private String keyWord;

    SearchPageFragment(int pageIndex, int layoutId) {
        this.pageIndex = pageIndex;
        this.layoutId = layoutId;
    }

    abstract Call<String> search(SearchApiService api, String keyWord);

    /**
     * Lists the results of the answer's body.
     */
    abstract void show(String body) throws Exception;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        ((RecyclerView) view).setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && keyWord != null) {
            search();
        }
    }

    @Subscribe
    public void onEvent(SearchEvenBusEntity event) {
        keyWord = event.getKeyWord();
        if (event.getCurrentIndex() == pageIndex) {
            search();
        }
    }

    private void search() {
        final String searchWord = keyWord;
        search(RetrofitHelper.getStringRetrofit().create(SearchApiService.class), searchWord).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An answer for an older key word, or one that comes after the screen closed, is dropped.
                if (!searchWord.equals(keyWord) || !isAdded()) {
                    return;
                }
                try {
                    show(response.body());
                } catch (Exception e) {
                    Toast.makeText(getContext(), "网络请求出错:-3", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "网络请求出错:-1", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
