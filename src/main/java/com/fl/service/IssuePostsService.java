/*
 * Publishes a post whose images and videos are first uploaded to Qiniu storage. onHandleIntent
 * reads the post, and getQiniuToken asks the server for an upload token. When the token arrives,
 * each item is filed in uploadEntities under its local URI and one upload starts per item. Each
 * upload completion bumps picNumber and records the returned storage key. Once every item has
 * completed and none failed, issuePosts sends the post details and the list of keys to the server.
 * The Retrofit and Qiniu callbacks are asynchronous, so the fields carry the state they share.
 */
package com.fl.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.fl.api.ChannelApiService;
import com.fl.api.UserInformationService;
import com.fl.entity.BitmapEntity;
import com.fl.entity.IssuePostEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.BitmapUtils;
import com.fl.utils.JsonUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssuePostsService extends IntentService {
    /**
     * The post being published, which both callbacks and issuePosts read after onHandleIntent has
     * returned.
     */
    IssuePostEntity entityoverall;
    /**
     * Items keyed by local URI. An entry gains its storage key when its upload succeeds and is
     * removed when it fails.
     */
    Map<String, BitmapEntity> uploadEntities;
    /**
     * Any entry here stops the post from being published.
     */
    Map<String, BitmapEntity> failedEntities;
    /**
     * The values are paths that BitmapUtils.delectPic removes after a successful publish.
     */
    Map<String, String> stringMap;
    ExecutorService exe = Executors.newFixedThreadPool(10);
    /**
     * The number of completed uploads, failures included, which is compared with the item count.
     */
    int picNumber = 0;
    public IssuePostsService() {
        super("uploader");
    }

    /**
     * The entity travels as the serializable extra "data", the key onHandleIntent reads back.
     */
    public static void launch(Context context, IssuePostEntity issuePostEntity) {
        Intent mIntent = new Intent(context, IssuePostsService.class);
        mIntent.putExtra("data", issuePostEntity);
        context.startService(mIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        entityoverall = (IssuePostEntity) intent.getSerializableExtra("data");
        // Reset so that each new intent counts its uploads from zero.
        picNumber = 0;
        // Without an entity and an item list nothing starts, since the token callback iterates
        // that list.
        if (entityoverall != null && entityoverall.getEntityList() != null) {
            getQiniuToken();
        }
    }

    private void getQiniuToken() {
        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        Call<String> call = userInformationService.getUploadImgToken(TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Only ret 0 with msg "success" counts. Any other reply, or a JSON
                            // error, ends the flow with no upload.
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                // The token is nested in "data", which holds a JSON string and is
                                // parsed a second time.
                                String token = new JSONObject(resultJson.optString("data")).optString("token");
                                // The maps are recreated for each token reply, so earlier results
                                // never leak into this batch.
                                uploadEntities = new HashMap<>();
                                failedEntities = new HashMap<>();
                                stringMap = new HashMap<>();
                                for (BitmapEntity entity : entityoverall.getEntityList()) {
                                    // Filed before the upload starts, so that complete() can look
                                    // the entity up by the key it receives.
                                    uploadEntities.put(entity.getUri(), entity);
                                    uploadImageToQiniu(entity.getUri(), token);
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Builds one entry for each item left in uploadEntities. HashMap order applies, so images_json
     * need not follow the order of the item list.
     */
    private void issuePosts() {
        List<IssuePostEntity.ImagesJsonEntity.DataEntity> dataEntityList = new ArrayList<>();
        for (BitmapEntity entity : uploadEntities.values()) {
            IssuePostEntity.ImagesJsonEntity.DataEntity dataEntity = new IssuePostEntity.ImagesJsonEntity.DataEntity();
            // Cover or feed items are marked free to see, and all others are not.
            if (entity.isCover() || entity.isFeed()) {
                dataEntity.setCan_free_see("true");
            } else {
                dataEntity.setCan_free_see("false");
            }
            dataEntity.setOriginal_key(entity.getQiniuKey());
            // The same storage key serves as both the original and the cover.
            dataEntity.setCover_key(entity.getQiniuKey());
            if (entity.getIsImages()) {
                dataEntity.setType("image");
            } else {
                dataEntity.setType("video");
            }
            dataEntityList.add(dataEntity);
        }
        IssuePostEntity.ImagesJsonEntity imagesJsonEntity = new IssuePostEntity.ImagesJsonEntity();
        imagesJsonEntity.setData(dataEntityList);
        String images_json = JsonUtils.getJsonFromGenerics(imagesJsonEntity);
        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        // The price is held as a string and parsed to an Integer here. The title, channels and
        // deletion settings pass through unchanged.
        Call<String> call = channelApiService.issuePosts(entityoverall.getTitle(), images_json, entityoverall.getChannels(), Integer.valueOf(entityoverall.getPrice()), entityoverall.getAuto_delete(), entityoverall.getDeleted_at(), TokenHelper.getToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            // Only a ret 0 "success" reply clears uploadEntities and starts
                            // deleting the stringMap files. Other replies change nothing.
                            if (resultJson.optInt("ret") == 0 && "success".equals(resultJson.optString("msg"))) {
                                Toast.makeText(IssuePostsService.this, "发布完成", Toast.LENGTH_SHORT).show();
                                uploadEntities = null;
                                BitmapUtils.delectPic(stringMap);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only shows a toast, and nothing is retried.
                Toast.makeText(IssuePostsService.this, "上传图片出错", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void uploadImageToQiniu(String pathUrl, String token) {
        // A new UploadManager is built for each file, using the zone that RetrofitHelper supplies.
        Configuration config = new Configuration.Builder().zone(RetrofitHelper.getUploadZone()).build();
        UploadManager uploadManager = new UploadManager(config);
        // The local path is also the upload key, so the key passed to complete() finds the entity
        // in uploadEntities.
        uploadManager.put(pathUrl, pathUrl, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Every completion is counted, success or not, so the check below can tell
                        // when all items have returned.
                        picNumber++;
                        // A null response means the upload failed, and the entity moves to
                        // failedEntities.
                        if (res != null) {
                            String qiniuKey = res.optString("key");
                            uploadEntities.get(key).setQiniuKey(qiniuKey);
                        } else {
                            failedEntities.put(key, uploadEntities.get(key));
                            uploadEntities.remove(key);
                            Toast.makeText(IssuePostsService.this, "上传图片出错", Toast.LENGTH_SHORT).show();
                        }
                        // With 3 items that all succeed, picNumber reaches 3 and failedEntities is
                        // empty, so the post is published. If one of them fails, picNumber still
                        // reaches 3 but failedEntities holds 1, so no publish happens.
                        if (entityoverall.getEntityList().size() == picNumber && failedEntities.size() <= 0) {
                            issuePosts();
                        }
                    }
                }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // Progress is only logged, under a tag built from the key.
                        Log.i("key" + key, percent+"");
                    }
                }, null));
    }
}
