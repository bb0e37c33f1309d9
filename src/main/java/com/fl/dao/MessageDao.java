/*
 * Stores push messages in one SQLite table and reads them back. add and findAll each open the
 * database, do their one operation and close it again, so no connection stays open between calls.
 * findAll sorts rows by the autoincrement key, which gives them back in the order they were
 * inserted.
 */
package com.fl.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fl.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The received push messages, kept in SQLite in the order they came.
 */
public class MessageDao extends SQLiteOpenHelper {

    public MessageDao(Context context) {
        super(context, "message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the local key that fixes insert order. id is the message's own id, kept as text,
        // and nothing here stops the same id from being stored twice.
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, type INTEGER, title TEXT, content TEXT, time TEXT)");
    }

    /**
     * onCreate runs only when message.db does not exist yet. Changing the columns therefore needs
     * a version higher than 1 in the constructor, plus code here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(MessageEntity entity) {
        ContentValues values = new ContentValues();
        // These column names must match the CREATE TABLE statement exactly, or the insert has
        // nothing to write to.
        values.put("id", entity.getId());
        values.put("type", entity.getType());
        values.put("title", entity.getMessageTitle());
        values.put("content", entity.getMessageContent());
        values.put("time", entity.getCreateTime());
        SQLiteDatabase db = getWritableDatabase();
        db.insert("message", null, values);
        db.close();
    }

    /**
     * Every stored message, oldest first.
     */
    public List<MessageEntity> findAll() {
        List<MessageEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The projection order fixes the cursor indexes read below: 0 id, 1 type, 2 title, 3
        // content, 4 time. Reordering one means reordering the other.
        Cursor cursor = db.query("message", new String[]{"id", "type", "title", "content", "time"}, null, null, null, null, "_id");
        // An empty table gives an empty list, never null.
        while (cursor.moveToNext()) {
            list.add(new MessageEntity(cursor.getString(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        db.close();
        return list;
    }
}
