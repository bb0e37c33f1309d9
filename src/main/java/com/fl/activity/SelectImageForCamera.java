/*
 * Lists the device's JPEG/PNG images and its videos from the media store in a three-column grid,
 * lets the user pick some, and hands the picks to the next screen. onCreate binds the views, reads
 * the isFeed flag, then starts a background scan. A plain thread submits an image query and a
 * video query to a two-thread pool, waits for both, appends images then videos to
 * adapterentityList, and posts SCAN_OK. MyHandler then builds the adapter on the main thread and
 * only after that attaches the selection listener, which rebuilds entityList on every change. The
 * header's right button forwards entityList to IssuePostsDetailActivity when isFeed is true,
 * otherwise to SelectCoverActivity.
 */
package com.fl.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.adapter.ImageCameraAdapter;
import com.fl.base.BaseActivity;
import com.fl.entity.BitmapEntity;
import com.fl.utils.DialogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 描述：选择拍照的图片
 */
public class SelectImageForCamera extends BaseActivity implements View.OnClickListener {
    /**
     * Message the scan thread posts once both queries have returned; MyHandler reacts by showing
     * the results and hiding the progress dialog.
     */
    private static final int SCAN_OK = 2001;
    @BindView(R.id.iv_head_back)
    ImageView iv_head_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tv_head_right;
    @BindView(R.id.rly_image_camera)
    RecyclerView rly_image_camera;
    GridLayoutManager gridLayoutManager;
    ImageCameraAdapter adapter;
    /**
     * Current selection, rebuilt from the adapter's map on every item click and read when the
     * "next" button is pressed.
     */
    List<BitmapEntity> entityList = new ArrayList<>();
    /**
     * Every scanned item: images newest first, followed by the videos in cursor order. It is
     * filled on the scan thread before SCAN_OK is posted and read on the main thread after that.
     */
    List<BitmapEntity> adapterentityList = new ArrayList<>();
    /**
     * Comes from the launching intent (default false); it is copied onto each selected entity and
     * picks the next screen.
     */
    boolean isFeed;
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Two threads let the image and video queries run at once. The pool is shut down right after
     * both are submitted, so the scan may run only once per activity instance.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(2);

