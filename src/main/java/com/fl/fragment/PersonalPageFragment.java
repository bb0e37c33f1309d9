/*
 * Shows one user's page as a ListView whose header holds the profile, the follow button, the
 * follow and fan counters and the contact label, with the user's posts as rows. Every reload goes
 * through requestPage, which fetches the user, follow state, block state, share data and posts in
 * one request and then redraws the header with showUser. Reloads come from pull-to-refresh, from
 * the automatic refresh started in initPtr, after a successful follow change, and when a login or
 * contact payment returns OK. The click handlers act on the user and follow state kept from the
 * last successful load.
 */
package com.fl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.activity.DialogShareActivity;
import com.fl.activity.LoginActivity;
import com.fl.activity.PayPostsActivity;
import com.fl.activity.PersonListActivity;
import com.fl.activity.PersonalPageActivity;
import com.fl.adapter.PersonalPostAdapter;
import com.fl.api.FollowApiService;
import com.fl.api.HomeFeedApiService;
import com.fl.base.BaseActivity;
import com.fl.base.BaseFragment;
import com.fl.entity.HomeFeedEntity;
import com.fl.entity.ShareEntity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.view.GlideCircleTransform;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A person's page: a header with the profile, the follow button, the follow and fan counts and
 * the paid contact, over the person's posts. Pull to refresh reloads it.
 */
