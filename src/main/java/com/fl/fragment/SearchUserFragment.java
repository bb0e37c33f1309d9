/*
 * Page index 0 of the search screen: SearchPageFragment runs the user search and hands the body to
 * show.
 */
package com.fl.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fl.R;
import com.fl.adapter.SearchUserAdapter;
import com.fl.api.SearchApiService;
import com.fl.entity.BasePersonInfoEntity;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Page 0 of the search screen: the users whose name holds the key word.
 */
public class SearchUserFragment extends SearchPageFragment {
    @BindView(R.id.rlv_search_user)
    RecyclerView rlv_search_user;

    public SearchUserFragment() {
        super(0, R.layout.fragment_search_user);
    }

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    Call<String> search(SearchApiService api, String keyWord) {
        return api.getSearchUser(keyWord);
    }

    @Override
    void show(String body) throws Exception {
        // getString returns the users array as JSON text, which is then parsed into a list. A
        // missing key throws to the caller, which shows error -3.
        String users = new JSONObject(body).getJSONObject("data").getString("users");
        rlv_search_user.setAdapter(new SearchUserAdapter(getActivity(), JsonUtils.getCollListFromJson(users, BasePersonInfoEntity.class)));
    }
}
