/*
 * Holds one comment as a Serializable value: its id, its text, a time string and reply_user.
 * reply_user is a BasePersonInfoEntity and must itself be Serializable for this type to serialize.
 */
package com.fl.entity;

import java.io.Serializable;

/**
 * A comment: {id, content, publish_past_time, reply_user{id, name, avatar}}.
 */
public class CommentEntity implements Serializable {
    private int id;
    private String content;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String publish_past_time;
    private BasePersonInfoEntity reply_user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublish_past_time() {
        return publish_past_time;
    }

    public void setPublish_past_time(String publish_past_time) {
        this.publish_past_time = publish_past_time;
    }

    public BasePersonInfoEntity getReply_user() {
        return reply_user;
    }

    public void setReply_user(BasePersonInfoEntity reply_user) {
        this.reply_user = reply_user;
    }
}
