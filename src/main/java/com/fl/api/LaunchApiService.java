/*
 * Declares one parameterless Retrofit GET call to api/in-judge, read as a String.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LaunchApiService {

    @GET("api/in-judge")
    Call<String> getJudge();
}
