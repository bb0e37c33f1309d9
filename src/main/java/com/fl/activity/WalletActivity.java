/*
 * Shows the user's coin balance and opens the wallet's other screens. On every resume it reads the
 * cached user from TokenHelper and shows its coin count at once. It then asks the server for the
 * balance, and a successful reply updates both the label and the cache. The entity field keeps the
 * user read on the latest resume, and isVerify reads it, so the gate on three of the actions
 * reflects that copy. Clicks on all six bound views go through the single onClick switch.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.RechargeApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wallet screen. It shows the cached coin balance until the server answers with its own, and lets
 * only verified users reach the payer list, withdrawal and sales screens.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.tv_to_recharge)
    TextView tv_to_recharge;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_to_withdraw)
    TextView tv_to_withdraw;
    @BindView(R.id.tv_vacancy)
    TextView tv_vacancy;
    /**
     * Set in initData on each resume and null when no user is cached, in which case isVerify
     * returns false and every gated action shows the dialog.
     */
    UserEntity entity;

    public static void launch(Activity mContext) {
        Intent mIntent = new Intent(mContext, WalletActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity);
        // Binding must come after setContentView, so the ids resolve in the inflated layout, and
        // before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        iv_head_back.setOnClickListener(this);
        tv_head_right.setOnClickListener(this);
        tv_to_recharge.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        tv_to_withdraw.setOnClickListener(this);
        tv_head_title.setText("钱包");
        tv_head_right.setText("记录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back from the recharge or
        // withdrawal screens shows the cached balance again, as those screens left it.
        initData();
    }

    private void initData() {
        entity = TokenHelper.getUserInfo(this);
        // With no cached user nothing is shown and no request is sent, so the label keeps its
        // current text.
        if (entity != null) {
            setData(entity.getAll_money(), entity.getId());
            getBalance();
        }

    }

    /**
     * Asks the server for the balance, shows it and stores it in the cached user, so the
     * withdrawal screen reads the same figure. A failed request leaves the cached one.
     */
    private void getBalance() {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        Call<String> balanceResponse = rechargeApiService.getUserBalance(TokenHelper.getToken(this));
        balanceResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        JSONObject resultJson = new JSONObject(response.body());
                        // The cached user is read again: another screen may have stored a newer one.
                        UserEntity user = TokenHelper.getUserInfo(WalletActivity.this);
                        // Only a reply with ret 0 changes anything; getJSONObject, getInt and
                        // getDouble throw when data or its fields are missing, and the catch below
                        // swallows that without saving.
                        if (resultJson.optInt("ret") == 0 && user != null) {
                            JSONObject data = resultJson.getJSONObject("data");
                            user.setAll_money(data.getInt("all_money"));
                            user.setCan_with_draw_rmb(data.getDouble("can_with_draw_rmb"));
                            TokenHelper.setUserInfo(WalletActivity.this, user);
                            setData(user.getAll_money(), user.getId());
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

    @Override
    public void onClick(View v) {
        // The payer list, withdrawal and sales cases each check isVerify first, while back, record
        // and recharge are open to every user.
        switch (v.getId()) {
            case R.id.tv_contact:
                if (!isVerify()) {
                    showVerifyDialog();
                } else {
                    PayerListActivity.launch(WalletActivity.this);
                }
                break;
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_head_right:
                RechargeRecordActivity.launch(WalletActivity.this);
                break;
            case R.id.tv_to_recharge:
                RechargeActivity.launch(WalletActivity.this, 1);
                break;
            case R.id.tv_to_withdraw:
                if (!isVerify()) {
                    showVerifyDialog();
                } else {
                    WithdrawalsAcitivity.launch(WalletActivity.this);
                }
                break;
            case R.id.tv_sales:
                if (!isVerify()) {
                    showVerifyDialog();
                } else {
                    SalesNumberActivity.launch(WalletActivity.this);
                }
                break;
        }
    }

    private void showVerifyDialog() {
        // Only the first listener is given, and it opens the verification screen; the second
        // listener is passed as null.
        showCommonDialog(WalletActivity.this, "提示", "必须通过原创认证才可以使用此功能", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                OriginalVerifyActivity.launch(WalletActivity.this);
            }
        }, null);
    }

    private boolean isVerify() {
        // is_original must be exactly 1; the check reads entity from the last resume, not the copy
        // getBalance saves, so a verification stored later counts only after the next resume.
        return entity != null && entity.getIs_original() == 1;
    }

    /**
     * Only the coin count is shown, followed by the coin unit, so 120 becomes "120金币"; userId is
     * not read here.
     */
    private void setData(int allMoney, int userId) {
        tv_vacancy.setText(allMoney+"金币");
    }
}
