package com.fl.base;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fl.api.LaunchApiService;
import com.fl.entity.SwitchEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.SwitchHelper;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts what the screens read before any of them runs: the push service, the feedback SDK and
 * the server's switches.
 */
public class MainApplication extends Application {
    public static CloudPushService pushService;

    @Override
    public void onCreate() {
        super.onCreate();
        PushServiceFactory.init(this);
        pushService = PushServiceFactory.getCloudPushService();
        FeedbackAPI.init(this);
        getJudge();
    }

    /**
     * Reads the payment and upload switches; the defaults stay where the server can't be reached.
     */
    private void getJudge() {
        Call<String> call = RetrofitHelper.getStringRetrofit().create(LaunchApiService.class).getJudge();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String body = response.body();
                    if (body != null && new JSONObject(body).optInt("ret") == 0) {
                        SwitchHelper.setSwitchHelper(JsonUtils.getCollFromJson(body, SwitchEntity.class));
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
