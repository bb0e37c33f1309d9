/*
 * Tests the comment screens of post 101: reading the list, posting comments and replies, and
 * refusing empty text. Each test logs in through the API and reaches the screen from the home
 * feed, or starts the replies screen with a comment fetched from the API. It waits for the
 * RecyclerView rows to be bound, then checks toasts, rows and, where it matters, the server's own
 * answer.
 */
package com.fl;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fl.activity.CommentAvtivity;
import com.fl.activity.CommentPostsAvtivity;
import com.fl.activity.MainActivity;
import com.fl.api.CommentApiService;
import com.fl.api.HomeFeedApiService;
import com.fl.entity.CommentEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends AppTestBase {

    /** Logs in as 小明 and opens the comments of 小美's post 清晨的海边 (101) from the home feed. */
    private CommentAvtivity openComments() throws Exception {
        loginAs("13800000001");
        MainActivity main = home(this);
        feedRow(main, "清晨的海边").findViewById(R.id.tv_comment).performClick();
        CommentAvtivity comments = follow(main, CommentAvtivity.class);
        waitForRows(comments, 3, "想去");
        return comments;
    }

    /** Starts the app and waits until the home feed is shown and its refresh has settled. */
    static MainActivity home(AppTestBase test) throws Exception {
        // Static and taking the test as a parameter, so that other test classes can reach the home
        // screen the same way.
        MainActivity main = test.launch(MainActivity.class);
        final ListView list = (ListView) main.findViewById(R.id.lv_home);
        test.waitUntil("home feed", () -> list.getAdapter().getCount() > 0);
        // An empty main-looper queue means the pull header's animation has ended, so later taps
        // don't land mid-animation.
        test.waitUntil("the feed's pull header to settle", () -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() == 0);
        return main;
    }

    static View feedRow(MainActivity main, String title) {
        ListView list = (ListView) main.findViewById(R.id.lv_home);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so posts off screen are found too; the
            // tests click views inside these detached rows.
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.tv_post_content)).getText().toString())) return row;
        }
        throw new AssertionError("no post " + title);
    }

    private static View row(Activity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.rlv_comment)).findViewHolderForAdapterPosition(position);
        // Null until the RecyclerView has laid out a holder for that position.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds count rows and the last one reads content. */
    private void waitForRows(final Activity activity, final int count, final String content) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_comment);
        // The checks run in this order so that a missing adapter or a not-yet-bound last row
        // yields false instead of throwing.
        waitUntil(count + " comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && row(activity, count - 1) != null && content.equals(text(row(activity, count - 1), R.id.tv_comment_content)));
    }

    private void send(Activity activity, String content) {
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText(content);
        activity.findViewById(R.id.tv_comment_btn).performClick();
    }

    private CommentApiService api() {
        return RetrofitHelper.getStringRetrofit().create(CommentApiService.class);
    }

    @Test
    public void readsAndSendsAComment() throws Exception {
        CommentAvtivity comments = openComments();
        assertEquals("评论列表", text(comments.getWindow().getDecorView(), R.id.tv_head_title));
        assertEquals("小明", text(row(comments, 0), R.id.tv_comment_name));
        assertEquals("好美的海", text(row(comments, 0), R.id.tv_comment_content));

        send(comments, "真好看");
        waitForToast("发表评论成功");
        waitForRows(comments, 4, "真好看");
        // The input box is cleared once the comment is accepted.
        assertEquals("", ((EditText) comments.findViewById(R.id.et_comment_content)).getText().toString());
        String body = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class).getOneFeed(101, TokenHelper.getToken(app)).execute().body();
        // The server now counts 4 comments on post 101, one more than the three the screen started
        // with.
        assertEquals(4, new JSONObject(body).getJSONObject("data").getJSONObject("post").getInt("comment_count"));
    }

    @Test
    public void emptyCommentsAreRefused() throws Exception {
        CommentAvtivity comments = openComments();
        send(comments, "");
        // Read at once without waiting, so the empty text is refused before any request is made.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(comments, "   ");
        // Blank text isn't caught by that first check; its failure toast comes only after the
        // looper runs, so this call waits for it.
        waitForToast("发表评论失败");
        // the bare "@name " of a reply is empty too
        row(comments, 2).performClick();
        send(comments, ((EditText) comments.findViewById(R.id.et_comment_content)).getText().toString());
        waitForToast("回复评论失败");
        // None of the refused sends added a row.
        assertEquals(3, comments.<RecyclerView>findViewById(R.id.rlv_comment).getAdapter().getItemCount());
    }

    @Test
    public void repliesToACommentInTheList() throws Exception {
        CommentAvtivity comments = openComments();
        EditText input = (EditText) comments.findViewById(R.id.et_comment_content);
        row(comments, 0).performClick();
        // Row 0 is the logged-in user's own comment, so tapping it leaves the input empty.
        assertEquals("one's own comment takes no reply", "", input.getText().toString());
        row(comments, 2).performClick();
        assertEquals("@小红 ", input.getText().toString());

        // The "@小红 " prefix stays in the sent text, yet the new row and the server both hold only
        // "一起去".
        send(comments, input.getText() + "一起去");
        waitForToast("回复评论成功");
        waitForRows(comments, 4, "一起去");
        // The reply is read back from the server as the first reply to comment 503 of post 101.
        String body = api().getCommentListForPosts(101, 503, TokenHelper.getToken(app)).execute().body();
        assertEquals("一起去", new JSONObject(body).getJSONObject("data").getJSONArray("comments").getJSONObject(0).getString("content"));
    }

    @Test
    public void readsAndSendsRepliesToOneComment() throws Exception {
        loginAs("13800000001");
        String body = api().getCommentList(101, TokenHelper.getToken(app)).execute().body();
        List<CommentEntity> list = JsonUtils.getCollListFromJson(new JSONObject(body).getJSONObject("data").getString("comments"), CommentEntity.class);
        MainActivity main = home(this);
        // nothing in the app opens this screen
        CommentPostsAvtivity.launch(main, list.get(0), 101);
        // launch only asks the system to start the screen; follow then creates it from that
        // intent.
        CommentPostsAvtivity replies = follow(main, CommentPostsAvtivity.class);
        assertEquals("回复小明", text(replies.getWindow().getDecorView(), R.id.tv_head_title));
        // The chosen comment starts with one reply.
        waitForRows(replies, 1, "谢谢~");

        send(replies, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(replies, "不客气");
        waitForToast("回复评论成功");
        waitForRows(replies, 2, "不客气");

        // no network: the reply is not posted, and the screen says so
        backend.stop();
        send(replies, "再见");
        waitForToast("回复评论失败");
    }
}
