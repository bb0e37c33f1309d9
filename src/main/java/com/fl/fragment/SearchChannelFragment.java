package com.fl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.SearchChannelAdapter;
import com.fl.api.SearchApiService;
import com.fl.base.BaseFragment;
import com.fl.entity.ChannelEntity;
import com.fl.entity.SearchEvenBusEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page 1 of the search screen: the channels whose name holds the key word.
 */
public class SearchChannelFragment extends BaseFragment {
    @BindView(R.id.rlv_search_channel)
    RecyclerView rlv_search_channel;

    /**
     * The last key word typed on any page; searched again when this page comes into view.
     */
    private String keyWord;

    public static SearchChannelFragment newInstance() {
        return new SearchChannelFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_channel, container, false);
        ButterKnife.bind(this, view);
        rlv_search_channel.setLayoutManager(new LinearLayoutManager(getContext()));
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
        if (event.getCurrentIndex() == 1) {
            search();
        }
    }

    private void search() {
        final String searchWord = keyWord;
        Call<String> call = RetrofitHelper.getStringRetrofit().create(SearchApiService.class).getSearchChannel(searchWord);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An answer for an older key word, or one that comes after the screen closed, is dropped.
                if (!searchWord.equals(keyWord) || !isAdded()) {
                    return;
                }
                try {
                    ChannelEntity entity = JsonUtils.getCollFromJson(response.body(), ChannelEntity.class);
                    rlv_search_channel.setAdapter(new SearchChannelAdapter(getActivity(), entity.getData().getChannels()));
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
