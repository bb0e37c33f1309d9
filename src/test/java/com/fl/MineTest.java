/*
 * Robolectric tests of the mine tab of MainActivity and the screens it opens (profile editing,
 * sign, contact, settings, blacklist and the user's own posts), run against a local backend stub.
 * Each test drives views through `click`, then checks the intent queue with `assertStarts`, or
 * builds the started screen with the inherited `follow`. When a screen finishes, its result is
 * handed back by hand with `returnTo`, since Robolectric does not deliver it on its own. Outcomes
 * are checked in the views and also on the server, through Retrofit services called with the token
 * kept by TokenHelper. Some tests stop or restart the backend to check how the screens handle a
 * failing or forgetful server.
 */
package com.fl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.fl.activity.BlacklistActivity;
import com.fl.activity.EditContactWayActivity;
import com.fl.activity.EditInformationActivity;
import com.fl.activity.EditSignActivity;
import com.fl.activity.IssuePostsActivity;
import com.fl.activity.LoginActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.MessageActivity;
import com.fl.activity.MineActivity;
import com.fl.activity.MyIssuePostActivity;
import com.fl.activity.PersonListActivity;
import com.fl.activity.SettingActivity;
import com.fl.activity.WalletActivity;
import com.fl.api.BlackListApiService;
import com.fl.api.ChannelApiService;
import com.fl.api.FollowApiService;
import com.fl.api.UserInformationService;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import backend.Backend;
import okhttp3.HttpUrl;
import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    /**
     * Each call launches a new MainActivity, so the panel it shows reflects the stored session at
     * that moment, not any earlier one.
     */
    private MainActivity openMineTab() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_mine);
        return main;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * `performClick` runs the listener at once, but anything it posts to the main looper only runs
     * during the 100 ms advance that follows. That includes view updates and started activities,
     * so callers can assert right after the click.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        runLooperFor(100);
    }

    /** Hands the result of the finished activity back to the one that started it. */
    private void returnTo(Activity caller, Activity finished) {
        // Checks that the screen really called `finish` before its result is replayed. Otherwise
        // the caller would get whatever result code was never set.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        runLooperFor(100);
    }

    /**
     * `getNextStartedActivity` removes the intent from the shadow's queue. Repeated calls on the
     * same activity therefore each see only the screen started by their own click.
     */
    private void assertStarts(Activity from, int id, Class<?> type) {
        click(from, id);
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the profile straight from the server, not from what the app has stored. The body wraps
     * the user in `data.user`, and Gson maps it onto UserEntity.
     */
    private UserEntity serverUser(int id) throws Exception {
        String body = RetrofitHelper.getStringRetrofit().create(UserInformationService.class)
                .getUserInformation(id, TokenHelper.getToken(app)).execute().body();
        return new Gson().fromJson(new JSONObject(body).getJSONObject("data").getString("user"), UserEntity.class);
    }

    @Test
    public void showsTheLogInPanelOrTheStoredUser() throws Exception {
        // Before any log-in, the tab shows the log-in panel and hides the user block.
        MainActivity main = openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fly_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lly_user_means).getVisibility());
        // The entries' screens need a user: they ask for the log-in first.
        assertStarts(main, R.id.lly_mine_issue_manage, LoginActivity.class);
        assertStarts(main, R.id.btn_login, LoginActivity.class);
        // LoginTest logs in through this button; here the stored session shows at start.
        loginAs("13800000001");
        // The panel reads the user again whenever it shows: follows made since the log-in count.
        FollowApiService follows = RetrofitHelper.getStringRetrofit().create(FollowApiService.class);
        // This follow is made through the API after the log-in and before the tab opens. It should
        // still appear, because the panel fetches the user again rather than reusing the stored
        // one.
        follows.follow(TokenHelper.getToken(app), 3).execute();
        final MainActivity user = openMineTab();
        assertEquals(View.GONE, user.findViewById(R.id.fly_login).getVisibility());
        assertEquals(View.VISIBLE, user.findViewById(R.id.lly_user_means).getVisibility());
        assertEquals("小明", text(user, R.id.tv_user_name));
        assertEquals("喜欢拍照", text(user, R.id.tv_mine_introduce));
        // `tv_like_count` holds the follow count: after the second follow it equals the stored
        // user's `getIdols_count`.
        waitUntil("3 follows", () -> "3".equals(text(user, R.id.tv_like_count)));
        assertEquals("1", text(user, R.id.tv_followers_count));
        follows.follow(TokenHelper.getToken(app), 5).execute();
        // Going to home and back makes the panel show again, which triggers another read. The
        // count rises from 3 to 4 both on screen and in the user kept by TokenHelper.
        click(user, R.id.btn_home);
        click(user, R.id.iv_mine);
        waitUntil("4 follows", () -> "4".equals(text(user, R.id.tv_like_count)));
        assertEquals(4, TokenHelper.getUserInfo(app).getIdols_count());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        loginAs("13800000001");
        MainActivity main = openMineTab();
        assertStarts(main, R.id.tv_edit_material, EditInformationActivity.class);
        assertStarts(main, R.id.iv_wallet, WalletActivity.class);
        assertStarts(main, R.id.lly_mine_issue_manage, MyIssuePostActivity.class);
        assertStarts(main, R.id.lly_mine_setting, SettingActivity.class);
        assertStarts(main, R.id.lly_mine_message_list, MessageActivity.class);
        assertStarts(main, R.id.lly_mine_issue_message, IssuePostsActivity.class);
        // Scene 1 is opened from the follow count and scene 2 from the fan count. Both lists are
        // opened for `userId` 1, the logged-in user.
        for (int scene = 1; scene <= 2; scene++) {
            click(main, scene == 1 ? R.id.tv_like_count : R.id.tv_followers_count);
            Intent people = shadowOf(main).getNextStartedActivity();
            assertEquals(PersonListActivity.class.getName(), people.getComponent().getClassName());
            assertEquals(1, people.getIntExtra("userId", 0));
            assertEquals(scene, people.getIntExtra("scene", 0));
        }
        // Nothing launches MineActivity: its entries open the same screens.
        MineActivity mine = launch(MineActivity.class);
        assertStarts(mine, R.id.tv_edit_material, EditInformationActivity.class);
        assertStarts(mine, R.id.lly_mine_setting, SettingActivity.class);
        assertStarts(mine, R.id.lly_mine_issue_manage, MyIssuePostActivity.class);
        assertStarts(mine, R.id.lly_mine_issue_message, IssuePostsActivity.class);
    }

    @Test
    public void editsTheProfile() throws Exception {
        loginAs("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.tv_edit_material);
        final EditInformationActivity edit = follow(main, EditInformationActivity.class);
        assertEquals("小明", text(edit, R.id.tv_nickname));
        assertEquals("男", text(edit, R.id.tv_gender));

        // The upload starts as soon as the pick result arrives, so its toast is awaited before any
        // other field is changed.
        byte[] picture = pickPicture(edit);
        waitForToast("图片上传成功");

        ((EditText) edit.findViewById(R.id.tv_nickname)).setText("小明明");
        // The gender chooser appears in `rlv_select_pay`, and its `tv_alipay` entry sets 女.
        click(edit, R.id.fly_gender);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rlv_select_pay).getVisibility());
        click(edit, R.id.tv_alipay);
        assertEquals("女", text(edit, R.id.tv_gender));

        click(edit, R.id.fly_sign);
        EditSignActivity sign = follow(edit, EditSignActivity.class);
        // The counter is the sign's length over a limit of 20. The stored sign 喜欢拍照 has 4
        // characters, giving 4/20; 今天不拍照 has 5, giving 5/20.
        assertEquals("4/20", text(sign, R.id.tv_text_number));
        ((EditText) sign.findViewById(R.id.ed_sign)).setText("  ");
        click(sign, R.id.tv_save);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        ((EditText) sign.findViewById(R.id.ed_sign)).setText("今天不拍照");
        assertEquals("5/20", text(sign, R.id.tv_text_number));
        click(sign, R.id.tv_save);
        returnTo(edit, sign);
        assertEquals("今天不拍照", text(edit, R.id.tv_sign));

        click(edit, R.id.fly_contact);
        EditContactWayActivity contact = follow(edit, EditContactWayActivity.class);
        ((EditText) contact.findViewById(R.id.ed_phone)).setText("1391234567");
        ((EditText) contact.findViewById(R.id.ed_see_for_price)).setText("30");
        click(contact, R.id.tv_save);
        assertFalse(contact.isFinishing());
        ((EditText) contact.findViewById(R.id.ed_phone)).setText("13912345678");
        click(contact, R.id.tv_save);
        returnTo(edit, contact);

        // `tv_head_right` sends the whole profile at once. After the success toast the screen
        // finishes, and its result makes the tab show the new name and sign.
        click(edit, R.id.tv_head_right);
        waitForToast("更新资料成功");
        waitUntil("saved", edit::isFinishing);
        returnTo(main, edit);
        assertEquals("小明明", text(main, R.id.tv_user_name));
        assertEquals("今天不拍照", text(main, R.id.tv_mine_introduce));

        UserEntity saved = serverUser(1);
        // On the server, the 女 chosen in the UI is stored as gender 1, and the price 30 is stored
        // as a number.
        assertEquals(Arrays.asList("小明明", 1, "今天不拍照", "13912345678", 30),
                Arrays.asList(saved.getName(), saved.getGender(), saved.getSignature(), saved.getContact_way(), saved.getContact_price()));
        // The avatar is downloaded from its server URL and compared byte for byte with the picked
        // file, so the exact picture must have been uploaded.
        try (InputStream in = new URL(saved.getAvatar()).openStream()) {
            assertArrayEquals(picture, Okio.buffer(Okio.source(in)).readByteArray());
        }

        // Opening the editor again shows the phone, price and gender read back after the save.
        click(main, R.id.tv_edit_material);
        EditInformationActivity again = follow(main, EditInformationActivity.class);
        assertEquals("13912345678", text(again, R.id.tv_phone));
        assertEquals("30", text(again, R.id.tv_see_price));
        assertEquals("女", text(again, R.id.tv_gender));
    }

    /** Taps the avatar and picks a picture on the device, as the gallery finds it in the media store. */
    private byte[] pickPicture(EditInformationActivity edit) throws Exception {
        // The tap must start an ACTION_PICK intent. It is not resolved; its result is given below.
        click(edit, R.id.fly_user_img);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The path is relative to the working directory the tests run in.
        byte[] picture = Files.readAllBytes(Paths.get("stubs/backend/files/u3.png"));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A MediaStore row is inserted so the returned URI resolves through the content resolver.
        // Its `DATA` column then gives a file path where the picture's bytes can be written.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor stored = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        stored.moveToFirst();
        File file = new File(stored.getString(0));
        stored.close();
        // The directory of that path may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture);
        // Replays the gallery's answer to the pending pick request, with the new URI as the chosen
        // picture.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return picture;
    }

    @Test
    public void avatarUploadRefusedByTheServerIsToldAndEndsTheWait() throws Exception {
        loginAs("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.tv_edit_material);
        EditInformationActivity edit = follow(main, EditInformationActivity.class);
        // the server restarts and no longer knows the session: it refuses the upload token
        backend.stop();
        backend = Backend.start(HttpUrl.get(BuildConfig.BASE_URL).port());
        pickPicture(edit);
        waitForToast("上传图片出错");
        // After the error toast, the progress dialog shown for the upload must be gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savingWithoutChangesKeepsTheProfile() throws Exception {
        loginAs("13800000002");
        MainActivity main = openMineTab();
        click(main, R.id.tv_edit_material);
        EditInformationActivity edit = follow(main, EditInformationActivity.class);
        // User 2 starts with phone 13900000002, price 20 and gender 女.
        assertEquals("13900000002", text(edit, R.id.tv_phone));
        assertEquals("20", text(edit, R.id.tv_see_price));
        assertEquals("女", text(edit, R.id.tv_gender));
        UserEntity before = serverUser(2);
        click(edit, R.id.tv_head_right);
        waitForToast("更新资料成功");
        UserEntity after = serverUser(2);
        // Comparing the two users as Gson JSON checks every mapped field at once, so saving an
        // untouched form must leave each one as it was.
        assertEquals(new Gson().toJson(before), new Gson().toJson(after));
    }

    @Test
    public void settingsSendFeedbackClearTheCacheAndLogOut() throws Exception {
        // Glide and its disk cache are kept in static fields that outlive a test: a fresh Glide
        // caches in this test's app, as at the app's start.
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        // Clearing the static `wrapper` and then calling `tearDown` means the next Glide use
        // builds a new instance and disk cache.
        diskCache.setAccessible(true);
        diskCache.set(null, null);
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        loginAs("13800000001");
        final MainActivity main = launch(MainActivity.class);
        // Opening the collection loads one item, so the log-out below can be seen to empty it.
        click(main, R.id.btn_collection);
        final ListView collection = (ListView) main.findViewById(R.id.lv_collection_list);
        waitUntil("collection", () -> collection.getAdapter() != null && collection.getAdapter().getCount() == 1);
        click(main, R.id.iv_mine);
        final File cache = Glide.getPhotoCacheDir(app);
        // Waits until the avatar shown in the tab has been written, leaving more than one entry in
        // Glide's photo cache directory.
        waitUntil("avatar cached", () -> cache.list().length > 1);
        click(main, R.id.lly_mine_setting);
        final SettingActivity settings = follow(main, SettingActivity.class);
        assertEquals("设置", text(settings, R.id.tv_head_title));

        // `sentFeedbacks` is static and collects every feedback sent, so it is cleared so that
        // only this test's text is compared.
        FeedbackAPI.sentFeedbacks.clear();
        click(settings, R.id.tv_feedback);
        FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
        // The feedback form has no ids: inside the content root's first child, child 0 is the text
        // field and child 1 is the send button.
        ViewGroup form = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("很好用");
        form.getChildAt(1).performClick();
        assertEquals(Arrays.asList("很好用"), FeedbackAPI.sentFeedbacks);

        // The size of zero bytes is formatted with the same Formatter, so it matches the text the
        // settings screen shows once the cache is empty. Clearing is asynchronous, hence the wait.
        final String none = Formatter.formatFileSize(app, 0);
        assertNotEquals(none, text(settings, R.id.tv_cache_size));
        click(settings, R.id.lly_clear_cache);
        waitUntil("cache cleared", () -> none.equals(text(settings, R.id.tv_cache_size)));

        // Logging out finishes the settings screen and stores an empty token. The main screen then
        // shows the log-in panel again and empties its collection list.
        click(settings, R.id.tv_exit_login);
        assertTrue(settings.isFinishing());
        assertEquals("", TokenHelper.getToken(app));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fly_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lly_user_means).getVisibility());
        assertEquals(0, collection.getAdapter().getCount());
    }

    @Test
    public void blacklistRemovesAUserAfterTheConfirm() throws Exception {
        UserEntity me = loginAs("13800000001");
        BlackListApiService api = RetrofitHelper.getStringRetrofit().create(BlackListApiService.class);
        // The added user joins the blacklist before the screen opens, so the list shows two rows.
        api.addBlackList(3, TokenHelper.getToken(app)).execute();
        MainActivity main = openMineTab();
        click(main, R.id.lly_mine_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings, R.id.tv_blacklist);
        BlacklistActivity blacklist = follow(settings, BlacklistActivity.class);
        final RecyclerView list = (RecyclerView) blacklist.findViewById(R.id.rlv_black_list);
        waitUntil("blacklist", () -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("路人甲", ((TextView) list.getChildAt(0).findViewById(R.id.tv_black_name)).getText().toString());
        assertEquals("阿华", ((TextView) list.getChildAt(1).findViewById(R.id.tv_black_name)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_move_out).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定将阿华移除黑名单?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog. After 300 ms of looper time both rows are
        // still there.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runLooperFor(300);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.tv_move_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(1, list.getAdapter().getItemCount());
        // The server's own list must now hold only 路人甲, user 5.
        String body = api.getBlackList(me.getId(), TokenHelper.getToken(app)).execute().body();
        assertEquals("[{\"user_id\":5,\"user_name\":\"路人甲\"}]", new JSONObject(body).getJSONObject("data").getJSONArray("black_lists").toString());
    }

    /** Publishes n posts of one picture as the logged-in user. */
    private void publish(int n) throws Exception {
        ChannelApiService api = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        for (int i = 0; i < n; i++) {
            // Each post carries one picture and the tag list `[12]`.
            api.issuePosts("帖子" + i, "{\"data\":[{\"original_key\":\"p1.png\"}]}", "[12]", 0, 0, null, TokenHelper.getToken(app)).execute();
        }
    }

    @Test
    public void myPostsKeepTheirRowsWhileTheServerIsDownAndLoadTheMissedPageAfter() throws Exception {
        loginAs("13800000002");
        // With 8 new posts added to the seeded ones, user 2 has more than the 10 rows of the first
        // page.
        publish(8);
        MainActivity main = openMineTab();
        click(main, R.id.lly_mine_issue_manage);
        MyIssuePostActivity mine = follow(main, MyIssuePostActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.rotate_header_list_view);
        final PtrFrameLayout frame = (PtrFrameLayout) mine.findViewById(R.id.rotate_header_list_view_frame);
        // Also waits for the refresh header to finish and the content to rest at the top, so the
        // later drag starts from rest.
        waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10
                && !frame.isRefreshing() && frame.getContentView().getTop() == 0);
        backend.stop();
        // With the server down, pulling to refresh fails, but the ten rows already shown are kept.
        drag(list, 600);
        waitUntil("refresh failed", () -> !frame.isRefreshing() && frame.getContentView().getTop() == 0);
        assertEquals(10, list.getAdapter().getCount());
        toEnd(list);
        // Waits until OkHttp has no call running, so the failed next-page request has ended. The
        // looper then delivers its failure.
        waitUntil("next page failed", () -> calls().runningCallsCount() == 0);
        runLooperFor(100);
        // A busy server refuses the next page: it too is asked for again.
        toEndWhileBusy(list);
        // The server is back with the same posts: the page that failed loads on the next scroll.
        backend = Backend.start(HttpUrl.get(BuildConfig.BASE_URL).port());
        loginAs("13800000002");
        publish(8);
        toEnd(list);
        // The previously failed page is requested again and adds one row: 10 + 1 = 11.
        waitUntil("second page", () -> list.getAdapter().getCount() == 11);
    }
}
