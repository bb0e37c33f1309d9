/*
 * Shows the signed-in user's sales as a vertical list. onCreate inflates the layout, binds the
 * views, sets up the header and list, then requests the sales. The request sends the user id from
 * TokenHelper together with the token to UserInformationService.getSales. The callback parses the
 * body into a SalesNumEntity, and only then does it create the SalesNumAdapter and attach it, so
 * the list stays empty until a valid reply arrives.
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
import com.fl.adapter.SalesNumAdapter;
import com.fl.api.UserInformationService;
import com.fl.base.BaseActivity;
import com.fl.entity.SalesNumEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 销量
 */
public class SalesNumberActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rlv_sales)
    RecyclerView rlv_sales;
    /**
     * Created fresh on each successful reply, not in initView, because it needs the posts from the
     * response.
     */
    SalesNumAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Starts this screen from the given activity; no extras are needed because initData reads the
     * user id from TokenHelper.
     */
    public static void launch(Activity mContext) {
        Intent mIntent = new Intent(mContext, SalesNumberActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        iv_head_back.setOnClickListener(this);
        tv_head_title.setText("销量");
        linearLayoutManager = new LinearLayoutManager(SalesNumberActivity.this);
        rlv_sales.setLayoutManager(linearLayoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter content
        // changes.
        rlv_sales.setHasFixedSize(true);
    }

    private void initData() {
        int userId = TokenHelper.getUserInfo(this).getId();
        getSalesList(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
        }
    }

    //获取销量列表
    private void getSalesList(int id) {
        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        // The service returns the raw body as a String, which is parsed by hand below, and the
        // token is sent alongside the user id.
        final Call<String> call = userInformationService.getSales(id, TokenHelper.getToken(SalesNumberActivity.this));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Only a reply whose ret is 0 is shown. An empty body or a JSON or
                            // parse error leaves the list as it was, and the exception is only
                            // printed.
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                SalesNumEntity salesNumEntity = JsonUtils.getCollFromJson(resultJson.toString(), SalesNumEntity.class);
                                adapter = new SalesNumAdapter(SalesNumberActivity.this, salesNumEntity.getData().getPosts());
                                rlv_sales.setAdapter(adapter);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


}
