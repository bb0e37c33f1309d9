package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fl.base.BaseActivity;

public class IssueAttentionActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, IssueAttentionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
