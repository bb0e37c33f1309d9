/*
 * Shows the blacklist for the stored user. onCreate binds the views, sets the title and a vertical
 * list layout, then reads the stored user id and asks the server for that user's list. The request
 * runs asynchronously through Retrofit, which returns raw text. On a reply with ret 0, the JSON is
 * mapped to BlackListEntity and a new BlackListAdapter is put on the RecyclerView. A network
 * failure or a parse error leaves the list without an adapter.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.BlackListAdapter;
import com.fl.api.BlackListApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.BlackListEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 黑名单
 */

public class BlacklistActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rlv_black_list)
    RecyclerView rlv_black_list;

    LinearLayoutManager linearLayoutManager;
    BlackListAdapter adapter;

    /**
     * Opens this screen with a plain startActivity, so the caller gets no result back.
     */
    public static void launch(Activity mContext) {
        Intent mIntent = new Intent(mContext, BlacklistActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        // Binding must happen before initView, because initView uses the bound views, which are
        // null until then.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        iv_head_back.setOnClickListener(this);
        tv_head_title.setText("黑名单");
        linearLayoutManager = new LinearLayoutManager(this);
        rlv_black_list.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // The id comes from the user info stored by TokenHelper, so the list fetched belongs to
        // whichever user is stored at that moment.
        int userId = TokenHelper.getUserInfo(this).getId();
        getBlackList(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
        }
    }

    private void getBlackList(int userId) {
        BlackListApiService blackListApiService = RetrofitHelper.getStringRetrofit().create(BlackListApiService.class);
        Call<String> call = blackListApiService.getBlackList(userId, TokenHelper.getToken(BlacklistActivity.this));
        // enqueue does not block the caller; on Android, Retrofit delivers the callbacks on the
        // main thread, which is why the adapter can be set directly inside onResponse.
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Only ret 0 counts as success; any other code is dropped without
                            // telling the user.
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                // The whole response, including ret, is mapped to BlackListEntity;
                                // the rows come from data.black_lists.
                                BlackListEntity entity = JsonUtils.getCollFromJson(resultJson.toString(), BlackListEntity.class);
                                // Each response builds a new adapter instead of refreshing an
                                // existing one.
                                adapter = new BlackListAdapter(BlacklistActivity.this, entity.getData().getBlack_lists());
                                rlv_black_list.setAdapter(adapter);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing data object ends up here, and the list stays
                    // without an adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
