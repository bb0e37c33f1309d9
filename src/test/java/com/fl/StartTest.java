/*
 * Checks how MainActivity starts up. It covers the tab shown first, how the bottom tabs swap
 * fragments in a single container, and the search and back-key entries. It also checks that
 * Application start-up fetches the server's switches into SwitchHelper. The tab helper reads the
 * activity field, so the test must set it before the first call.
 */
package com.fl;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fl.activity.MainActivity;
import com.fl.activity.SearchActivity;
import com.fl.fragment.CollectionFragment;
import com.fl.fragment.DiscoverFragment;
import com.fl.fragment.FollowFragment;
import com.fl.fragment.HomeFragment;
import com.fl.fragment.MineFragment;
import com.fl.helper.SwitchHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {
    private MainActivity activity;

    /** Taps a tab and checks that its fragment alone is shown, each fragment added once. */
    private void tab(int id, String title, Class<?> shown, int added) {
        activity.findViewById(id).performClick();
        // Lets the tap's fragment changes run on the main looper before the fragment manager is
        // read.
        runLooperFor(50);
        if (title != null) {
            assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        }
        // Only fragments in fl_container are counted, so added is the number of tabs created so
        // far; every one except shown must be hidden, and the class name is the failure message.
        int tabs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container) {
                tabs++;
                assertEquals(f.getClass().getName(), f.getClass() == shown, !f.isHidden());
            }
        }
        assertEquals(added, tabs);
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() throws Exception {
        loginAs("13800000001");
        activity = launch(MainActivity.class);
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.lv_home);
        waitUntil("home feed", () -> list.getAdapter().getCount() > 0);

        // Each new tab adds one fragment (2, 3, 4, 5); from the second tap on mine onward the
        // count stays 5, so revisiting a tab reuses its fragment rather than adding another.
        tab(R.id.btn_follow, "关注", FollowFragment.class, 2);
        tab(R.id.btn_discover, "发现", DiscoverFragment.class, 3);
        tab(R.id.btn_collection, "收藏", CollectionFragment.class, 4);
        tab(R.id.iv_mine, null, MineFragment.class, 5);
        tab(R.id.iv_mine, null, MineFragment.class, 5);
        // The mine tab hides the title bar, which is why its taps pass no title; returning to home
        // must bring the bar back.
        assertEquals(View.GONE, activity.findViewById(R.id.vg_titlebar).getVisibility());
        tab(R.id.btn_home, "首页", HomeFragment.class, 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vg_titlebar).getVisibility());
        tab(R.id.btn_follow, "关注", FollowFragment.class, 5);

        activity.findViewById(R.id.iv_search).performClick();
        follow(activity, SearchActivity.class);

        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpReadsServerSwitches() throws Exception {
        // The start's own request may have met the previous test's backend: run the start again.
        SwitchHelper.qiniuHost = "";
        // Setting values the server does not send means the wait below can only pass once the
        // rerun of onCreate has fetched fresh ones.
        SwitchHelper.alipay = "false";
        SwitchHelper.wx = "false";
        app.onCreate();
        waitUntil("switches", () -> SwitchHelper.getQiniuHost().equals(BuildConfig.BASE_URL + "files/"));
        assertEquals("true", SwitchHelper.getAlipay());
        assertEquals("true", SwitchHelper.getWx());
    }
}
