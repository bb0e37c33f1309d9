/*
 * Shows the replies under one comment on a post and lets the user post a new reply. launch packs
 * the comment and the post id into the Intent. onCreate binds the views, and initView reads the
 * extras, wires the list and listeners, then fetches the replies through Retrofit into a new
 * CommentAdapter. A successful send clears the input and refetches the whole list, which replaces
 * the adapter. A layout listener on the root view scrolls to the newest reply when the soft
 * keyboard appears to open.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.CommentAdapter;
import com.fl.api.CommentApiService;
import com.fl.base.BaseActivity;
import com.fl.entity.CommentEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.DisplayUtils;
import com.fl.utils.JsonUtils;
import com.fl.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论回复
 */
public class CommentPostsAvtivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * 返回
     */
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    /**
     * 标题
     */
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    /**
     * 评论回复列表
     */
    @BindView(R.id.rlv_comment)
    RecyclerView rlv_comment;
    /**
     * 输入回复内容
     */
    @BindView(R.id.et_comment_content)
    EditText et_comment_content;
    /**
     * 发送回复
     */
    @BindView(R.id.tv_comment_btn)
    TextView tv_comment_btn;
    /**
     * 根布局
     */
    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    /**
     * linearLayoutManager
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * comment数据
     */
    CommentEntity entity;
    /**
     * postsId
     */
    int postsId;
    /**
     * 评论回复列表
     */
    List<CommentEntity> entityList;
    /**
     * CommentAdapter
     */
    CommentAdapter commentAdapter;
    /**
     * Threshold in pixels for detecting the keyboard, set to one third of the screen height in
     * initView; a 1920 px screen gives 640.
     */
    private int keyHeight;

    /**
     * start comment
     * @param from
     * @param entity
     */
    public static void launch(@NonNull Activity from, CommentEntity entity, int postsId) {
        // The entity travels as a Serializable extra, read back with getSerializableExtra, so
        // CommentEntity must be Serializable; a missing postsId is read as -1.
        Intent intent = new Intent(from, CommentPostsAvtivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("postsId", postsId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView and before initView, because initView
        // dereferences the bound views.
        setContentView(R.layout.activity_comment_posts);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        entity = (CommentEntity) getIntent().getSerializableExtra("entity");
        postsId = getIntent().getIntExtra("postsId", -1);
        // Without the entity extra nothing else runs: no listeners are attached and no data is
        // requested, so even the back icon does nothing.
        if (entity != null) {
            linearLayoutManager = new LinearLayoutManager(this);
            rlv_comment.setLayoutManager(linearLayoutManager);
            rlv_comment.setHasFixedSize(true);
            // The title is "回复" followed by the name of the comment's reply_user, so
            // getReply_user() must not be null here.
            tv_head_title.setText("回复" + entity.getReply_user().getName());
            iv_head_back.setOnClickListener(this);
            tv_head_title.setOnClickListener(this);
            tv_comment_btn.setOnClickListener(this);
            root_layout.addOnLayoutChangeListener(this);
            keyHeight = DisplayUtils.getScreenH(this) / 3;
            // The pair of post id and comment id chosen here is the same pair sendComment later
            // posts to and refetches with.
            initData(postsId, entity.getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_btn:
                if (StringUtils.isEmpty(et_comment_content.getText())) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The send_comment analytics event below is logged for any non-empty input,
                    // whether or not a request was made.
                    if (entity != null) {
                        // The text is trimmed before sending, so surrounding whitespace never
                        // reaches the server.
                        sendComment(postsId, entity.getId(), et_comment_content.getText().toString().trim());
                    }
                    Map<String, String> action = new HashMap<>();
                    action.put("发表评论", postsId + "");
                    MobclickAgent.onEvent(this, "send_comment", action);
                }
                break;
            case R.id.iv_head_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求评论回复数据
     */
    private void initData(int postsId, int commentId) {
        // The service is created per call from a String Retrofit, so the body arrives as raw JSON
        // text and is parsed here with org.json.
        CommentApiService commentApiService = RetrofitHelper.getStringRetrofit().create(CommentApiService.class);
        Call<String> call = commentApiService.getCommentListForPosts(postsId, commentId, TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // A ret of 0 marks success; data is itself a JSON string whose
                            // comments field holds the reply array.
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                entityList = JsonUtils.getCollListFromJson(new JSONObject(resultJson.optString("data")).optString("comments"), CommentEntity.class);
                                // Each fetch builds a fresh adapter and replaces the old one.
                                // entityList is also what onLayoutChange reads.
                                commentAdapter = new CommentAdapter(CommentPostsAvtivity.this, entityList);
                                rlv_comment.setAdapter(commentAdapter);
                                // Scrolls to the last index so the newest reply is visible; with 5
                                // replies this is position 4.
                                rlv_comment.scrollToPosition(entityList.size() - 1);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and the list keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the list simply stays as it was.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * 发送评论回复
     *
     * @param postsId
     * @param commentId
     * @param content
     */
    private void sendComment(int postsId, int commentId, String content) {
        CommentApiService commentApiService = RetrofitHelper.getStringRetrofit().create(CommentApiService.class);
        Call<String> call = commentApiService.sendComment(postsId, commentId, TokenHelper.getToken(this), content);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Success needs both ret 0 and msg exactly "success"; ret 0 with any
                            // other msg takes the failure branch.
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                // The input is cleared only on success, so a failed reply can be
                                // retried without retyping.
                                et_comment_content.getText().clear();
                                // The whole thread is refetched rather than appending locally, so
                                // the new reply appears as the server returns it.
                                initData(postsId, commentId);
                                Toast.makeText(CommentPostsAvtivity.this, "回复评论成功", Toast.LENGTH_SHORT).show();
                                Map<String, String> action = new HashMap<>();
                                action.put("发表评论成功", postsId + "");
                                MobclickAgent.onEvent(CommentPostsAvtivity.this, "send_comment_success", action);
                            } else {
                                Toast.makeText(CommentPostsAvtivity.this, "回复评论失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged: no toast is shown and the input is
                    // kept.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failure shows the same failure toast as a rejected reply.
                Toast.makeText(CommentPostsAvtivity.this, "回复评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //软键盘已经弹起
            if (entityList != null && entityList.size() > 0) {
                rlv_comment.scrollToPosition(entityList.size() - 1);
            }
        }
    }
}
