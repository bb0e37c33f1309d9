/*
 * Describes one picked picture or video and collects the keys its uploads produce. uri, size,
 * duration and isImages are fixed when it is built. cover, feed and the two keys change only
 * through setters. IssuePostEntity holds a list of these for a post being published.
 */
package com.fl.entity;

import java.io.Serializable;

/**
 * A local picture or video picked for a post, with the keys its uploads got.
 */
public class BitmapEntity implements Serializable {
    private String title;
    private String uri;
    private long size;
    private long duration;
    private boolean isImages;
    /**
     * cover and feed start false and change only through their setters.
     */
    private boolean cover;
    private boolean feed;
    /**
     * Both keys stay null until their setters run.
     */
    private String qiniuKey;
    private String coverKey;

    /**
     * Leaves title null and size and duration 0, so callers that read them must allow for those
     * values.
     */
    public BitmapEntity(String uri, boolean isImages) {
        this.uri = uri;
        this.isImages = isImages;
    }

    public BitmapEntity(String title, String uri, long size, long duration, boolean isImages) {
        this.title = title;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
        this.isImages = isImages;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public boolean getIsImages() {
        return isImages;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public boolean isFeed() {
        return feed;
    }

    public void setFeed(boolean feed) {
        this.feed = feed;
    }

    public String getQiniuKey() {
        return qiniuKey;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }
}
