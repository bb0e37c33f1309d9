/*
 * Holds a single static progress dialog: showDialog closes any earlier one before building a new
 * one, and hideDialog closes it.
 */
package com.fl.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fl.R;

/**
 * The one progress dialog that long operations show and hide.
 */
public class DialogUtils {
    private static Dialog dialog;

    public static void showDialog(Context context, String msg) {
        // Keeps at most one dialog open, so showing twice never leaves an orphan.
        hideDialog();
        // Each view gets 16 dp of padding, converted to pixels.
        int padding = DisplayUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xffffffff);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        dialog = new Dialog(context, R.style.loading_dialog);
        // The user cannot dismiss it; only hideDialog closes it.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field makes a second hideDialog call do nothing.
            dialog = null;
        }
    }
}
