package com.fl.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every call returns the response body as a String.
 */
public interface ChannelApiService {

    @GET("api/banners")
    Call<String> getChannelBanners();

    /**
     * page selects which page of explored channels comes back. No token is sent.
     */
    @GET("api/explore/channels")
    Call<String> getChannelList(@Query("page") int page);

    /**
     * Full tag list. Its ids are what issuePosts expects in its channels JSON.
     */
    @GET("api/channels")
    Call<String> getTagList();

    /**
     * channelId goes into the path. order is passed through as given.
     */
    @GET("api/channels/{channelId}/posts")
    Call<String> getChannelPostsList(@Path("channelId") int channelId, @Query("token") String token, @Query("page") int page, @Query("order") String order);
    /**
     * post-发布帖子
     * path: api/posts
     *
     * @param title     String	是	帖子标题
     * @param images    Array[String. ...]	是	帖子图像，以json格式传递
     * @param channels  Array[[int. ...]	是	帖子标签，以json格式传递每个数组的值为标签id
     * @param price     int	是	帖子收费
     * @param autoDelete int	是	帖子是否自动删除
     * @param deletedAt  string	否	自动删除的时间（毫秒），只在自动删除时传递
     * @param token     string	是	验证token
     * @return
     */
    @POST("api/posts")
    Call<String> issuePosts(@Query("title") String title, @Query("images_json") String images, @Query("channels") String channels, @Query("price") int price, @Query("auto_delete") int autoDelete, @Query("deleted_at") String deletedAt, @Query("token") String token);

    /**
     * Posts published by the given user, paged by page.
     */
    @GET("api/users/{user_id}/posts")
    Call<String> getMyIssuePosts(@Path("user_id") int user_id, @Query("token") String token, @Query("page") int page);

    /**
     * 获取 发布协议
     *
     * @param token
     * @return
     */
    @GET("api/posts/publish-protocol")
    Call<String> getProtocol(@Query("token") String token);

    /**
     * 频道帖子置顶
     */
    @POST("api/posts/{post}/tops")
    Call<String> settingTop(@Path("post") int post_id, @Query("token") String token);

    /**
     * 删除自己发布的帖子
     *
     * @param post_id
     * @param token
     * @return
     */
    @DELETE("api/posts/{post}")
    Call<String> deletePosts(@Path("post") int post_id, @Query("token") String token);

}
