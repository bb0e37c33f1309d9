package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fl.base.BaseActivity;

public class MessageActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void initMessageView() {
    }
}
