/*
 * Converts dp to pixels and reads the screen size from the display metrics.
 */
package com.fl.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.75 is 17.5 + 0.5 = 18.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of a dialog: four fifths of the screen.
     */
    public static int getDialogW(Context context) {
        // A 1080-pixel-wide screen gives 864.
        return getScreenW(context) * 4 / 5;
    }
}
