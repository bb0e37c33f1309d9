/*
 * Lists the comments on one post and lets the user add a new comment or reply to an existing one.
 * launch passes the post id; initView sets up the RecyclerView and listeners and, when an id is
 * present, calls initData. initData fetches the list, installs a fresh CommentAdapter and only
 * then attaches its item listener. Tapping a comment whose reply user is not the signed-in user
 * prefills the input with an @-mention kept in replyComment and tags the input with that comment's
 * id. onClick uses these to choose between sendComment and sendCommentForPosts; both clear the
 * input and reload through initData on success. onLayoutChange scrolls to the last comment when
 * the keyboard opens.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentAvtivity extends BaseActivity implements View.OnClickListener , View.OnLayoutChangeListener{

    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.rlv_comment)
    RecyclerView rlv_comment;
    @BindView(R.id.et_comment_content)
    EditText et_comment_content;
    @BindView(R.id.tv_comment_btn)
    TextView tv_comment_btn;
    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    /**
     * Holds -1 when the launching intent carried no post id; both loading and posting check for
     * that value.
     */
    int postsId;
    CommentAdapter commentAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until the first successful load; onLayoutChange checks for this before scrolling.
     */
    List<CommentEntity> entityList;
    /**
     * Screen-height threshold for keyboard detection, set in initView to one third of the screen
     * height.
     */
    private int keyHeight;
    String replyComment = null;


    /**
     * The "postsId" extra key must match the one initView reads back.
     */
    public static void launch(@NonNull Activity from,int postsId) {
        Intent intent = new Intent(from, CommentAvtivity.class);
        intent.putExtra("postsId",postsId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // -1 marks a missing post id; with it no list is loaded and plain comments are never sent.
        postsId = getIntent().getIntExtra("postsId",-1);
        linearLayoutManager = new LinearLayoutManager(this);
        rlv_comment. setLayoutManager(linearLayoutManager);
        //设置固定大小
        rlv_comment.setHasFixedSize(true);
        tv_head_title.setText("评论列表");
        iv_head_back.setOnClickListener(this);
        tv_head_title.setOnClickListener(this);
        tv_comment_btn.setOnClickListener(this);
        // The layout listener is how this screen notices the soft keyboard opening; see
        // onLayoutChange.
        root_layout.addOnLayoutChangeListener(this);
        // Example: on a 1920 px tall screen keyHeight is 640, so the visible bottom has to move up
        // by more than 640 px to count as the keyboard opening.
        keyHeight = DisplayUtils.getScreenH(this) / 3;
        if(postsId!=-1){
            initData(postsId);
        }
    }
    /**
     * Must run after commentAdapter is assigned; initData calls it after each load because every
     * load creates a new adapter that has no listener yet.
     */
    private void addListener() {
        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(CommentEntity entity) {
                // Tapping a comment whose reply user is the signed-in user does nothing.
                if(TokenHelper.getUserInfo(CommentAvtivity.this).getId()!=entity.getReply_user().getId()){
                    // For a reply user named Ann this builds "@Ann ", including the trailing space
                    // that is stripped again when sending.
                    replyComment = "@"+entity.getReply_user().getName()+" ";
                    et_comment_content.setText(replyComment);
                    // The tag keeps the comment id that onClick reads back and passes to
                    // sendComment as the reply target.
                    et_comment_content.setTag(entity.getId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_btn:
                //判空
                if(StringUtils.isEmpty(et_comment_content.getText())){
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断是否含有回复评论
                if(StringUtils.isNotEmpty(replyComment)&&et_comment_content.getText().toString().contains(replyComment)){
                    //含有回复评论
                    int commentId = (int) et_comment_content.getTag();
                    //去除content中回复的信息
                    sendComment(postsId,commentId,et_comment_content.getText().toString().replace(replyComment,"").trim());
                }else{
                    //不含有回复评论
                    //判断是否是评论帖子
                    if(postsId!=-1){
                        // When postsId is -1 nothing is sent and no message is shown.
                        sendCommentForPosts(postsId,et_comment_content.getText().toString().trim());
                    }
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
     * 获取评论列表
     * @param id
     */
    private void initData(final int id) {
        // Every call replaces entityList and the adapter, so a reload after sending rebuilds the
        // list from scratch.
        CommentApiService commentApiService = RetrofitHelper.getStringRetrofit().create(CommentApiService.class);
        Call<String> call = commentApiService.getCommentList(id,TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null) {
                    try {
                        if (response != null && response.body() != null) {
                            String resultStr = response.body();
                            if (resultStr != null && resultStr.length() > 0) {
                                JSONObject resultJson = new JSONObject(resultStr);
                                if (resultJson.optInt("ret") == 0) {
                                    if (resultJson.optString("data") != null){
                                        // "data" is parsed again as an object, and its "comments"
                                        // value is mapped to a list of CommentEntity.
                                        entityList =JsonUtils.getCollListFromJson(new JSONObject(resultJson.optString("data")).optString("comments"), CommentEntity.class);
                                        commentAdapter = new CommentAdapter(CommentAvtivity.this,entityList);
                                        rlv_comment.setAdapter(commentAdapter);
                                        // Jumps to the last item so the end of the list is visible
                                        // after each load.
                                        rlv_comment.scrollToPosition(entityList.size() - 1);
                                        addListener();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed fetch is silent and leaves any list already shown in place.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * 发表评论
     * @param id 文章id
     * @param content 评论信息
     */
    private void sendCommentForPosts(final int id,String content) {
        CommentApiService commentApiService = RetrofitHelper.getStringRetrofit().create(CommentApiService.class);
        Call<String> call = commentApiService.sendComment(id,TokenHelper.getToken(this),content);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null) {
                    try {
                        if (response != null && response.body() != null) {
                            String resultStr = response.body();
                            if (resultStr != null && resultStr.length() > 0) {
                                JSONObject resultJson = new JSONObject(resultStr);
                                // Success needs both ret 0 and msg "success"; any other body shows
                                // the failure toast, while a JSON parse error shows no toast at
                                // all.
                                if (resultJson.optInt("ret") == 0&&"success".equals(resultJson.optString("msg"))) {
                                    //发表评论成功
                                    et_comment_content.getText().clear();
                                    initData(id);//刷新
                                    Toast.makeText(CommentAvtivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(CommentAvtivity.this, "发表评论失败", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the same failure toast as a rejected response, and the
                // typed text is kept.
                Toast.makeText(CommentAvtivity.this, "发表评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 回复评论
     * @param postsId 帖子id
     * @param commentId 评论id
     * @param content 回复内容
     */
    private void sendComment(final int postsId,int commentId,String content) {
        CommentApiService commentApiService = RetrofitHelper.getStringRetrofit().create(CommentApiService.class);
        // The same service method name as for a new comment, with the extra comment id selecting
        // the reply form.
        Call<String> call = commentApiService.sendComment(postsId,commentId,TokenHelper.getToken(this),content);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null) {
                    try {
                        if (response != null && response.body() != null) {
                            String resultStr = response.body();
                            if (resultStr != null && resultStr.length() > 0) {
                                JSONObject resultJson = new JSONObject(resultStr);
                                // Replies follow the same success rule as new comments: ret 0
                                // together with msg "success".
                                if (resultJson.optInt("ret") == 0&&"success".equals(resultJson.optString("msg"))) {
                                    //回复评论成功
                                    et_comment_content.getText().clear();
                                    initData(postsId);//刷新
                                    Toast.makeText(CommentAvtivity.this, "回复评论成功", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(CommentAvtivity.this, "回复评论失败", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(CommentAvtivity.this, "回复评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //oldBottom是上次软键盘弹出的底部坐标
        //bottom是刚刚弹出来的底部坐标
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // No scroll happens before the first load or when the post has no comments.
            if(entityList!=null&&entityList.size()>0){
                rlv_comment.scrollToPosition(entityList.size() - 1);
            }
        }
    }
}
