package com.fl;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fl.activity.MainActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.entity.HomeFeedEntity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.fail;

/**
 * Helpers for tests that tap rows of lists and the app's dialogs.
 */
public abstract class ListTestBase extends AppTestBase {

    /**
     * Lets the requests in flight answer and pull-to-refresh headers finish scrolling: a looper
     * idling while a header scrolls (as launch and destroy do) never ends, its clock standing.
     */
    @After
    public void settle() throws Exception {
        final Dispatcher calls = calls();
        do {
            waitUntil("requests", () -> calls.runningCallsCount() == 0);
            runLooperFor(1500);
        } while (calls.runningCallsCount() > 0);
    }

    /** follow, once the screens have settled. */
    protected <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        settle();
        return follow(from, type);
    }

    /** The row at position (headers count), scrolled into view. */
    protected View row(ListView list, int position) {
        list.setSelection(position);
        runLooperFor(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of view id in every row that the adapter holds. */
    protected List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String dialogMessage() {
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** The home feed of a started MainActivity, loaded. */
    protected ListView homeFeed(MainActivity main) throws Exception {
        final ListView list = (ListView) main.findViewById(R.id.lv_home);
        waitUntil("home feed", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the avatar of the first home-feed post by authorId and waits for their page. */
    protected PersonalPageActivity openAuthor(MainActivity main, int authorId) throws Exception {
        ListView list = homeFeed(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((HomeFeedEntity.DataEntityX.PostsEntity) list.getAdapter().getItem(i)).getAuthor().getId() == authorId) {
                row(list, i).findViewById(R.id.iv_avatar).performClick();
                final PersonalPageActivity page = open(main, PersonalPageActivity.class);
                waitUntil("profile", () -> text(page, R.id.tv_user_name).length() > 0);
                return page;
            }
        }
        fail("no post by " + authorId);
        return null;
    }
}
