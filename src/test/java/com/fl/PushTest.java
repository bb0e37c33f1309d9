/*
 * Checks how pushes reach the message screen. Tests deliver notifications and custom messages
 * through the application's push service, then poll the listed titles until they match. Pushes are
 * listed newest first, and those arriving while the screen is closed are shown the next time it
 * opens. A message with a short id is dropped. Opening a notification starts main followed by a
 * screen chosen from the JSON extras' type: the post's comments, a user's page, or the message
 * screen for anything else.
 */
package com.fl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.fl.activity.CommentAvtivity;
import com.fl.activity.MainActivity;
import com.fl.activity.MessageActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.base.MainApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses AppTestBase for app, launch, runLooperFor and waitUntil.
 */
public class PushTest extends AppTestBase {

    /** Taps the mine tab's message entry and brings up the message screen, closed by the caller. */
    private ActivityController<MessageActivity> openMessages() {
        // Returns the controller rather than the activity, because the activity is fully set up,
        // and callers that need it gone must pause, stop and destroy it.
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.iv_mine).performClick();
        runLooperFor(100);
        main.findViewById(R.id.lly_mine_message_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, intent).setup();
    }

    /** The titles of the listed messages, top first. */
    private static List<String> titles(MessageActivity messages) {
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rlv_message);
        List<String> titles = new ArrayList<>();
        // A missing adapter gives an empty list. Rows not yet bound add null, so a comparison with
        // the expected titles fails until every row is laid out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            titles.add(holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_message_item_title)).getText().toString());
        }
        return titles;
    }

    private void waitForTitles(final MessageActivity messages, String... expected) throws Exception {
        final List<String> list = Arrays.asList(expected);
        waitUntil("messages " + list, () -> list.equals(titles(messages)));
    }

    private static void notify(String title, String id) {
        // Every notification has the same summary and extras holding only its id.
        MainApplication.pushService.deliverNotification(title, "摘要", Collections.singletonMap("id", id));
    }

    @Test
    public void receivedPushesAreListedNewestFirst() throws Exception {
        MessageActivity messages = openMessages().get();
        assertEquals("消息", ((TextView) messages.findViewById(R.id.tv_head_title)).getText().toString());
        // A fresh screen lists nothing.
        assertEquals(0, titles(messages).size());

        notify("新的评论", "7");
        waitForTitles(messages, "新的评论");
        // A custom message lands above the earlier notification, so the two kinds share one
        // newest-first list.
        MainApplication.pushService.deliverMessage(new CPushMessage("20240101123456789012", "24801234", "系统消息", "欢迎使用", ""));
        waitForTitles(messages, "系统消息", "新的评论");
        notify("有人关注了你", "8");
        waitForTitles(messages, "有人关注了你", "系统消息", "新的评论");
        RecyclerView.ViewHolder row = ((RecyclerView) messages.findViewById(R.id.rlv_message)).findViewHolderForAdapterPosition(1);
        // Row 1 is the custom message, and its body shows as the row's content.
        assertEquals("欢迎使用", ((TextView) row.itemView.findViewById(R.id.tv_message_item_content)).getText().toString());
    }

    @Test
    public void pushesWithNoMessageScreenOpenAreKept() throws Exception {
        // This notification arrives before any message screen exists.
        notify("早到的通知", "1");
        runLooperFor(100);
        ActivityController<MessageActivity> controller = openMessages();
        waitForTitles(controller.get(), "早到的通知");
        controller.pause().stop().destroy();
        // Destroying the screen clears the static reference that ActivityBox keeps to it.
        assertNull(com.fl.activity.ActivityBox.MessageActivity);

        notify("关闭后的通知", "2");
        // a message whose id is too short is dropped
        MainApplication.pushService.deliverMessage(new CPushMessage("short", "1", "坏消息", "", ""));
        runLooperFor(100);
        controller = openMessages();
        // Both kept notifications show, newest first, and the dropped message is absent.
        waitForTitles(controller.get(), "关闭后的通知", "早到的通知");
        controller.pause().stop().destroy();
    }

    /** Opens a notification with these extras; returns what it started, in order (Robolectric hands the last first). */
    private List<Intent> open(String extras) {
        MainApplication.pushService.deliverNotificationOpened("标题", "摘要", extras);
        runLooperFor(100);
        List<Intent> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // Inserting each intent at the front reverses the order it is handed back, so index 0
            // is the first activity started.
            started.add(0, i);
        }
        // Every opened notification starts exactly two activities, with main first.
        assertEquals(2, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        return started;
    }

    @Test
    public void openingANotificationShowsItsScreenOverMain() throws Exception {
        boolean running = false;
        // Looks for the app's package among the running processes.
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            running |= "com.sifangshe.client".equals(info.processName);
        }
        assertTrue("the app's process is com.sifangshe.client", running);

        List<Intent> started = open("{\"type\":\"POST\",\"id\":\"101\"}");
        // Main is launched first so the comment screen opens over it, as it would on a device.
        launch(MainActivity.class, started.get(0));
        CommentAvtivity comments = launch(CommentAvtivity.class, started.get(1));
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.rlv_comment);
        // Post 101 has three comments on the server.
        waitUntil("the post's comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        started = open("{\"type\":\"profile\",\"id\":\"2\"}");
        assertEquals(PersonalPageActivity.class.getName(), started.get(1).getComponent().getClassName());
        // The id arrives as the string "2" and is passed on as the int extra 2.
        assertEquals(2, started.get(1).getIntExtra("userId", 0));

        // An unknown type, an empty object and text that isn't JSON all fall back to the message
        // screen.
        for (String other : new String[]{"{\"type\":\"NOTICE\"}", "{}", "not json"}) {
            assertEquals(MessageActivity.class.getName(), open(other).get(1).getComponent().getClassName());
        }
    }
}
