/*
 * Maps the starred-posts reply to data.likes. Each entry carries only a title and the author as a
 * BasePersonInfoEntity. No post id or price is kept here, so a screen needing either must get it
 * from another reply.
 */
package com.fl.entity;

import java.util.List;

/**
 * GET api/users/{id}/likes (starred posts): {ret, msg, data{likes[{title, author{id, name, avatar}}]}};
 * title is the post's.
 */
public class CollectionListEntity {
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
        private List<LikesEntity> likes;

        public List<LikesEntity> getLikes() {
            return likes;
        }

        public void setLikes(List<LikesEntity> likes) {
            this.likes = likes;
        }

        /**
         * Not Serializable, so a list of these cannot be passed as a Serializable extra.
         */
        public static class LikesEntity {
            private String title;
            /**
             * The same type used for post authors and buyers elsewhere, with its avatar included.
             */
            private BasePersonInfoEntity author;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public BasePersonInfoEntity getAuthor() {
                return author;
            }

            public void setAuthor(BasePersonInfoEntity author) {
                this.author = author;
            }
        }
    }
}
