package com.fl.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * POST adds and DELETE removes a praise for the same post_id. post_id is a long here, while post
 * paths elsewhere take an int.
 */
public interface LikeApiService {

    /**
     * 点赞
     *
     * @param post_id
     * @param token
     * @return
     */
    @POST("api/praises")
    Call<String> addLike(@Query("token") String token, @Query("post_id") long post_id);

    /**
     * 取消点赞
     *
     * @param post_id
     * @param token
     * @return
     */
    @DELETE("api/praises")
    Call<String> delLike(@Query("token") String token, @Query("post_id") long post_id);
}