    /**
     * isFeed travels as an intent extra and is read back in initData.
     */
    public static void launch(Context mContext, boolean isFeed) {
        Intent mIntent = new Intent(mContext, SelectImageForCamera.class);
        mIntent.putExtra("isFeed", isFeed);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_camera);
        ButterKnife.bind(this);
        initView();
        initData();
        // Started last so the header views and RecyclerView are already bound when the result
        // message arrives.
        getImagesAndVideo();
    }

    private void initView() {
        gridLayoutManager = new GridLayoutManager(this, 3);
        rly_image_camera.setLayoutManager(gridLayoutManager);
        rly_image_camera.setHasFixedSize(true);
        iv_head_back.setOnClickListener(this);
        tv_head_right.setOnClickListener(this);
        tv_head_title.setText("选择相机");
        // The count starts at 0 and is replaced by the selection size from the item listener.
        tv_head_right.setText("下一步(0)");

    }

    private void initData() {
        isFeed = getIntent().getBooleanExtra("isFeed", false);
    }

    /**
     * Called only from the SCAN_OK branch, because adapter is still null until the scan result
     * creates it.
     */
    private void addListener() {
        adapter.setOnItemClickListner(new ImageCameraAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(Map<Integer, BitmapEntity> urlList) {
                // Clearing first and refilling from the map means deselected items drop out; a map
                // of two entries yields "下一步(2)" and a two-item list.
                entityList.clear();
                tv_head_right.setText("下一步(" + urlList.size() + ")");
                for (BitmapEntity entity : urlList.values()) {
                    // Each picked entity carries the flag onward so the next screen knows which
                    // flow it belongs to.
                    entity.setFeed(isFeed);
                    entityList.add(entity);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_head_right:
                // With nothing selected, a toast is shown and the screen stays open.
                if (entityList != null && entityList.size() > 0) {
                    if (isFeed) {
                        IssuePostsDetailActivity.launch(this, entityList, true);
                    } else {
                        SelectCoverActivity.launch(this, entityList);
                    }
                } else {
                    Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 利用ContentProvider扫描手机中的图片与视频，此方法在运行在子线程中
     * 完成图片与视频的扫描后，通过Handler更新界面
     */
    private void getImagesAndVideo() {
        // The dialog stays up until the SCAN_OK message is handled.
        DialogUtils.showDialog(this, "正在查询图片,请稍后...");
        //开启一个线程用于查询手机中的图片和视频
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTask<List<BitmapEntity>> entityImages = new FutureTask<>(new Callable<List<BitmapEntity>>() {
                    @Override
                    public List<BitmapEntity> call() throws Exception {
                        List<BitmapEntity> images = new ArrayList<BitmapEntity>();
                        // If external storage is not mounted, this task returns an empty list
                        // rather than failing.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            //获得用于查询图片信息的URI
                            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            //获得ContentReslover
                            ContentResolver mContentResolver = getContentResolver();
                            //查询外部存储的jpg/png图片，按修改时间升序排列
                            Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                                            + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg",
                                            "image/png"}, MediaStore.Images.Media.DATE_MODIFIED
                            );
                            //判断是否有图片
                            if (mCursor != null && mCursor.getCount() > 0) {
                                //从最后一位开始倒序读取，最新的图片在前
                                mCursor.moveToLast();
                                String paths = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                File fileIsExists = new File(paths);
                                // File.length() returns 0 for a missing or empty file, so such
                                // stale media-store rows are skipped.
                                if (fileIsExists.length() > 0) {
                                    BitmapEntity entity = new BitmapEntity(paths, true);
                                    images.add(entity);
                                }
                                // Continues the same backward walk from the second-to-last row, so
                                // rows modified at t1<t2<t3 end up as t3, t2, t1.
                                while (mCursor.moveToPrevious()) {
                                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                    File fileIsExistst = new File(path);
                                    if (fileIsExistst.length() > 0) {
                                        BitmapEntity entity = new BitmapEntity(path, true);
                                        images.add(entity);
                                    }
                                }
                            }
                            if (mCursor != null) {
                                mCursor.close();
                            }
                        }
                        return images;
                    }
                });
                // Unlike the image task, this one passes no selection or sort order and keeps
                // every row without checking that the file exists.
                FutureTask<List<BitmapEntity>> entityVideo = new FutureTask<>(new Callable<List<BitmapEntity>>() {
                    @Override
                    public List<BitmapEntity> call() throws Exception {
                        List<BitmapEntity> entityVideo = new ArrayList<BitmapEntity>();
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//视频
                            ContentResolver cr = getApplicationContext().getContentResolver();
                            Cursor cursor = cr.query(originalUri, null, null, null, null);
                            if (cursor != null) {
                                // On an empty cursor moveToFirst fails and isAfterLast is true, so
                                // the loop body never runs.
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));//视频的名称
                                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//视频的路径
                                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));//视频的大小
                                    // Read as an int and widened to long for the entity.
                                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));//视频的时长
                                    // The false flag marks a video entry; image entries are built
                                    // with true.
                                    BitmapEntity bitmapEntity = new BitmapEntity(title, path, size, duration, false);
                                    entityVideo.add(bitmapEntity);
                                    cursor.moveToNext();
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        return entityVideo;
                    }
                });
                executorService.submit(entityImages);
                executorService.submit(entityVideo);
                // Lets the already submitted tasks finish but refuses any new submission.
                executorService.shutdown();
                try {
                    //等待图片和视频的查询结果
                    List<BitmapEntity> backImage = entityImages.get();
                    // Both get() calls block this scan thread, not the UI thread, until each query
                    // returns.
                    List<BitmapEntity> backVideo = entityVideo.get();
                    // Images are appended before videos, which fixes the grid order.
                    if (backImage != null && backImage.size() > 0) {
                        adapterentityList.addAll(backImage);
                    }
                    boolean isOK = backVideo != null && backVideo.size() > 0;
                    if (isOK) {
                        adapterentityList.addAll(backVideo);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // Posted after both success and the caught exceptions, so the progress dialog
                // still gets hidden.
                mHandler.sendEmptyMessage(SCAN_OK);
            }
        }).start();
    }

    /**
     * Holds the activity weakly; a message that arrives after the activity has been collected is
     * ignored.
     */
    class MyHandler extends Handler {
        private WeakReference<SelectImageForCamera> weakReference;

        public MyHandler(SelectImageForCamera sActivity) {
            weakReference = new WeakReference<SelectImageForCamera>(sActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectImageForCamera activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SCAN_OK:
                        // An empty scan shows a toast instead of an adapter; in both branches the
                        // dialog is hidden afterwards.
                        if (adapterentityList.size() > 0) {
                            adapter = new ImageCameraAdapter(adapterentityList, SelectImageForCamera.this);
                            rly_image_camera.setAdapter(adapter);
                            addListener();
                        } else {
                            Toast.makeText(SelectImageForCamera.this, "抱歉没有查询任何信息!", Toast.LENGTH_SHORT).show();
                        }
                        DialogUtils.hideDialog();
                        break;
                    case 404:
                        Toast.makeText(SelectImageForCamera.this, "抱歉没有查询到图片!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }
    }
}
