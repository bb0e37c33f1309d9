/*
 * Holds the parsed reply for the popular-creators list: a status code, a message, and under data
 * one entry per creator with their basic profile, a hotness value, picture URLs and the channels
 * they use most. It has plain getters and setters, and its field names match the JSON keys, hence
 * the snake-case list name.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/explore/hot-girls: {ret, msg, data{users[{user{id, name, avatar}, hotness (string),
 * pictures[url], frequently_used_channels[{id, name}]}]}}.
 */
public class UpEntity {
    private int ret;
    private String msg;
    private DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private List<UsersEntity> users;

        public List<UsersEntity> getUsers() {
            return users;
        }

        public void setUsers(List<UsersEntity> users) {
            this.users = users;
        }

        public static class UsersEntity {
            /**
             * The profile part reuses BasePersonInfoEntity instead of a nested type of its own.
             */
            private BasePersonInfoEntity user;
            /**
             * A string, not a number: it can be shown as received but needs parsing before any
             * arithmetic or sorting.
             */
            private String hotness;
            /**
             * Plain URL strings; Gson leaves the list null, not empty, when the key is absent, so
             * check it before reading.
             */
            private List<String> pictures;
            private List<FrequentlyUsedChannelsEntity> frequently_used_channels;

            public BasePersonInfoEntity getUser() {
                return user;
            }

            public void setUser(BasePersonInfoEntity user) {
                this.user = user;
            }

            public String getHotness() {
                return hotness;
            }

            public void setHotness(String hotness) {
                this.hotness = hotness;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public List<FrequentlyUsedChannelsEntity> getFrequently_used_channels() {
                return frequently_used_channels;
            }

            public void setFrequently_used_channels(List<FrequentlyUsedChannelsEntity> frequently_used_channels) {
                this.frequently_used_channels = frequently_used_channels;
            }

            public static class FrequentlyUsedChannelsEntity {
                /**
                 * An int here, unlike the Integer id in TagListEntity, so an absent id reads as 0.
                 */
                private int id;
                private String name;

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
            }
        }
    }
}
