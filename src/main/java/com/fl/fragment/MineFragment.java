/*
 * Runs the mine tab from the user stored by TokenHelper. showUser draws either the log-in panel or
 * the profile from storage, and getUserInformation fetches the profile again, stores it and draws
 * once more. Both run when the view is made, the fetch runs again each time the tab is shown, and
 * the draw runs again after editing and on every login event. Taps on the entries open their
 * screens, but anyone without a stored user is sent to the log-in screen first.
 */
package com.fl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.EditInformationActivity;
import com.fl.activity.IssuePostsActivity;
import com.fl.activity.LoginActivity;
import com.fl.activity.MessageActivity;
import com.fl.activity.MyIssuePostActivity;
import com.fl.activity.PersonListActivity;
import com.fl.activity.SettingActivity;
import com.fl.activity.WalletActivity;
import com.fl.api.UserInformationService;
import com.fl.base.BaseFragment;
import com.fl.entity.EventBusLoginEntity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.view.GlideCircleTransform;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The mine tab: the log-in button while logged out, the stored user and the entries to the
 * user's screens while logged in.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes for the log-in and edit screens; onActivityResult checks only
     * EDIT_INFORMATION.
     */
    private static final int LOGIN = 1005;
    private static final int EDIT_INFORMATION = 1006;

    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.lly_user_means)
    LinearLayout lly_user_means;
    @BindView(R.id.fly_login)
    RelativeLayout fly_login;
    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_mine_introduce)
    TextView tv_mine_introduce;
    @BindView(R.id.tv_edit_material)
    TextView tv_edit_material;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_followers_count)
    TextView tv_followers_count;
    @BindView(R.id.lly_mine_setting)
    LinearLayout lly_mine_setting;
    @BindView(R.id.lly_mine_issue_manage)
    LinearLayout lly_mine_issue_manage;
    @BindView(R.id.lly_mine_issue_message)
    LinearLayout lly_mine_issue_message;
    @BindView(R.id.lly_mine_message_list)
    LinearLayout lly_mine_message_list;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_login_tips)
    TextView tvLoginTips;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_mine_setting)
    TextView tvMineSetting;
    @BindView(R.id.tv_mine_issue_manage)
    TextView tvMineIssueManage;
    @BindView(R.id.tv_mine_issue_message)
    TextView tvMineIssueMessage;

    /**
     * The arguments are ignored.
     */
    public static MineFragment newInstance(String param1, String param2) {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        tv_head_title.setText("我的");
        iv_head_back.setVisibility(View.GONE);
        // The eight tappable entries all route to onClick(View), which tells them apart by id.
        for (View entry : new View[]{tv_edit_material, ivWallet, lly_mine_issue_manage, lly_mine_setting,
                lly_mine_message_list, lly_mine_issue_message, tv_like_count, tv_followers_count}) {
            entry.setOnClickListener(this);
        }
        // The stored profile is drawn at once, then redrawn when the fresh one arrives.
        showUser();
        getUserInformation();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When tabs switch by show and hide, onCreateView does not run again, so this is where the
        // counts are brought up to date.
        if (!hidden) {
            getUserInformation();
        }
    }

    /**
     * Reads the logged-in user again, so the counts follow what changed since the log-in, then
     * stores and shows it.
     */
    private void getUserInformation() {
        // getToken fills the token cache that getUserInfo checks.
        String token = TokenHelper.getToken(getContext());
        UserEntity user = TokenHelper.getUserInfo(getContext());
        // Without a stored user there is no id to ask for, so nothing is sent.
        if (user == null) {
            return;
        }
        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        Call<String> userCall = userInformationService.getUserInformation(user.getId(), token);
        userCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // isAdded guards the getContext and view calls below in case the fragment was
                    // detached while the request was out.
                    if (response != null && response.body() != null && isAdded()) {
                        JSONObject resultJson = new JSONObject(response.body());
                        if (resultJson.optInt("ret") == 0) {
                            // getString on the nested user object returns its JSON text, which
                            // Gson then parses; a missing data or user key throws and is caught
                            // below.
                            UserEntity userEntity = new Gson().fromJson(resultJson.getJSONObject("data").getString("user"), UserEntity.class);
                            // Storing before showUser matters, because showUser reads the user
                            // back from TokenHelper, not from this object.
                            TokenHelper.setUserInfo(getContext(), userEntity);
                            showUser();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the stored profile stays on screen.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The log-in button.
     */
    public void onClick() {
        // LOGIN has no branch in onActivityResult, so returning from this screen does not trigger
        // a redraw here.
        LoginActivity.launchActivityForResult(this, LOGIN);
    }

    @Override
    public void onClick(View v) {
        // The stored user is read on every tap, so a log-in or log-out since the last draw is
        // taken into account.
        UserEntity user = TokenHelper.getUserInfo(getContext());
        // Every entry but the device's messages opens a screen that reads the stored user: nobody
        // logged in is asked to log in first.
        if (user == null && v.getId() != R.id.lly_mine_message_list) {
            onClick();
            return;
        }
        // One case per entry; an id that is not listed does nothing.
        switch (v.getId()) {
            case R.id.tv_edit_material:
                EditInformationActivity.launch(this, EDIT_INFORMATION);
                break;
            case R.id.iv_wallet:
                WalletActivity.launch(getActivity());
                break;
            case R.id.lly_mine_issue_manage:
                MyIssuePostActivity.launch(getContext());
                break;
            case R.id.lly_mine_setting:
                SettingActivity.launch(getActivity());
                break;
            case R.id.lly_mine_message_list:
                MessageActivity.launch(getActivity());
                break;
            case R.id.lly_mine_issue_message:
                IssuePostsActivity.launch(getContext());
                break;
            case R.id.tv_like_count:
                // Both counts open the same list screen with the user's id: 1 goes with the like
                // count and 2 with the followers count.
                PersonListActivity.launch(getContext(), user.getId(), 1);
                break;
            case R.id.tv_followers_count:
                PersonListActivity.launch(getContext(), user.getId(), 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the stored user whatever the result code, so a cancelled edit also redraws.
        if (requestCode == EDIT_INFORMATION) {
            showUser();
        }
    }

    /**
     * Shows the stored user, or the log-in panel where nobody is logged in.
     */
    private void showUser() {
        // An empty token counts as logged out even when a user is still stored, whereas onClick
        // checks only the stored user.
        UserEntity user = TextUtils.isEmpty(TokenHelper.getToken(getContext())) ? null : TokenHelper.getUserInfo(getContext());
        if (user == null) {
            fly_login.setVisibility(View.VISIBLE);
            lly_user_means.setVisibility(View.GONE);
            return;
        }
        fly_login.setVisibility(View.GONE);
        lly_user_means.setVisibility(View.VISIBLE);
        tv_user_name.setText(user.getName());
        tv_mine_introduce.setText(user.getSignature());
        // idols_count fills the like count and fans_count fills the followers count.
        tv_like_count.setText(String.valueOf(user.getIdols_count()));
        tv_followers_count.setText(String.valueOf(user.getFans_count()));
        // Glide shows the default image until the avatar arrives and passes it through
        // GlideCircleTransform.
        Glide.with(this).load(user.getAvatar())
                .placeholder(R.mipmap.ic_avatar_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(iv_user_img);
    }

    @Subscribe
    public void onEventMainThread(EventBusLoginEntity event) {
        // Events can arrive before onCreateView binds the views; a null bound view means there is
        // nothing to draw yet.
        if (tv_user_name != null) {
            showUser();
        }
    }
}
