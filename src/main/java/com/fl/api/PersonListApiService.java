package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Idols are the users this user follows, and fans are users who follow them. Both take the user id
 * in the path.
 */
public interface PersonListApiService {

    /**
     * 关注列表
     * @param user_id
     * @param token
     * @return
     */
    @GET("api/users/{user_id}/idols")
    Call<String> getFollowedUserList(@Path("user_id") int user_id, @Query("token") String token);

    /**
     * 用户粉丝列表
     * @param user_id
     * @param token
     * @return
     */
    @GET("api/users/{user_id}/fans")
    Call<String> getFollowerUserList(@Path("user_id") int user_id, @Query("token") String token);
}
