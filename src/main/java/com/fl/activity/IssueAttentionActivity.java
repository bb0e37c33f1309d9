/*
 * Shows a titled screen whose body text comes from the server. onCreate sets the layout, binds the
 * views, sets the title and the back listener, then sends one asynchronous request whose callback
 * writes the body. Until that callback succeeds, the text stays as the layout defines it.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.ChannelApiService;
import com.fl.base.BaseActivity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布规则: the publish protocol from the server.
 */
public class IssueAttentionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_issue_attention)
    TextView tv_issue_attention;

    /**
     * Starts the screen with no extras; nothing else is needed because the text is fetched on
     * create.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, IssueAttentionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_attention);
        // Binding fills the annotated fields, so it has to come before the lines below that use
        // them.
        ButterKnife.bind(this);
        tv_head_title.setText("发布规则");
        iv_head_back.setOnClickListener(this);
        getProtocol();
    }

    private void getProtocol() {
        // The string-returning Retrofit hands over the body as raw text, which is parsed as JSON
        // here.
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        Call<String> protocolCall = channelApiService.getProtocol(TokenHelper.getToken(this));
        protocolCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        JSONObject resultJson = new JSONObject(response.body());
                        // optInt gives 0 when ret is missing, so such a body also goes on to the
                        // data lookup; getJSONObject throws JSONException when data is absent, and
                        // the catch below logs it.
                        if (resultJson.optInt("ret") == 0) {
                            tv_issue_attention.setText(resultJson.getJSONObject("data").optString("protocol"));
                        }
                    }
                } catch (JSONException e) {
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
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
        }
    }
}
