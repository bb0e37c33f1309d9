/*
 * Maps the purchase-record reply. ret and msg sit at the top, and data.records lists the bought
 * posts. Each record pairs the seller, as a BasePersonInfoEntity, with a title and a price.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/users/{id}/post-purchases:
 * {ret, msg, data{records[{user{id, name, avatar}, title, price}]}}; user is the seller.
 */
public class BuyRecordEntity {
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

        /**
         * Not Serializable, unlike the post and comment types that also embed
         * BasePersonInfoEntity. It therefore cannot be passed as a Serializable extra.
         */
        public static class RecordsEntity {
            private BasePersonInfoEntity user;
            private String title;
            /**
             * An int, so it holds whole units only. It is 0 unless set.
             */
            private int price;

            public BasePersonInfoEntity getUser() {
                return user;
            }

            public void setUser(BasePersonInfoEntity user) {
                this.user = user;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }
    }
}
