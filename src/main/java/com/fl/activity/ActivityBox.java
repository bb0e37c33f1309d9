/*
 * Holds one static, shared reference to a MessageActivity instance.
 */
package com.fl.activity;

public class ActivityBox {
    public static MessageActivity MessageActivity;    //消息界面
}
