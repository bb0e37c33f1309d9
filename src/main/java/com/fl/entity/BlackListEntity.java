/*
 * Maps the blacklist reply: ret and msg at the top, and under data a list of blocked users with
 * their id and name. Callers go through getData().getBlack_lists(), and either level is null when
 * it was never set.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/users/{id}/black-lists: {ret, msg, data{black_lists[{user_id, user_name}]}}.
 */
public class BlackListEntity {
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
        /**
         * The list keeps the reply's order; nothing here sorts it.
         */
        private List<BlackLists> black_lists;

        public List<BlackLists> getBlack_lists() {
            return black_lists;
        }

        public void setBlack_lists(List<BlackLists> black_lists) {
            this.black_lists = black_lists;
        }
    }

    /**
     * Holds only an id and a name, unlike BasePersonInfoEntity, which also carries an avatar.
     */
    public static class BlackLists {
        private int user_id;
        private String user_name;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
