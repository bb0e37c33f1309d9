/*
 * Screen for publishing a post, where the issue button opens an overlay with two options that both
 * lead to the image picker. onCreate binds the views with ButterKnife, and initView then sends
 * every click to the single onClick dispatcher. The option labelled as paid first calls
 * getUserInformation, which asks the user service for the current user. The callback then opens
 * SelectImageForCamera with false or shows a toast. The option labelled as free opens the picker
 * with true straight away.
 */
package com.fl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.api.UserInformationService;
import com.fl.base.BaseActivity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssuePostsActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_issue_rule)
    TextView tv_issue_rule;
    @BindView(R.id.tv_issue_certify)
    TextView tv_issue_certify;
    @BindView(R.id.tv_issue_progress)
    TextView tv_issue_progress;
    @BindView(R.id.tv_issue)
    TextView tv_issue;
    @BindView(R.id.rlv_select_pay)
    RelativeLayout rlv_select_pay;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_alipay)
    TextView tv_alipay;
    /**
     * Starts the screen from any Context with no extras, so the activity needs no incoming data.
     */
    public static void launch(Context mContext){
        Intent mIntent = new Intent(mContext,IssuePostsActivity.class);
        mContext.startActivity(mIntent);
    }

    /*----------------------------------- Override Function -------------------------------------*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_posts);
        // Must follow setContentView so the views exist, and must precede initView, which
        // dereferences every bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        iv_head_back.setOnClickListener(this);
        tv_issue_rule.setOnClickListener(this);
        tv_issue_certify.setOnClickListener(this);
        tv_issue_progress.setOnClickListener(this);
        tv_issue.setOnClickListener(this);
        rlv_select_pay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        // The overlay options reuse views named after payment methods: tv_wx gets the paid label
        // and tv_alipay the free label, and onClick follows that mapping.
        tv_head_title.setText("发布帖子");
        tv_wx.setText("收费");
        tv_alipay.setText("免费");
    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_issue_rule:
                IssueAttentionActivity.launch(IssuePostsActivity.this);
                break;
            case R.id.tv_issue_certify:
                OriginalVerifyActivity.launch(IssuePostsActivity.this);
                break;
            case R.id.tv_issue_progress:
                break;
            case R.id.tv_issue:
                // Showing the overlay is the only path to the two options; cancel or a successful
                // choice hides it again.
                rlv_select_pay.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_wx:
                getUserInformation();
                break;
            case R.id.tv_alipay:
                // The free option needs no server check: it opens the picker with true and closes
                // the overlay at once.
                SelectImageForCamera.launch(IssuePostsActivity.this,true);
                rlv_select_pay.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                rlv_select_pay.setVisibility(View.GONE);
                break;
        }
    }

    private void getUserInformation(){
        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        // Sends the stored user id and token; the reply arrives asynchronously, so the overlay
        // stays visible until the callback decides.
        Call<String> call = userInformationService.getUserInformation(TokenHelper.getUserInfo(IssuePostsActivity.this).getId(), TokenHelper.getToken(IssuePostsActivity.this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Only ret equal to 0 counts as success; any other value ends without
                            // a message. An absent data key yields an empty string from optString,
                            // which the JSONObject constructor rejects, so that case lands in the
                            // catch.
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                JSONObject dataJson = new JSONObject(resultJson.optString("data"));
                                UserEntity entity = JsonUtils.getCollFromJson(dataJson.optString("user"), UserEntity.class);
                                if(entity != null){
                                    // Status 1 opens the picker with false and hides the overlay.
                                    // Status 2 asks the user to wait for review. Any other value,
                                    // for example 0, asks them to finish certification first, and
                                    // the overlay stays open.
                                    if(entity.getIs_original() == 1){
                                        SelectImageForCamera.launch(IssuePostsActivity.this,false);
                                        rlv_select_pay.setVisibility(View.GONE);
                                    }else if(entity.getIs_original() == 2){
                                        Toast.makeText(IssuePostsActivity.this,"请等待原创认证审核通过",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(IssuePostsActivity.this,"请先完成原创认证",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures end here with a toast; the overlay is left as it
                // was.
                Toast.makeText(IssuePostsActivity.this,"您的认证未通过",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
