/*
 * Holds the parsed reply of the in-judge request: a status code, a message, and under data three
 * strings for alipay, wx and the qiniu domain. It has plain getters and setters, and its names
 * match the JSON keys.
 */
package com.fl.entity;

/**
 * GET api/in-judge: {ret, msg, data{alipay, wx, qiniu_domain}}, all strings.
 */
public class SwitchEntity {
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
         * All three are strings, so any switch value arrives as text and has to be compared as a
         * string, not as a number or boolean.
         */
        private String alipay;
        private String wx;
        private String qiniu_domain;

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getQiniu_domain() {
            return qiniu_domain;
        }

        public void setQiniu_domain(String qiniu_domain) {
            this.qiniu_domain = qiniu_domain;
        }
    }
}
