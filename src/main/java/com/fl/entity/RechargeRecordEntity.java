/*
 * Holds the parsed reply of the recharge-record request: a status code and message at the top, and
 * under data a list of records, each a text and its creation time. It has only getters and
 * setters, and its field names follow the JSON keys, so renaming a field changes which key it
 * binds to.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/users/{id}/records: {ret, msg, data{records[{content, created_at}]}}.
 */
public class RechargeRecordEntity {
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
        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }
    }

    public static class RecordsEntity {
        private String content;
        /**
         * Kept as the server's text; nothing here parses it into a date.
         */
        private String created_at;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
