/*
 * Shows the logged-in user's recharge records in a vertical RecyclerView. onCreate sets up the
 * header and layout manager first, then requests the records using the stored user id and token.
 * When the response's "ret" is 0, the whole JSON is mapped to RechargeRecordEntity and its records
 * list becomes the adapter's data. A failed or rejected request leaves the list empty and shows no
 * message.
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
import com.fl.adapter.RechargeRecordAdapter;
import com.fl.api.RechargeApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.RechargeRecordEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rlv_recharge_record)
    RecyclerView rlv_recharge_record;
    RechargeRecordAdapter adapter;

    LinearLayoutManager linearLayoutManager;

    /**
     * 页面启动器
     *
     * @param mContext
     */
    public static void launch(Activity mContext) {
        Intent mIntent = new Intent(mContext, RechargeRecordActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tv_head_title.setText("记录");
        iv_head_back.setOnClickListener(this);
        // The layout manager is set here, before the adapter arrives in the response callback, so
        // the RecyclerView can lay out rows as soon as data is set.
        linearLayoutManager = new LinearLayoutManager(this);
        rlv_recharge_record.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter content changes do not change its own size, which
        // lets it skip re-measuring itself on updates.
        rlv_recharge_record.setHasFixedSize(true);
    }

    private void initData() {
        // The user id comes from locally stored user info, not from the launching intent.
        int userId = TokenHelper.getUserInfo(this).getId();
        getRecordList(userId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
        }
    }

    private void getRecordList(int userId) {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        // The request takes the id again from TokenHelper.getUserInfo, the same source initData
        // used.
        Call<String> call = rechargeApiService.getRecordList(TokenHelper.getUserInfo(this).getId(), TokenHelper.getToken(RechargeRecordActivity.this));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                // Maps the whole response rather than just data, so
                                // RechargeRecordEntity must mirror the top-level shape that
                                // getData().getRecords() walks.
                                RechargeRecordEntity entity = JsonUtils.getCollFromJson(resultJson.toString(), RechargeRecordEntity.class);
                                // Each successful response creates a new adapter, and setAdapter
                                // replaces any earlier one.
                                adapter = new RechargeRecordAdapter(RechargeRecordActivity.this,entity.getData().getRecords());
                                rlv_recharge_record.setAdapter(adapter);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the list keeps its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

        });
    }
}
