/*
 * Maps a post-list reply and every part of a post. The outer type holds ret, msg and data, data
 * holds the posts list, and each PostsEntity carries counters, the viewer's flags, the author,
 * channels, two media shapes and share data. PostsEntity and every type nested in it implement
 * Serializable, so one post can be written with Java serialization as a single object. The outer
 * type and DataEntityX do not, so a whole page cannot be serialized that way.
 */
package com.fl.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of posts: {ret, msg, data{posts[PostsEntity]}}. A single post (data.post) parses as
 * PostsEntity alone.
 */
public class HomeFeedEntity {
    /**
     * Stays 0 unless it is set, the same value as a reply whose ret is 0.
     */
    private int ret;
    private String msg;
    /**
     * Null unless set, so callers check it before reading posts.
     */
    private DataEntityX data;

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

    public DataEntityX getData() {
        return data;
    }

    public void setData(DataEntityX data) {
        this.data = data;
    }

    /**
     * Holds only the posts list. It is not Serializable, so only single posts, not pages, can be
     * serialized.
     */
    public static class DataEntityX {
        private List<PostsEntity> posts;

        public List<PostsEntity> getPosts() {
            return posts;
        }

        public void setPosts(List<PostsEntity> posts) {
            this.posts = posts;
        }

        /**
         * Serializing a post walks every field it holds. If one member type were not Serializable,
         * writing the post would throw NotSerializableException, which is why every nested type
         * and BasePersonInfoEntity implement it.
         */
        public static class PostsEntity implements Serializable {
            private int id;
            private String title;
            /**
             * An int, so prices are whole units. An unset price reads as 0.
             */
            private int price;
            /**
             * Kept as the server's text; nothing here turns it into a date or compares it.
             */
            private String published_at;
            /**
             * All four counters are plain ints holding what the reply said. Nothing here keeps
             * them in step with the flags below when a setter changes one of them.
             */
            private int read_count;
            private int praise_count;
            private int like_count;
            private int comment_count;
            /**
             * The three flags describe the current viewer as the reply gives them. Each is false
             * unless set.
             */
            private boolean had_praised;
            private boolean had_liked;
            private boolean had_bought;
            /**
             * The same BasePersonInfoEntity type used for buyers and comment users, so its avatar
             * comes along.
             */
            private BasePersonInfoEntity author;
            /**
             * Uses the ChannelsEntity nested below, not ChannelEntity's. A list from the channel
             * reply therefore cannot be assigned here without copying.
             */
            private List<ChannelsEntity> channels;
            /**
             * A post may carry pictures, pictures_and_videos or both. Each one is null unless set,
             * so callers check before use.
             */
            private PicturesEntity pictures;
            private PicturesAndVideosEntity pictures_and_videos;
            /**
             * Null unless set, like the other nested objects.
             */
            private ShareEntity share;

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

            public String getPublished_at() {
                return published_at;
            }

            public void setPublished_at(String published_at) {
                this.published_at = published_at;
            }

            public int getRead_count() {
                return read_count;
            }

            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }

            public int getPraise_count() {
                return praise_count;
            }

            public void setPraise_count(int praise_count) {
                this.praise_count = praise_count;
            }

            public int getLike_count() {
                return like_count;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public boolean isHad_praised() {
                return had_praised;
            }

            public void setHad_praised(boolean had_praised) {
                this.had_praised = had_praised;
            }

            public boolean isHad_liked() {
                return had_liked;
            }

            public void setHad_liked(boolean had_liked) {
                this.had_liked = had_liked;
            }

            public boolean isHad_bought() {
                return had_bought;
            }

            public void setHad_bought(boolean had_bought) {
                this.had_bought = had_bought;
            }

            public BasePersonInfoEntity getAuthor() {
                return author;
            }

            public void setAuthor(BasePersonInfoEntity author) {
                this.author = author;
            }

            public List<ChannelsEntity> getChannels() {
                return channels;
            }

            public void setChannels(List<ChannelsEntity> channels) {
                this.channels = channels;
            }

            public PicturesEntity getPictures() {
                return pictures;
            }

            public void setPictures(PicturesEntity pictures) {
                this.pictures = pictures;
            }

            public PicturesAndVideosEntity getPictures_and_videos() {
                return pictures_and_videos;
            }

            public void setPictures_and_videos(PicturesAndVideosEntity pictures_and_videos) {
                this.pictures_and_videos = pictures_and_videos;
            }

            public ShareEntity getShare() {
                return share;
            }

            public void setShare(ShareEntity share) {
                this.share = share;
            }

            /**
             * The same id and name as ChannelEntity's channels, but Serializable so that it can
             * travel inside a post.
             */
            public static class ChannelsEntity implements Serializable {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * {info, data[url]}: info is the caption shown on the first cell.
             */
            public static class PicturesEntity implements Serializable {
                private String info;
                /**
                 * Image addresses kept as plain strings, in the order the reply lists them.
                 */
                private List<String> data;

                public String getInfo() {
                    return info;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                public List<String> getData() {
                    return data;
                }

                public void setData(List<String> data) {
                    this.data = data;
                }
            }

            /**
             * Unlike PicturesEntity, each item here is an object carrying its own type and its own
             * visibility.
             */
            public static class PicturesAndVideosEntity implements Serializable {
                private List<DataEntity> data;

                public List<DataEntity> getData() {
                    return data;
                }

                public void setData(List<DataEntity> data) {
                    this.data = data;
                }

                /**
                 * One media item; type is "IMAGE" or "VIDEO".
                 */
                public static class DataEntity implements Serializable {
                    /**
                     * Kept as a String, not an enum, so any other value the reply sends is stored
                     * as it is.
                     */
                    private String type;
                    /**
                     * Set per item, so a single post can mix items the viewer can and cannot see.
                     * It is false unless set.
                     */
                    private boolean can_see;
                    /**
                     * thumb_cover, cover_url and video_url are independent strings. Nothing here
                     * ties them to type, so any of them may be null for either kind.
                     */
                    private String thumb_cover;
                    private String cover_url;
                    private String video_url;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public boolean isCan_see() {
                        return can_see;
                    }

                    public void setCan_see(boolean can_see) {
                        this.can_see = can_see;
                    }

                    public String getThumb_cover() {
                        return thumb_cover;
                    }

                    public void setThumb_cover(String thumb_cover) {
                        this.thumb_cover = thumb_cover;
                    }

                    public String getCover_url() {
                        return cover_url;
                    }

                    public void setCover_url(String cover_url) {
                        this.cover_url = cover_url;
                    }

                    public String getVideo_url() {
                        return video_url;
                    }

                    public void setVideo_url(String video_url) {
                        this.video_url = video_url;
                    }
                }
            }

            /**
             * Share title, text, address and cover image as separate strings. Each one is null
             * unless set.
             */
            public static class ShareEntity implements Serializable {
                private String title;
                private String content;
                private String url;
                private String cover;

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
        }
    }
}
