/*
 * A purchase screen with no content view of its own: it confirms the price of a paid post, charges
 * coins through the recharge API, and returns the server's "data" payload as RESULT_OK to the
 * caller. Control runs launch → onCreate → initData → confirm dialog → getCharge → response
 * callback, which sets the result and finishes. When no token is stored, it opens login instead.
 * When coins run short, it opens RechargeActivity. Both come back through onActivityResult, which
 * always finishes.
 */
package com.fl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fl.api.RechargeApiService;
import com.fl.base.BaseActivity;
import com.fl.base.BaseComponent;
import com.fl.base.BaseFragment;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPostsActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for RechargeActivity. LOGIN_REQUEST_CODE is 100 << 1 = 200, so the two codes
     * never collide in onActivityResult.
     */
    private static int RECHARGE = 100;
    private final int LOGIN_REQUEST_CODE = RECHARGE << 1;

    /**
     * The caller receives the purchase result under its own requestCode. The type varargs may be
     * omitted: only the first element counts, and getCharge maps 1 to befeePaying and 2 to
     * befeePayingUser.
     */
    public static void launch(BaseActivity activity, int payId, int price, int requestCode, int... type) {
        Intent mIntent = new Intent(activity, PayPostsActivity.class);
        mIntent.putExtra("payId", payId);
        mIntent.putExtra("price", price);
        // initData reads "type" as a single int
        mIntent.putExtra("type", type != null && type.length > 0 ? type[0] : 1);
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Fragment variant of launch: it builds the same extras, but the result is delivered to the
     * fragment's onActivityResult.
     */
    public static void launch(BaseFragment fragment, int payId, int price, int requestCode, int... type) {
        Intent mIntent = new Intent(fragment.getContext(), PayPostsActivity.class);
        mIntent.putExtra("payId", payId);
        mIntent.putExtra("price", price);
        // initData reads "type" as a single int
        mIntent.putExtra("type", type != null && type.length > 0 ? type[0] : 1);
        fragment.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Outcome text written by the charge callback for each server status and on parse errors.
     */
    String message = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * A missing price extra defaults to -1, so both a missing and a non-positive price end the
     * activity before any network or dialog work. With a token present, the dialog's positive
     * button charges, and the negative button or a cancel finishes. With no token, login is
     * started for result instead.
     */
    private void initData() {
        final int payId = getIntent().getIntExtra("payId", -1);
        final int price = getIntent().getIntExtra("price", -1);
        if (price <= 0) {
            finish();
            return;
        }
        final int type = getIntent().getIntExtra("type", 1);
        String token = TokenHelper.getToken(this);
        if (StringUtils.isNotEmpty(token)) {
            if (payId != -1) {
                Dialog dialog = new BaseComponent().showDialog(PayPostsActivity.this, "需要" + price + "金币", "这个帖子包含付费内容,购买后可以无限制浏览",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCharge(payId, type);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // Back or an outside tap cancels rather than clicking, so this listener is needed
                // to finish in that case too.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }

        } else {
            LoginActivity.launchActivityForResult(this, LOGIN_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The first assignment is the fallback: a type other than 1 or 2, e.g. 3, still calls
     * befeePaying. Only type 2 switches to befeePayingUser.
     */
    private void getCharge(final int payId, final int type) {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        Call<String> verifyCodeResponse = rechargeApiService.befeePaying(payId, TokenHelper.getToken(this));
        if (type == 1) {
            verifyCodeResponse = rechargeApiService.befeePaying(payId, TokenHelper.getToken(this)) ;
        }
        else if(type == 2) {
            verifyCodeResponse = rechargeApiService.befeePayingUser(payId, TokenHelper.getToken(this)) ;
        }
        verifyCodeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response == null || response.body() == null)
                        return;
                    String resultStr = response.body();
                    if (!TextUtils.isEmpty(resultStr)) {
                        JSONObject resultJson = new JSONObject(resultStr);
                        // On ret 0, the "data" string is parsed again as JSON for "status". Status
                        // 1 means bought now: the caller gets the data, and a "刷新" event is posted
                        // on the default EventBus. Status 0 means already bought: the caller gets
                        // the data but no event is posted. Status 2 means the balance is too low.
                        if (resultJson.optInt("ret") == 0){
                            if (resultJson.optString("data") != null){
                                int status =new JSONObject(resultJson.optString("data")).optInt("status");
                                if (status == 1){
                                    message ="购买成功";
                                    Intent intent = new Intent();
                                    intent.putExtra("data",resultJson.optString("data"));
                                    setResult(RESULT_OK,intent);
                                    EventBus.getDefault().post("刷新");
                                    finish();
                                } else if (status == 0){
                                    message ="您已经购买过";
                                    Intent intent = new Intent();
                                    intent.putExtra("data",resultJson.optString("data"));
                                    setResult(RESULT_OK,intent);
                                    finish();
                                } else if (status == 2){
                                    // The positive button sends the user to RechargeActivity under
                                    // request code RECHARGE. Its result later arrives in
                                    // onActivityResult.
                                    Dialog dialog = new BaseComponent().showDialog(PayPostsActivity.this, "", "金币不足请充值",
                                            new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            RechargeActivity.launch(PayPostsActivity.this, RECHARGE);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    });
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                }
                            }
                        } else if (resultJson.optInt("ret") == -99){
                            // For ret -99, the status is only turned into a message. No result is
                            // set, and finish is not called here.
                            int status =new JSONObject(resultJson.optString("data")).optInt("status");
                            if (status == 1){
                                message ="购买成功";
                            } else if (status == 0){
                                message ="您已经购买过";
                            } else {
                                message ="金币不足请充值";
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "购买失败";
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == RECHARGE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        }
        finish();
    }
}
