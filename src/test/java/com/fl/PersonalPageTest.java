/*
 * Robolectric tests of an author's page (PersonalPageActivity): its profile header, the post
 * actions (like, star, buy, tag and more), following, buying a contact through PayPostsActivity,
 * the fan and follow lists of PersonListActivity, the share sheet with its blacklist state, and
 * recreation. Pages are opened with `openAuthor`, and rows and dialogs are handled through helpers
 * inherited from ListTestBase. Started screens are built with `open`. Results of finished screens
 * are handed back by hand with `receiveResult`. Server state is read directly through Retrofit
 * services using the token kept by TokenHelper. Tests log in as different users so that coin
 * balances and follow or blacklist relations differ.
 */
package com.fl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.fl.activity.ChannelPostsActivity;
import com.fl.activity.DialogShareActivity;
import com.fl.activity.LoginActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.PayPostsActivity;
import com.fl.activity.PersonListActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.activity.RechargeActivity;
import com.fl.api.BlackListApiService;
import com.fl.api.ChannelApiService;
import com.fl.api.HomeFeedApiService;
import com.fl.api.RechargeApiService;
import com.fl.entity.ShareEntity;
import com.fl.fragment.FollowFragment;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalPageTest extends ListTestBase {

    private ListView posts(PersonalPageActivity page) {
        return (ListView) page.findViewById(R.id.lv_personal_page);
    }

    /**
     * Reads the post from the server, not from the list: the body wraps it in `data.post`.
     */
    private JSONObject post(int id) throws Exception {
        String body = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class).getOneFeed(id, TokenHelper.getToken(app)).execute().body();
        return new JSONObject(body).getJSONObject("data").getJSONObject("post");
    }

    /**
     * The balance lies in `data.all_money` of the server's answer.
     */
    private int coins() throws Exception {
        String body = RetrofitHelper.getStringRetrofit().create(RechargeApiService.class).getUserBalance(TokenHelper.getToken(app)).execute().body();
        return new JSONObject(body).getJSONObject("data").getInt("all_money");
    }

    @Test
    public void showsProfileAndPostsWhereLikeStarBuyTagAndMoreWork() throws Exception {
        loginAs("13800000003");
        PersonalPageActivity page = openAuthor(launch(MainActivity.class), 2);
        assertEquals("小美", text(page, R.id.tv_user_name));
        assertEquals("原创摄影", text(page, R.id.tv_signature));
        assertEquals("关注 1", text(page, R.id.tv_idols_count));
        assertEquals("粉丝 2", text(page, R.id.tv_fans_count));
        ListView list = posts(page);
        assertEquals(Arrays.asList("旅行小视频", "私房写真集", "清晨的海边"), texts(list, R.id.tv_post_content));

        // The checks read post 101 to see the like and star as `had_liked` and `had_praised`.
        row(list, 3).findViewById(R.id.iv_like).performClick();
        row(list, 3).findViewById(R.id.iv_star).performClick();
        waitUntil("liked and starred", () -> post(101).getBoolean("had_liked") && post(101).getBoolean("had_praised"));

        // Tapping a picture of a paid post asks to buy it first. After confirming, the balance on
        // the server must be 70.
        row(list, 2).findViewById(R.id.iv_pic_2).performClick();
        assertEquals("这个帖子包含付费内容,购买后可以无限制浏览", dialogMessage());
        confirmDialog();
        waitUntil("bought", () -> "购买成功".equals(dialogMessage()));
        assertEquals(70, coins());
        // The row's entry itself becomes bought, so the list shows the post unlocked without a
        // reload.
        waitUntil("unlocked", () -> ((com.fl.entity.HomeFeedEntity.DataEntityX.PostsEntity) list.getAdapter().getItem(2)).isHad_bought());

        ((ViewGroup) row(list, 1).findViewById(R.id.ll_post_tags)).getChildAt(0).performClick();
        Intent tag = shadowOf(page).getNextStartedActivity();
        assertEquals(ChannelPostsActivity.class.getName(), tag.getComponent().getClassName());
        // The more icon of a post opens the share sheet for author 2, titled with the post's text.
        row(list, 1).findViewById(R.id.iv_more).performClick();
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(DialogShareActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("userId", 0));
        assertEquals("旅行小视频", ((ShareEntity) more.getParcelableExtra("shareEntity")).getTitle());
    }

    @Test
    public void recycledPostRowsShowTheirOwnPictures() throws Exception {
        loginAs("13800000002");
        ChannelApiService api = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        // Four posts are published with 7, 1, 1 and 1 pictures. They are seen first, newest first,
        // before the seeded ones.
        for (int n : new int[]{7, 1, 1, 1}) {
            StringBuilder media = new StringBuilder();
            for (int i = 0; i < n; i++) {
                media.append(i == 0 ? "" : ",").append("{\"type\":\"image\",\"original_key\":\"p1.png\",\"cover_key\":\"p1.png\"}");
            }
            api.issuePosts("帖" + n, "{\"data\":[" + media + "]}", "[11]", 0, 0, null, TokenHelper.getToken(app)).execute();
        }
        // Logs out so the page is viewed without a session.
        TokenHelper.logout(app);
        ListView list = posts(openAuthor(launch(MainActivity.class), 2));
        List<Integer> shown = new ArrayList<>();
        // Starts at 1, skipping the list's first row.
        for (int i = 1; i < list.getCount(); i++) {
            int pictures = 0;
            for (int id : new int[]{R.id.iv_pic_1, R.id.iv_pic_2, R.id.iv_pic_3, R.id.iv_pic_4, R.id.iv_pic_5, R.id.iv_pic_6}) {
                ImageView pic = (ImageView) row(list, i).findViewById(id);
                // A picture counts only if it is both shown and has an image. A recycled row that
                // keeps a hidden slot from an earlier post is therefore not counted.
                pictures += pic.isShown() && pic.getDrawable() != null ? 1 : 0;
            }
            shown.add(pictures);
        }
        // Each row has six picture views, so the 7-picture post counts 6. The three 1-picture
        // posts come first, and the seeded posts follow with 1, 4 and 2.
        assertEquals(Arrays.asList(1, 1, 1, 6, 1, 4, 2), shown);
    }

    @Test
    public void buyingAPostDeletedMeanwhileSaysItFailed() throws Exception {
        loginAs("13800000002");
        // The author's token is kept before the next log-in replaces the stored one. It is needed
        // to delete post 102 below.
        String author = TokenHelper.getToken(app);
        loginAs("13800000001");
        ListView list = posts(openAuthor(launch(MainActivity.class), 2));
        row(list, 2).findViewById(R.id.iv_pic_2).performClick();
        confirmDialog();
        waitUntil("too few coins", () -> "金币不足请充值".equals(dialogMessage()));
        // After the first attempt ends in too few coins, the author deletes the post. The same tap
        // then ends in 购买失败.
        RetrofitHelper.getStringRetrofit().create(ChannelApiService.class).deletePosts(102, author).execute();
        row(list, 2).findViewById(R.id.iv_pic_2).performClick();
        confirmDialog();
        waitUntil("failure told", () -> "购买失败".equals(dialogMessage()));
    }

    @Test
    public void followAndUnfollowChangeButtonCountAndFollowFeed() throws Exception {
        loginAs("13800000003");
        MainActivity main = launch(MainActivity.class);
        final PersonalPageActivity page = openAuthor(main, 2);
        assertEquals("关注", text(page, R.id.tv_follow));
        page.findViewById(R.id.tv_follow).performClick();
        // Following turns the button to 已关注 and raises the fan count from 2 to 3.
        waitUntil("followed", () -> text(page, R.id.tv_follow).equals("已关注") && text(page, R.id.tv_fans_count).equals("粉丝 3"));
        // The follow tab is opened before `followFeed` is used, so its fragment exists. It then
        // lists the author's three posts.
        main.findViewById(R.id.btn_follow).performClick();
        runLooperFor(300);
        final ListView feed = (ListView) followFeed(main).findViewById(R.id.lv_home);
        waitUntil("follow feed", () -> feed.getCount() == 3);

        page.findViewById(R.id.tv_follow).performClick();
        waitUntil("unfollowed", () -> text(page, R.id.tv_follow).equals("关注") && text(page, R.id.tv_fans_count).equals("粉丝 2"));
        settle();
        ((PtrFrameLayout) followFeed(main).findViewById(R.id.ptr_home)).autoRefresh();
        waitUntil("follow feed emptied", () -> feed.getCount() == 0);
    }

    @Test
    public void followWhileLoggedOutAsksForLoginThenShowsTheFollowState() throws Exception {
        final PersonalPageActivity page = openAuthor(launch(MainActivity.class), 2);
        assertEquals("关注", text(page, R.id.tv_follow));
        page.findViewById(R.id.tv_follow).performClick();
        // Without a session, the follow tap opens the log-in screen instead of following.
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loginAs("13800000001");
        // Replays a successful log-in result, after which the page shows the follow state of user
        // 1.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        waitUntil("follow state", () -> text(page, R.id.tv_follow).equals("已关注"));
    }

    private View followFeed(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowFragment) {
                // Returns the view of the first FollowFragment found, or null if the main screen
                // has not added one.
                return fragment.getView();
            }
        }
        return null;
    }

    /** Buys the shown contact through PayPostsActivity; returns it once it has finished. */
    private PayPostsActivity buyContact(PersonalPageActivity page) throws Exception {
        page.findViewById(R.id.tv_contact).performClick();
        // `peekNextStartedActivity` leaves the intent in the queue for `open`, while keeping it to
        // address the result to the page later.
        Intent intent = shadowOf(page).peekNextStartedActivity();
        final PayPostsActivity pay = open(page, PayPostsActivity.class);
        assertEquals("需要20金币", ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.alertTitle)).getText().toString());
        confirmDialog();
        // Either outcome ends the wait: the pay screen finishes after paying, or it stays open
        // with the too-few-coins message.
        waitUntil("answer", () -> pay.isFinishing() || "金币不足请充值".equals(dialogMessage()));
        if (pay.isFinishing()) {
            // Only a finished pay screen has a result to replay to the page.
            shadowOf(page).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        }
        return pay;
    }

    @Test
    public void buysPaidContactWithCoins() throws Exception {
        loginAs("13800000001");
        final PersonalPageActivity page = openAuthor(launch(MainActivity.class), 2);
        assertEquals("查看联系方式（20金币）", text(page, R.id.tv_contact));
        assertEquals(Activity.RESULT_OK, shadowOf(buyContact(page)).getResultCode());
        waitUntil("contact shown", () -> text(page, R.id.tv_contact).equals("联系方式：13900000002"));
        // User 1 pays the 20 coins shown, leaving a balance of 0. The page then shows the author's
        // phone.
        assertEquals(0, coins());
    }

    @Test
    public void notEnoughCoinsForContactOffersRecharge() throws Exception {
        loginAs("13800000005");
        PersonalPageActivity page = openAuthor(launch(MainActivity.class), 2);
        PayPostsActivity pay = buyContact(page);
        // User 5 has too few coins, so the pay screen stays open. Confirming the message opens the
        // recharge screen, and nothing is charged.
        assertFalse(pay.isFinishing());
        confirmDialog();
        open(pay, RechargeActivity.class);
        assertEquals(0, coins());
        assertEquals("查看联系方式（20金币）", text(page, R.id.tv_contact));
    }

    @Test
    public void followAndFanListsOpenPeopleAndShowEmptyPanel() throws Exception {
        loginAs("13800000004");
        MainActivity main = launch(MainActivity.class);
        PersonalPageActivity page = openAuthor(main, 2);
        page.findViewById(R.id.tv_fans_count).performClick();
        final PersonListActivity fans = open(page, PersonListActivity.class);
        assertEquals("粉丝列表", text(fans, R.id.tv_head_title));
        final ListView fanList = (ListView) fans.findViewById(R.id.lv_person_list);
        // User 2 has two fans. Tapping 小明's row opens his page, whose follow list holds two users.
        waitUntil("fans", () -> fanList.getCount() == 2);
        assertEquals(Arrays.asList("小红", "小明"), texts(fanList, R.id.tv_user_name));
        row(fanList, 1).performClick();
        final PersonalPageActivity xiaoming = open(fans, PersonalPageActivity.class);
        waitUntil("profile", () -> text(xiaoming, R.id.tv_user_name).equals("小明"));
        xiaoming.findViewById(R.id.tv_idols_count).performClick();
        PersonListActivity idols = open(xiaoming, PersonListActivity.class);
        assertEquals("关注列表", text(idols, R.id.tv_head_title));
        final ListView idolList = (ListView) idols.findViewById(R.id.lv_person_list);
        waitUntil("idols", () -> idolList.getCount() == 2);
        assertEquals(Arrays.asList("小红", "小美"), texts(idolList, R.id.tv_user_name));

        // User 3 has no fans, so the list stays empty and the no-data panel shows instead.
        openAuthor(main, 3).findViewById(R.id.tv_fans_count).performClick();
        final PersonListActivity none = open(main, PersonListActivity.class);
        waitUntil("empty panel", () -> none.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂时还没有任何内容哦~", text(none, R.id.tv_nodata));
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_person_list)).getCount());
    }

    @Test
    public void moreIconOpensShareSheetWithBlockState() throws Exception {
        loginAs("13800000004");
        final PersonalPageActivity page = openAuthor(launch(MainActivity.class), 2);
        page.findViewById(R.id.iv_right_more).performClick();
        Intent intent = shadowOf(page).peekNextStartedActivity();
        assertEquals("小美", ((ShareEntity) intent.getParcelableExtra("shareEntity")).getTitle());
        assertEquals(2, intent.getIntExtra("userId", 0));
        // The share sheet starts with `isBlack` false for an author who is not blocked.
        assertFalse(intent.getBooleanExtra("isBlack", true));

        // In the sheet, `tv_alipay` is the blacklist entry.
        open(page, DialogShareActivity.class).findViewById(R.id.tv_alipay).performClick();
        waitForToast("加入黑名单成功");
        settle();
        ((PtrFrameLayout) page.findViewById(R.id.ptr_collection_list)).autoRefresh();
        runLooperFor(300);
        settle();
        page.findViewById(R.id.iv_right_more).performClick();
        assertTrue(shadowOf(page).peekNextStartedActivity().getBooleanExtra("isBlack", false));
        // Removed from the blacklist elsewhere meanwhile: the server refuses, the sheet says so.
        RetrofitHelper.getStringRetrofit().create(BlackListApiService.class).deleteBlackList(2, TokenHelper.getToken(app)).execute();
        DialogShareActivity sheet = open(page, DialogShareActivity.class);
        assertEquals("移除黑名单", text(sheet, R.id.tv_alipay));
        sheet.findViewById(R.id.tv_alipay).performClick();
        waitForToast("不在黑名单中");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    @Test
    public void aRecreatedPageHoldsOneProfileAndSharesIt() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // `launch` only starts an intent. The page is built from that intent with a controller, so
        // it can be recreated.
        PersonalPageActivity.launch(main, 2);
        settle();
        ActivityController<PersonalPageActivity> controller = Robolectric.buildActivity(PersonalPageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitUntil("profile", () -> text(controller.get(), R.id.tv_user_name).equals("小美"));
        settle();
        // as after a rotation
        controller.recreate();
        final PersonalPageActivity page = controller.get();
        waitUntil("profile again", () -> text(page, R.id.tv_user_name).equals("小美"));
        settle();
        int pages = 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container) pages++;
        }
        // After recreation, `fl_container` must hold exactly one fragment, not a second one added
        // on top of the restored one.
        assertEquals(1, pages);
        page.findViewById(R.id.iv_right_more).performClick();
        assertEquals(2, shadowOf(page).getNextStartedActivity().getIntExtra("userId", 0));
        // Takes the page through pause, stop and destroy so the recreated activity is closed at
        // the end of the test.
        controller.pause().stop().destroy();
    }
}
