/*
 * Maps the reply listing who bought the user's contact. ret and msg sit at the top, and
 * data.purchases holds one entry per purchase: the buyer as a BasePersonInfoEntity, the price and
 * a creation time.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/users/{id}/contact-purchases (who bought my contact):
 * {ret, msg, data{purchases[{user{id, name, avatar}, price, created_at}]}}.
 */
public class PayerEntity {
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
        private List<PurchasesEntity> purchases;

        public List<PurchasesEntity> getPurchases() {
            return purchases;
        }

        public void setPurchases(List<PurchasesEntity> purchases) {
            this.purchases = purchases;
        }

        /**
         * Not Serializable, so a list of these cannot be passed as a Serializable extra.
         */
        public static class PurchasesEntity {
            private BasePersonInfoEntity user;
            /**
             * An int, so it holds whole units. It is 0 unless set.
             */
            private int price;
            /**
             * Kept as the server's text; nothing here parses or sorts by it.
             */
            private String created_at;

            public BasePersonInfoEntity getUser() {
                return user;
            }

            public void setUser(BasePersonInfoEntity user) {
                this.user = user;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
