/*
 * Maps the banner reply. Here the list sits under msg rather than under data as in the other
 * replies, so callers read getMsg().getBanners(). Each banner holds two plain address strings.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/banners: {ret, msg{banners[{jump_url, logo_url}]}}; here msg is an object.
 */
public class ChannelBannersEntity {
    private int ret;
    /**
     * An object here, not a String as in the other reply types, so this type cannot be used for
     * those replies.
     */
    private MsgEntity msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public static class MsgEntity {
        private List<BannersEntity> banners;

        public List<BannersEntity> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersEntity> banners) {
            this.banners = banners;
        }

        /**
         * Both addresses are plain strings and are not checked here. Either one is null unless
         * set.
         */
        public static class BannersEntity {
            private String jump_url;
            private String logo_url;

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public void setLogo_url(String logo_url) {
                this.logo_url = logo_url;
            }
        }
    }
}
