/*
 * Drives the discover tab of MainActivity and the channel posts screen it opens: channel, creator
 * and tag lists, the banner's web page, the tab strip's colors, paging, network loss, channel
 * applications and post ordering. Lists are read by building every adapter row afresh, so headers
 * and off-screen rows count, and taps go through performItemClick or the row's own views. Screens
 * are left only after settle has waited for every pull-to-refresh header to stop. Posts are
 * compared in exact order.
 */
package com.fl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fl.activity.ChannelPostsActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.api.ChannelApiService;
import com.fl.base.NetworkConnectChangedReceiver;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.ihongqiqu.webactivity.WebActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTestBase {
    /**
     * The text color of a selected tab title; it is the same value UnderlinePageIndicator paints
     * its bar with.
     */
    private static final int SELECTED = 0xff8f77e4;

    private MainActivity openDiscover() throws Exception {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.btn_discover).performClick();
        // Five channel rows mark the tab as loaded, and settle then waits out the pull headers.
        waitUntil("channels", () -> rows(main, R.id.lv_channel, 0).size() == 5);
        settle(main);
        return main;
    }

    /** The rows of a list as the user sees them, its header and footer included. */
    private static List<View> rowViews(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<View> views = new ArrayList<>();
        // A null adapter gives an empty list, so waits that poll before the first load see nothing
        // instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) views.add(adapter.getView(i, null, list));
        return views;
    }

    /** Texts of the rows: of the view textId in each row, or of rows that are a text for 0. */
    private static List<String> rows(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rowViews(activity, listId)) {
            // A textId of 0 takes the row itself, and rows whose chosen view isn't a TextView are
            // skipped, so the result can be shorter than the adapter.
            View text = textId == 0 ? row : row.findViewById(textId);
            if (text instanceof TextView) texts.add(((TextView) text).getText().toString());
        }
        return texts;
    }

    private static void tapRow(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        List<View> views = rowViews(activity, listId);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof TextView && ((TextView) views.get(i)).getText().toString().equals(text)) {
                // The row's index is passed as both position and id.
                list.performItemClick(views.get(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static SimplePagerTitleView tab(MainActivity main, int index) {
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.discover_magic_indicator);
        // The strip's first child holds a container whose children are the titles in tab order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
        return (SimplePagerTitleView) titles.getChildAt(index);
    }

    private ChannelPostsActivity openChannel(Activity from, String name) throws Exception {
        ChannelPostsActivity posts = follow(from, ChannelPostsActivity.class);
        // The title reads the channel name after a fixed prefix, which checks which channel
        // opened.
        assertEquals("频道#" + name, ((TextView) posts.findViewById(R.id.tv_head_title)).getText().toString());
        return posts;
    }

    private void waitForPosts(Activity posts, String... titles) throws Exception {
        waitUntil("posts " + Arrays.toString(titles),
                () -> rows(posts, R.id.rotate_header_list_view, R.id.tv_post_content).equals(Arrays.asList(titles)));
        settle(posts);
    }

    @Test
    public void discoverTabShowsChannelsBannerAndCreators() throws Exception {
        MainActivity main = openDiscover();
        assertEquals(Arrays.asList("摄影", "旅行", "美食", "穿搭", "日常"), rows(main, R.id.lv_channel, 0));
        assertEquals("发现", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(SELECTED, tab(main, 0).getCurrentTextColor());

        View banner = main.findViewById(R.id.iv_banner);
        waitUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        WebActivity web = follow(main, WebActivity.class);
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The banner opens a WebActivity whose WebView is the content root's first child and loads
        // the image under BASE_URL.
        assertEquals(BuildConfig.BASE_URL + "files/banner.png", shadowOf(webView).getLastLoadedUrl());

        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_discover);
        tab(main, 1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(SELECTED, tab(main, 1).getCurrentTextColor());
        assertTrue(tab(main, 0).getCurrentTextColor() != SELECTED);
        // The creators list fills asynchronously, so the test waits for its four rows.
        waitUntil("creators", () -> rows(main, R.id.lv_up, R.id.tv_user_name).size() == 4);
        assertEquals(Arrays.asList("小美", "小红", "阿华", "路人甲"), rows(main, R.id.lv_up, R.id.tv_user_name));
        assertEquals("59", rows(main, R.id.lv_up, R.id.tv_view_count).get(0));

        pager.beginFakeDrag();
        // A drag to the right by 70% of the width brings the pager back to page 0 once the 1000 ms
        // looper run lets it settle, and the tab colors follow.
        pager.fakeDragBy(pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        runLooperFor(1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(SELECTED, tab(main, 0).getCurrentTextColor());
    }

    @Test
    public void networkLossShowsNoDataPanel() throws Exception {
        MainActivity main = openDiscover();
        // The asserts follow post directly, so the container's visibility must change during post
        // itself.
        EventBus.getDefault().post(new NetworkConnectChangedReceiver.NetChangeEvent(false));
        View container = main.findViewById(R.id.ll_discover_container);
        assertEquals(View.INVISIBLE, container.getVisibility());
        EventBus.getDefault().post(new NetworkConnectChangedReceiver.NetChangeEvent(true));
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void applyingForAChannelNeedsAName() throws Exception {
        MainActivity main = openDiscover();
        main.findViewById(R.id.btn_apply).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no name typed gives the empty-name toast.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForToast("频道名不能为空！");

        main.findViewById(R.id.btn_apply).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first text field is found by walking its views.
        editText(dialog.getWindow().getDecorView()).setText("宠物");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitForToast("申请成功");
    }

    @Test
    public void channelsCreatorsAndTagsOpenTheirPages() throws Exception {
        MainActivity main = openDiscover();
        tapRow(main, R.id.lv_channel, "摄影");
        waitForPosts(openChannel(main, "摄影"), "私房写真集", "清晨的海边");
        tapRow(main, R.id.lv_channel, "日常");
        // Main stays underneath each channel screen, so a second channel can be tapped from it.
        waitForPosts(openChannel(main, "日常"), "路人随拍");

        tab(main, 1).performClick();
        waitUntil("creators", () -> rows(main, R.id.lv_up, R.id.tv_user_name).size() == 4);
        List<View> creators = rowViews(main, R.id.lv_up);
        // Creator row 1 opens a personal page for user id 4, and the intent is read without
        // starting it.
        creators.get(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("userId", 0));

        ViewGroup tags = (ViewGroup) creators.get(0).findViewById(R.id.ll_tag_container);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Every tag reading 旅行 in the first creator's row is clicked, and the travel channel
            // it opens lists two posts.
            if (((TextView) tags.getChildAt(i)).getText().toString().equals("旅行")) tags.getChildAt(i).performClick();
        }
        waitForPosts(openChannel(main, "旅行"), "旅行小视频", "清晨的海边");
    }

    @Test
    public void channelPostsFollowOrderAndRefresh() throws Exception {
        MainActivity main = openDiscover();
        tapRow(main, R.id.lv_channel, "旅行");
        ChannelPostsActivity posts = openChannel(main, "旅行");
        waitForPosts(posts, "旅行小视频", "清晨的海边");

        posts.findViewById(R.id.rb_orderBy_hotness).performClick();
        // Ordering by hotness reverses the list.
        waitForPosts(posts, "清晨的海边", "旅行小视频");

        loginAs("13800000004");
        // Posts 山间小路 through the API as another user; the pull below must bring it into the 旅行
        // channel's list.
        RetrofitHelper.getStringRetrofit().create(ChannelApiService.class).issuePosts("山间小路",
                "{\"data\":[{\"original_key\":\"p1.png\"}]}", "[12]", 0, 0, null, TokenHelper.getToken(app)).execute();
        pull(posts.findViewById(R.id.rotate_header_list_view_frame));
        // After the refresh the hotness order still holds, with the new post last.
        waitForPosts(posts, "清晨的海边", "旅行小视频", "山间小路");
        posts.findViewById(R.id.rb_orderBy_create_time).performClick();
        // Ordering by creation time puts the new post first.
        waitForPosts(posts, "山间小路", "旅行小视频", "清晨的海边");
    }

    @Test
    public void aClosedChannelScreenLeavesTheEventBus() throws Exception {
        MainActivity main = openDiscover();
        tapRow(main, R.id.lv_channel, "日常");
        // Built directly instead of with launch, so the test drives its destroy itself and can
        // then check the bus.
        ActivityController<ChannelPostsActivity> channel = Robolectric.buildActivity(ChannelPostsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitForPosts(channel.get(), "路人随拍");
        channel.get().findViewById(R.id.iv_head_back).performClick();
        // The back arrow only finishes the activity; the controller destroys it, after which it
        // must no longer be registered.
        assertTrue(channel.get().isFinishing());
        channel.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(channel.get()));
    }

    /**
     * Waits until the screen's pull headers have loaded and closed: a screen started or closed
     * while one moves would wait on it forever.
     */
    private void settle(Activity activity) throws Exception {
        runLooperFor(400);
        List<PtrFrameLayout> headers = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), headers);
        // A header counts as settled when it isn't refreshing and its content view is back at the
        // top.
        waitUntil("pull headers", () -> headers.stream().allMatch(h -> !h.isRefreshing() && h.getContentView().getTop() == 0));
    }

    private static void collect(View view, List<PtrFrameLayout> headers) {
        // Depth-first, so headers come in view-tree order, and a frame nested in another is
        // collected too.
        if (view instanceof PtrFrameLayout) headers.add((PtrFrameLayout) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), headers);
        }
    }

    private static EditText editText(View view) {
        // Returns the first EditText found depth-first, or null when there is none.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Drags a finger down over the view and lets go. */
    private void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Sixty moves of 10 px each carry the finger from y 50 to 650, a 600 px pull, all stamped
        // with the same time.
        for (int y = 60; y <= 650; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
    }
}
