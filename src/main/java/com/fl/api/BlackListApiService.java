/*
 * Declares the Retrofit calls to block a user, list a user's blocked users, and unblock a user.
 * Each call sends the token as a query parameter and reads the response as a String.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Blocking and unblocking use the same path and are told apart only by POST versus DELETE.
 */
public interface BlackListApiService {

    /**
     * 屏蔽某个用户
     *
     * @param balck_user_id
     * @return
     */
    @POST("api/black-lists")
    Call<String> addBlackList(@Query("black_user_id") int balck_user_id,@Query("token") String token);

    /**
     * 获取用户黑名单
     * @return
     */
    @GET("api/users/{user_id}/black-lists")
    Call<String> getBlackList(@Path("user_id")int user_id,@Query("token") String token);

    /**
     * 删除屏蔽的用户
     *
     * @param black_user_id
     * @return
     */
    @DELETE("api/black-lists")
    Call<String> deleteBlackList(@Query("black_user_id") int black_user_id, @Query("token") String token);

}
