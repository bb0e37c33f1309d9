/*
 * Main shell of the app: a bottom bar of four tab buttons plus a "mine" icon switch fragments
 * inside fl_container, and a search icon opens another screen. Each fragment is created on first
 * selection and added. After that it is only hidden and shown, so it keeps its state between
 * switches. Every switch hides all existing fragments, then adds or shows the chosen one, resets
 * the tab icons through initViews and sets that tab's pressed icon and title. A back press twice
 * within two seconds ends the process.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fl.R;
import com.fl.base.BaseActivity;
import com.fl.fragment.CollectionFragment;
import com.fl.fragment.DiscoverFragment;
import com.fl.fragment.FollowFragment;
import com.fl.fragment.HomeFragment;
import com.fl.fragment.MineFragment;
import com.fl.utils.DisplayUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vg_titlebar)
    View vgTitlebar;
    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_follow)
    Button btnFollow;
    @BindView(R.id.btn_discover)
    Button btnDiscover;
    @BindView(R.id.btn_collection)
    Button btnCollection;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;

    /**
     * Each field stays null until its tab is first chosen; non-null means the fragment has already
     * been added to the container.
     */
    private HomeFragment mHomeFragment;
    private FollowFragment mFollowFragment;
    private DiscoverFragment mDiscoverFragment;
    private CollectionFragment mCollectionFragment;
    private MineFragment mMineFragment;


    public static void launch(@NonNull Activity from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initViews();

        // Triggers a click on the home button so the screen opens on the first tab.
        btnHome.performClick();
    }

    /**
     * Puts the normal icon on all four tab buttons at 20dp. It runs before each tab's pressed icon
     * is applied, so at most one tab looks pressed.
     */
    private void initViews() {
        // Converts 20dp to pixels. setCompoundDrawables draws with the drawable's own bounds, so
        // every icon needs setBounds first.
        int iconSize = DisplayUtils.dip2px(this, 20f);
        Drawable home = getResources().getDrawable(R.drawable.icon_home);
        home.setBounds(0, 0, iconSize, iconSize);
        btnHome.setCompoundDrawables(null, home, null, null);
        Drawable follow = getResources().getDrawable(R.drawable.icon_follow);
        follow.setBounds(0, 0, iconSize, iconSize);
        btnFollow.setCompoundDrawables(null, follow, null, null);
        Drawable discover = getResources().getDrawable(R.drawable.icon_discover);
        discover.setBounds(0, 0, iconSize, iconSize);
        btnDiscover.setCompoundDrawables(null, discover, null, null);
        Drawable collection = getResources().getDrawable(R.drawable.icon_collection);
        collection.setBounds(0, 0, iconSize, iconSize);
        btnCollection.setCompoundDrawables(null, collection, null, null);
    }

    @OnClick({R.id.iv_search, R.id.iv_mine})
    public void onClick(View view) {
        int iconSize = DisplayUtils.dip2px(this, 20f);
        switch (view.getId()) {
            case R.id.btn_home:
                // Hides all existing fragments first so only the chosen one stays visible. Each
                // tab case follows this same pattern.
                hideFragments();
                if (mHomeFragment == null) {
                    // Created lazily with empty arguments; later taps reuse this instance through
                    // showFragment.
                    mHomeFragment = HomeFragment.newInstance("", "");
                    addFragment(mHomeFragment);
                } else {
                    showFragment(mHomeFragment);
                }
                initViews();
                Drawable home = getResources().getDrawable(R.drawable.icon_home_pressed);
                home.setBounds(0, 0, iconSize, iconSize);
                btnHome.setCompoundDrawables(null, home, null, null);
                tvTitle.setText("首页");
                vgTitlebar.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_follow:
                hideFragments();
                if (mFollowFragment == null) {
                    mFollowFragment = FollowFragment.newInstance("", "");
                    addFragment(mFollowFragment);
                } else {
                    showFragment(mFollowFragment);
                }
                initViews();
                Drawable follow = getResources().getDrawable(R.drawable.icon_follow_pressed);
                follow.setBounds(0, 0, iconSize, iconSize);
                btnFollow.setCompoundDrawables(null, follow, null, null);
                tvTitle.setText("关注");
                vgTitlebar.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_discover:
                hideFragments();
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = DiscoverFragment.newInstance("", "");
                    addFragment(mDiscoverFragment);
                } else {
                    showFragment(mDiscoverFragment);
                }
                initViews();
                Drawable discover = getResources().getDrawable(R.drawable.icon_discover_pressed);
                discover.setBounds(0, 0, iconSize, iconSize);
                btnDiscover.setCompoundDrawables(null, discover, null, null);
                tvTitle.setText("发现");
                vgTitlebar.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_collection:
                hideFragments();
                if (mCollectionFragment == null) {
                    mCollectionFragment = CollectionFragment.newInstance("", "");
                    addFragment(mCollectionFragment);
                } else {
                    showFragment(mCollectionFragment);
                }
                initViews();
                Drawable collection = getResources().getDrawable(R.drawable.icon_collection_pressed);
                collection.setBounds(0, 0, iconSize, iconSize);
                btnCollection.setCompoundDrawables(null, collection, null, null);
                tvTitle.setText("收藏");
                vgTitlebar.setVisibility(View.VISIBLE);
                break;
            // Opens search on top without changing the selected tab.
            case R.id.iv_search:
                SearchActivity.launch(this);
                break;
            case R.id.iv_mine:
                hideFragments();
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance("", "");
                    addFragment(mMineFragment);
                } else {
                    showFragment(mMineFragment);
                }
                // The "mine" page hides the title bar. The initViews call leaves every tab in its
                // normal, unpressed icon.
                vgTitlebar.setVisibility(View.GONE);
                initViews();

                break;
        }
    }

    /**
     * Commits a separate transaction. The hide transaction committed just before runs first, so
     * the new fragment ends up as the only visible one.
     */
    private void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_container, fragment);
        fragmentTransaction.commit();

    }


    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();

    }

    /**
     * Hides every fragment created so far, including the one about to be shown again, all in one
     * transaction; showFragment makes that one visible again afterwards.
     */
    private void hideFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mFollowFragment != null) {
            fragmentTransaction.hide(mFollowFragment);
        }
        if (mDiscoverFragment != null) {
            fragmentTransaction.hide(mDiscoverFragment);
        }
        if (mCollectionFragment != null) {
            fragmentTransaction.hide(mCollectionFragment);
        }

        if (mMineFragment != null) {
            fragmentTransaction.hide(mMineFragment);
        }
        fragmentTransaction.commit();

    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always counts as more than two seconds ago.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 shows the hint and stores 10000. A press at 11500 is only
        // 1500 later, so System.exit(0) ends the process. A press at 13000 would instead show the
        // hint again. Returning true on the hint press stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
