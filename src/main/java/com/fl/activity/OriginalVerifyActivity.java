/*
 * Lets the stored user apply for certification by uploading a picture, or shows where the
 * application stands. onCreate reads the user from TokenHelper, shows one of two scroll views
 * according to is_original, and fetches the protocol text. A picked picture runs through a chain
 * of callbacks: it is read into bytes, an upload token is fetched, the bytes are uploaded to
 * Qiniu, and the returned key is submitted. Failures before the submit end in uploadFailed, which
 * hides the progress dialog and shows a toast. On success the shared entity is marked under
 * review, saved and shown again.
 */
package com.fl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fl.R;
import com.fl.api.OriginalVerifyApiService;
import com.fl.api.UserInformationService;
import com.fl.base.BaseActivity;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.DialogUtils;
import com.fl.view.GlideCircleTransform;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import okio.BufferedSource;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 原创认证: the protocol and a picture upload while the stored user is not certified
 * (is_original 0), the state while under review (2) or certified (1).
 */
public class OriginalVerifyActivity extends BaseActivity {
    /**
     * Request code for the picture picker, matched again in onActivityResult.
     */
    private static final int IMAGE = 1;

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.tv_original_verify_protocol)
    TextView tvOriginalVerifyProtocol;
    @BindView(R.id.btn_upload_avator)
    Button btnUploadAvator;
    @BindView(R.id.sv_unverify)
    ScrollView svUnverify;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_origin_verify)
    ImageView ivOriginVerify;
    @BindView(R.id.tv_original_verify_status)
    TextView tvOriginalVerifyStatus;
    @BindView(R.id.btn_original_verify_again)
    Button btnOriginalVerifyAgain;
    @BindView(R.id.sv_verify)
    ScrollView svVerify;
    /**
     * The user as stored at create time; showState reads it, and requestVerify updates and saves
     * it.
     */
    UserEntity entity;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OriginalVerifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_verify);
        ButterKnife.bind(this);
        tvHeadTitle.setText("原创认证");
        entity = TokenHelper.getUserInfo(this);
        showState();
        getProtocol();
    }

    private void showState() {
        // Only 1 and 2 count as applied; 0 or any other value shows the unverified panel with the
        // upload button.
        boolean applied = entity.getIs_original() == 1 || entity.getIs_original() == 2;
        svUnverify.setVisibility(applied ? View.GONE : View.VISIBLE);
        svVerify.setVisibility(applied ? View.VISIBLE : View.GONE);
        if (applied) {
            // Within the applied panel, 1 shows the badge and hides the retry button; 2 shows the
            // review text and the retry button.
            boolean certified = entity.getIs_original() == 1;
            Glide.with(this).load(entity.getAvatar()).placeholder(R.mipmap.ic_avatar_default)
                    .transform(new GlideCircleTransform(this)).into(ivAvatar);
            tvUserName.setText(entity.getName());
            ivOriginVerify.setVisibility(certified ? View.VISIBLE : View.GONE);
            tvOriginalVerifyStatus.setText(certified ? "已通过原创认证" : "认证审核中");
            btnOriginalVerifyAgain.setVisibility(certified ? View.GONE : View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.btn_upload_avator:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE);
                break;
            // Switches back to the upload panel without changing entity, so a later create still
            // shows the applied state.
            case R.id.btn_original_verify_again:
                svVerify.setVisibility(View.GONE);
                svUnverify.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the screen as it was, with no dialog shown.
        if (requestCode == IMAGE && resultCode == RESULT_OK && data != null) {
            DialogUtils.showDialog(this, "正在上传图片请稍后");
            // The whole picture is read into memory, and the stream closes when the block ends;
            // any failure to open or read ends in uploadFailed.
            try (BufferedSource source = Okio.buffer(Okio.source(getContentResolver().openInputStream(data.getData())))) {
                getQiniuToken(source.readByteArray());
            } catch (Exception e) {
                e.printStackTrace();
                uploadFailed();
            }
        }
    }

    /**
     * Ends the upload chain on any error before the submit request, hiding the dialog shown in
     * onActivityResult.
     */
    private void uploadFailed() {
        DialogUtils.hideDialog();
        Toast.makeText(this, "上传图片出错", Toast.LENGTH_SHORT).show();
    }

    private void getProtocol() {
        OriginalVerifyApiService service = RetrofitHelper.getStringRetrofit().create(OriginalVerifyApiService.class);
        service.getOriginalVerifyProtocol(TokenHelper.getToken(this)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A body that fails to parse throws here and is only logged, leaving the
                    // protocol text unchanged.
                    JSONObject resultJson = new JSONObject(response.body());
                    if (resultJson.optInt("ret") == 0) {
                        tvOriginalVerifyProtocol.setText(resultJson.getJSONObject("data").optString("protocol"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void getQiniuToken(final byte[] picture) {
        UserInformationService service = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        service.getUploadImgToken(TokenHelper.getToken(this)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject resultJson = new JSONObject(response.body());
                    // As with the protocol, ret 0 is success; the returned token authorises the
                    // upload.
                    if (resultJson.optInt("ret") == 0) {
                        upload(picture, resultJson.getJSONObject("data").optString("token"));
                        // Returning here keeps success from falling through to uploadFailed below,
                        // which handles both a non-zero ret and a parse error.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploadFailed();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                uploadFailed();
            }
        });
    }

    private void upload(byte[] picture, String token) {
        // A new UploadManager is built for each upload, configured with the zone that
        // RetrofitHelper supplies.
        Configuration config = new Configuration.Builder().zone(RetrofitHelper.getUploadZone()).build();
        // With a null key and null options, the picture is stored under a key chosen by the
        // service, which the handler reads back from the response JSON.
        new UploadManager(config).put(picture, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Success needs both an OK status and a response body; otherwise the chain stops
                // in uploadFailed.
                if (info.isOK() && res != null) {
                    requestVerify(res.optString("key"));
                } else {
                    uploadFailed();
                }
            }
        }, null);
    }

    /**
     * Requests certification with the uploaded picture; the stored user is then under review.
     */
    private void requestVerify(String avatar) {
        OriginalVerifyApiService service = RetrofitHelper.getStringRetrofit().create(OriginalVerifyApiService.class);
        service.requestOriginalVerify(TokenHelper.getToken(this), avatar).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is hidden first, so it closes whatever the server answers and whether
                // or not the body parses.
                DialogUtils.hideDialog();
                try {
                    JSONObject resultJson = new JSONObject(response.body());
                    if (resultJson.optInt("ret") == 0) {
                        // 2 marks the user as under review, matching the value showState reads;
                        // saving it keeps that state after the screen closes.
                        entity.setIs_original(2);
                        TokenHelper.setUserInfo(OriginalVerifyActivity.this, entity);
                        showState();
                        Toast.makeText(OriginalVerifyActivity.this, "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                    } else {
                        // On a non-zero ret the server's msg text is shown, and the user keeps the
                        // old state.
                        Toast.makeText(OriginalVerifyActivity.this, resultJson.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the dialog, with no toast.
                DialogUtils.hideDialog();
            }
        });
    }
}
