/*
 * Drives the home and follow feeds of MainActivity under Robolectric against the local test
 * backend. The tests cover paging, refresh, likes and stars, paid pictures, the picture and video
 * viewers, and the screens that row taps start. Each test launches MainActivity through open,
 * which stores it in main, and find, feed and next(Class) read that field, so open must come
 * first. Server state is arranged and checked outside the UI through Retrofit services from
 * RetrofitHelper, using tokens from token, which logs in by API with the code the backend last
 * issued. Started screens, dialogs and the viewer's pages are read through Robolectric shadows.
 */
package com.fl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fl.activity.ChannelPostsActivity;
import com.fl.activity.CommentAvtivity;
import com.fl.activity.DialogShareActivity;
import com.fl.activity.LoginActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.PayPostsActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.activity.RechargeActivity;
import com.fl.activity.ShowImageActivity;
import com.fl.activity.VideoActivity;
import com.fl.api.ChannelApiService;
import com.fl.api.HomeFeedApiService;
import com.fl.api.LoginApiService;
import com.fl.api.RechargeApiService;
import com.fl.entity.EventBusLoginEntity;
import com.fl.entity.HomeFeedEntity;
import com.fl.entity.ShareEntity;
import com.fl.fragment.FollowFragment;
import com.fl.fragment.HomeFragment;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestBase {
    /**
     * Set by each open call; find and the one-argument next dereference it, so neither works
     * before open has run.
     */
    private MainActivity main;

    /**
     * The five published posts push the feed past one page: the test expects page 1 to give at
     * least ten rows, page 2 exactly one more (10 + 1 = 11), then the no-more toast, and a
     * pull-to-refresh that replaces the list with ten rows rather than appending.
     */
    @Test
    public void homeFeedShowsPostsRefreshesAndLoadsMore() throws Exception {
        String author = token("13800000002");
        for (int i = 1; i <= 5; i++) {
            publish("新帖" + i, author);
        }
        ListView list = open(HomeFragment.class, 10);
        // A busy server refuses page 2; the backend comes back with the same posts and the next
        // scroll asks for page 2 again.
        backend.stop();
        // With the backend stopped, scrolling to the end makes the page-2 request fail; the list
        // must still ask for page 2 on the next scroll.
        toEndWhileBusy(list);
        // Reusing the port of BASE_URL lets the app's existing Retrofit client reach the new
        // backend; the token and the five posts are then made again so the data matches what page
        // 1 was loaded from.
        backend = Backend.start(HttpUrl.get(BuildConfig.BASE_URL).port());
        author = token("13800000002");
        for (int i = 1; i <= 5; i++) {
            publish("新帖" + i, author);
        }
        toEnd(list);
        waitUntil("page 2", () -> list.getCount() == 11);
        // A scroll past the last page only raises the toast; the count stays at 11.
        toEnd(list);
        waitForToast("没有更多内容了");
        assertEquals(11, list.getCount());

        // The row is found by post id, not by a fixed position, so the checks hold wherever post
        // 101 lands among the published posts.
        View row = row(list, pos(list, 101));
        assertEquals("小美", text(row, R.id.tv_name));
        assertEquals("2024-05-01 09:00:00", text(row, R.id.tv_time));
        assertEquals("清晨的海边", text(row, R.id.tv_post_content));
        assertEquals("2", text(row, R.id.tv_like));
        assertEquals("3", text(row, R.id.tv_comment));
        assertEquals("1", text(row, R.id.tv_star));
        assertEquals("摄影", ((TextView) ((ViewGroup) row.findViewById(R.id.ll_post_tags)).getChildAt(0)).getText().toString());
        // Post 101 carries two pictures, matching the viewer's "相片1/2" counter in
        // picturesPageWithCountAndVideoPlays.
        assertEquals(2, grid(row).getChildCount());

        publish("刷新后的帖子", author);
        list.setSelection(0);
        runLooperFor(50);
        // Dragging down from the top starts pull-to-refresh; a count of exactly 10 with the new
        // post first proves page 1 was reloaded from scratch, since an append would have given 12.
        drag(list, 400);
        waitUntil("page 1 afresh", () -> list.getCount() == 10 && text(row(list, 0), R.id.tv_post_content).equals("刷新后的帖子"));
    }

    /**
     * Tapping the follow tab while logged out starts LoginActivity; after logging in through its
     * fields, the follow feed shows four posts by two authors and the home feed drops to five
     * rows, one author being blocked. A logout event then empties the follow list.
     */
    @Test
    public void followFeedAsksForLogInAndReloadsAfterIt() throws Exception {
        ListView home = open(HomeFragment.class, 6);
        main.findViewById(R.id.btn_follow).performClick();
        // peek leaves the intent queued so that follow can still take it.
        waitUntil("log-in asked", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800000001");
        login.findViewById(R.id.btn_get_verify_code).performClick();
        // lastCode stays null until the verification-code request has reached the backend.
        waitUntil("code", () -> backend.lastCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(backend.lastCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();

        ListView list = feed(FollowFragment.class);
        waitUntil("follow feed", () -> list.getCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(Arrays.asList("小美", "小红").contains(text(row(list, i), R.id.tv_name)));
        }
        waitUntil("home feed without the blocked author", () -> home.getCount() == 5);

        TokenHelper.logout(app);
        // The assertions follow the post with no wait, so the fragment must clear its list and
        // show the no-data panel during the post call itself.
        EventBus.getDefault().post(new EventBusLoginEntity("false"));
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, find(FollowFragment.class).getView().findViewById(R.id.rl_nodata).getVisibility());
    }

    /**
     * With rows at 0, open's own wait passes at once, so the panel wait is what shows the empty
     * response was handled.
     */
    @Test
    public void followFeedOfSomeoneFollowingNobodyShowsEmptyPanel() throws Exception {
        loginAs("13800000005");
        ListView list = open(FollowFragment.class, 0);
        View panel = find(FollowFragment.class).getView().findViewById(R.id.rl_nodata);
        waitUntil("empty panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
        assertEquals("暂时还没有任何内容哦~", text(panel, R.id.tv_nodata));
    }

    /**
     * A tap on the icon or on its counter toggles the state. The row updates before the server
     * does, so the row asserts need no wait but the server ones do. At zero the counter shows an
     * empty string, not "0". Likes map to praise_count and stars to like_count.
     */
    @Test
    public void likeAndStarToggleOnRowAndServer() throws Exception {
        loginAs("13800000001");
        ListView list = open(HomeFragment.class, 5);
        View row = row(list, pos(list, 106));
        row.findViewById(R.id.iv_like).performClick();
        assertEquals("1", text(row, R.id.tv_like));
        // getCreatedFromResId names the drawable resource the icon was set from, telling the
        // pressed state apart.
        assertEquals(R.drawable.ic_like_pressed, shadowOf(((ImageView) row.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
        waitUntil("liked", () -> onServer(106).getInt("praise_count") == 1);
        row.findViewById(R.id.tv_like).performClick();
        assertEquals("", text(row, R.id.tv_like));
        waitUntil("like taken back", () -> onServer(106).getInt("praise_count") == 0);

        row.findViewById(R.id.iv_star).performClick();
        assertEquals("1", text(row, R.id.tv_star));
        assertEquals(R.drawable.ic_star_pressed, shadowOf(((ImageView) row.findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId());
        waitUntil("starred", () -> onServer(106).getInt("like_count") == 1);
        row.findViewById(R.id.tv_star).performClick();
        assertEquals("", text(row, R.id.tv_star));
        waitUntil("star taken back", () -> onServer(106).getInt("like_count") == 0);
    }

    /**
     * Each logged-out tap must start LoginActivity and change nothing: post 102's counts stay at 1
     * on the row and on the server.
     */
    @Test
    public void loggedOutLikeStarCommentAndLockedPictureAskForLogIn() throws Exception {
        ListView list = open(HomeFragment.class, 6);
        View row = row(list, pos(list, 102));
        for (int id : new int[]{R.id.iv_like, R.id.iv_star, R.id.tv_comment}) {
            row.findViewById(id).performClick();
            // next takes the intent off the queue, so each pass checks the screen started by its
            // own tap.
            next(LoginActivity.class);
        }
        cell(row, 1).performClick();
        next(LoginActivity.class);
        assertEquals("1", text(row, R.id.tv_like));
        assertEquals("1", text(row, R.id.tv_star));
        assertEquals(1, onServer(102).getInt("praise_count"));
        assertEquals(1, onServer(102).getInt("like_count"));
    }

    /**
     * The overlay on cell 0 counts the locked pictures, three for post 102. Buying shows a price
     * dialog and then a success dialog; afterwards the overlay hides and cell 1 opens the viewer
     * at index 1 instead of a purchase. Both balances are read after the 30-coin sale.
     */
    @Test
    public void buyingHiddenPicturesInTheFeedShowsThem() throws Exception {
        loginAs("13800000003");
        ListView list = open(HomeFragment.class, 6);
        int p = pos(list, 102);
        assertEquals("还有3个付费内容", text(cell(row(list, p), 0), R.id.tv_introduce));
        cell(row(list, p), 1).performClick();
        confirm("需要30金币");
        confirm("购买成功");
        waitUntil("pictures shown", () -> cell(row(list, p), 0).findViewById(R.id.tv_introduce).getVisibility() == View.GONE);
        cell(row(list, p), 1).performClick();
        assertEquals(1, next(ShowImageActivity.class).getIntExtra("index", -1));
        assertEquals(70, coins("13800000003"));
        assertEquals(530, coins("13800000002"));
    }

    /**
     * On locked viewer page 2 of 4, the pay panel starts PayPostsActivity, which finishes with
     * RESULT_OK and reloads the feed. A second purchase of the same post also finishes with
     * RESULT_OK but leaves the balance at 70, so no second charge is made.
     */
    @Test
    public void buyingFromThePictureViewerUnlocksThePage() throws Exception {
        loginAs("13800000003");
        ListView list = open(HomeFragment.class, 6);
        int p = pos(list, 102);
        cell(row(list, p), 0).performClick();
        ShowImageActivity show = follow(main, ShowImageActivity.class);
        View locked = viewerPage(show, 1, "相片2/4");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lly_pay).getVisibility());
        assertEquals("30", text(locked, R.id.tv_pay));
        locked.findViewById(R.id.tv_pay).performClick();
        PayPostsActivity pay = follow(show, PayPostsActivity.class);
        confirm("需要30金币");
        waitUntil("bought", pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        waitUntil("feed reloaded", () -> cell(row(list, p), 0).findViewById(R.id.tv_introduce).getVisibility() == View.GONE);

        locked.findViewById(R.id.tv_pay).performClick();
        PayPostsActivity again = follow(show, PayPostsActivity.class);
        confirm("需要30金币");
        waitUntil("already owned", again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(70, coins("13800000003"));

        // Robolectric does not return results by itself; receiveResult passes the pay screen's
        // result to the viewer, which must then unlock page 1.
        shadowOf(show).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        waitUntil("page unlocked", () -> viewerPage(show, 1, "相片2/4").findViewById(R.id.lly_pay).getVisibility() == View.GONE);

        // the second purchase's return reloads the post again, still on the page it was bought from
        ViewPager pager = (ViewPager) show.findViewById(R.id.show_image_pager);
        // Holding the old adapter lets the wait detect the reload by a new adapter instance.
        Object before = pager.getAdapter();
        shadowOf(show).receiveResult(again.getIntent(), Activity.RESULT_OK, shadowOf(again).getResultIntent());
        waitUntil("reloaded", () -> pager.getAdapter() != before);
        // After the reload the pager must stay on the bought page, index 1, with the counter still
        // at 2/4.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("相片2/4", text(show.getWindow().getDecorView(), R.id.tv_img_num));
    }

    /**
     * A buyer with 20 coins cannot pay 30: both the feed and the viewer route show the shortage
     * dialog and start RechargeActivity, and the balance stays at 20.
     */
    @Test
    public void tooFewCoinsOffersRechargeInFeedAndViewer() throws Exception {
        loginAs("13800000001");
        ListView list = open(HomeFragment.class, 5);
        int p = pos(list, 102);
        cell(row(list, p), 1).performClick();
        confirm("需要30金币");
        confirm("金币不足请充值");
        next(RechargeActivity.class);

        cell(row(list, p), 0).performClick();
        ShowImageActivity show = follow(main, ShowImageActivity.class);
        viewerPage(show, 2, "相片3/4").findViewById(R.id.tv_pay).performClick();
        PayPostsActivity pay = follow(show, PayPostsActivity.class);
        confirm("需要30金币");
        confirm("金币不足请充值");
        // RechargeActivity is started by the pay screen here, not by main, so its queue is the one
        // read.
        next(pay, RechargeActivity.class);
        assertEquals(20, coins("13800000001"));
    }

    /**
     * Post 102 is deleted with its author's token after the feed has loaded, so the row still
     * offers the purchase; the server refuses and the buyer keeps all 100 coins.
     */
    @Test
    public void buyingAPostDeletedMeanwhileSaysItFailed() throws Exception {
        loginAs("13800000003");
        ListView list = open(HomeFragment.class, 6);
        RetrofitHelper.getStringRetrofit().create(ChannelApiService.class).deletePosts(102, token("13800000002")).execute();
        cell(row(list, pos(list, 102)), 1).performClick();
        confirm("需要30金币");
        confirm("购买失败");
        assertEquals(100, coins("13800000003"));
    }

    /**
     * Cells of post 101 open the picture viewer; the video cell of post 103 shows a play icon and
     * opens VideoActivity with a file URL under BASE_URL, already started.
     */
    @Test
    public void picturesPageWithCountAndVideoPlays() throws Exception {
        ListView list = open(HomeFragment.class, 6);
        cell(row(list, pos(list, 101)), 0).performClick();
        ShowImageActivity show = follow(main, ShowImageActivity.class);
        viewerPage(show, 0, "相片1/2");
        viewerPage(show, 1, "相片2/2");

        View video = cell(row(list, pos(list, 103)), 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_play).getVisibility());
        video.performClick();
        VideoActivity player = follow(main, VideoActivity.class);
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.vv_content));
        assertEquals(BuildConfig.BASE_URL + "files/v1.mp4", view.getVideoURIString());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
    }

    /**
     * Each tappable part of a row starts its own screen with the row's data: the second tag gives
     * channel 12 and its name, the author name gives userId 2, the comment count gives post 101's
     * id, and "more" gives a ShareEntity titled with the post text.
     */
    @Test
    public void tagAuthorCommentAndMoreOpenTheirScreens() throws Exception {
        loginAs("13800000001");
        ListView list = open(HomeFragment.class, 5);
        View row = row(list, pos(list, 101));
        ((ViewGroup) row.findViewById(R.id.ll_post_tags)).getChildAt(1).performClick();
        Intent channel = next(ChannelPostsActivity.class);
        assertEquals(12, channel.getIntExtra("channelId", 0));
        assertEquals("旅行", channel.getStringExtra("channelName"));
        row.findViewById(R.id.tv_name).performClick();
        assertEquals(2, next(PersonalPageActivity.class).getIntExtra("userId", 0));
        row.findViewById(R.id.tv_comment).performClick();
        assertEquals(101, next(CommentAvtivity.class).getIntExtra("postsId", 0));
        row.findViewById(R.id.iv_more).performClick();
        ShareEntity share = next(DialogShareActivity.class).getParcelableExtra("shareEntity");
        assertEquals("清晨的海边", share.getTitle());
    }

    /** Logs in through the API without storing the session, for the token alone. */
    private String token(String phone) throws Exception {
        // getVerifyCode makes the backend issue a code that lastCode then reads; login's JSON body
        // holds the token under data.token.
        LoginApiService api = RetrofitHelper.getStringRetrofit().create(LoginApiService.class);
        api.getVerifyCode(phone).execute();
        String body = api.login(phone, backend.lastCode(phone)).execute().body();
        return new JSONObject(body).getJSONObject("data").getString("token");
    }

    /**
     * Fetches a fresh token per call and reads data.all_money from the balance response.
     */
    private int coins(String phone) throws Exception {
        String body = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class).getUserBalance(token(phone)).execute().body();
        return new JSONObject(body).getJSONObject("data").getInt("all_money");
    }

    private JSONObject onServer(int postId) throws Exception {
        // Fetched with no token, so it returns the post as a logged-out viewer sees it; the tests
        // read praise_count and like_count from data.post.
        String body = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class).getOneFeed(postId, null).execute().body();
        return new JSONObject(body).getJSONObject("data").getJSONObject("post");
    }

    private void publish(String title, String token) throws Exception {
        // Publishes a post titled title with one picture, p1.png, in the channel list [11].
        RetrofitHelper.getStringRetrofit().create(ChannelApiService.class).issuePosts(title,
                "{\"data\":[{\"type\":\"image\",\"original_key\":\"p1.png\",\"cover_key\":\"p1.png\"}]}", "[11]", 0, 0, null, token).execute();
    }

    private ListView open(Class<? extends Fragment> tab, int rows) throws Exception {
        // A new MainActivity on each call replaces main; the follow tab needs a click, while the
        // home tab shows first.
        main = launch(MainActivity.class);
        if (tab == FollowFragment.class) {
            main.findViewById(R.id.btn_follow).performClick();
        }
        final ListView list = feed(tab);
        // At least rows, not exactly, since later pages may already have arrived.
        waitUntil("feed rows", () -> list.getCount() >= rows);
        return list;
    }

    private ListView feed(Class<? extends Fragment> tab) throws Exception {
        // The fragment is created and attached asynchronously; both tabs use the lv_home list id.
        waitUntil("tab", () -> find(tab) != null && find(tab).getView() != null);
        return (ListView) find(tab).getView().findViewById(R.id.lv_home);
    }

    private Fragment find(Class<? extends Fragment> tab) {
        // Matches the exact class, not subclasses, and returns the first match or null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                return f;
            }
        }
        return null;
    }

    private static int pos(ListView list, int postId) {
        // Items are cast to PostsEntity; a post missing from the loaded rows fails the test with
        // its id.
        for (int i = 0; i < list.getCount(); i++) {
            if (((HomeFeedEntity.DataEntityX.PostsEntity) list.getItemAtPosition(i)).getId() == postId) {
                return i;
            }
        }
        throw new AssertionError("no post " + postId);
    }

    /** The row on screen for position i, scrolled into view. */
    private View row(ListView list, int i) {
        // setSelection scrolls the row into view, and the looper run lays it out. A ListView holds
        // child views only for visible rows, so the index is taken relative to the first visible
        // one: selecting 7 with 7 at the top gives child 0.
        list.setSelection(i);
        runLooperFor(50);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static RecyclerView grid(View row) {
        return (RecyclerView) row.findViewById(R.id.rlv_gridView);
    }

    private static View cell(View row, int i) {
        // The grid holds child views only for laid-out cells, so i counts from its first laid-out
        // cell.
        return grid(row).getChildAt(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent next(Class<? extends Activity> type) {
        return next(main, type);
    }

    /** The screen that from started last, which must be of the given type. */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the queue, so successive calls see
        // started screens in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the dialog showing text and taps its 确定. */
    private void confirm(String text) throws Exception {
        // Matches text equal to any TextView in the dialog's view tree, title, message or button.
        // The wait covers dialogs that appear only after a server reply.
        waitUntil("dialog " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's handling, such as the next request or dialog, start before the caller
        // goes on.
        runLooperFor(50);
    }

    /**
     * Pre-order walk: a view's own text comes before those of its children.
     */
    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return texts;
    }

    /** Swipes the picture viewer to page i once it has loaded, checks its counter and returns the page. */
    private View viewerPage(ShowImageActivity show, int i, String count) throws Exception {
        ViewPager pager = (ViewPager) show.findViewById(R.id.show_image_pager);
        waitUntil("pictures", () -> pager.getAdapter() != null);
        // Without smooth scrolling, the pager's scrollX jumps straight to the page offset.
        pager.setCurrentItem(i, false);
        runLooperFor(50);
        assertEquals(count, text(show.getWindow().getDecorView(), R.id.tv_img_num));
        // The pager keeps neighbouring pages as children, so the page shown is the one whose left
        // edge equals scrollX: for width w, page 1 sits at left w with scrollX w.
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(k);
            }
        }
        throw new AssertionError("no page " + i);
    }
}
