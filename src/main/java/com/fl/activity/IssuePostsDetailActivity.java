/*
 * Lets the user compose and publish a post from the media items passed in through the intent. The
 * screen shows the items in a grid and collects a description, tags from a tag-selector screen, an
 * optional price and an optional auto-delete duration. On publish it checks the inputs, fetches an
 * upload token, then compresses videos (ffmpeg through Compressor) and images one at a time in two
 * chains that run side by side, uploading each result to Qiniu. When the number of finished main
 * uploads equals the number of items and none failed, it builds the media JSON and sends the post.
 * The upload maps, picNumber and entityoverall are shared by the chains and the upload callbacks.
 */
package com.fl.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.fl.R;
import com.fl.adapter.IssuePostsDetailAdapter;
import com.fl.api.ChannelApiService;
import com.fl.api.UserInformationService;
import com.fl.base.BaseActivity;
import com.fl.entity.BitmapEntity;
import com.fl.entity.IssuePostEntity;
import com.fl.entity.TagListEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.fl.utils.BitmapUtils;
import com.fl.utils.DateUtils;
import com.fl.utils.DialogUtils;
import com.fl.utils.DisplayUtils;
import com.fl.utils.JsonUtils;
import com.fl.utils.StringUtils;
import com.fl.utils.video.BitmapUplaodListener;
import com.fl.utils.video.CompressListener;
import com.fl.utils.video.Compressor;
import com.fl.utils.video.InitListener;
import com.fl.utils.video.VideoUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述: 发布详情
 */
