package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fl.R;
import com.fl.adapter.MessageListAdapter;
import com.fl.base.BaseActivity;
import com.fl.dao.MessageDao;

/**
 * The received push messages, newest first. While open it sits in ActivityBox.MessageActivity,
 * so that a message that arrives shows at once.
 */
public class MessageActivity extends BaseActivity {
    private RecyclerView rlv_message;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.tv_head_title)).setText("消息");
        findViewById(R.id.iv_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlv_message = (RecyclerView) findViewById(R.id.rlv_message);
        rlv_message.setLayoutManager(new LinearLayoutManager(this));
        ActivityBox.MessageActivity = this;
        initMessageView();
    }

    @Override
    protected void onDestroy() {
        if (ActivityBox.MessageActivity == this) {
            ActivityBox.MessageActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Lists the stored messages again in the open message screen; with none open there is nothing
     * to show.
     */
    public static void initMessageView() {
        MessageActivity activity = ActivityBox.MessageActivity;
        if (activity != null) {
            activity.rlv_message.setAdapter(new MessageListAdapter(activity, new MessageDao(activity).findAll()));
        }
    }
}
