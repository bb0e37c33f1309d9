/*
 * Declares the Retrofit calls to add and remove a like on a post. Both use api/likes, with POST to
 * add and DELETE to remove.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StarApiService {

    @POST("api/likes")
    Call<String> addStar(@Query("token") String token, @Query("post_id") long post_id);

    @DELETE("api/likes")
    Call<String> delStar(@Query("token") String token, @Query("post_id") long post_id);
}
