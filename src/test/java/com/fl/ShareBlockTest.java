/*
 * Drives the share sheet opened from a home-feed post and checks both of its actions against what
 * they leave behind. One action shares the post, which is recorded in OnekeyShare.lastShare. The
 * other blocks the post's author, which is stored in the server's black list for the logged-in
 * user. Each test opens the sheet through openSheet, taps one option, waits for the toast, and
 * then checks the sheet's result and the recorded or stored data.
 */
package com.fl;

import android.app.Activity;
import android.widget.TextView;

import com.fl.activity.DialogShareActivity;
import com.fl.activity.MainActivity;
import com.fl.api.BlackListApiService;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareBlockTest extends AppTestBase {

    /** Opens the share sheet from the more icon of post 清晨的海边 (101, by 小美) in the home feed. */
    private DialogShareActivity openSheet() throws Exception {
        MainActivity main = CommentsTest.home(this);
        CommentsTest.feedRow(main, "清晨的海边").findViewById(R.id.iv_more).performClick();
        return follow(main, DialogShareActivity.class);
    }

    /**
     * Reads the black list straight from the server through the app's own Retrofit service, so the
     * assertions see what was stored rather than what a screen shows. The body must carry
     * data.black_lists.
     */
    private JSONArray blackList(UserEntity user) throws Exception {
        String body = RetrofitHelper.getStringRetrofit().create(BlackListApiService.class)
                .getBlackList(user.getId(), TokenHelper.getToken(app)).execute().body();
        return new JSONObject(body).getJSONObject("data").getJSONArray("black_lists");
    }

    @Test
    public void sharesAPost() throws Exception {
        // lastShare is static and outlives a test, so it is cleared first; otherwise a share left
        // by an earlier test could satisfy the checks below.
        OnekeyShare.lastShare = null;
        DialogShareActivity sheet = openSheet();
        assertEquals("分享", ((TextView) sheet.findViewById(R.id.tv_wx)).getText().toString());
        sheet.findViewById(R.id.tv_wx).performClick();
        waitForToast("分享成功");
        assertEquals("清晨的海边", OnekeyShare.lastShare.get("title"));
        assertEquals("小美发布的帖子", OnekeyShare.lastShare.get("text"));
        // The link and picture are built on BuildConfig.BASE_URL, so they follow whichever backend
        // the build points at; the link ends in the post's id, 101.
        assertEquals(BuildConfig.BASE_URL + "api/posts/101/", OnekeyShare.lastShare.get("url"));
        assertEquals(BuildConfig.BASE_URL + "files/p1.png", OnekeyShare.lastShare.get("imageUrl"));
    }

    @Test
    public void blocksThePostsAuthor() throws Exception {
        UserEntity me = loginAs("13800000001");
        DialogShareActivity sheet = openSheet();
        assertEquals("拉黑", ((TextView) sheet.findViewById(R.id.tv_alipay)).getText().toString());
        sheet.findViewById(R.id.tv_alipay).performClick();
        waitForToast("加入黑名单成功");
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The sheet hands the blocked author's id, 2, back to its caller as the userId extra; a
        // missing extra would read as the default 0 and fail here.
        assertEquals(2, shadowOf(sheet).getResultIntent().getIntExtra("userId", 0));
        JSONArray list = blackList(me);
        // The author's entry is expected second of two, so this check depends on the order in
        // which the server lists entries.
        assertEquals(2, list.length());
        assertEquals(2, list.getJSONObject(1).getInt("user_id"));
        assertEquals("小美", list.getJSONObject(1).getString("user_name"));
    }

    @Test
    public void blockingOneselfIsRefused() throws Exception {
        UserEntity me = loginAs("13800000002");
        DialogShareActivity sheet = openSheet();
        sheet.findViewById(R.id.tv_alipay).performClick();
        waitForToast("不能拉黑自己");
        // A refused block leaves no trace: the result stays RESULT_CANCELED and this account's
        // list on the server stays empty.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        assertEquals(0, blackList(me).length());
    }
}
