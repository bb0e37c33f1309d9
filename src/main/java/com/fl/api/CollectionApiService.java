/*
 * Declares one Retrofit GET call for a user's likes, with the user id passed as a String path
 * segment.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CollectionApiService {

    @GET("api/users/{user_id}/likes")
    Call<String> getCollectionList(@Path("user_id") String user_id, @Query("token") String token);
}
