package com.fl.helper;

import android.os.Handler;
import android.os.Looper;

import com.fl.BuildConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit of the app. Every service answers plain strings; the base URL is the build's
 * setting BuildConfig.BASE_URL (the pom's fl.base.url). Callbacks run on the main thread.
 */
public class RetrofitHelper {
    private static Retrofit stringRetrofit;

    public static synchronized Retrofit getStringRetrofit() {
        if (stringRetrofit == null) {
            stringRetrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return stringRetrofit;
    }

    /**
     * Where the Qiniu SDK uploads to: the backend's host and port (the SDK adds the scheme).
     */
    public static Zone getUploadZone() {
        HttpUrl url = HttpUrl.get(BuildConfig.BASE_URL);
        return new FixedZone(new String[]{url.host() + ":" + url.port()});
    }
}
