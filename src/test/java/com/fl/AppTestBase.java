package com.fl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.fl.api.LoginApiService;
import com.fl.entity.UserEntity;
import com.fl.helper.RetrofitHelper;
import com.fl.helper.TokenHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import com.sun.net.httpserver.HttpServer;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in (from its seed) on the port of
 * BuildConfig.BASE_URL for every test, no user logged in, a fresh EventBus, and waits that let
 * the main looper run the app's callbacks. The looper's clock stands still while it runs, so an
 * animation that re-posts itself until its time is up (the pull-to-refresh header's) would never
 * end: reading the animation time moves the clock a millisecond.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.MovingAnimationClock.class)
public abstract class AppTestBase {
    protected static Backend backend;
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start(HttpUrl.get(BuildConfig.BASE_URL).port());
        app = RuntimeEnvironment.getApplication();
        TokenHelper.logout(app);
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    @After
    public void destroyActivities() throws Exception {
        // A request still in flight would answer into the next test (its backend has the same
        // port): cancel them all and wait until no call runs.
        Dispatcher dispatcher = calls();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    /** The app's HTTP calls, to wait until none runs. */
    protected Dispatcher calls() {
        return ((OkHttpClient) RetrofitHelper.getStringRetrofit().callFactory()).dispatcher();
    }

    /**
     * Scrolls the list to its end while a busy server on the stopped backend's port refuses every
     * request with a non-zero ret, and waits until the refusal has been handled.
     */
    protected void toEndWhileBusy(ListView list) throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", HttpUrl.get(BuildConfig.BASE_URL).port()), 0);
        busy.createContext("/", ex -> {
            byte[] refusal = "{\"ret\":1,\"msg\":\"服务器繁忙\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, refusal.length);
            ex.getResponseBody().write(refusal);
            ex.close();
        });
        busy.start();
        try {
            toEnd(list);
            waitUntil("next page refused", () -> calls().runningCallsCount() == 0);
            runLooperFor(100);
        } finally {
            busy.stop(0);
        }
    }

    /** Starts an activity as the system would (created, started, resumed, visible). */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** Starts the activity that `from` asked the system to start last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return launch(type, intent);
    }

    /**
     * Runs the main looper until the condition holds, its clock moving with real time; fails
     * after ten seconds.
     */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            runLooperFor(20);
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper's tasks due in the next ms milliseconds one at a time, the clock moving
     * a millisecond after each, so that animations which re-post themselves come to an end.
     */
    protected void runLooperFor(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (int i = 0; i < 5000; i++) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end) {
                break;
            }
            if (next > SystemClock.uptimeMillis()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
            }
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        if (end > SystemClock.uptimeMillis()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** Waits until the latest toast reads text. */
    protected void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs in through the app's own log-in API and stores the session as LoginActivity does. */
    protected UserEntity loginAs(String phone) throws Exception {
        LoginApiService api = RetrofitHelper.getStringRetrofit().create(LoginApiService.class);
        api.getVerifyCode(phone).execute();
        String body = api.login(phone, backend.lastCode(phone)).execute().body();
        JSONObject data = new JSONObject(body).getJSONObject("data");
        UserEntity user = new Gson().fromJson(data.getString("user"), UserEntity.class);
        TokenHelper.setToken(app, data.getString("token"));
        TokenHelper.setUserInfo(app, user);
        return user;
    }

    /** Scrolls to the end of the list with a finger. */
    protected void toEnd(ListView list) {
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, -300);
        }
        drag(list, -300);
    }

    /** A finger drawn dy pixels down (or up, when negative) over the list's pull-to-refresh frame. */
    protected void drag(ListView list, float dy) {
        View v = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 20 : v.getHeight() - 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + dy, 0));
        runLooperFor(400);
    }

    @Implements(AnimationUtils.class)
    public static class MovingAnimationClock {
        @Implementation
        protected static long currentAnimationTimeMillis() {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            return SystemClock.uptimeMillis();
        }
    }
}
