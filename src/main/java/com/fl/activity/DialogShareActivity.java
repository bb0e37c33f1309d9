/*
 * A dialog-style screen with two actions for one user: share through ShareHelper, or add the user
 * to or remove them from the blacklist. The caller passes a ShareEntity, the user id and the
 * current blacklist state, and starts it for a result. isBlack picks both the action label and
 * which request runs. Each blacklist request that returns a parseable body sets a result Intent
 * with userId and the new isBlack value, plus msg in every case except a successful removal, then
 * finishes.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.BlackListApiService;
import com.fl.entity.ShareEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.ShareHelper;
import com.fl.helper.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享黑名单
 */
public class DialogShareActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.rlv_select_pay)
    RelativeLayout rlv_select_pay;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_alipay)
    TextView tv_alipay;
    /**
     * Blacklist state at launch, false when the extra is absent; it is never changed in this
     * screen.
     */
    boolean isBlack;
    /**
     * 分享对象
     */
    ShareEntity mShareEntity;
    /**
     * userId
     */
    int userId;

    /**
     * The ShareEntity travels as a Parcelable and is read back with getParcelableExtra; code is
     * the request code the caller later receives in onActivityResult.
     */
    public static void launch(Activity mContext, ShareEntity shareEntity, int userId, boolean isBlack,int code) {
        Intent mIntent = new Intent(mContext, DialogShareActivity.class);
        mIntent.putExtra("userId", userId);
        mIntent.putExtra("shareEntity", shareEntity);
        mIntent.putExtra("isBlack", isBlack);
        mContext.startActivityForResult(mIntent,code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_share);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        isBlack = getIntent().getBooleanExtra("isBlack", false);
        // The layout's two option buttons are relabelled here: tv_wx becomes the share action and
        // tv_alipay the blacklist action, drawn in a fixed colour.
        rlv_select_pay.setVisibility(View.VISIBLE);
        tv_wx.setText("分享");
        tv_alipay.setTextColor(Color.parseColor("#f00056"));
        if (!isBlack) {
            tv_alipay.setText("拉黑");
        } else {
            tv_alipay.setText("移除黑名单");
        }
        tv_cancel.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
    }

    private void initData() {
        mShareEntity = getIntent().getParcelableExtra("shareEntity");
        // When the extra is missing, userId falls back to 1, and both blacklist requests then use
        // that value.
        userId = getIntent().getIntExtra("userId", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel sets no result, so the caller receives RESULT_CANCELED with null data.
                finish();
                break;
            case R.id.tv_wx:
                if (mShareEntity != null) {
                    // Without a ShareEntity the share tap does nothing; sharing does not close the
                    // dialog.
                    ShareHelper.showShare(this, mShareEntity);
                }
                break;
            case R.id.tv_alipay:
                if (!isBlack) {
                    addBlackList(userId);
                } else {
                    deleteBlackList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加黑名单
     *
     * @param userId
     */
    private void addBlackList(int userId) {
        // Sends the user id passed in, which onClick takes from the userId field, together with
        // the current token.
        BlackListApiService blackListApiService = RetrofitHelper.getStringRetrofit().create(BlackListApiService.class);
        Call<String> call = blackListApiService.addBlackList(userId, TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            Intent mIntent = new Intent();
                            mIntent.putExtra("userId", userId);
                            // msg carries either the success text or the server's msg.
                            mIntent.putExtra("isBlack",true);
                            // Only ret 0 together with msg "success" counts as success; ret 0 with
                            // msg "ok" is returned as RESULT_CANCELED.
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                mIntent.putExtra("msg", "加入黑名单成功");
                                Toast.makeText(DialogShareActivity.this, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_OK,mIntent);
                            } else {
                                mIntent.putExtra("msg", resultJson.optString("msg"));
                                Toast.makeText(DialogShareActivity.this, resultJson.optString("msg"), Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_CANCELED,mIntent);
                            }
                            // Only a success returns RESULT_OK. The dialog closes after any parsed
                            // response; on network or parse failure it stays open.
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged: no result is set and the dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure shows a toast only; no result is set and the dialog stays open.
                Toast.makeText(DialogShareActivity.this, "网络请求出错:-1", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 移除黑名单
     */
    private void deleteBlackList() {
        BlackListApiService blackListApiService = RetrofitHelper.getStringRetrofit().create(BlackListApiService.class);
        // Reads the userId field directly, unlike addBlackList, which receives it as a parameter.
        Call<String> call = blackListApiService.deleteBlackList(userId, TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            Intent mIntent = new Intent();
                            mIntent.putExtra("userId",userId);
                            // isBlack is false in both branches, so callers must check the result
                            // code before relying on it.
                            mIntent.putExtra("isBlack",false);
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {

                                // A successful removal puts no msg extra into the result.
                                Toast.makeText(DialogShareActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_OK,mIntent);
                            } else {
                                mIntent.putExtra("msg",resultJson.optString("msg"));
                                Toast.makeText(DialogShareActivity.this, resultJson.optString("msg"), Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_CANCELED,mIntent);
                            }
                            // The dialog closes after any parsed response, whether it succeeded or
                            // not.
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // This catch covers every Exception, not only JSONException, so any runtime
                    // error in the handler is also just logged and the dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(DialogShareActivity.this, "网络请求出错:-1", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
