package com.fl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fl.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn test -Dtest=StartApp): the backend stand-in on loopback, MainActivity
 * under Robolectric, the home tab loaded; prints the texts on screen in screen order and writes
 * target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_home);
        waitUntil("home feed", () -> list.getAdapter().getCount() > 0);
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = settle(screen);

        List<TextView> texts = new ArrayList<>();
        collect(screen, texts);
        texts.sort((a, b) -> a.getLocationOnScreen()[1] != b.getLocationOnScreen()[1]
                ? a.getLocationOnScreen()[1] - b.getLocationOnScreen()[1]
                : a.getLocationOnScreen()[0] - b.getLocationOnScreen()[0]);
        System.out.println("---- screen ----");
        for (TextView text : texts) {
            System.out.println(text.getText());
        }
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- written: target/start-screen.png ----");
    }

    /**
     * Runs the app until its screen has stayed the same for three seconds (pictures load on
     * other threads), a minute at most; returns the screen's picture.
     */
    private Bitmap settle(View screen) throws InterruptedException {
        Bitmap last = draw(screen);
        long end = System.currentTimeMillis() + 60000;
        for (int still = 0; still < 30 && System.currentTimeMillis() < end; ) {
            runLooperFor(100);
            Thread.sleep(100);
            Bitmap now = draw(screen);
            still = now.sameAs(last) ? still + 1 : 0;
            last = now;
        }
        return last;
    }

    private Bitmap draw(View screen) {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The shown text views under view that have a text and lie on the screen. */
    private void collect(View view, List<TextView> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
