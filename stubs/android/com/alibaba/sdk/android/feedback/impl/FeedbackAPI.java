// Stand-in for the Alibaba feedback SDK: keeps the app's context and opens the feedback screen.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAPI {
    public static Context mContext;
    /** Every feedback sent from FeedbackActivity, oldest first. */
    public static final List<String> sentFeedbacks = new ArrayList<>();

    public static void init(Application application) {
        mContext = application;
    }

    public static void openFeedbackActivity() {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
