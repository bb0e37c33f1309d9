/*
 * Holds the parsed reply that lists a user's sold posts: a status code, a message, and under data
 * a list of posts with their id, title, price, sale count and creation time. It is a plain data
 * holder whose field names mirror the JSON keys, which is why some of them are in snake case.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/users/{id}/saled-posts: {ret, msg, data{posts[{id, title, price, sale_count, created_at}]}}.
 */
public class SalesNumEntity {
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
        private List<PostsEntity> posts;

        public List<PostsEntity> getPosts() {
            return posts;
        }

        public void setPosts(List<PostsEntity> posts) {
            this.posts = posts;
        }

        /**
         * Nested two levels deep, so callers write SalesNumEntity.DataEntity.PostsEntity, while
         * RechargeRecordEntity keeps its record type one level up.
         */
        public static class PostsEntity {
            private int id;
            private String title;
            /**
             * Price and sale count are ints, so a key missing from the reply leaves them at 0
             * rather than null.
             */
            private int price;
            private int sale_count;
            private String created_at;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getSale_count() {
                return sale_count;
            }

            public void setSale_count(int sale_count) {
                this.sale_count = sale_count;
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
