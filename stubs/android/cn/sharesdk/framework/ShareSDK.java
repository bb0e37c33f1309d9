// Stand-in for ShareSDK's entry point; with no share platforms there is no configuration to load.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
