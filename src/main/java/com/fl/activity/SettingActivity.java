/*
 * Lists settings actions on one screen, all dispatched by id through a single onClick that this
 * activity registers on each item in onCreate. Clearing the cache empties Glide's memory cache at
 * once and its disk cache on a worker thread, then refreshes the size label on the UI thread.
 * Logging out clears the stored login and posts a login event before closing.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.fl.R;

import com.fl.base.BaseActivity;
import com.fl.entity.EventBusLoginEntity;
import com.fl.helper.TokenHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: feedback, blacklist, clearing the image cache and logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come first; it alone fills the fields used below, though they are declared
        // after this method.
        ButterKnife.bind(this);
        tv_head_title.setText("设置");
        iv_head_back.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tv_blacklist.setOnClickListener(this);
        lly_clear_cache.setOnClickListener(this);
        tv_exit_login.setOnClickListener(this);
        // The size shown is read from disk once at create time and again only after a cache clear.
        showCacheSize();
    }

    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_blacklist)
    TextView tv_blacklist;
    @BindView(R.id.lly_clear_cache)
    LinearLayout lly_clear_cache;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.tv_exit_login)
    TextView tv_exit_login;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.tv_blacklist:
                BlacklistActivity.launch(this);
                break;
            case R.id.lly_clear_cache:
                // clearMemory runs here on the main thread, where Glide requires it.
                Glide.get(this).clearMemory();
                // Glide clears its disk cache only off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                        // The label is a view, so the refresh goes back to the UI thread after the
                        // disk clear finishes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCacheSize();
                            }
                        });
                    }
                }).start();
                break;
            case R.id.tv_exit_login:
                TokenHelper.logout(this);
                // The event carries the string false and is posted after TokenHelper.logout has
                // run.
                EventBus.getDefault().post(new EventBusLoginEntity("false"));
                finish();
                break;
        }
    }

    /**
     * Shows the size of Glide's disk cache.
     */
    private void showCacheSize() {
        long size = 0;
        // listFiles returns null when the directory cannot be listed, which leaves size at 0.
        // Otherwise the lengths of its direct entries are summed; for example, two files of 1000
        // and 2500 bytes give 3500.
        File[] files = Glide.getPhotoCacheDir(this).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        tv_cache_size.setText(Formatter.formatFileSize(this, size));
    }
}
