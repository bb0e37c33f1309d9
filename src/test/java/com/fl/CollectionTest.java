/*
 * Drives MainActivity's collection tab against the backend: the starred and purchased lists load
 * for a logged-in user, empty on logout, refresh after new stars or a login switch, and give way
 * to a panel while the network is down. Each test logs in through the API or the login screen and
 * opens the tab. It then polls with waitUntil until the list counts reach the values that the
 * backend's seed and the test's own requests produce.
 */
package com.fl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fl.activity.LoginActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.activity.SettingActivity;
import com.fl.api.CollectionApiService;
import com.fl.api.RechargeApiService;
import com.fl.entity.HomeFeedEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionTest extends ListTestBase {

    /**
     * The 300 ms looper run lets the tab switch finish before callers read the tab's views.
     */
    private MainActivity openCollection() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.btn_collection).performClick();
        runLooperFor(300);
        return main;
    }

    @Test
    public void asksForLoginThenLoadsBothListsAndEmptiesThemOnLogout() throws Exception {
        MainActivity main = openCollection();
        // Opening the tab while logged out starts LoginActivity, and the log-in on that screen is
        // what later fills both lists of main.
        LoginActivity login = open(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800000004");
        login.findViewById(R.id.btn_get_verify_code).performClick();
        // The code is read from the backend once it has recorded one for the phone, so the field
        // is filled only after the request went through.
        waitUntil("code", () -> backend.lastCode("13800000004") != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(backend.lastCode("13800000004"));
        login.findViewById(R.id.btn_login).performClick();
        final ListView starred = (ListView) main.findViewById(R.id.lv_collection_list);
        final ListView bought = (ListView) main.findViewById(R.id.lv_buy_record_list);
        waitUntil("lists", () -> starred.getCount() == 1 && bought.getCount() == 1);
        assertEquals(Arrays.asList("私房写真集"), texts(starred, R.id.tv_user_name));

        main.findViewById(R.id.iv_mine).performClick();
        runLooperFor(300);
        main.findViewById(R.id.lly_mine_setting).performClick();
        follow(main, SettingActivity.class).findViewById(R.id.tv_exit_login).performClick();
        // Checked straight after the click with no looper run, so the logout must clear both lists
        // at once.
        assertEquals(0, starred.getCount());
        assertEquals(0, bought.getCount());
    }

    @Test
    public void showsStarredPostsAndAnotherStarAfterRefresh() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        ListView feed = homeFeed(main);
        // The wait for 3 after two new stars means this user already has one star from the seed.
        starPost(feed, 103);
        starPost(feed, 104);
        waitForStars(3);
        main.findViewById(R.id.btn_collection).performClick();
        runLooperFor(300);
        final ListView starred = (ListView) main.findViewById(R.id.lv_collection_list);
        waitUntil("starred", () -> starred.getCount() == 3);
        assertEquals(Arrays.asList("今天的早餐", "旅行小视频", "清晨的海边"), texts(starred, R.id.tv_user_name));

        main.findViewById(R.id.btn_home).performClick();
        starPost(feed, 106);
        waitForStars(4);
        main.findViewById(R.id.btn_collection).performClick();
        settle();
        ((PtrFrameLayout) main.findViewById(R.id.ptr_collection_list)).autoRefresh();
        waitUntil("refreshed", () -> starred.getCount() == 4);
        // The star added last comes first in the refreshed list.
        assertEquals("新衣服", texts(starred, R.id.tv_user_name).get(0));
    }

    private void starPost(ListView feed, int postId) {
        // A post id missing from the loaded feed stars nothing and returns silently, which leaves
        // the following waitForStars to time out.
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            if (((HomeFeedEntity.DataEntityX.PostsEntity) feed.getAdapter().getItem(i)).getId() == postId) {
                row(feed, i).findViewById(R.id.iv_star).performClick();
                return;
            }
        }
    }

    private void waitForStars(final int count) throws Exception {
        final CollectionApiService api = RetrofitHelper.getStringRetrofit().create(CollectionApiService.class);
        // Asks the server itself, through the app's own API and token, for page 1 of likes, so the
        // wait ends when the stars are stored rather than when the UI shows them.
        waitUntil("stars on the server", () -> new JSONObject(api.getCollectionList("1", TokenHelper.getToken(app)).execute().body())
                .getJSONObject("data").getJSONArray("likes").length() == count);
    }

    @Test
    public void purchaseHistoryOpensSellerAndShowsEmptyPanelWithoutPurchases() throws Exception {
        loginAs("13800000003");
        // Buys post 102 through the API before the tab opens, so the purchase list has one row
        // from the start.
        RetrofitHelper.getStringRetrofit().create(RechargeApiService.class).befeePaying(102, TokenHelper.getToken(app)).execute();
        MainActivity main = openCollection();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.collection_magic_indicator)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_collection)).getCurrentItem());
        final ListView bought = (ListView) main.findViewById(R.id.lv_buy_record_list);
        waitUntil("purchases", () -> bought.getCount() == 1);
        assertEquals(Arrays.asList("私房写真集"), texts(bought, R.id.tv_user_name));
        assertEquals(Arrays.asList("30金币"), texts(bought, R.id.tv_collection_more));
        bought.performItemClick(row(bought, 0), 0, 0);
        // Tapping a purchase opens its seller's page, here the user with id 2.
        assertEquals(2, open(main, PersonalPageActivity.class).getIntent().getIntExtra("userId", 0));

        // Switching to a user without purchases and refreshing empties the list and shows the
        // empty panel and its toast.
        loginAs("13800000001");
        settle();
        ((PtrFrameLayout) main.findViewById(R.id.ptr_buy_record_list)).autoRefresh();
        final View panel = ((View) bought.getParent().getParent()).findViewById(R.id.rl_nodata);
        waitUntil("empty panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(0, bought.getCount());
        assertEquals("无购买记录", ShadowToast.getTextOfLatestToast());
        assertEquals("暂时还没有任何内容哦~", ((TextView) panel.findViewById(R.id.tv_nodata)).getText().toString());
    }

    @Test
    public void noNetworkShowsPanelUntilNetworkIsBack() throws Exception {
        loginAs("13800000004");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network before launch makes the tab start with its no-network panel;
        // the saved info is put back later.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = openCollection();
        View container = main.findViewById(R.id.ll_collection_container);
        // The panel is the container's next sibling, found by index.
        View panel = ((ViewGroup) container.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, container.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The broadcast tells the app the network is back, and the 300 ms looper run lets it swap
        // the panel for the list and start the load.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runLooperFor(300);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        final ListView starred = (ListView) main.findViewById(R.id.lv_collection_list);
        waitUntil("starred", () -> starred.getCount() == 1);
    }
}
