/*
 * Shows one user's personal page inside a single fragment container, with a back button and a
 * share button in the activity's own header. The user id arrives as an int extra set by launch.
 * onCreate reads that id and wires the two header clicks. On a fresh start it creates a new
 * PersonalPageFragment for that id. After recreation it instead reuses the fragment that the
 * fragment manager has already put back into the container. The share button does no work itself
 * and passes the tap to that fragment.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseActivity;
import com.fl.entity.ShareEntity;
import com.fl.fragment.PersonalPageFragment;

public class PersonalPageActivity extends BaseActivity {



    @BindView(R.id.iv_left_array)
    ImageView ivLeftArray;
    @BindView(R.id.iv_right_more)
    ImageView ivRightMore;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;


    /**
     * Comes from the "userId" extra, and defaults to 1 when the intent carries no such extra.
     */
    private int userId;
    PersonalPageFragment mPersonalPageFragment;
    public ShareEntity mShareEntity;


    /**
     * 启动页
     *
     * @param mContext
     */
    public static void launch(Activity mContext,int userId) {
        // launch and onCreate must use the same "userId" key; if they differ, onCreate silently
        // falls back to 1.
        Intent mIntent = new Intent(mContext, PersonalPageActivity.class);
        mIntent.putExtra("userId",userId);
        mContext.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        ButterKnife.bind(this);
        userId=getIntent().getIntExtra("userId", 1);
        ivLeftArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // onCreate assigns this field on both the fresh and the restored path, before
                  // any click can be delivered.
                  mPersonalPageFragment.share();
            }
        });
        // A recreated page gets back the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            mPersonalPageFragment = PersonalPageFragment.newInstance(userId);
            addFragment(mPersonalPageFragment);
        } else {
            mPersonalPageFragment = (PersonalPageFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }
    private void addFragment(Fragment fragment){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Uses add rather than replace. onCreate calls this only without saved state, so the
        // container never holds a restored copy plus a new one.
        fragmentTransaction.add(R.id.fl_container,fragment);
        fragmentTransaction.commit();
    }

}
