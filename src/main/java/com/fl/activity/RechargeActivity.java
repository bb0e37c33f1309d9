/*
 * Runs the top-up screen. It shows or hides the payment channel choices according to remote
 * switches, then fetches the recharge options and inflates one row per option, with a separate
 * block for first-time options. Tapping a row's price stores that option's id in channelId and
 * opens the channel selector. Picking a channel requests a charge for that id and hands it to the
 * Pingpp SDK, which reports back through onActivityResult. On a "success" result, rechargeBack
 * confirms with the server using the same channelId. Every response is parsed as JSON and accepted
 * only when "ret" is 0.
 */
package com.fl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.RechargeApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.RechargeEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.SwitchHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.DialogUtils;
import com.fl.utils.JsonUtils;
import com.pingplusplus.android.Pingpp;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.lly_add_recharge)
    LinearLayout lly_add_recharge;

    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rlv_select_pay)
    RelativeLayout rlv_select_pay;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_alipay)
    TextView tv_alipay;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.v_line)
    View v_line;

    @BindView(R.id.lly_add_first_recharge_parent)
    LinearLayout lly_add_first_recharge_parent;

    @BindView(R.id.lly_add_first_recharge)
    LinearLayout lly_add_first_recharge;

    /**
     * Despite the name, this holds the id of the last tapped recharge option, taken from the row's
     * tag. getCharge and rechargeBack both read it, so a row click must set it before either runs.
     */
    String channelId;

    private AlertDialog myDialog;

    /**
     * 启动充值页
     *
     * @param from
     */
    public static void launch(@NonNull Activity from,int code) {
        Intent intent = new Intent(from, RechargeActivity.class);
        // Started for result with the caller's request code, so the caller is told when this
        // screen closes.
        from.startActivityForResult(intent,code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        // initData runs before initView, and both attach the back listener; setOnClickListener
        // replaces the earlier listener, so the second call has no extra effect.
        initData();
        initView();
    }

    private void initView() {
        iv_head_back.setOnClickListener(this);
        rlv_select_pay.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void initData() {
        iv_head_back.setOnClickListener(this);
        tv_head_title.setText("充值中心");
        // The separator shows only when both switches are "true", and both entries then keep their
        // layout visibility. Otherwise each entry follows its own switch: alipay "true" with wx
        // "false" hides the separator and the wx entry. Any value other than the exact string
        // "true", including null, counts as off.
        if("true".equals(SwitchHelper.getAlipay())&&"true".equals(SwitchHelper.getWx())){
            v_line.setVisibility(View.VISIBLE);
        }else {
            v_line.setVisibility(View.GONE);
            if("true".equals(SwitchHelper.getAlipay())){
                tv_alipay.setVisibility(View.VISIBLE);
            }else {
                tv_alipay.setVisibility(View.GONE);
            }
            if("true".equals(SwitchHelper.getWx())){
                tv_wx.setVisibility(View.VISIBLE);
            }else {
                tv_wx.setVisibility(View.GONE);
            }
        }
        recharge();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel only hides the selector; channelId keeps the last tapped option.
                rlv_select_pay.setVisibility(View.GONE);
                break;
            case R.id.tv_wx:
                getCharge(TokenHelper.getToken(RechargeActivity.this), channelId, "wx");
                break;
            case R.id.tv_alipay:
                getCharge(TokenHelper.getToken(RechargeActivity.this), channelId, "alipay");
                break;
            case R.id.iv_head_back:
                finish();
                break;
        }
    }

    private void recharge() {

        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        // The token is the only argument; one response carries both the regular and the first-time
        // option lists.
        Call<String> verifyCodeResponse = rechargeApiService.getChargesList(TokenHelper.getToken(RechargeActivity.this));

        verifyCodeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // optString returns "" rather than null for a missing key, so in
                            // practice the gate is ret == 0. If data is absent or not an object,
                            // the JSONObject constructor throws into the catch below.
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {

                                // The data string is parsed once per list; both lists are read
                                // from keys of the same data object.
                                List<RechargeEntity> rechargeEntities = JsonUtils.getCollListFromJson(new JSONObject(resultJson.optString("data")).optString("charge_options"), RechargeEntity.class);
                                List<RechargeEntity> firstrRechargeEntities =JsonUtils.getCollListFromJson(new JSONObject(resultJson.optString("data")).optString("first_time_charge_options"), RechargeEntity.class);

                                // The first-time block is updated only when the regular list is
                                // non-empty; an empty regular list leaves both blocks as they
                                // were.
                                if (rechargeEntities != null && rechargeEntities.size() > 0) {
                                    constructView(rechargeEntities);

                                    if(firstrRechargeEntities!=null&&firstrRechargeEntities.size()>0){
                                        lly_add_first_recharge_parent.setVisibility(View.VISIBLE);
                                        firstConstructView(firstrRechargeEntities);
                                    }else {
                                        lly_add_first_recharge_parent.setVisibility(View.GONE);
                                    }
                                }


                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the screen keeps whatever rows it already
                    // had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

        });
    }


    /**
     * Appends one item_recharge row per option to lly_add_recharge. The container is never
     * cleared, so a second call adds rows after the existing ones.
     */
    private void constructView(List<RechargeEntity> rechargeEntities) {
        for (RechargeEntity rechargeEntity : rechargeEntities) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_recharge, null);
            TextView tv_app_money = (TextView) view.findViewById(R.id.tv_app_money);
            TextView tv_gift_money = (TextView) view.findViewById(R.id.tv_gift_money);
            TextView tv_rmb_money = (TextView) view.findViewById(R.id.tv_rmb_money);
            tv_app_money.setText(rechargeEntity.getApp_money());
            // The gift label shows only for a non-empty value other than "0". For example, "10"
            // shows "(送10)", while "0", "" or null hide the label.
            if (rechargeEntity.getGift_money() != null && rechargeEntity.getGift_money().length() > 0&&!"0".equals(rechargeEntity.getGift_money())) {
                tv_gift_money.setVisibility(View.VISIBLE);
                tv_gift_money.setText("(送" + rechargeEntity.getGift_money() + ")");
            } else {
                tv_gift_money.setVisibility(View.GONE);
            }
            tv_rmb_money.setText("¥" + rechargeEntity.getRmb_money());
            // The option id travels on the price view's tag. The click handler below casts it to
            // String, so getId() must return a String.
            tv_rmb_money.setTag(rechargeEntity.getId());
            tv_rmb_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlv_select_pay.setVisibility(View.VISIBLE);
                    // Each row click overwrites channelId, so the last tapped option is the one
                    // charged.
                    channelId = (String) v.getTag();
                }
            });

            lly_add_recharge.addView(view);
            lly_add_recharge.invalidate();
        }
    }



    /**
     * Builds rows the same way as constructView but into lly_add_first_recharge. Its clicks write
     * the same channelId, so after a tap nothing records which block the option came from.
     */
    private void firstConstructView(List<RechargeEntity> rechargeEntities) {
        for (RechargeEntity rechargeEntity : rechargeEntities) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_recharge, null);
            TextView tv_app_money = (TextView) view.findViewById(R.id.tv_app_money);
            TextView tv_gift_money = (TextView) view.findViewById(R.id.tv_gift_money);
            TextView tv_rmb_money = (TextView) view.findViewById(R.id.tv_rmb_money);
            tv_app_money.setText(rechargeEntity.getApp_money());
            if (rechargeEntity.getGift_money() != null && rechargeEntity.getGift_money().length() > 0&&!"0".equals(rechargeEntity.getGift_money())) {
                tv_gift_money.setVisibility(View.VISIBLE);
                tv_gift_money.setText("(送" + rechargeEntity.getGift_money() + ")");
            } else {
                tv_gift_money.setVisibility(View.GONE);
            }
            tv_rmb_money.setText("¥" + rechargeEntity.getRmb_money());
            tv_rmb_money.setTag(rechargeEntity.getId());
            tv_rmb_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlv_select_pay.setVisibility(View.VISIBLE);
                    channelId = (String) v.getTag();
                }
            });

            lly_add_first_recharge.addView(view);
            lly_add_first_recharge.invalidate();
        }
    }

    private void getCharge(String token, String id, String channel) {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        // Arguments are the token, the option id taken from channelId, and a channel code: "wx" or
        // "alipay".
        Call<String> verifyCodeResponse = rechargeApiService.getChargeDetail(token, id, channel);

        verifyCodeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {

                                // Passes the "charge" field inside data as a string. Pingpp opens
                                // its payment screen, and the outcome arrives in onActivityResult
                                // under Pingpp.REQUEST_CODE_PAYMENT.
                                Pingpp.createPayment(RechargeActivity.this, new JSONObject(resultJson.optString("data")).optString("charge"));
                                rlv_select_pay.setVisibility(View.GONE);
                                // The progress dialog stays up until onActivityResult or onDestroy
                                // hides it.
                                DialogUtils.showDialog(RechargeActivity.this, "正在处理,请稍后...");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse or SDK error the dialog is hidden, but the channel selector stays
                    // open.
                    DialogUtils.hideDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hidden first on every result, whatever the request code.
        DialogUtils.hideDialog();
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // 处理返回值
                if ("success".equals(result)) {
                    // Only a "success" result goes on to the server confirmation; any other value
                    // with RESULT_OK shows the generic failure toast.
                    rechargeBack();

                } else {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                    Toast.makeText(RechargeActivity.this, "充值失败!", Toast.LENGTH_LONG).show();
                }
            } else {
                // For any result other than RESULT_OK, the error and extra messages are shown when
                // data is present, and the generic failure toast follows in every case.
                if (data != null) {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                    Toast.makeText(RechargeActivity.this, errorMsg + "---" + extraMsg, Toast.LENGTH_LONG).show();
                }

                Toast.makeText(RechargeActivity.this, "充值失败!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any progress dialog still showing, so it does not outlive the activity.
        DialogUtils.hideDialog();
    }

    /**
     * Confirms the completed payment with channelId, which is the option id, and the token. When
     * ret is 0 it refreshes the stored user information and shows a success toast; a failed
     * request is silent.
     */
    private void rechargeBack() {
        RechargeApiService rechargeApiService = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class);
        Call<String> verifyCodeResponse = rechargeApiService.rechargeBack(channelId, TokenHelper.getToken(RechargeActivity.this));

        verifyCodeResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                TokenHelper.setUserInformation(RechargeActivity.this);
                                Toast.makeText(RechargeActivity.this, "充值成功!", Toast.LENGTH_LONG).show();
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
