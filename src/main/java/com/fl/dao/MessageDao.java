package com.fl.dao;

import android.content.Context;

import com.fl.entity.MessageEntity;

public class MessageDao {

    public MessageDao(Context context) {
    }

    public void add(MessageEntity entity) {
    }
}
