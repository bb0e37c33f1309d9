/*
 * Withdrawal screen that shows the cached user's payout account, withdrawable amount and coin
 * total, loaded once in onCreate. Two views send the same withdrawal request once an account label
 * is set and the shown coin total is above zero. A successful reply zeroes both amounts in the
 * entity field and writes it back through TokenHelper, the same cache the wallet screen reads on
 * resume. The account label can also be replaced by the result of ChangeAccountNumberActivity,
 * which is started with request code ACCOUNT.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.RechargeApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WithdrawalsAcitivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.tv_account_number)
    TextView tv_account_number;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_residue)
    TextView tv_residue;
    @BindView(R.id.tv_withdrawals)
    TextView tv_withdrawals;
    @BindView(R.id.tv_residue_app)
    TextView tv_residue_app;
    @BindView(R.id.tv_action)
    TextView tv_action;
    /**
     * Loaded once in initData and not reloaded on resume; a successful withdrawal changes and
     * saves this same object.
     */
    UserEntity entity;
    /**
     * Request code passed to the account-change screen and matched again in onActivityResult.
     */
    private static int ACCOUNT = 1;

    public static void launch(Activity mContext) {
        Intent mIntent = new Intent(mContext, WithdrawalsAcitivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tv_setting.setOnClickListener(this);
        tv_withdrawals.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        iv_head_back.setOnClickListener(this);
    }

    private void initData() {
        tv_head_title.setText("提现");
        tv_head_right.setVisibility(View.GONE);
        entity = TokenHelper.getUserInfo(WithdrawalsAcitivity.this);
        // A cached user must exist when this screen is created, as setData calls its getters
        // without a null check.
        setData(entity);
    }

    private void setData(UserEntity entity) {
        tv_account_number.setText(entity.getAlipay_account());
        // Prefixing "" turns the numbers into text, so a withdrawable 12.5 shows "12.5" and 0
        // coins shows "0", which the click checks treat as nothing to withdraw.
        tv_residue.setText(""+entity.getCan_with_draw_rmb());
        tv_residue_app.setText(""+entity.getAll_money());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_action and tv_withdrawals run the same two checks: first a non-empty account
            // label, then the displayed coin text, not entity, parsed as a double above zero.
            case R.id.tv_action:
                if (StringUtils.isEmpty(tv_account_number.getText().toString())) {
                    Toast.makeText(WithdrawalsAcitivity.this, "请先设置取款方式", Toast.LENGTH_SHORT).show();
                } else {
                    // For example "0" parses to 0.0 and only shows the toast, while "35" parses to
                    // 35.0 and sends the request.
                    if(StringUtils.isEmpty(tv_residue_app.getText().toString()) || Double.valueOf(tv_residue_app.getText().toString()) <= 0){
                        Toast.makeText(WithdrawalsAcitivity.this, "没有可用金额", Toast.LENGTH_SHORT).show();
                    }else{
                        withdrawals();
                    }


                }
                break;
            case R.id.tv_setting:
                ChangeAccountNumberActivity.launch(WithdrawalsAcitivity.this, ACCOUNT);
                break;
            case R.id.tv_withdrawals:
                if (StringUtils.isEmpty(tv_account_number.getText().toString())) {
                    Toast.makeText(WithdrawalsAcitivity.this, "请先设置取款方式", Toast.LENGTH_SHORT).show();
                } else {
                    if(StringUtils.isEmpty(tv_residue_app.getText().toString()) || Double.valueOf(tv_residue_app.getText().toString()) <= 0){
                        Toast.makeText(WithdrawalsAcitivity.this, "没有可用金额", Toast.LENGTH_SHORT).show();
                    }else{
                        withdrawals();
                    }
                }
                break;
            case R.id.iv_head_back:
                finish();
                break;
        }
    }

    private void withdrawals() {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        // The request carries only the token; the account and amounts on screen are not sent with
        // it.
        Call<String> call = rechargeApiService.withdrawals(TokenHelper.getToken(WithdrawalsAcitivity.this));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if(response != null && response.body() != null){
                        String resultStr = response.body();
                        // A reply with an empty body falls through with no toast and no change.
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Success needs both ret 0 and msg exactly "success"; any other reply
                            // shows the failure toast and leaves the cached amounts as they were.
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                // Both amounts are zeroed here rather than read back from the
                                // reply, and the saved user is what the wallet screen shows on its
                                // next resume.
                                entity.setAll_money(0);
                                entity.setCan_with_draw_rmb(0);
                                TokenHelper.setUserInfo(WithdrawalsAcitivity.this, entity);
                                setData(entity);
                                Toast.makeText(WithdrawalsAcitivity.this, "取现成功请注意查收", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(WithdrawalsAcitivity.this, "取现失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON ends here with the same failure toast as a network failure.
                    e.printStackTrace();
                    Toast.makeText(WithdrawalsAcitivity.this, "取现失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(WithdrawalsAcitivity.this, "取现失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code ACCOUNT with a non-empty "account" extra replaces the
        // label; the cached user is not updated, so a new instance of this screen shows the stored
        // account again.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == ACCOUNT) {
                String account = data.getStringExtra("account");
                if (StringUtils.isNotEmpty(account)) {
                    tv_account_number.setText(account);
                }
            }
        }
    }

}
