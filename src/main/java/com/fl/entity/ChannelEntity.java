/*
 * Maps the channel-list reply: data.channels gives each channel's numeric id and name.
 * HomeFeedEntity has its own ChannelsEntity with the same two fields. The two are separate types,
 * so a list of one cannot be assigned where the other is expected.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/explore/channels: {ret, msg, data{channels[{id, name}]}}.
 */
public class ChannelEntity {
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
         * Not Serializable, unlike the ChannelsEntity nested in the post type.
         */
        public static class ChannelsEntity {
            /**
             * Stays 0 unless it is set.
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
