/*
 * Plays a single video URI full screen with a standard MediaController. launch puts the URI in the
 * intent. onCreate sets the no-title and fullscreen window flags before the content view is
 * attached, binds the VideoView, and starts playback at once.
 */
package com.fl.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.R;
import com.fl.base.BaseActivity;

/**
 * 播放视频界面
 */
public class VideoActivity extends BaseActivity {
    @BindView(R.id.vv_content)
    VideoView vvContent;

    Uri mUri;

    public static void launch(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去除窗口标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature request above has to happen before setContentView, or the platform
        // throws.
        super.onCreate(savedInstanceState);

        // Uri is Parcelable, which matches how launch stored it under the same "uri" key.
        mUri = getIntent().getParcelableExtra("uri");
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        vvContent.setMediaController(new MediaController(this));
        vvContent.setVideoURI(mUri);
        vvContent.requestFocus();
        // Playback starts immediately; the controller gives the user pause and seek.
        vvContent.start();
    }
}
