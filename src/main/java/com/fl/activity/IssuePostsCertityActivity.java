/*
 * Certification screen that sets its title, binds its header and issue views, and routes clicks
 * through one onClick, where the back arrow finishes it.
 */
package com.fl.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseActivity;

public class IssuePostsCertityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_issue)
    TextView tv_issue;
    /*----------------------------------- Override Function -------------------------------------*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_posts_certity);
        // Binding sits between setContentView and initView because initView dereferences the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        iv_head_back.setOnClickListener(this);
        tv_head_title.setText("原创认证");
        tv_issue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; for iv_head_back it ends the activity and returns to whatever
        // started it.
        switch (v.getId()){
            case R.id.iv_head_back:
                finish();
                break;

        }
    }
}
