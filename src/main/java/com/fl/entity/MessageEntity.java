/*
 * An immutable value for one push message. The constructor sets all five fields, which are only
 * read afterwards. MessageDao writes them to its columns and rebuilds them from rows.
 */
package com.fl.entity;

/**
 * A received push message as MessageDao stores it.
 */
public class MessageEntity {
    private String id;
    /**
     * An int stored in MessageDao's INTEGER column; its meaning is not set here.
     */
    private int type;
    private String messageTitle;
    private String messageContent;
    private String createTime;

    /**
     * The arguments run id, type, title, content, time. This matches the cursor indexes 0 to 4
     * that MessageDao.findAll passes in.
     */
    public MessageEntity(String id, int type, String title, String content, String createTime) {
        this.id = id;
        this.type = type;
        this.messageTitle = title;
        this.messageContent = content;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
