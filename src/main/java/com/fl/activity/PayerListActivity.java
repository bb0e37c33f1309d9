/*
 * Lists the users returned by the payers endpoint for the logged-in user. onCreate binds the
 * views, sets up a vertical RecyclerView and title, then requests the list once. The list is taken
 * from the parsed response's purchases. Network failures, non-zero ret and parse errors leave the
 * list empty with no message.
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
import com.fl.adapter.PayerAdater;
import com.fl.api.UserInformationService;
import com.fl.base.BaseActivity;
import com.fl.entity.PayerEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayerListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rlv_payer)
    RecyclerView rlv_payer;
    /**
     * Created anew from each successful response and then attached to rlv_payer.
     */
    PayerAdater adater;
    LinearLayoutManager linearLayoutManager;

    public static void launch(Activity mContext) {
        Intent mIntent = new Intent(mContext, PayerListActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payer);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        rlv_payer.setLayoutManager(linearLayoutManager);
        rlv_payer.setHasFixedSize(true);
        iv_head_back.setOnClickListener(this);
        tv_head_title.setText("谁购买了我的联系方式");
    }

    private void initData() {
        // Needs stored user info, which is dereferenced without a check, so this screen assumes a
        // logged-in user.
        int user_id = TokenHelper.getUserInfo(this).getId();
        getPayerList(user_id);
    }

    private void getPayerList(final int user_id) {
        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        Call<String> call = userInformationService.getPayerList(user_id,TokenHelper.getToken(this)) ;
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response == null || response.body() == null)
                        return;
                    String resultStr = response.body();
                    if (resultStr == null||resultStr.length()<=0) {
                        return;
                    }

                    JSONObject resultJson = new JSONObject(resultStr);

                    // A non-zero ret returns without an adapter, leaving the list blank.
                    if (resultJson.optInt("ret") != 0||resultJson.optString("data") == null){
                        return;
                    }
                    // The whole response object, not only "data", is mapped to PayerEntity. The
                    // adapter then reads getData().getPurchases() from it.
                    PayerEntity payerEntity = JsonUtils.getCollFromJson(resultJson.toString(),PayerEntity.class);

                    adater = new PayerAdater(PayerListActivity.this,payerEntity.getData().getPurchases());
                    rlv_payer.setAdapter(adater);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled: it closes the screen.
        switch (v.getId()){
            case R.id.iv_head_back:
                finish();
            default:;
        }
    }
}