public class IssuePostsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rly_issue_show_image)
    RecyclerView rly_issue_show_image;
    @BindView(R.id.et_issue_describe)
    EditText et_issue_describe;
    @BindView(R.id.tv_add_tag)
    TextView tv_add_tag;
    @BindView(R.id.lly_add_tag)
    LinearLayout lly_add_tag;
    @BindView(R.id.lly_show_tag)
    LinearLayout lly_show_tag;
    @BindView(R.id.lly_setting_price)
    LinearLayout lly_setting_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.tv_text_number)
    TextView tv_text_number;
    @BindView(R.id.cb_delete_time)
    CheckBox cb_delete_time;
    @BindView(R.id.timestamp)
    TextView timestamp;
    @BindView(R.id.lly_delete_time)
    LinearLayout lly_delete_time;
    @BindView(R.id.tv_delete_time)
    TextView tv_delete_time;
    /**
     * Request code handed to the tag selector; onActivityResult does not compare it.
     */
    private static int SELECT_TAG = 0x4D;
    /**
     * The current tag selection. The same list object is passed to the selector each time it
     * opens, and onActivityResult refills it in place.
     */
    List<TagListEntity.DataEntity.ChannelsEntity> entityListShow = new ArrayList<>();
    IssuePostsDetailAdapter adapter;
    /**
     * Items from the intent, also used as the adapter's data and as the post's item list; its size
     * is the count picNumber must reach before the post is sent.
     */
    List<BitmapEntity> entityList;
    GridLayoutManager gridLayoutManager;
    /**
     * Rebuilt on every publish tap and read later by the upload callbacks and issuePosts.
     */
    IssuePostEntity entityoverall;
    /**
     * Comma-joined ids of the selected tags, for example ids 4 and 9 give "4,9".
     */
    StringBuffer sb;
    /**
     * Keyed by the local path that also serves as the Qiniu upload key. An entity moves to
     * failedEntities when its main upload returns no response.
     */
    Map<String, BitmapEntity> uploadEntities,failedEntities;
    ExecutorService exe = Executors.newFixedThreadPool(10);
    /**
     * Video queue and image queue, filled from entityoverall on publish and consumed from the
     * front by the two compression chains.
     */
    List<BitmapEntity> bitmapEntityList;
    List<BitmapEntity> bitmapImageEntityList;
    /**
     * Counts finished main uploads, successful or not; cover uploads are not counted.
     */
    int picNumber = 0;
    /**
     * Paths of files this screen generated (compressed videos and images, thumbnails), deleted
     * through BitmapUtils.delectPic after a successful post; original files used after a failed
     * compression are not added.
     */
    Map<String, String> stringMap;
    String url;

    /**
     * The list is cast to Serializable, so it must be a serializable list such as ArrayList.
     * isFeed true hides the price row, which later makes the price optional.
     */
    public static void launch(Context mContext, List<BitmapEntity> entityList, boolean isFeed) {
        Intent mIntent = new Intent(mContext, IssuePostsDetailActivity.class);
        mIntent.putExtra("data", (Serializable) entityList);
        mIntent.putExtra("isFeed", isFeed);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detial);
        // Views must be bound before initView and initData touch them.
        ButterKnife.bind(this);
        bitmapEntityList = new ArrayList<>();
        bitmapImageEntityList = new ArrayList<>();
        initView();
        initData();
        addListener();
    }

    private void initView() {
        tv_head_title.setText("发布详情");
        tv_head_right.setText("发布");
        iv_head_back.setOnClickListener(this);
        tv_head_right.setOnClickListener(this);
        tv_add_tag.setOnClickListener(this);
        lly_setting_price.setOnClickListener(this);
        lly_delete_time.setOnClickListener(this);
        // Five items per grid row.
        gridLayoutManager = new GridLayoutManager(this, 5);
        rly_issue_show_image.setLayoutManager(gridLayoutManager);
        rly_issue_show_image.setHasFixedSize(true);
        // The compressor must exist here because addListener calls loadBinary on it right after.
        mCompressor = new Compressor(this);
    }

    private void initData() {
        // The visibility set here is the only record of isFeed; publish reads it back to decide
        // whether a price is required.
        boolean isFeed = getIntent().getBooleanExtra("isFeed", false);
        if (isFeed) {
            lly_setting_price.setVisibility(View.GONE);
        } else {
            lly_setting_price.setVisibility(View.VISIBLE);
        }
        // If the extra is missing, no adapter is set and the grid stays empty.
        entityList = (List<BitmapEntity>) getIntent().getSerializableExtra("data");
        if (entityList != null) {
            for (BitmapEntity entity : entityList) {
                url = entity.getUri();
            }
            adapter = new IssuePostsDetailAdapter(this, entityList);
            rly_issue_show_image.setAdapter(adapter);
        }
    }

    private void addListener() {
        et_issue_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String describe = s.toString();
                // Only displays the count, for example 12 characters give "12/150"; this code does
                // not cut the text at 150.
                tv_text_number.setText(describe.length() + "/150");
            }
        });
        // Loads the ffmpeg binary. On failure FFMPEG becomes false and publish is refused. The
        // field is static and never set back to true here, so the refusal also holds for later
        // instances in the same process.
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFail(String reason) {
                FFMPEG = false;
                Toast.makeText(IssuePostsDetailActivity.this, "ffmpeg初始化错误", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the back arrow, the publish button, the add-tag row, the price row
        // and the delete-time row.
        switch (v.getId()) {
            case R.id.tv_add_tag:
                // The chosen tags come back through onActivityResult.
                DialogTagSelectActivity.launch(this, SELECT_TAG, entityListShow);
                break;
            case R.id.lly_setting_price:
                dialogSettingPrice();
                break;
            case R.id.lly_delete_time:
                timePicker();
                break;
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_head_right:
                // Checks run in order (description, tags, delete time, price, ffmpeg), and the
                // first failure toasts and returns before any dialog or network call.
                entityoverall = new IssuePostEntity();
                if (StringUtils.isNotEmpty(et_issue_describe.getText().toString().trim())) {
                    entityoverall.setTitle(et_issue_describe.getText().toString().trim());
                } else {
                    Toast.makeText(this, "请添加描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                // sb stays null until the tag selector first returns a list, and is empty when
                // it returns none.
                if (sb != null && sb.length() > 0) {
                    entityoverall.setChannels(sb.toString());
                } else {
                    Toast.makeText(this, "至少选择一个标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                // timestamp holds the duration in milliseconds as text, written by timePicker; for
                // example 2 h 30 min is sent as "9000000".
                if (cb_delete_time.isChecked()) {
                    if (StringUtils.isEmpty(timestamp.getText())) {
                        Toast.makeText(this, "请选择删除时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        entityoverall.setDeleted_at(timestamp.getText().toString());
                        entityoverall.setAuto_delete(1);
                    }
                } else {
                    entityoverall.setAuto_delete(0);
                }
                if (lly_setting_price.getVisibility() == View.VISIBLE) {
                    // The price is sent as an int, so only a whole number of up to nine digits is taken.
                    if (StringUtils.isEmpty(tv_price.getText()) || !tv_price.getText().toString().trim().matches("\\d{1,9}")) {
                        Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        entityoverall.setPrice(tv_price.getText().toString().trim());
                    }
                }
                entityoverall.setEntityList(entityList);
                // Checked last, so every field error is reported before this one.
                if (!FFMPEG) {
                    Toast.makeText(this, "ffmpeg初始化错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog stays open until the token request fails, an upload fails or
                // a post request returns.
                DialogUtils.showDialog(this, "正在发布请稍后...");
                // Starts the chain: token, then compression, then uploads, then issuePosts.
                getQiniuToken();
                break;
        }
    }

    //添加标签
    private void addTag(List<TagListEntity.DataEntity.ChannelsEntity> entityList) {
        // Rebuilds both the id string and the tag views from scratch on every selection, so tags
        // that were removed disappear.
        sb = new StringBuffer();
        lly_show_tag.removeAllViews();
        // With three or more tags the add row is hidden, and a tag view is then the only way back
        // to the selector.
        if (entityList.size() >= 3) {
            lly_add_tag.setVisibility(View.GONE);
        } else {
            lly_add_tag.setVisibility(View.VISIBLE);
        }
        for (TagListEntity.DataEntity.ChannelsEntity channelsEntity : entityList) {
            // Each id is followed by a comma, and the last comma is removed below. An empty list
            // leaves sb empty, which makes publish refuse.
            sb.append(channelsEntity.getId().toString()).append(",");
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor("#8f77e4"));
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_purple_circle));
            // Each tag view is 58x23 dp with a 10 dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtils.dip2px(this, 58), DisplayUtils.dip2px(this, 23));
            params.leftMargin = DisplayUtils.dip2px(this, 10);
            textView.setLayoutParams(params);
            textView.setText(channelsEntity.getName());
            lly_show_tag.addView(textView);
            lly_show_tag.postInvalidate();
            // Tapping any tag reopens the selector with the current list.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTagSelectActivity.launch(IssuePostsDetailActivity.this, SELECT_TAG, entityListShow);
                }
            });
        }
        if (sb != null && sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
    }

    //设置价格
    private void dialogSettingPrice() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_select_price, null);
        EditText ed_setting_price = view.findViewById(R.id.ed_setting_price);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_certain = view.findViewById(R.id.tv_certain);
        LinearLayout lly_parent = view.findViewById(R.id.lly_parent);

        // Gives the dialog body a fixed 270x144 dp size.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtils.dip2px(this, 270), DisplayUtils.dip2px(this, 144));
        lly_parent.setLayoutParams(param);
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as typed; it is validated only at publish, where it must be one
                // to nine digits.
                tv_price.setText(ed_setting_price.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * 自定义PickerView时间
     */
    private void timePicker() {
        // Sets the picker's starting value. With the HOURS_MINS type below, only the hour and
        // minute columns are shown.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(2017, 1, 1, 0, 0);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Index 0 is taken as hours and every later index as minutes. For example ["2",
                // "30"] gives 2*3,600,000 + 30*60,000 = 9,000,000 ms and the label "2小时30分". The
                // 1000L keeps the sums in long.
                String[] hourMinute = DateUtils.dateToStringNumber(date);
                StringBuffer sb = new StringBuffer();
                if (hourMinute != null & hourMinute.length > 0) {
                    Long timestamps = Long.valueOf(0);
                    for (int i = 0; i < hourMinute.length; i++) {
                        if (i == 0) {
                            sb.append(hourMinute[i] + "小时");
                            if (StringUtils.isNotEmpty(hourMinute[i])) {
                                timestamps = timestamps + Integer.valueOf(hourMinute[i]) * 60 * 60 * 1000L;
                            }
                        } else {
                            sb.append(hourMinute[i] + "分");
                            if (StringUtils.isNotEmpty(hourMinute[i])) {
                                timestamps = timestamps + Integer.valueOf(hourMinute[i]) * 60 * 1000L;
                            }
                        }
                    }
                    // The millisecond text becomes deleted_at at publish, while tv_delete_time
                    // shows the readable label.
                    timestamp.setText(timestamps.toString());
                    tv_delete_time.setText(sb.toString());
                }
            }
        })
                .setType(TimePickerView.Type.HOURS_MINS)
                .setTitleSize(40)
                .setDate(selectedDate)
                .setContentSize(18)
                .setLabel("", "", "", "时", "分", "")
                .build();
        pvTime.show(); //弹出自定义时间选择器
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result whose "data" extra is a list is read as the tag selection.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                List<TagListEntity.DataEntity.ChannelsEntity> entityList = (List<TagListEntity.DataEntity.ChannelsEntity>) data.getSerializableExtra("data");
                if (entityList != null) {
                    // Clearing and refilling keeps the list object that the selector receives.
                    entityListShow.clear();
                    entityListShow.addAll(entityList);
                    addTag(entityListShow);
                }
            }
        }
    }

    /**
     * Asks the server for a Qiniu upload token. Every failure path (bad body, wrong ret or msg,
     * JSON error, network failure) toasts and hides the progress dialog, so the user can tap
     * publish again.
     */
    private void getQiniuToken() {
        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        Call<String> call = userInformationService.getUploadImgToken(TokenHelper.getToken(this));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            int ret = resultJson.optInt("ret");
                            if (ret == 0 && "success".equals(resultJson.optString("msg"))) {
                                // data is read with optString and then parsed, which works whether
                                // the server sends a nested object or a JSON string.
                                String qiniuToken = new JSONObject(resultJson.optString("data")).optString("token");
                                // Fresh maps and counter for each attempt. They are synchronized
                                // because compression threads and upload callbacks write to them.
                                uploadEntities = Collections.synchronizedMap(new HashMap<String, BitmapEntity>());
                                failedEntities = Collections.synchronizedMap(new HashMap<String, BitmapEntity>());
                                stringMap = Collections.synchronizedMap(new HashMap<String, String>());
                                picNumber = 0;
                                // Items are split by type. Images and videos then go through two
                                // independent chains that run at the same time and share
                                // uploadEntities and stringMap.
                                for (BitmapEntity entity : entityoverall.getEntityList()) {
                                    if (entity.getIsImages()) {
                                        bitmapImageEntityList.add(entity);
                                    } else {
                                        bitmapEntityList.add(entity);
                                    }
                                }
                                // Videos are started before images, but both chains then run at
                                // the same time.
                                if (bitmapEntityList != null && bitmapEntityList.size() > 0) {
                                    compressorForVideo(bitmapEntityList, qiniuToken);
                                }
                                if (bitmapImageEntityList != null && bitmapImageEntityList.size() > 0) {
                                    compressorForImage(bitmapImageEntityList, qiniuToken);
                                }
                            } else {
                                Toast.makeText(IssuePostsDetailActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
                                DialogUtils.hideDialog();
                            }
                        } else {
                            Toast.makeText(IssuePostsDetailActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
                            DialogUtils.hideDialog();
                        }
                    } else {
                        Toast.makeText(IssuePostsDetailActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
                        DialogUtils.hideDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(IssuePostsDetailActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
                    DialogUtils.hideDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(IssuePostsDetailActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
                DialogUtils.hideDialog();
                return;
            }
        });
    }

    /**
     * @param bitmapImageEntityList 压缩是个耗时程序需要处理成异步状态
     */
    private void compressorForImage(final List<BitmapEntity> bitmapImageEntityList, final String qiniuToken) {
        // Processes the head of the list on a new thread. Each callback starts that image's
        // upload, removes the head and recurses, so only one image compresses at a time while
        // uploads overlap. An empty list ends the chain.
        if (bitmapImageEntityList != null && bitmapImageEntityList.size() > 0) {
            BitmapEntity bitmapEntity = bitmapImageEntityList.get(0);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Target size is the dialog width by the screen height, as given by
                    // DisplayUtils.
                    BitmapUtils.compressBitmap(bitmapEntity.getUri(), DisplayUtils.getDialogW(IssuePostsDetailActivity.this), DisplayUtils.getScreenH(IssuePostsDetailActivity.this), new BitmapUplaodListener() {
                        @Override
                        public void onExecSuccess(String path, String intPutFile) {
                            // The compressed file's path is both the map key and the upload key.
                            // This lets the upload callback find the entity with
                            // uploadEntities.get(key).
                            uploadEntities.put(path, bitmapEntity);
                            stringMap.put(path, path);
                            // Type 1 marks a main upload, which counts toward picNumber.
                            uploadImageToQiniu(path, path, qiniuToken, 1, path);
                            // Removed only after the upload has started; bitmapEntity was captured
                            // from get(0) before this.
                            bitmapImageEntityList.remove(0);
                            compressorForImage(bitmapImageEntityList, qiniuToken);
                        }

                        @Override
                        public void onExecFail(String intPutFile, String reason) {
                            // On failure the original file is uploaded under its own path. It is
                            // not put in stringMap, so it is not deleted after the post.
                            uploadEntities.put(intPutFile, bitmapEntity);
                            uploadImageToQiniu(intPutFile, intPutFile, qiniuToken, 1, intPutFile);
                            bitmapImageEntityList.remove(0);
                            compressorForImage(bitmapImageEntityList, qiniuToken);
                        }

                        @Override
                        public void onExecProgress(String message) {
                            Log.i("xueImage", message);
                        }
                    });

                }
            });
            thread.start();

        }
    }

    /**
     * key is the path the video is registered under in uploadEntities: the compressed output, or
     * the original path if compression failed.
     */
    private void compressorForVideoThumbnail(final List<BitmapEntity> bitmapEntities, final BitmapEntity bitmapEntity, final String key, final String qiniuToken) {
        //压缩是个耗时程序,需开启子线程
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(bitmapEntity.getUri());
                Bitmap bitmap = null;
                if (file.exists()) {
                    // Makes a micro thumbnail, then crops it to 200x200; OPTIONS_RECYCLE_INPUT
                    // frees the micro bitmap.
                    Bitmap microThumbnail = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    bitmap = ThumbnailUtils.extractThumbnail(microThumbnail, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                // File name is the current millis plus the source file's MD5, for example
                // "<appdir>/<millis>_<md5>.jpg".
                final String path = BitmapUtils.getAppDir() + File.separator + System.currentTimeMillis() + "_" + VideoUtil.getFileMD5(new File(bitmapEntity.getUri())) + ".jpg";
                // The video chain advances from the saveBitmap callbacks below, or at once when
                // there is no thumbnail.
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, path, 100, new BitmapUplaodListener() {
                        @Override
                        public void onExecSuccess(String outPutFile, String intPutFile) {
                            // The thumbnail goes up as type 0 with the video key as flag, so its
                            // Qiniu key becomes the video's cover key. The video itself goes up as
                            // type 1.
                            stringMap.put(path, path);
                            uploadImageToQiniu(path, path, qiniuToken, 0, key);
                            uploadImageToQiniu(key, key, qiniuToken, 1, key);
                            bitmapEntities.remove(0);
                            compressorForVideo(bitmapEntities, qiniuToken);
                        }

                        @Override
                        public void onExecFail(String intPutFile, String reason) {
                            // If saving the thumbnail fails, only the video is uploaded and it has
                            // no cover key.
                            uploadImageToQiniu(key, key, qiniuToken, 1, key);
                            bitmapEntities.remove(0);
                            compressorForVideo(bitmapEntities, qiniuToken);
                        }

                        @Override
                        public void onExecProgress(String message) {

                        }
                    }, bitmapEntity.getUri());
                } else {
                    // Without a thumbnail the video goes up alone, and its own key serves as cover.
                    uploadImageToQiniu(key, key, qiniuToken, 1, key);
                    bitmapEntities.remove(0);
                    compressorForVideo(bitmapEntities, qiniuToken);
                }
            }
        });
        thread.start();
    }

    /**
     * Compresses the head of the video list. The next item is started from
     * compressorForVideoThumbnail, not from here, so one video at a time goes through compression
     * and thumbnailing.
     */
    private void compressorForVideo(final List<BitmapEntity> bitmapEntities, final String qiniuToken) {
        if (bitmapEntities != null && bitmapEntities.size() > 0) {
            final BitmapEntity entity = bitmapEntities.get(0);
            // The output name comes from the source file's MD5, so the same source always maps to
            // the same output file; the -y flag lets ffmpeg overwrite it.
            String newFilename = VideoUtil.getFileMD5(new File(entity.getUri())) + ".mp4";
            final String mOutputFile = BitmapUtils.getAppDir() + "/" + newFilename;
            // Produces "-y -i <source> <options> <output>".
            String cmdStr = mStrCmdPre + entity.getUri() + mStrCmd + mOutputFile;
            mCompressor.execCommand(cmdStr, new CompressListener() {
                @Override
                public void onExecSuccess(String message) {
                    // The compressed file is both tracked for deletion and used as the upload key.
                    uploadEntities.put(mOutputFile, entity);
                    stringMap.put(mOutputFile, mOutputFile);
                    compressorForVideoThumbnail(bitmapEntities, entity, mOutputFile, qiniuToken);
                }

                @Override
                public void onExecFail(String reason) {
                    // On failure the original path is used, and it is left out of stringMap so it
                    // is not deleted.
                    uploadEntities.put(entity.getUri(), entity);
                    compressorForVideoThumbnail(bitmapEntities, entity, entity.getUri(), qiniuToken);
                }

                @Override
                public void onExecProgress(String message) {
                    Log.i("xueVideo", message);
                }
            });
        }
    }

    /**
     * Builds one media entry per entity left in uploadEntities and posts it with the fields
     * gathered at publish. It runs only when no main upload failed.
     */
    private void issuePosts() {
        List<IssuePostEntity.ImagesJsonEntity.DataEntity> dataEntityList = new ArrayList<>();
        for (BitmapEntity entity : uploadEntities.values()) {
            IssuePostEntity.ImagesJsonEntity.DataEntity dataEntity = new IssuePostEntity.ImagesJsonEntity.DataEntity();
            // Cover items and feed items are marked free to see; every other item is not.
            if (entity.isCover() || entity.isFeed()) {
                dataEntity.setCan_free_see("true");
            } else {
                dataEntity.setCan_free_see("false");
            }
            dataEntity.setOriginal_key(entity.getQiniuKey());
            // Falls back to the item's own key, so an image with no cover gets cover_key equal to
            // original_key.
            if (StringUtils.isNotEmpty(entity.getCoverKey())) {
                dataEntity.setCover_key(entity.getCoverKey());
            } else {
                dataEntity.setCover_key(entity.getQiniuKey());
            }
            if (entity.getIsImages()) {
                dataEntity.setType("image");
            } else {
                dataEntity.setType("video");
            }
            dataEntityList.add(dataEntity);
        }
        IssuePostEntity.ImagesJsonEntity imagesJsonEntity = new IssuePostEntity.ImagesJsonEntity();
        imagesJsonEntity.setData(dataEntityList);
        // Produces the images_json argument from the list built above.
        String images_json = JsonUtils.getJsonFromGenerics(imagesJsonEntity);

        ChannelApiService channelApiService = RetrofitHelper.getStringRetrofit().create(ChannelApiService.class);
        // The price passed the one-to-nine-digit check, so it fits in an int (at most
        // 999,999,999).
        Call<String> call = channelApiService.issuePosts(entityoverall.getTitle(), images_json, entityoverall.getChannels(),
                Integer.valueOf(entityoverall.getPrice()), entityoverall.getAuto_delete(), entityoverall.getDeleted_at(), TokenHelper.getToken(this));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden before the body is read, so the dialog closes whatever the result.
                DialogUtils.hideDialog();
                if (response != null && response.body() != null) {
                    try {
                        String resultStr = response.body();
                        if (resultStr != null && resultStr.length() > 0) {
                            JSONObject resultJson = new JSONObject(resultStr);
                            int ret = resultJson.optInt("ret");
                            if (ret == 0 && "success".equals(resultJson.optString("msg"))) {
                                Toast.makeText(IssuePostsDetailActivity.this, "发布完成", Toast.LENGTH_SHORT).show();
                                // On success the upload map is dropped, the generated files in
                                // stringMap are deleted and the post list screen is opened.
                                uploadEntities = null;
                                BitmapUtils.delectPic(stringMap);
                                IssuePostsActivity.launch(IssuePostsDetailActivity.this);
                            } else {
                                Toast.makeText(IssuePostsDetailActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(IssuePostsDetailActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(IssuePostsDetailActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                DialogUtils.hideDialog();
                return;
            }
        });
    }


    /**
     * Uploads one file to Qiniu with a new UploadManager for the configured zone. type 0 is a
     * cover upload whose result goes to the entity under flag; type 1 is a main upload that is
     * counted and may trigger the post.
     */
    private void uploadImageToQiniu(String pathUrl, String key, String token, final int type, final String flag) {
        Configuration config = new Configuration.Builder().zone(RetrofitHelper.getUploadZone()).build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(pathUrl, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (type == 0) {
                    if (res != null) {
                        // Sets the cover key on the video entity, looked up by flag.
                        String qiniuKey = res.optString("key");
                        // flag is the video's key in uploadEntities. That key is the compressed
                        // output path, or the original path when compression failed.
                        uploadEntities.get(flag).setCoverKey(qiniuKey);
                    }
                } else {
                    // Counted before the result is checked, so failures also count toward
                    // completion.
                    picNumber++;
                    if (res != null) {
                        String qiniuKey = res.optString("key");
                        // Stores the key Qiniu returns on the entity, later sent as original_key.
                        uploadEntities.get(key).setQiniuKey(qiniuKey);
                    } else {
                        // A null response moves the entity from uploadEntities to failedEntities.
                        // One failed main upload keeps the post from being sent; the failure is
                        // shown once every item has reported.
                        failedEntities.put(key, uploadEntities.get(key));
                        uploadEntities.remove(key);
                    }
                    // For example with two images and one video, the third main completion sends
                    // the post if failedEntities is empty, and shows a failure otherwise.
                    if (entityoverall.getEntityList().size() == picNumber && failedEntities.size()<=0) {
                        issuePosts();
                    } else if (entityoverall.getEntityList().size() == picNumber) {
                        // A file that can't be read fails at once, on the thread that started its
                        // upload.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IssuePostsDetailActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                                DialogUtils.hideDialog();
                            }
                        });
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.i("key" + key, percent + "");
            }
        }, null));
    }

    /**
     * Start of the ffmpeg arguments: -y overwrites the output and -i names the input.
     */
    private static String mStrCmdPre = "-y -i ";
    // 压缩
    private static String mStrCmd = " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x320 -aspect 16:9 ";
    /**
     * Created in initView and loaded in addListener before any compression runs.
     */
    Compressor mCompressor;
    /**
     * Static, so one load failure blocks publishing for every instance until the process restarts.
     */
    private static boolean FFMPEG = true;
}
