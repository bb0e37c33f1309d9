/*
 * Exercises the search screen. Typing fills a user list and a channel list that sit on a two-page
 * pager. The tab labels' colours and an underline indicator follow the page, whether it is chosen
 * by tapping a label or by swiping. Tapping a found row opens that user's page or that channel's
 * posts. Helpers read row texts, fake a finger drag, run the pager's scroll frames and record
 * where the indicator draws.
 */
package com.fl;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fl.activity.ChannelPostsActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.activity.SearchActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses AppTestBase for launch, follow, runLooperFor and waitUntil.
 */
public class SearchTest extends AppTestBase {

    private SearchActivity openSearch() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.iv_search).performClick();
        return follow(main, SearchActivity.class);
    }

    /** The texts of the list's rows (a user row's name, a channel row's text). */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // An unbound holder gives null for the whole list, so waitForRows keeps polling
            // instead of matching a partial list. An empty adapter gives an empty list, which
            // matches a call with no texts.
            if (holder == null) {
                return null;
            }
            View name = holder.itemView.findViewById(R.id.tv_user_name);
            // User rows hold a name view. Channel rows have none, so the row itself is read as the
            // text.
            texts.add(((TextView) (name == null ? holder.itemView : name)).getText().toString());
        }
        return texts;
    }

    private void waitForRows(final RecyclerView list, String... texts) throws Exception {
        final List<String> expected = Arrays.asList(texts);
        waitUntil("rows " + expected, () -> expected.equals(rows(list)));
    }

    /** Drags the pager by a finger from fromX to toX across its middle. */
    private void swipe(ViewPager pager, float fromX, float toX) {
        // Ten moves, 10 ms apart, step evenly from fromX to toX. With a width of 100, a drag from
        // 20 to 90 moves through 27, 34 and so on to 90, and the up event comes at 110 ms.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        settle(pager);
    }

    /** Runs the frames that carry the pager's scroll on to its page: Robolectric draws none. */
    private static void settle(ViewPager pager) {
        // Runs a fixed 1000 calls; nothing here checks that the scroll has ended.
        for (int i = 0; i < 1000; i++) {
            pager.computeScroll();
        }
    }

    /** Where the indicator draws its underline from. */
    private static float underlineLeft(View indicator) {
        // An array lets the anonymous canvas hand its value out. The last rectangle drawn wins,
        // and -1 is left when nothing is drawn.
        final float[] left = {-1};
        indicator.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint paint) {
                left[0] = l;
            }
        });
        return left[0];
    }

    private static void assertSelected(SearchActivity search, int selected, int other) {
        // The selected label is coloured #8F77E4, and the other label #333333.
        assertEquals(Color.parseColor("#8F77E4"), ((TextView) search.findViewById(selected)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) search.findViewById(other)).getCurrentTextColor());
    }

    @Test
    public void searchesUsersAndChannelsOnEitherTab() throws Exception {
        SearchActivity search = openSearch();
        EditText input = (EditText) search.findViewById(R.id.et_search);
        RecyclerView users = (RecyclerView) search.findViewById(R.id.rlv_search_user);
        RecyclerView channels = (RecyclerView) search.findViewById(R.id.rlv_search_channel);
        ViewPager pager = (ViewPager) search.findViewById(R.id.view_pager);
        View indicator = search.findViewById(R.id.UnderlinePageIndicator);
        assertEquals("搜索", ((TextView) search.findViewById(R.id.tv_head_title)).getText().toString());

        input.setText("小");
        waitForRows(users, "小明", "小美", "小红");
        // On the first page, the underline starts at the left edge.
        assertEquals(0f, underlineLeft(indicator), 0.5f);

        search.findViewById(R.id.tv_channel).performClick();
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertSelected(search, R.id.tv_channel, R.id.tv_user);
        // With two tabs, the underline on page 1 starts at half the indicator's width.
        assertEquals(indicator.getWidth() / 2f, underlineLeft(indicator), 0.5f);
        // No channel matches the text "小", so the channel list is empty.
        waitForRows(channels);
        input.setText("美");
        waitForRows(channels, "美食");

        // Dragging right from 20% to 90% of the width goes back to page 0.
        swipe(pager, pager.getWidth() * 0.2f, pager.getWidth() * 0.9f);
        assertEquals(0, pager.getCurrentItem());
        assertSelected(search, R.id.tv_user, R.id.tv_channel);
        assertEquals(0f, underlineLeft(indicator), 0.5f);
        // The user list reflects the text typed while the channel page was shown.
        waitForRows(users, "小美");

        input.setText("没有这个名字");
        waitForRows(users);
        // Dragging left returns to the channel page.
        swipe(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.2f);
        assertEquals(1, pager.getCurrentItem());
        assertSelected(search, R.id.tv_channel, R.id.tv_user);
        waitForRows(channels);

        // clearing the box keeps the last results
        input.setText("旅");
        waitForRows(channels, "旅行");
        input.setText("");
        // Gives any search started by the empty text time to come back before the rows are read.
        runLooperFor(500);
        assertEquals(Arrays.asList("旅行"), rows(channels));
    }

    @Test
    public void aFoundRowOpensItsUserOrChannel() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView users = (RecyclerView) search.findViewById(R.id.rlv_search_user);
        RecyclerView channels = (RecyclerView) search.findViewById(R.id.rlv_search_channel);
        ((EditText) search.findViewById(R.id.et_search)).setText("阿");
        waitForRows(users, "阿华");
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), intent.getComponent().getClassName());
        // The found user's id is passed as the extra userId.
        assertEquals(3, intent.getIntExtra("userId", 0));

        // Switching tabs here needs no pager settling, because only the channel list's rows are
        // read afterwards.
        search.findViewById(R.id.tv_channel).performClick();
        ((EditText) search.findViewById(R.id.et_search)).setText("影");
        waitForRows(channels, "摄影");
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChannelPostsActivity posts = follow(search, ChannelPostsActivity.class);
        assertEquals(11, posts.getIntent().getIntExtra("channelId", 0));
        // The channel screen gets the channel's id, and its title is built from the channel's
        // name.
        assertEquals("频道#摄影", ((TextView) posts.findViewById(R.id.tv_head_title)).getText().toString());
    }
}
