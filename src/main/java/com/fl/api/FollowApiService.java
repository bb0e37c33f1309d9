/*
 * Declares the Retrofit calls to follow and unfollow a user by id. Both use api/fans, with POST to
 * follow and DELETE to undo.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FollowApiService {

    @POST("api/fans")
    Call<String> follow(@Query("token") String token, @Query("idol_id") long idol_id);

    @DELETE("api/fans")
    Call<String> unfollow(@Query("token") String token, @Query("idol_id") long idol_id);
}
