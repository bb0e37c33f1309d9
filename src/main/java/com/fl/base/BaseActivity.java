package com.fl.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: an AppCompatActivity (the theme's action bar is there for the screens
 * that hide it) with the app's confirm dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows a 确定 / 取消 dialog. A null listener just closes the dialog.
     */
    public void showCommonDialog(Context context, String title, String msg,
                                 DialogInterface.OnClickListener okListener,
                                 DialogInterface.OnClickListener cancelListener) {
        new BaseComponent().showDialog(context, title, msg, okListener, cancelListener);
    }
}
