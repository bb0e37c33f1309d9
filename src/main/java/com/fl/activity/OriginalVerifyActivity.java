package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.fl.R;

import com.fl.base.BaseActivity;

public class OriginalVerifyActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OriginalVerifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_original_verify_protocol)
    TextView tvOriginalVerifyProtocol;
    @BindView(R.id.btn_upload_avator)
    Button btnUploadAvator;
    @BindView(R.id.sv_unverify)
    ScrollView svUnverify;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_origin_verify)
    ImageView ivOriginVerify;
    @BindView(R.id.tv_original_verify_status)
    TextView tvOriginalVerifyStatus;
    @BindView(R.id.btn_original_verify_again)
    Button btnOriginalVerifyAgain;
    @BindView(R.id.sv_verify)
    ScrollView svVerify;

    public void onClick(View view) {
    }
}
