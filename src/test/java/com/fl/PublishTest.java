/*
 * Drives publishing end to end under Robolectric. It puts sample pictures and a video on the
 * device's storage and lists them in an in-memory provider registered under the MediaStore
 * authority. It then walks the mine tab to the publish screen, the media picker, the cover picker
 * when a video is picked, and the detail form. Each test then checks what the backend stored,
 * through its API, by fetching the uploaded files and through the home feed. Other tests cover the
 * form's rule checks, publishing again after a file could not be read, the background upload
 * service, and liking, pinning, sharing and deleting one's own posts.
 */
package com.fl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fl.activity.DialogTagSelectActivity;
import com.fl.activity.IssueAttentionActivity;
import com.fl.activity.IssuePostsActivity;
import com.fl.activity.IssuePostsCertityActivity;
import com.fl.activity.IssuePostsDetailActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.MyIssuePoatsMoreActivity;
import com.fl.activity.MyIssuePostActivity;
import com.fl.activity.OriginalVerifyActivity;
import com.fl.activity.SelectCoverActivity;
import com.fl.activity.SelectImageForCamera;
import com.fl.api.ChannelApiService;
import com.fl.api.HomeFeedApiService;
import com.fl.entity.BitmapEntity;
import com.fl.entity.HomeFeedEntity;
import com.fl.entity.IssuePostEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.service.IssuePostsService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on ListTestBase for app, backend, launch, follow, waitUntil, settle, homeFeed, loginAs,
 * text and waitForToast.
 */
public class PublishTest extends ListTestBase {

    /** The device's MediaStore: its images and video tables, filled by the test. */
    public static class MediaProvider extends ContentProvider {
        /**
         * An in-memory database, since the path is null. Each provider instance gets its own, so
         * every registration of the provider starts with empty tables.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Columns carry no types, which SQLite accepts. Only the columns that deviceMedia
            // fills exist, so a projection naming any other column makes the query fail.
            db.execSQL("create table images(_data, mime_type, date_modified)");
            db.execSQL("create table video(_data, title, _size, duration)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The table is the URI's second path segment. For images EXTERNAL_CONTENT_URI the
            // segments are external/images/media, which gives "images", and the video URI gives
            // "video"; that is why the tables carry those names. Group-by and having are passed as
            // null.
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Uses the same table routing as query. The row id returned by insert is dropped, and
            // the caller gets back the URI it passed rather than one for the new row.
            db.insert(uri.getPathSegments().get(1), null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update leave the tables untouched and report zero rows affected.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts copies of the backend's sample files on the device's storage, listed in its MediaStore. */
    private List<String> deviceMedia(String... names) throws Exception {
        // With storage marked mounted, the external storage directory can be used for the copies
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's content resolver reaches MediaProvider through this authority, so the picker
        // sees the rows inserted here.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            // The source path is relative to the working directory. REPLACE_EXISTING lets a test
            // copy a name that is already on storage without failing.
            Files.copy(Paths.get("stubs/backend/files", names[i]), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            String path = file.getAbsolutePath();
            paths.add(path);
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, path);
            // Only names ending in ".mp4" become video rows. Every other name is listed as a PNG
            // image.
            if (names[i].endsWith(".mp4")) {
                row.put(MediaStore.Video.Media.TITLE, names[i]);
                row.put(MediaStore.Video.Media.SIZE, file.length());
                // The duration is in milliseconds, so this clip lasts one second.
                row.put(MediaStore.Video.Media.DURATION, 1000);
                app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
                // Robolectric decodes no video: the device's decoder gives this frame.
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
                // Width, height and duration match the video row. The frame sits at 500000 µs, the
                // middle of the 1000 ms clip, so a frame lookup at that time returns the 64×64
                // bitmap.
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
                ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
            } else {
                row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // The modified date is the name's index, so later names count as newer: for
                // "p1.png", "p3.png" the rows get 0 and 1.
                row.put(MediaStore.Images.Media.DATE_MODIFIED, i);
                app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            }
        }
        // Absolute paths, in the order the names were given, so callers can index them by argument
        // position.
        return paths;
    }

