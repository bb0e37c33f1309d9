/*
 * Lets the user bind a new alipay account and real name. The caller opens this screen for a
 * result. The bind button checks that both fields are non-blank, then sends the user id, token,
 * account and name to the recharge service. A reply with ret 0 and msg "success" updates the
 * cached UserEntity, saves it through TokenHelper, and returns the account in the "account" extra
 * with RESULT_OK before the screen closes. Any other parsed reply shows a failure toast. A network
 * failure shows nothing and leaves the screen open, and the back button closes it without setting
 * a result.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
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

/**
 * 更换支付宝
 */

public class ChangeAccountNumberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.et_alipay)
    EditText et_alipay;
    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.tv_binding)
    TextView tv_binding;

    /**
     * Cached copy of the stored user. initData loads it, a successful bind updates it in place,
     * and then it is written back to storage.
     */
    UserEntity entity;

    /**
     * code is the request code the caller later receives in onActivityResult, along with the new
     * account.
     */
    public static void launch(Activity mContext,int code) {
        Intent mIntent = new Intent(mContext, ChangeAccountNumberActivity.class);
        mContext.startActivityForResult(mIntent,code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account_number);
        ButterKnife.bind(this);
        initView();
        // initData must run before any click, so that entity is already set when binding() reads
        // its id.
        initData();
    }

    private void initView() {
        iv_head_back.setOnClickListener(this);
        tv_head_title.setText("更换支付宝");
        tv_binding.setOnClickListener(this);
    }

    private void initData() {
        entity = TokenHelper.getUserInfo(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_binding:
                // Both inputs are trimmed before the emptiness check, so whitespace-only entries
                // are rejected; for example, "  " becomes "" and shows the account-empty toast.
                // The account field is checked first.
                if (StringUtils.isEmpty(et_alipay.getText().toString().trim())) {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(et_real_name.getText().toString().trim())) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    binding();
                }
                break;
        }
    }

    private void binding() {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        // The trimmed text is read here when the request is sent, and read again in the callback.
        // Edits made while the request is in flight would therefore change the values that are
        // saved and returned.
        Call<String> call = rechargeApiService.bindingAccount(entity.getId(),
                TokenHelper.getToken(ChangeAccountNumberActivity.this),
                et_alipay.getText().toString().trim(),
                et_real_name.getText().toString().trim());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Success needs both ret 0 and msg exactly "success"; ret 0 with any
                            // other msg is reported as a failure.
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                entity.setAlipay_account(et_alipay.getText().toString().trim());
                                entity.setAlipay_real_name(et_real_name.getText().toString().trim());
                                // Saving the updated entity means later calls to
                                // TokenHelper.getUserInfo see the new account without another
                                // request.
                                TokenHelper.setUserInfo(ChangeAccountNumberActivity.this, entity);
                                Toast.makeText(ChangeAccountNumberActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                Intent mIntent = new Intent();
                                mIntent.putExtra("account",et_alipay.getText().toString().trim());
                                // setResult is called before finish, so the caller receives
                                // RESULT_OK together with the account extra.
                                setResult(RESULT_OK,mIntent);
                                finish();
                            } else {
                                Toast.makeText(ChangeAccountNumberActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    // JSON parse errors only print a stack trace; the user sees no toast and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
