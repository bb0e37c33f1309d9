package com.fl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.fl.R;
import com.fl.base.BaseFragment;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.lly_user_means)
    LinearLayout lly_user_means;
    @BindView(R.id.fly_login)
    RelativeLayout fly_login;
    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_mine_introduce)
    TextView tv_mine_introduce;
    @BindView(R.id.tv_edit_material)
    TextView tv_edit_material;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_followers_count)
    TextView tv_followers_count;
    @BindView(R.id.lly_mine_setting)
    LinearLayout lly_mine_setting;
    @BindView(R.id.lly_mine_issue_manage)
    LinearLayout lly_mine_issue_manage;
    @BindView(R.id.lly_mine_issue_message)
    LinearLayout lly_mine_issue_message;
    @BindView(R.id.lly_mine_message_list)
    LinearLayout lly_mine_message_list;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_login_tips)
    TextView tvLoginTips;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_mine_setting)
    TextView tvMineSetting;
    @BindView(R.id.tv_mine_issue_manage)
    TextView tvMineIssueManage;
    @BindView(R.id.tv_mine_issue_message)
    TextView tvMineIssueMessage;

    public static MineFragment newInstance(String param1, String param2) {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onClick() {
    }
}
