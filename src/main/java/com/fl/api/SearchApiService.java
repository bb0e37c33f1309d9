/*
 * Declares Retrofit GET calls that search users and channels. Each passes the search word as the q
 * query parameter and sends no token.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApiService {

    @GET("api/search/users")
    Call<String> getSearchUser(@Query("q") String searchWord);

    @GET("api/search/channels")
    Call<String> getSearchChannel(@Query("q") String searchWord);
}
