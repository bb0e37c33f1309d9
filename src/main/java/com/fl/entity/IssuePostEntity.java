/*
 * Holds a post being published, plus the shape of its media description. The outer type gathers
 * title, channels, the deletion settings, price and the picked BitmapEntity list. ImagesJsonEntity
 * describes each upload using strings only. The outer type is Serializable, so it can travel as
 * one object; this relies on BitmapEntity being Serializable, which it is.
 */
package com.fl.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A post being published. ImagesJsonEntity is sent as images_json:
 * {"data":[{"can_free_see","original_key","cover_key","type"}]}.
 */
public class IssuePostEntity implements Serializable {
    private String title;
    /**
     * A single String rather than a list of ids.
     */
    private String channels;
    /**
     * deleted_at is text and auto_delete is an int. This type does not relate them.
     */
    private String deleted_at;
    /**
     * Stays 0 unless it is set.
     */
    private int auto_delete;
    // A free post never sets a price, and it is sent as Integer.valueOf(price).
    private String price = "0";
    /**
     * Null until setEntityList runs. The list is kept by reference, so later changes the caller
     * makes to it show up here.
     */
    private List<BitmapEntity> entityList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public int getAuto_delete() {
        return auto_delete;
    }

    public void setAuto_delete(int auto_delete) {
        this.auto_delete = auto_delete;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Text that is not a whole number, such as "9.9", makes the Integer.valueOf conversion throw
     * NumberFormatException.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public List<BitmapEntity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<BitmapEntity> entityList) {
        this.entityList = entityList;
    }

    /**
     * Not Serializable, and no field of IssuePostEntity holds it, so serializing a draft never
     * touches it.
     */
    public static class ImagesJsonEntity {
        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public static class DataEntity {
            /**
             * Every field is a String, can_free_see included, so a flag goes into the JSON as a
             * quoted string rather than a JSON boolean.
             */
            private String can_free_see;
            private String original_key;
            private String cover_key;
            private String type;

            public String getCan_free_see() {
                return can_free_see;
            }

            public void setCan_free_see(String can_free_see) {
                this.can_free_see = can_free_see;
            }

            public String getOriginal_key() {
                return original_key;
            }

            public void setOriginal_key(String original_key) {
                this.original_key = original_key;
            }

            public String getCover_key() {
                return cover_key;
            }

            public void setCover_key(String cover_key) {
                this.cover_key = cover_key;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
