/*
 * Declares one parameterless Retrofit GET call to api/explore/hot-girls, read as a String.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpApiService {
    @GET("api/explore/hot-girls")
    Call<String> getUpList();
}
