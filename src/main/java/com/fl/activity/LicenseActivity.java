/*
 * Shows the licence text under a title bar whose back icon finishes the activity; the views are
 * looked up by id directly, with no binding class.
 */
package com.fl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fl.R;
import com.fl.base.BaseActivity;

/**
 * The user licence: a title bar over the text of R.string.user_license.
 */
public class LicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ((TextView) findViewById(R.id.tv_head_title)).setText("用户协议");
        // The listener finishes this activity and does nothing else.
        findViewById(R.id.iv_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
