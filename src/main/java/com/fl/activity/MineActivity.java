/*
 * "Mine" profile screen: binds header, avatar and menu views, sets the title, and sends taps on
 * the edit text and three menu rows to other screens. The activity is its own click listener.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseActivity;

public class MineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Plain start; no result is expected back.
     */
    public static void launch(@NonNull Activity from) {
        Intent intent = new Intent(from, MineActivity.class);
        from.startActivity(intent);
    }

    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_mine_introduce)
    TextView tv_mine_introduce;
    @BindView(R.id.tv_edit_material)
    TextView tv_edit_material;
    @BindView(R.id.lly_mine_setting)
    LinearLayout lly_mine_setting;
    @BindView(R.id.lly_mine_issue_manage)
    LinearLayout lly_mine_issue_manage;
    @BindView(R.id.lly_mine_issue_message)
    LinearLayout lly_mine_issue_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Must run after ButterKnife.bind, since the views are null until then. The back, right
     * header, avatar and name views get no listener here.
     */
    private void initData() {
        tv_head_title.setText("我的");
        tv_edit_material.setOnClickListener(this);
        lly_mine_setting.setOnClickListener(this);
        lly_mine_issue_manage.setOnClickListener(this);
        lly_mine_issue_message.setOnClickListener(this);

    }

    /**
     * Each of the four handled ids opens one screen. Any other view using this listener does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_edit_material:
                startActivity(new Intent(this, EditInformationActivity.class));
                break;
            case R.id.lly_mine_setting:
                SettingActivity.launch(this);
                break;
            case R.id.lly_mine_issue_manage:
                MyIssuePostActivity.launch(this);
                break;
            case R.id.lly_mine_issue_message:
                IssuePostsActivity.launch(this);
                break;
        }
    }
}