public class PersonalPageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes for screens started for a result; onActivityResult reloads the page only for
     * CONTACT and LOGIN.
     */
    private static final int LOGIN = 1007;
    private static final int CONTACT = 1008;
    private static final int SHARE = 1009;

    @BindView(R.id.lv_personal_page)
    ListView lvPersonalPage;
    @BindView(R.id.ptr_collection_list)
    PtrClassicFrameLayout ptrCollectionList;

    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvSignature;
    private TextView tvFollow;
    private TextView tvIdolsCount;
    private TextView tvFansCount;
    private TextView tvContact;

    private int userId;
    /**
     * Null until the first successful load; the contact click checks it before reading the price.
     */
    private UserEntity user;
    /**
     * Chooses between the follow and unfollow calls and sets the button label; false until a load
     * says otherwise.
     */
    private boolean hadFollowed;
    /**
     * Passed to the share sheet; false until loaded.
     */
    private boolean isBlack;
    /**
     * The same list instance the adapter shows, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<HomeFeedEntity.DataEntityX.PostsEntity> postsEntityList = new ArrayList<>();
    private PersonalPostAdapter mPersonalPostAdapter;

    /**
     * The id travels in the arguments Bundle, which Android restores when it recreates the
     * fragment; onCreateView reads it back from there.
     */
    public static PersonalPageFragment newInstance(int userId) {
        PersonalPageFragment fragment = new PersonalPageFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_page, container, false);
        ButterKnife.bind(this, view);
        // Assumes the fragment was built by newInstance; without arguments this call fails.
        userId = getArguments().getInt("userId");
        // Inflated against the list only for layout params and not attached, because addHeaderView
        // attaches it.
        View header = inflater.inflate(R.layout.layout_personal_header, lvPersonalPage, false);
        ivAvatar = (ImageView) header.findViewById(R.id.iv_avatar);
        tvUserName = (TextView) header.findViewById(R.id.tv_user_name);
        tvSignature = (TextView) header.findViewById(R.id.tv_signature);
        tvFollow = (TextView) header.findViewById(R.id.tv_follow);
        tvIdolsCount = (TextView) header.findViewById(R.id.tv_idols_count);
        tvFansCount = (TextView) header.findViewById(R.id.tv_fans_count);
        tvContact = (TextView) header.findViewById(R.id.tv_contact);
        tvFollow.setOnClickListener(this);
        tvIdolsCount.setOnClickListener(this);
        tvFansCount.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        // Added before setAdapter, as older Android versions require for header views.
        lvPersonalPage.addHeaderView(header);
        // The hosting activity must be a BaseActivity or this cast fails.
        mPersonalPostAdapter = new PersonalPostAdapter((BaseActivity) getActivity(), postsEntityList);
        lvPersonalPage.setAdapter(mPersonalPostAdapter);
        // Besides wiring pull-to-refresh, this also starts the first load.
        initPtr();
        return view;
    }

    private void initPtr() {
        ptrCollectionList.setLastUpdateTimeRelateObject(this);
        ptrCollectionList.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The header must be pulled 1.2 times its height, and it stays open while the request
        // runs. Because pull-to-refresh is off, the refresh starts when the finger is released.
        ptrCollectionList.setResistance(1.7f);
        ptrCollectionList.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrCollectionList.setDurationToClose(200);
        ptrCollectionList.setDurationToCloseHeader(1000);
        ptrCollectionList.setPullToRefresh(false);
        ptrCollectionList.setKeepHeaderWhenRefresh(true);
        // Runs 100 ms later on the view's queue; autoRefresh opens the header and calls
        // onRefreshBegin, which makes the first request.
        ptrCollectionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrCollectionList.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                follow();
                break;
            case R.id.tv_idols_count:
                // The follow counter opens the list with 1 and the fan counter with 2, both for
                // this userId.
                PersonListActivity.launch(getContext(), userId, 1);
                break;
            case R.id.tv_fans_count:
                PersonListActivity.launch(getContext(), userId, 2);
                break;
            case R.id.tv_contact:
                // Only while the contact way is not yet shown. The label is visible with an empty
                // way only when a price is set, so this is the priced offer; a successful payment
                // comes back as CONTACT and reloads the page.
                if (user != null && TextUtils.isEmpty(user.getContact_way())) {
                    PayPostsActivity.launch(this, userId, user.getContact_price(), CONTACT, 2);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a login or a payment. The follow that asked for the login is not sent
        // again; the user taps again.
        if ((requestCode == CONTACT || requestCode == LOGIN) && resultCode == Activity.RESULT_OK) {
            requestPage();
        }
    }

    /**
     * Opens the share sheet for this person, with whether the viewer has blocked them.
     */
    public void share() {
        // The host must be a PersonalPageActivity. mShareEntity is filled by requestPage, so this
        // does nothing before the first successful load.
        PersonalPageActivity activity = (PersonalPageActivity) getActivity();
        if (activity.mShareEntity != null) {
            DialogShareActivity.launch(activity, activity.mShareEntity, userId, isBlack, SHARE);
        }
    }

    private void requestPage() {
        HomeFeedApiService homeFeedApiService = RetrofitHelper.getStringRetrofit().create(HomeFeedApiService.class);
        homeFeedApiService.getPersonalPost(userId, TokenHelper.getToken(getContext())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The fragment has left its activity, so no views are touched.
                if (getActivity() == null) {
                    return;
                }
                // Closes the refresh header first, so it closes on every outcome below.
                ptrCollectionList.refreshComplete();
                try {
                    if (response.body() == null) {
                        requestError(2);
                        return;
                    }
                    JSONObject resultJson = new JSONObject(response.body());
                    // Any nonzero ret counts as a server error and shows the server's message.
                    if (resultJson.optInt("ret") != 0) {
                        serverError(resultJson);
                        return;
                    }
                    JSONObject data = resultJson.getJSONObject("data");
                    Gson gson = new Gson();
                    user = gson.fromJson(data.getJSONObject("user").toString(), UserEntity.class);
                    // optBoolean gives false when the key is absent.
                    hadFollowed = data.optBoolean("had_followed");
                    isBlack = data.optBoolean("is_black");
                    ((PersonalPageActivity) getActivity()).mShareEntity = gson.fromJson(data.getJSONObject("share").toString(), ShareEntity.class);
                    // The posts array is read from the same data object that held user and share.
                    HomeFeedEntity.DataEntityX posts = gson.fromJson(data.toString(), HomeFeedEntity.DataEntityX.class);
                    // A refresh replaces the rows; a null posts array leaves the list empty.
                    postsEntityList.clear();
                    if (posts.getPosts() != null) {
                        postsEntityList.addAll(posts.getPosts());
                    }
                    mPersonalPostAdapter.notifyDataSetChanged();
                    showUser();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Bad JSON or a missing data, user or share object ends here and is shown as
                    // error -3.
                    requestError(-3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() != null) {
                    // Closes the refresh header and shows -1 for a network failure; after detach
                    // nothing is done.
                    ptrCollectionList.refreshComplete();
                    requestError(-1);
                }
            }
        });
    }

    private void showUser() {
        tvUserName.setText(user.getName());
        tvSignature.setText(user.getSignature());
        tvFollow.setText(hadFollowed ? "已关注" : "关注");
        tvIdolsCount.setText("关注 " + user.getIdols_count());
        tvFansCount.setText("粉丝 " + user.getFans_count());
        // There are three cases. A revealed contact way is shown as text. Otherwise a price above
        // 0 shows an offer, for example price 5 shows 5 coins. Otherwise the label is hidden.
        if (!TextUtils.isEmpty(user.getContact_way())) {
            tvContact.setVisibility(View.VISIBLE);
            tvContact.setText("联系方式：" + user.getContact_way());
        } else if (user.getContact_price() > 0) {
            tvContact.setVisibility(View.VISIBLE);
            tvContact.setText("查看联系方式（" + user.getContact_price() + "金币）");
        } else {
            tvContact.setVisibility(View.GONE);
        }
        // Shows the default avatar while loading and crops the image to a circle.
        Glide.with(this).load(user.getAvatar())
                .placeholder(R.mipmap.ic_avatar_default)
                .transform(new GlideCircleTransform(getContext()))
                .into(ivAvatar);
    }

    /**
     * Follows or unfollows this person, then reloads the page for the new state and fan count.
     */
    private void follow() {
        String token = TokenHelper.getToken(getContext());
        // An empty token means no one is signed in; the login screen returns as LOGIN.
        if (TextUtils.isEmpty(token)) {
            LoginActivity.launchActivityForResult(this, LOGIN);
            return;
        }
        FollowApiService followApiService = RetrofitHelper.getStringRetrofit().create(FollowApiService.class);
        // Uses the state from the last load: if hadFollowed is true this sends unfollow, otherwise
        // follow.
        Call<String> call = hadFollowed ? followApiService.unfollow(token, userId) : followApiService.follow(token, userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(response.body());
                    if (resultJson.optInt("ret") == 0) {
                        // Reloads instead of flipping the state locally, so the label and fan
                        // count come from the server.
                        requestPage();
                    } else {
                        serverError(resultJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    requestError(-3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() != null) {
                    requestError(-1);
                }
            }
        });
    }

    private void serverError(JSONObject resultJson) {
        String msg = resultJson.optString("msg");
        // Falls back to a fixed text when the server sends no message.
        if (TextUtils.isEmpty(msg)) {
            msg = "接口出错";
        }
        // For example, {"ret":3,"msg":"x"} shows x followed by code:3.
        Toast.makeText(getContext(), msg + "code:" + resultJson.optInt("ret"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Codes used by this class: 2 for an empty body, -3 for an unreadable answer, -1 for a network
     * failure.
     */
    private void requestError(int code) {
        Toast.makeText(getContext(), "网络请求出错:" + code, Toast.LENGTH_SHORT).show();
    }
}
