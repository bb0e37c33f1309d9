/*
 * Page index 1 of the search screen, which passes the channel search call and its own layout to
 * SearchPageFragment.
 */
package com.fl.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fl.R;
import com.fl.adapter.SearchChannelAdapter;
import com.fl.api.SearchApiService;
import com.fl.entity.ChannelEntity;
import com.fl.utils.JsonUtils;

import retrofit2.Call;

/**
 * Page 1 of the search screen: the channels whose name holds the key word.
 */
public class SearchChannelFragment extends SearchPageFragment {
    @BindView(R.id.rlv_search_channel)
    RecyclerView rlv_search_channel;

    public SearchChannelFragment() {
        super(1, R.layout.fragment_search_channel);
    }

    public static SearchChannelFragment newInstance() {
        return new SearchChannelFragment();
    }

    @Override
    Call<String> search(SearchApiService api, String keyWord) {
        return api.getSearchChannel(keyWord);
    }

    @Override
    void show(String body) {
        // The whole body is read as a ChannelEntity, and its data.channels fill a new adapter on
        // each search.
        ChannelEntity entity = JsonUtils.getCollFromJson(body, ChannelEntity.class);
        rlv_search_channel.setAdapter(new SearchChannelAdapter(getActivity(), entity.getData().getChannels()));
    }
}
