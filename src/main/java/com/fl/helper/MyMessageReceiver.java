/*
 * Receives push callbacks from the Alibaba push SDK, stores incoming notifications and messages as
 * MessageEntity rows through MessageDao, and routes taps on a notification to a screen.
 * onNotification and onMessage both build an entity stamped with the current time of day, add it,
 * then call initMessageView through ActivityBox. onNotificationOpened parses the JSON extras to
 * pick a target activity and launches it above MainActivity, but only when isAppAlive finds the
 * named process running. The remaining callbacks only log.
 */
package com.fl.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.fl.activity.ActivityBox;
import com.fl.activity.CommentAvtivity;
import com.fl.activity.MainActivity;
import com.fl.activity.MessageActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.dao.MessageDao;
import com.fl.entity.MessageEntity;
import com.fl.utils.JsonUtils;
import com.fl.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    /**
     * Log tag for this receiver's callbacks; onNotificationOpened and isAppAlive log under their
     * own tags instead.
     */
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Without extras nothing is stored and only the log lines run; a missing "id" key still
        // stores an entry, with a null id.
        if (extraMap != null) {
            //接收通知数据库
            MessageDao myMessageDao = new MessageDao(context);
            // The second argument is the fixed value 200 here, where onMessage passes the app id;
            // the timestamp keeps only hours, minutes and seconds, so it carries no date.
            MessageEntity entity = new MessageEntity(extraMap.get("id"), 200, title, summary, (new SimpleDateFormat("HH:mm:ss")).format(new Date()));
            myMessageDao.add(entity);
            // Runs after add, so anything it reads from the DAO already holds this entry.
            ActivityBox.MessageActivity.initMessageView();
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + "summary:" + summary);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(REC_TAG, "onNotificationReceivedInApp ： "
                + " : " + title
                + " : " + summary
                + "  " + extraMap
                + " : " + openType
                + " : " + openActivity
                + " : " + openUrl);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            Log.i(REC_TAG, "收到一条推送消息Title ： " + cPushMessage.getTitle());
            Log.i(REC_TAG, "收到一条推送消息MessageId ： " + cPushMessage.getMessageId());
            Log.i(REC_TAG, "收到一条推送消息AppId ： " + cPushMessage.getAppId());
            Log.i(REC_TAG, "收到一条推送消息Content ： " + cPushMessage.getContent());
            Log.i(REC_TAG, "收到一条推送消息traceInfo ： " + cPushMessage.getTraceInfo());
            //接收消息数据库
            MessageDao myMessageDao = new MessageDao(context);
            // substring(6, 16) keeps the ten characters at indices 6 to 15 of the message id, so
            // an id shorter than 16 characters throws, as does a non-numeric app id in
            // Integer.valueOf; either way the catch below logs it and nothing is stored.
            MessageEntity entity = new MessageEntity(cPushMessage.getMessageId().substring(6, 16), Integer.valueOf(cPushMessage.getAppId()), cPushMessage.getTitle(), cPushMessage.getContent(), (new SimpleDateFormat("HH:mm:ss")).format(new Date()));
            myMessageDao.add(entity);
            ActivityBox.MessageActivity.initMessageView();
        } catch (Exception e) {
            Log.i(REC_TAG, e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // The check is against a fixed process name, not the context's package; when no process by
        // that name is running, the tap starts nothing here.
        boolean isAppAlive = isAppAlive(context, "com.sifangshe.client");
        if (isAppAlive) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent activityIntent = null;
            // Every path that finds no usable type falls back to MessageActivity: empty extras,
            // JSON that myGetJsonString turns into null, a missing type, or a type other than POST
            // or PROFILE, compared ignoring case.
            if (StringUtils.isNotEmpty(extraMap)) {
                Map<String, String> map = JsonUtils.myGetJsonString(extraMap);
                if (map != null) {
                    if (StringUtils.isNotEmpty(map.get("type"))) {
                        if ("POST".equalsIgnoreCase(map.get("type"))) {
                            activityIntent = new Intent(context, CommentAvtivity.class);
                            String postsId = map.get("id");
                            if (StringUtils.isNotEmpty(postsId)) {
                                // The id must be a decimal integer string for Integer.valueOf; for
                                // example extras {"type":"post","id":"42"} open CommentAvtivity
                                // with postsId 42.
                                activityIntent.putExtra("postsId", Integer.valueOf(map.get("id")));
                            }
                        } else if ("PROFILE".equalsIgnoreCase(map.get("type"))) {
                            activityIntent = new Intent(context, PersonalPageActivity.class);
                            String userId = map.get("id");
                            if (StringUtils.isNotEmpty(userId)) {
                                activityIntent.putExtra("userId", Integer.valueOf(map.get("id")));
                            }
                        } else {
                            activityIntent = new Intent(context, MessageActivity.class);
                        }
                    } else {
                        activityIntent = new Intent(context, MessageActivity.class);
                    }
                } else {
                    activityIntent = new Intent(context, MessageActivity.class);
                }
            } else {
                activityIntent = new Intent(context, MessageActivity.class);
            }
            // startActivities stacks the intents in order, so the chosen screen opens on top of
            // MainActivity and Back returns to it; FLAG_ACTIVITY_NEW_TASK on the first intent is
            // needed because a receiver's context is not an activity.
            Intent[] intents = new Intent[2];
            intents[0] = mainIntent;
            intents[1] = activityIntent;
            context.startActivities(intents);
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(
            Context context, String title, String summary, String extra) {
        Log.i(
                REC_TAG,
                "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary
                        + " : " + extra);
    }

    /**
     * Scans the running app processes and returns true at the first whose process name equals
     * packageName exactly, logging the outcome either way.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }
}
