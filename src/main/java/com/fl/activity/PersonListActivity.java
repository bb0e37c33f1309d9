/*
 * Shows either the followed-users list (scene 1) or the followers list (any other scene) for one
 * user id, with pull-to-refresh. onCreate reads the extras, binds the views and calls initView.
 * initView configures the refresh layout and starts an automatic refresh 100 ms later. That
 * refresh calls requestPersonList, whose callback turns the JSON array into entities for a new
 * adapter, or shows a no-data placeholder. Failures are shown as a toast carrying a numeric code.
 */
package com.fl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fl.R;
import com.fl.adapter.PersonListAdapter;
import com.fl.api.PersonListApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.BasePersonInfoEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.LogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注、粉丝列表
 * <p>
 * 1：关注列表、2：粉丝列表
 */

public class PersonListActivity extends BaseActivity {
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.lv_person_list)
    ListView lvPersonList;
    @BindView(R.id.ptr_person_list)
    PtrClassicFrameLayout ptrPersonList;

    PersonListAdapter mPersonListAdapter;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Defaults used only when the launch extras are missing. onCreate overwrites both before
     * initView reads them.
     */
    int scene = 1, userId = 10;

    public static void launch(@NonNull Context context, int userId, int scene) {
        Intent intent = new Intent(context, PersonListActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because the title and the refresh handler depend on scene and
        // userId.
        scene = getIntent().getIntExtra("scene", 1);
        userId = getIntent().getIntExtra("userId", 10);
        setContentView(R.layout.activity_person_list);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * ButterKnife wires the back arrow to this empty method. initView then replaces that listener
     * with one that finishes, because it runs after bind.
     */
    @OnClick(R.id.iv_head_back)
    public void onClick() {
    }

    private void initView() {
        if (scene == 1) {
            tvHeadTitle.setText("关注列表");
        } else {
            tvHeadTitle.setText("粉丝列表");
        }
        ivHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lvPersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against negative positions before the debug toast showing the tapped
                // index.
                if (position < 0) {
                    return;
                }
                Toast.makeText(PersonListActivity.this, "position:" + position, Toast.LENGTH_SHORT).show();
            }
        });
        // The adapter is still null here. The real one is set in the response callback.
        lvPersonList.setAdapter(mPersonListAdapter);
        ptrPersonList.setLastUpdateTimeRelateObject(this);
        // Each pull, and the automatic refresh below, reloads the whole list through the network
        // request.
        ptrPersonList.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestPersonList(userId, scene);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // These set how stiff the pull feels and how far past the header height a pull must go
        // (1.2×). The header closes in 200 and 1000 ms. Refresh starts on release, not while
        // pulling, and the header stays visible during loading.
        ptrPersonList.setResistance(1.7f);
        ptrPersonList.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrPersonList.setDurationToClose(200);
        ptrPersonList.setDurationToCloseHeader(1000);
        ptrPersonList.setPullToRefresh(false);
        ptrPersonList.setKeepHeaderWhenRefresh(true);
        // Delayed so the layout exists before autoRefresh. This triggers onRefreshBegin, which is
        // the screen's first load.
        ptrPersonList.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrPersonList.autoRefresh();
            }
        }, 100);
    }


    /**
     * 获取列表
     */
    private void requestPersonList(int userId, int scene) {
        PersonListApiService personListApiService = RetrofitHelper.getStringRetrofit().create(PersonListApiService.class);
        Call<String> call = null;
        if (scene == 1) {
            call = personListApiService.getFollowedUserList(userId, TokenHelper.getToken(this));
        } else {
            call = personListApiService.getFollowerUserList(userId, TokenHelper.getToken(this));
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.print();
                // Closes the refresh header first, so it closes whatever the response turns out to
                // be.
                ptrPersonList.refreshComplete();
                try {
                    // && binds tighter than ||, so this reads: response is null, or the body is
                    // null and empty. That amounts to a null response or a null body, which is
                    // reported as code 2.
                    if (response == null || response.body() == null && TextUtils.isEmpty(response.body())) {
                        requestError(2);
                        return;
                    }
                    String resultStr = response.body();
                    JSONObject resultJson = new JSONObject(resultStr);

                    if (resultJson == null) {
                        requestError(3);
                        return;
                    }

                    if (resultJson.has("ret") && resultJson.optInt("ret") == 0) {
                        // The key checked need not match the scene. With scene 1 and only "fans"
                        // present, getJSONArray("idols") throws, and the catch reports -3.
                        if (resultJson.has("data") && (resultJson.getJSONObject("data").has("idols") || resultJson.getJSONObject("data").has("fans"))) {
                            ptrPersonList.setBackgroundColor(Color.WHITE);
                            rlNodata.setVisibility(View.GONE);

                            List<BasePersonInfoEntity> entityList = new ArrayList<>();
                            JSONArray userListJson;
                            if (scene == 1) {
                                userListJson = resultJson.getJSONObject("data").getJSONArray("idols");
                            } else {
                                userListJson = resultJson.getJSONObject("data").getJSONArray("fans");
                            }
                            if (userListJson != null) {
                                // Each element becomes an entity with id, name and avatar. Missing
                                // keys give opt defaults of 0 and "".
                                for (int i = 0; i < userListJson.length(); i++) {
                                    JSONObject userInfo = userListJson.getJSONObject(i);
                                    BasePersonInfoEntity basePersonInfoEntity = new BasePersonInfoEntity();
                                    basePersonInfoEntity.setId(userInfo.optInt("id"));
                                    basePersonInfoEntity.setName(userInfo.optString("name"));
                                    basePersonInfoEntity.setAvatar(userInfo.optString("avatar"));
                                    entityList.add(basePersonInfoEntity);
                                }
                            }
                            // A fresh adapter replaces the old one, so a refresh replaces the list
                            // rather than appending to it.
                            mPersonListAdapter = new PersonListAdapter(PersonListActivity.this, entityList);

                            lvPersonList.setAdapter(mPersonListAdapter);
                            mPersonListAdapter.notifyDataSetChanged();


                        } else {
                            // Empty state: the placeholder is shown, the refresh layout turns
                            // transparent, and an adapter built with a null list clears the old
                            // rows.
                            rlNodata.setVisibility(View.VISIBLE);
                            ivNodata.setImageResource(R.mipmap.ic_no_data);
                            tvNodata.setText("暂时还没有任何内容哦~");
                            ptrPersonList.setBackgroundColor(Color.TRANSPARENT);
                            mPersonListAdapter = new PersonListAdapter(PersonListActivity.this, null);

                            lvPersonList.setAdapter(mPersonListAdapter);
                            mPersonListAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // optString falls back only when "msg" is absent, and a present but empty
                        // msg stays "". The isEmpty check covers that case. The toast then appends
                        // the ret code.
                        String msg = resultJson.optString("msg", "接口出错");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "接口出错";
                        }
                        Toast.makeText(PersonListActivity.this, msg + "code:" + resultJson.optInt("ret"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or parsing exception is reported as code -3.
                    requestError(-3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure gives -1. The header is closed here as well, since
                // onResponse does not run.
                requestError(-1);
                ptrPersonList.refreshComplete();
            }
        });
    }

    /**
     * Codes in use: 2 for a null body, 3 when no JSON object results, -3 for a parse exception,
     * and -1 for a network failure.
     */
    private void requestError(int code) {
        Toast.makeText(this, "网络请求出错:" + code, Toast.LENGTH_SHORT).show();
    }
}
