/*
 * Carries what a share shows (title, text, link and cover) and implements Parcelable, so it can
 * travel in an Intent or Bundle between screens. writeToParcel and the Parcel constructor must
 * handle the four strings in the same order.
 */
package com.fl.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share shows: title, text, link and cover image.
 */
public class ShareEntity implements Parcelable {
    private String title;
    private String content;
    private String url;
    private String cover;

    public ShareEntity() {
    }

    /**
     * Reads title, content, url and cover in exactly the order writeToParcel writes them; a new
     * field has to be added at the same place in both.
     */
    protected ShareEntity(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        cover = in.readString();
    }

    /**
     * Used by the platform to rebuild the object from a Parcel.
     */
    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel in) {
            return new ShareEntity(in);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(cover);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
