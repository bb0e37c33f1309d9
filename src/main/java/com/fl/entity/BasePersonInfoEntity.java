/*
 * Holds the id, name and avatar of a user nested in several replies. It must stay Serializable
 * because the Serializable post and comment types embed it.
 */
package com.fl.entity;

import java.io.Serializable;

/**
 * A user as lists show one: {id, name, avatar}.
 */
public class BasePersonInfoEntity implements Serializable {
    /**
     * Stays 0 unless it is set.
     */
    private int id;
    private String name;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
