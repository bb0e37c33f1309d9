package com.fl.fragment;

import com.fl.api.HomeFeedApiService;

import retrofit2.Call;

/**
 * The posts of the people the user follows; it asks for log-in first.
 */
public class FollowFragment extends HomeFragment {

    public static FollowFragment newInstance(String param1, String param2) {
        return new FollowFragment();
    }

    @Override
    protected Call<String> requestFeed(HomeFeedApiService service, String token, int page) {
        return service.getFollowFeed(token, page);
    }

    @Override
    protected boolean needsLogin() {
        return true;
    }
}
