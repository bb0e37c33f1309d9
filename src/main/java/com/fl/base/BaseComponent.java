package com.fl.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Dialogs shown by screens that have no layout of their own.
 */
public class BaseComponent {

    /**
     * Shows a 确定 / 取消 dialog and returns it, so the caller can add its own listeners.
     */
    public Dialog showDialog(Context context, String title, String msg,
                             DialogInterface.OnClickListener okListener,
                             DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
