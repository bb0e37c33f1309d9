/*
 * Holds the parsed reply that lists the channels a user can pick as tags: a status code, a
 * message, and a list of channels with an id and a name. It is a plain holder whose names match
 * the JSON keys.
 */
package com.fl.entity;

import java.io.Serializable;
import java.util.List;

/**
 * GET api/channels (tags to pick): {ret, msg, data{channels[{id, name}]}}.
 */
public class TagListEntity {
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
        private List<ChannelsEntity> channels;

        public List<ChannelsEntity> getChannels() {
            return channels;
        }

        public void setChannels(List<ChannelsEntity> channels) {
            this.channels = channels;
        }

        /**
         * Only this inner type is Serializable, so a picked channel can be put into an Intent or
         * Bundle on its own.
         */
        public static class ChannelsEntity implements Serializable {
            /**
             * Integer rather than int, so a missing id reads as null, not 0.
             */
            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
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