    /** The mine tab, once the home feed has loaded and its pull-to-refresh header has closed. */
    private MainActivity mineTab() throws Exception {
        // Returns the main activity itself, now on the mine tab, so callers can tap its entries
        // directly.
        MainActivity main = launch(MainActivity.class);
        homeFeed(main);
        settle();
        main.findViewById(R.id.iv_mine).performClick();
        settle();
        return main;
    }

    /**
     * Taps the mine tab's publish entry and follows to the publish screen it starts.
     */
    private IssuePostsActivity openPublish() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.lly_mine_issue_message).performClick();
        return follow(main, IssuePostsActivity.class);
    }

    private View row(final RecyclerView list, final int position) throws Exception {
        // Rows bind only after layout, which can come later than the adapter update. Once the wait
        // succeeds, the lookup below finds a holder.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the device's media at the given rows and goes on from the picker. */
    private SelectImageForCamera pick(IssuePostsActivity issue, int option, int... rows) throws Exception {
        // Tapping tv_issue shows the publish options. The tests pass tv_alipay for a free post and
        // tv_wx for a paid one.
        issue.findViewById(R.id.tv_issue).performClick();
        issue.findViewById(option).performClick();
        // Waits for a started activity instead of following at once. The paid option can refuse
        // with a toast and start nothing, as stopsPostsThatBreakTheRules shows.
        waitUntil("picker", () -> shadowOf(issue).peekNextStartedActivity() != null);
        SelectImageForCamera picker = follow(issue, SelectImageForCamera.class);
        for (int position : rows) {
            // Each position taps that row's select icon, in the order given.
            row((RecyclerView) picker.findViewById(R.id.rly_image_camera), position).findViewById(R.id.iv_camera_select).performClick();
        }
        // The header's right button goes on from the picker to the next screen.
        picker.findViewById(R.id.tv_head_right).performClick();
        return picker;
    }

    private void chooseTag(IssuePostsDetailActivity detail, View opener, int... rows) throws Exception {
        // The opener is either the add-tag button or a tag already shown on the form. With no rows
        // given, the picker is just confirmed as it opened.
        opener.performClick();
        DialogTagSelectActivity tags = follow(detail, DialogTagSelectActivity.class);
        for (int position : rows) {
            row((RecyclerView) tags.findViewById(R.id.rly_tag), position).performClick();
        }
        tags.findViewById(R.id.tv_action).performClick();
        // Robolectric does not pass activity results back by itself, so the picker's result code
        // and intent are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    private JSONArray myPosts() throws Exception {
        // Reads page 1 of the logged-in user's posts. The tests take index 0 as the post just
        // published.
        String body = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class)
                .getMyIssuePosts(TokenHelper.getUserInfo(app).getId(), TokenHelper.getToken(app), 1).execute().body();
        return new JSONObject(body).getJSONObject("data").getJSONArray("posts");
    }

    private String fetch(String url) throws Exception {
        okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        // The URL is the assertion message, so a failing fetch names the file. The content type is
        // returned for the caller to check the media kind.
        assertEquals(url, 200, response.code());
        return response.header("Content-Type");
    }

    private HomeFeedEntity.DataEntityX.PostsEntity firstInHomeFeed() throws Exception {
        // Launches a fresh main activity so the feed is loaded anew, then returns its top post.
        return (HomeFeedEntity.DataEntityX.PostsEntity) homeFeed(launch(MainActivity.class)).getAdapter().getItem(0);
    }

    private JSONObject serverPost(int id, String token) throws Exception {
        String body = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class).getOneFeed(id, token).execute().body();
        JSONObject json = new JSONObject(body);
        // A ret of 0 means the post was found. Any other value gives null, which the delete test
        // checks. An empty token asks as a viewer who is not logged in.
        return json.getInt("ret") == 0 ? json.getJSONObject("data").getJSONObject("post") : null;
    }

    private List<NumberPicker> numberPickers(View view, List<NumberPicker> found) {
        // Searches depth-first in layout order. In the delete-time dialog, index 0 is therefore
        // the first picker; setting it to 2 and the next to 30 shows "2小时30分".
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                numberPickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void publishesAFreePostWithTwoPictures() throws Exception {
        deviceMedia("p1.png", "p3.png");
        loginAs("13800000001");
        SelectImageForCamera picker = pick(openPublish(), R.id.tv_alipay, 0, 1);
        IssuePostsDetailActivity detail = follow(picker, IssuePostsDetailActivity.class);
        // A free post hides the price row.
        assertEquals(View.GONE, detail.findViewById(R.id.lly_setting_price).getVisibility());
        ((EditText) detail.findViewById(R.id.et_issue_describe)).setText("两张海边");
        // The description has 4 characters, so the counter reads 4 of the 150 allowed.
        assertEquals("4/150", text(detail, R.id.tv_text_number));
        // Tag row 0 is the channel named "摄影", as the stored post shows below.
        chooseTag(detail, detail.findViewById(R.id.tv_add_tag), 0);
        detail.findViewById(R.id.tv_head_right).performClick();
        waitForToast("发布完成");

        JSONObject post = myPosts().getJSONObject(0);
        assertEquals("两张海边", post.getString("title"));
        assertEquals(0, post.getInt("price"));
        assertEquals("摄影", post.getJSONArray("channels").getJSONObject(0).getString("name"));
        JSONArray items = post.getJSONObject("pictures_and_videos").getJSONArray("data");
        assertEquals(2, items.length());
        for (int i = 0; i < 2; i++) {
            // Each picture's thumbnail must be fetchable and be served with an image content type.
            assertTrue(fetch(items.getJSONObject(i).getString("thumb_cover")).startsWith("image/"));
        }
        HomeFeedEntity.DataEntityX.PostsEntity first = firstInHomeFeed();
        assertEquals("两张海边", first.getTitle());
        // The feed keeps the server's item order, so the second thumbnail matches item 1.
        assertEquals(items.getJSONObject(1).getString("thumb_cover"), first.getPictures_and_videos().getData().get(1).getThumb_cover());
    }

    @Test
    public void publishesAPaidPostWithAVideo() throws Exception {
        deviceMedia("p2.png", "v1.mp4");
        loginAs("13800000002");
        // Picking a picture and a video on the paid path leads to the cover picker before the
        // detail form.
        SelectCoverActivity covers = follow(pick(openPublish(), R.id.tv_wx, 0, 1), SelectCoverActivity.class);
        row((RecyclerView) covers.findViewById(R.id.rlv_select_cover), 0).performClick();
        // After the first of the two picked items is tapped, the counter reads 1/2.
        assertEquals("选择封面1/2", text(covers, R.id.tv_select_cover_num));
        covers.findViewById(R.id.tv_head_right).performClick();
        IssuePostsDetailActivity detail = follow(covers, IssuePostsDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_issue_describe)).setText("付费视频");
        chooseTag(detail, detail.findViewById(R.id.tv_add_tag), 1);
        detail.findViewById(R.id.tv_head_right).performClick();
        // A paid post with no price set is stopped with this toast.
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.lly_setting_price).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        // A price too large for the request's whole number is refused before anything goes up.
        ((EditText) price.findViewById(R.id.ed_setting_price)).setText("12345678901");
        price.findViewById(R.id.tv_certain).performClick();
        // Toast text alone can't tell a new toast from the earlier one still recorded. The count
        // rising by exactly one proves that the oversized price brought a fresh refusal.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_head_right).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.lly_setting_price).performClick();
        price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.ed_setting_price)).setText("12");
        price.findViewById(R.id.tv_certain).performClick();
        detail.findViewById(R.id.tv_head_right).performClick();
        waitForToast("发布完成");

        JSONObject post = myPosts().getJSONObject(0);
        assertEquals("付费视频", post.getString("title"));
        assertEquals(12, post.getInt("price"));
        JSONArray items = post.getJSONObject("pictures_and_videos").getJSONArray("data");
        // The server may list the two items in either order, so v is the index of the video and
        // the other item is the cover picture.
        int v = items.getJSONObject(0).getString("type").equals("VIDEO") ? 0 : 1;
        JSONObject video = items.getJSONObject(v);
        // ffmpeg's output, in the app's upload folder, went up.
        assertTrue(video.getString("video_url").contains("upload"));
        assertEquals("video/mp4", fetch(video.getString("video_url")));
        HomeFeedEntity.DataEntityX.PostsEntity first = firstInHomeFeed();
        assertEquals("付费视频", first.getTitle());
        // The feed must give the same video at the same index as the API.
        assertEquals(video.getString("video_url"), first.getPictures_and_videos().getData().get(v).getVideo_url());
        // Another user sees the cover picture and the video locked.
        JSONArray seen = serverPost(post.getInt("id"), "").getJSONObject("pictures_and_videos").getJSONArray("data");
        for (int i = 0; i < 2; i++) {
            JSONObject item = seen.getJSONObject(i);
            // can_see is true exactly for the image item, and false for the video.
            assertEquals(item.getString("type").equals("IMAGE"), item.getBoolean("can_see"));
        }
    }

    @Test
    public void stopsPostsThatBreakTheRules() throws Exception {
        deviceMedia("p1.png");
        loginAs("13800000001");
        IssuePostsActivity issue = openPublish();
        issue.findViewById(R.id.tv_issue).performClick();
        issue.findViewById(R.id.tv_wx).performClick();
        // This user has no original certification, so the paid option is refused.
        waitForToast("请先完成原创认证");
        loginAs("13800000003");
        issue.findViewById(R.id.tv_wx).performClick();
        // After switching to a user whose certification is still pending, the refusal text
        // changes.
        waitForToast("请等待原创认证审核通过");
        // Neither refusal started the picker.
        assertTrue(shadowOf(issue).peekNextStartedActivity() == null);

        IssuePostsDetailActivity detail = follow(pick(issue, R.id.tv_alipay, 0), IssuePostsDetailActivity.class);
        View publish = detail.findViewById(R.id.tv_head_right);
        publish.performClick();
        // Publishing checks the description first, then the tags, then the delete time.
        assertEquals("请添加描述", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_issue_describe)).setText("规则");
        publish.performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        ViewGroup shown = (ViewGroup) detail.findViewById(R.id.lly_show_tag);
        chooseTag(detail, detail.findViewById(R.id.tv_add_tag), 0, 2);
        // Rows 0 and 2 were chosen. The second chip shown is "美食", so tag row 2 is that channel.
        assertEquals("美食", ((TextView) shown.getChildAt(1)).getText().toString());
        // OK keeps the tags shown as chosen; unchoosing both leaves none, which stops the post.
        chooseTag(detail, shown.getChildAt(0));
        assertEquals(2, shown.getChildCount());
        chooseTag(detail, shown.getChildAt(0), 0, 2);
        assertEquals(0, shown.getChildCount());
        publish.performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        // One tag is chosen again so that the post can pass the tag check.
        chooseTag(detail, detail.findViewById(R.id.tv_add_tag), 1);

        ((CheckBox) detail.findViewById(R.id.cb_delete_time)).setChecked(true);
        publish.performClick();
        // Ticking the delete-time box makes a time compulsory.
        assertEquals("请选择删除时间", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.lly_delete_time).performClick();
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = numberPickers(time.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        pickers.get(0).setValue(2);
        pickers.get(1).setValue(30);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's callback update the form before the label is read.
        runLooperFor(100);
        assertEquals("2小时30分", text(detail, R.id.tv_delete_time));
        // The delete time goes with the post.
        publish.performClick();
        waitForToast("发布完成");
        assertEquals("规则", myPosts().getJSONObject(0).getString("title"));

        // Without the server the picker lists no tag, and still closes.
        backend.stop();
        detail.findViewById(R.id.tv_add_tag).performClick();
        DialogTagSelectActivity tags = follow(detail, DialogTagSelectActivity.class);
        runLooperFor(100);
        tags.findViewById(R.id.tv_cancel).performClick();
        assertTrue(tags.isFinishing());
    }

    @Test
    public void publishesAVideoWithoutAThumbnail() throws Exception {
        String video = deviceMedia("v1.mp4").get(0);
        // The device's decoder gives no frame of this video.
        ShadowMediaMetadataRetriever.reset();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        loginAs("13800000001");
        IssuePostsDetailActivity detail = follow(pick(openPublish(), R.id.tv_alipay, 0), IssuePostsDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_issue_describe)).setText("无封面视频");
        chooseTag(detail, detail.findViewById(R.id.tv_add_tag), 0);
        detail.findViewById(R.id.tv_head_right).performClick();
        waitForToast("发布完成");
        JSONObject item = myPosts().getJSONObject(0).getJSONObject("pictures_and_videos").getJSONArray("data").getJSONObject(0);
        // The video still goes up and is served as MP4.
        assertEquals("video/mp4", fetch(item.getString("video_url")));
    }

    @Test
    public void publishesAgainAfterAPictureCouldNotBeRead() throws Exception {
        List<String> files = deviceMedia("p1.png", "p3.png");
        // As on a device, a file that can't be read decodes to no picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        loginAs("13800000001");
        IssuePostsDetailActivity detail = follow(pick(openPublish(), R.id.tv_alipay, 0, 1), IssuePostsDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_issue_describe)).setText("再发一次");
        chooseTag(detail, detail.findViewById(R.id.tv_add_tag), 0);
        // p1 can't be read for a while: the post fails, and goes up when tapped again.
        File p1 = new File(files.get(0));
        // Renaming the file away makes it unreadable until it is renamed back.
        File aside = new File(files.get(0) + ".aside");
        assertTrue(p1.renameTo(aside));
        detail.findViewById(R.id.tv_head_right).performClick();
        waitForToast("发布失败");
        // With the file back in place, the same form publishes again without anything being
        // re-entered.
        assertTrue(aside.renameTo(p1));
        detail.findViewById(R.id.tv_head_right).performClick();
        waitForToast("发布完成");
        // Both pictures are stored, including the one whose first upload failed.
        assertEquals(2, myPosts().getJSONObject(0).getJSONObject("pictures_and_videos").getJSONArray("data").length());
    }

    @Test
    public void showsThePublishRulesAndCertification() throws Exception {
        loginAs("13800000001");
        IssuePostsActivity issue = openPublish();
        issue.findViewById(R.id.tv_issue_rule).performClick();
        final IssueAttentionActivity rules = follow(issue, IssueAttentionActivity.class);
        // The rules text arrives later, so the test waits until it starts with its heading.
        waitUntil("protocol", () -> text(rules, R.id.tv_issue_attention).startsWith("发布须知"));
        issue.findViewById(R.id.tv_issue_certify).performClick();
        // getNextStartedActivity consumes the started intent, so the certification screen is
        // checked by class name only.
        assertEquals(OriginalVerifyActivity.class.getName(), shadowOf(issue).getNextStartedActivity().getComponent().getClassName());
        // The certification screen is launched on its own to check its title.
        assertEquals("原创认证", text(launch(IssuePostsCertityActivity.class), R.id.tv_head_title));
    }

    @Test
    public void likesStarsPinsSharesAndDeletesMyPosts() throws Exception {
        loginAs("13800000002");
        MainActivity main = mineTab();
        main.findViewById(R.id.lly_mine_issue_manage).performClick();
        MyIssuePostActivity mine = follow(main, MyIssuePostActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.rotate_header_list_view);
        // This user starts with exactly three posts on the server.
        waitUntil("my posts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        settle();
        row(list, 0).findViewById(R.id.iv_like).performClick();
        row(list, 0).findViewById(R.id.tv_star).performClick();
        // The server must record both flags on post 103, the top row, before the counts are read.
        waitUntil("like and star", () -> serverPost(103, TokenHelper.getToken(app)).getBoolean("had_praised")
                && serverPost(103, TokenHelper.getToken(app)).getBoolean("had_liked"));
        // The like and star counts each go up to 1 after the taps.
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_like)).getText().toString());
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_star)).getText().toString());

        // The third row's more menu offers pinning through tv_wx.
        row(list, 2).findViewById(R.id.iv_more).performClick();
        final MyIssuePoatsMoreActivity pin = follow(mine, MyIssuePoatsMoreActivity.class);
        pin.findViewById(R.id.tv_wx).performClick();
        waitUntil("pinned", pin::isFinishing);
        shadowOf(mine).receiveResult(pin.getIntent(), shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        runLooperFor(100);
        // The pinned post moves to the top of the list, and the server then lists post 101 first.
        assertEquals("清晨的海边", ((TextView) row(list, 0).findViewById(R.id.tv_post_content)).getText().toString());
        assertEquals(101, myPosts().getJSONObject(0).getInt("id"));

        row(list, 0).findViewById(R.id.iv_more).performClick();
        MyIssuePoatsMoreActivity share = follow(mine, MyIssuePoatsMoreActivity.class);
        share.findViewById(R.id.tv_alipay).performClick();
        // The share option hands the post's title to the share library, which keeps the last
        // share's parameters.
        assertEquals("清晨的海边", OnekeyShare.lastShare.get("title"));

        row(list, 0).findViewById(R.id.iv_more).performClick();
        final MyIssuePoatsMoreActivity delete = follow(mine, MyIssuePoatsMoreActivity.class);
        // tv_top1 deletes the post. The result is passed back by hand so the list drops the row.
        delete.findViewById(R.id.tv_top1).performClick();
        waitUntil("deleted", delete::isFinishing);
        shadowOf(mine).receiveResult(delete.getIntent(), shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        runLooperFor(100);
        assertEquals(2, list.getAdapter().getCount());
        // A deleted post is no longer found, so serverPost returns null.
        assertEquals(null, serverPost(101, TokenHelper.getToken(app)));
    }

    @Test
    public void issuePostsServiceUploadsAndPosts() throws Exception {
        List<String> files = deviceMedia("p4.png", "p5.png");
        loginAs("13800000004");
        // Builds the post by hand, as the detail screen would, so the service runs without any UI.
        IssuePostEntity post = new IssuePostEntity();
        post.setTitle("后台发布");
        post.setChannels("13");
        List<BitmapEntity> items = new ArrayList<>();
        for (String file : files) {
            BitmapEntity item = new BitmapEntity(file, true);
            item.setFeed(true);
            items.add(item);
        }
        post.setEntityList(items);
        // Robolectric only records the service start. The recorded intent is handed to a built
        // service, which is started with flags 0 and start id 1.
        IssuePostsService.launch(app, post);
        Robolectric.buildIntentService(IssuePostsService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitForToast("发布完成");

        JSONObject published = myPosts().getJSONObject(0);
        assertEquals("后台发布", published.getString("title"));
        JSONArray media = published.getJSONObject("pictures_and_videos").getJSONArray("data");
        assertEquals(2, media.length());
        // The first picture comes back with a PNG content type.
        assertEquals("image/png", fetch(media.getJSONObject(0).getString("thumb_cover")));
    }
}
