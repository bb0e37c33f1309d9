/*
 * Declares Retrofit GET calls for the paged home feed, the paged feed from followed users, one
 * user's details and a single post. Each call sends the token as a query parameter.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeFeedApiService {
    @GET("api/feeds")
    Call<String> getHomeFeed(@Query("token") String token, @Query("page") int page);

    @GET("api/fans/feeds")
    Call<String> getFollowFeed(@Query("token") String token, @Query("page") int page);

    @GET("api/users/{user_id}")
    Call<String> getPersonalPost(@Path("user_id") int user_id, @Query("token") String token);

    /**
     * 获取单个帖子详情
     *
     * @param token
     * @return
     */
    @GET("api/posts/{post}/")
    Call<String> getOneFeed(@Path("post") int post_id, @Query("token") String token);

}
