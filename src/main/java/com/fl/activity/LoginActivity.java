/*
 * Phone-number login screen: the user asks for an SMS verification code, then submits the phone
 * number and code. Both requests go through the string Retrofit client and read a JSON body whose
 * "ret" field decides success. A shared Handler and Runnable run a 60-second countdown on the
 * get-code button; each get-code response restarts it, and onDestroy cancels it. On a successful
 * login the token and user are stored through TokenHelper, a login event is posted on EventBus,
 * the push device id is uploaded, and the screen finishes with RESULT_OK. onResume closes the
 * screen whenever a token is already stored.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.LoginApiService;
import com.fl.api.UserInformationService;
import com.fl.base.BaseActivity;
import com.fl.base.MainApplication;
import com.fl.entity.EventBusLoginEntity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.LogUtils;
import com.fl.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <br/> 登录页面，通过手机号登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Views are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_user_license)
    TextView tvUserLicense;

    /**
     * Started for a result so the caller receives RESULT_OK after a successful login.
     */
    public static void launchActivityForResult(@NonNull Activity from, int requestCode) {
        Intent intent = new Intent(from, LoginActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the fragment's own startActivityForResult so the result is delivered to that fragment
     * rather than only to its host activity.
     */
    public static void launchActivityForResult(@NonNull Fragment from, int requestCode) {
        LogUtils.print();
        Intent intent = new Intent();
        intent.setClass(from.getContext(), LoginActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so the countdown runnable posted to it updates the button on
        // the UI thread.
        mHandler = new Handler();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty stored token means a login already happened, for example when coming back
        // from LicenseActivity after logging in, so the screen closes itself.
        if (!TextUtils.isEmpty(TokenHelper.getToken(getApplicationContext()))) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the runnable does not touch the button after the
        // activity is gone.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Routes taps by view id. The phone text is sent as typed with no check, while the login
     * branch refuses an empty code.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                String phone = etUserName.getText().toString();
                getVerifyCode(phone);
                break;
            case R.id.btn_login:
                String loginPhone = etUserName.getText().toString();
                String verifyCode = etVerifyCode.getText().toString();
                // An empty code only shows a toast and sends no request.
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    login(loginPhone, verifyCode);
                }
                break;

            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_user_license:
                startActivity(new Intent(this, LicenseActivity.class));
                break;
        }
    }

    /**
     * Length of the resend countdown in seconds.
     */
    private final int TOTAL_COUNT_SECONDS = 60;
    Handler mHandler;
    /**
     * Seconds left on the countdown; each get-code response resets it to 60.
     */
    int currentSeconds = TOTAL_COUNT_SECONDS;
    // 倒计时：每秒更新一次按钮文字，结束后恢复可点击
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the first tick one second later shows 59. Tick k shows 60 - k, so
            // the 60th tick reaches 0 and restores the button. The button only becomes unclickable
            // on the first tick.
            currentSeconds--;
            if (currentSeconds < 1) {
                btnGetVerifyCode.setText("获取验证码");
                btnGetVerifyCode.setClickable(true);
            } else {
                btnGetVerifyCode.setText("再次获取验证码(" + currentSeconds + ")");
                btnGetVerifyCode.setClickable(false);
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void getVerifyCode(@NonNull String phone) {
        LogUtils.print();
        LoginApiService loginApiService = RetrofitHelper.getStringRetrofit().create(LoginApiService.class);
        Call<String> verifyCodeResponse = loginApiService.getVerifyCode(phone);
        verifyCodeResponse.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The countdown starts on every response, error responses included, but not in
                    // onFailure.
                    currentSeconds = TOTAL_COUNT_SECONDS;
                    // Removing the pending tick first keeps a single chain running; two chains
                    // would each decrement, and the count would drop twice per second.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 1000);
                    // An empty or missing body reports code 2.
                    if (response == null || response.body() == null || TextUtils.isEmpty(response.body())) {
                        getVerifyCodeError(2);
                        return;
                    }
                    String resultStr = response.body();
                    // A body that is not JSON throws here and is reported as code -1 by the catch
                    // below.
                    JSONObject resultJson = new JSONObject(resultStr);
                    if (resultJson.has("ret")) {
                        int ret = resultJson.getInt("ret");
                        // ret 0 means the code was sent. Any other value shows the server's "msg",
                        // or a default text when it is absent.
                        if (ret == 0) {
                            Toast.makeText(LoginActivity.this, "发送验证码成功，请注意查收", Toast.LENGTH_SHORT).show();
                        } else {
                            String msg = resultJson.optString("msg", "发送验证码错误");
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
//                    获取验证码出错，解析错误
                        getVerifyCodeError(3);
                    }
                } catch (Exception e) {
                    // Code -1 covers any exception thrown while parsing or showing the result.
                    getVerifyCodeError(-1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Code -2 means the request itself failed, for example with no network.
                getVerifyCodeError(-2);
                LogUtils.print();
                LogUtils.d(call.request().body());
                LogUtils.d(t.getMessage());
            }
        });
    }


    private void login(String phone, String verifyCode) {
        LogUtils.print();
        LoginApiService loginApiService = RetrofitHelper.getStringRetrofit().create(LoginApiService.class);
        Call<String> loginCall = loginApiService.login(phone, verifyCode);
        loginCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Same handling as the get-code response: empty body is code 2, a missing
                    // "ret" is code 3, and exceptions are code -1.
                    if (response == null || response.body() == null || TextUtils.isEmpty(response.body())) {
                        getVerifyCodeError(2);
                        return;
                    }
                    String resultStr = response.body();
                    JSONObject resultJson = new JSONObject(resultStr);
                    if (resultJson.has("ret")) {
                        int ret = resultJson.getInt("ret");
                        if (ret == 0) {
                            // Success needs both data.token and data.user; without them the error
                            // is shown as code 4.
                            if (resultJson.has("data") && resultJson.getJSONObject("data").has("token") && resultJson.getJSONObject("data").has("user")) {

                                String token = resultJson.getJSONObject("data").getString("token");
                                // The token is stored before anything else, so updateInformation
                                // below reads the new token and onResume treats the user as logged
                                // in.
                                TokenHelper.setToken(LoginActivity.this, token);
                                // getString on a nested object returns its JSON text, which Gson
                                // then maps onto UserEntity.
                                UserEntity userEntity = new Gson().fromJson(resultJson.getJSONObject("data").getString("user"), UserEntity.class);
                                TokenHelper.setUserInfo(LoginActivity.this, userEntity);
                                String msg = resultJson.optString("msg", "登录成功");
                                // Notifies EventBus subscribers that a login happened, carrying
                                // the string "true".
                                EventBus.getDefault().post(new EventBusLoginEntity("true"));
                                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                                // Must run after setToken, because the upload it starts sends the
                                // stored token.
                                initCloudChannel(userEntity.getId());

                                // Returns RESULT_OK to whoever used launchActivityForResult.
                                LoginActivity.this.setResult(Activity.RESULT_OK);
                                LoginActivity.this.finish();
                            } else {
//                            获取验证码出错，解析错误
                                getVerifyCodeError(4);
                            }
                        } else {
                            // Non-zero ret shows the server's message, or "登录错误" when "msg" is
                            // missing.
                            String msg = resultJson.optString("msg", "登录错误");
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
//                    获取验证码出错，解析错误
                        getVerifyCodeError(3);
                    }
                } catch (Exception e) {
                    getVerifyCodeError(-1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getVerifyCodeError(-2);
                LogUtils.print();
                LogUtils.d(t.getMessage());

            }
        });
    }

    /**
     * Shows the numeric code in the toast: 2 empty body, 3 no "ret", 4 missing token or user, -1
     * exception, -2 request failure. Login errors use it as well.
     */
    private void getVerifyCodeError(int code) {
        Toast.makeText(LoginActivity.this, "获取验证码错误:" + code, Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the device id from the application's push service and uploads it only when StringUtils
     * reports it non-empty.
     */
    private void initCloudChannel(int userId) {
        String deviceId = MainApplication.pushService.getDeviceId();
        if (StringUtils.isNotEmpty(deviceId)) {
            updateInformation(deviceId, userId);
        }

    }

    /**
     * Sends the push device id as the "push_device" field of the user's profile. Both callbacks
     * are empty, so the result is ignored and login does not wait for it.
     */
    private void updateInformation(String deviceId, int userId) {

        Map<String, String> params = new HashMap<>();
        params.put("push_device", deviceId);

        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        Call<String> call = userInformationService.editlInfomation(userId, TokenHelper.getToken(this), params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

}
