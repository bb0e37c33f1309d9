/*
 * Shows a menu for one of the user's own posts with delete, pin to top, share and cancel. A caller
 * opens it through launch with startActivityForResult and passes the post and its share data as
 * extras, which initData reads back. Delete and pin each send the post id and the user's token
 * through a Retrofit call whose body is raw JSON. They then report back with setResult: on success
 * the post plus a type code, and on a refused request only type -1. Every path of either call ends
 * by finishing the activity.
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
import com.fl.api.ChannelApiService;
import com.fl.entity.HomeFeedEntity;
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
 * 我的帖子页面，更多的操作（分享，置顶，删除）
 */

public class MyIssuePoatsMoreActivity extends Activity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class; each field is
     * null before that call.
     */
    @BindView(R.id.rlv_select_pay)
    RelativeLayout rlv_select_pay;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_alipay)
    TextView tv_alipay;
    @BindView(R.id.tv_top1)
    TextView tv_top1;
    @BindView(R.id.v_top1)
    View v_top1;
    /**
     * Both come from the launch intent in initData and stay null if the caller passed null, and
     * then the delete, pin and share rows do nothing.
     */
    ShareEntity mShareEntity;
    HomeFeedEntity.DataEntityX.PostsEntity postsEntity;

    /**
     * shareEntity is read back with getParcelableExtra and entity with getSerializableExtra under
     * these same keys; code is the request code handed back to the caller's onActivityResult.
     */
    public static void launch(Activity mContext, ShareEntity shareEntity, HomeFeedEntity.DataEntityX.PostsEntity entity, int code) {
        Intent mIntent = new Intent(mContext, MyIssuePoatsMoreActivity.class);
        mIntent.putExtra("shareEntity", shareEntity);
        mIntent.putExtra("postsEntity", entity);
        mContext.startActivityForResult(mIntent, code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks its views up in this layout, so setContentView has to come first.
        setContentView(R.layout.activity_dialog_share);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Relabels the layout's rows for this menu: tv_top1 becomes delete, tv_wx becomes pin to top
     * and tv_alipay becomes share, and all of them route to onClick.
     */
    private void initView() {
        rlv_select_pay.setVisibility(View.VISIBLE);
        tv_top1.setVisibility(View.VISIBLE);
        v_top1.setVisibility(View.VISIBLE);
        tv_top1.setText("删除");
        tv_top1.setTextColor(Color.parseColor("#f00056"));
        tv_wx.setText("置顶");
        tv_alipay.setText("分享");
        tv_top1.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
    }

    private void initData() {
        mShareEntity = getIntent().getParcelableExtra("shareEntity");
        // Returns null when the extra is absent; a value of any other type would fail this cast.
        postsEntity = (HomeFeedEntity.DataEntityX.PostsEntity) getIntent().getSerializableExtra("postsEntity");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: cancel closes without a result, the two post actions need
        // postsEntity, and share needs mShareEntity and leaves the menu open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_top1:
                if (postsEntity != null)
                    deletePosts(postsEntity.getId());
                break;
            case R.id.tv_wx:
                if (postsEntity != null)
                    setttingTops(postsEntity.getId());
                break;
            case R.id.tv_alipay:
                if (mShareEntity != null)
                    ShareHelper.showShare(this, mShareEntity);
                break;
            default:

                break;
        }
    }

    //置顶帖子
    private void setttingTops(int postsIs) {
        // A new service proxy is built on each call from the string Retrofit instance, so the body
        // arrives as raw JSON text and is parsed by hand below.
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        Call<String> call = channelApiService.settingTop(
                postsIs,
                TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    // A null or empty body skips setResult, so the caller gets the default
                    // RESULT_CANCELED when finish runs.
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            final Intent mIntent = new Intent();
                            // Success needs both ret 0 and msg exactly "success"; for example
                            // {"ret":0,"msg":"ok"} takes the else branch and returns type -1.
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                Toast.makeText(MyIssuePoatsMoreActivity.this, resultJson.optString("msg"), Toast.LENGTH_SHORT).show();
                                mIntent.putExtra("postsEntity", postsEntity);
                                // Type 1 marks a pin: the list screen removes the post from its
                                // position and puts the returned post first.
                                mIntent.putExtra("type", 1);

                            } else {
                                // No post is attached here, so the list screen leaves its rows
                                // unchanged.
                                mIntent.putExtra("type", -1);
                                Toast.makeText(MyIssuePoatsMoreActivity.this, resultJson.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            // RESULT_OK is sent for a refusal too, so only the type extra tells
                            // the caller the outcome.
                            setResult(RESULT_OK, mIntent);
                        }
                    }
                    finish();
                } catch (JSONException e) {
                    // Unparseable JSON closes the menu with no toast and no result.
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure closes the menu with a failure toast and no
                // result.
                Toast.makeText(MyIssuePoatsMoreActivity.this, "置顶失败", Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }

    //删除帖子
    private void deletePosts(int postsIs) {
        // Same request and reply handling as pinning, but against the delete endpoint.
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        Call<String> call = channelApiService.deletePosts(
                postsIs,
                TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            final Intent mIntent = new Intent();
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                Toast.makeText(MyIssuePoatsMoreActivity.this, resultJson.optString("msg"), Toast.LENGTH_SHORT).show();
                                mIntent.putExtra("postsEntity", postsEntity);
                                // Type 2 marks a delete, and the list screen drops the post
                                // without putting it back.
                                mIntent.putExtra("type", 2);

                            } else {
                                mIntent.putExtra("type", -1);
                                Toast.makeText(MyIssuePoatsMoreActivity.this, resultJson.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            setResult(RESULT_OK, mIntent);
                        }
                    }
                    finish();
                } catch (Exception e) {
                    // Unlike pinning, this catch takes any exception and also shows the failure
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(MyIssuePoatsMoreActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(MyIssuePoatsMoreActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }
}
