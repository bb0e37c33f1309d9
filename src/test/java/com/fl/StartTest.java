package com.fl;

import android.widget.ListView;
import android.widget.TextView;

import com.fl.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {
    @Test
    public void opensOnHomeTab() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.lv_home);
        waitUntil("home feed", () -> list.getAdapter().getCount() > 0);
    }
}
