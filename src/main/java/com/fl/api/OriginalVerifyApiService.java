/*
 * Declares Retrofit calls to submit an original certification request carrying an avatar value and
 * to fetch the certification protocol. Both calls send the token as a query parameter.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OriginalVerifyApiService {

    @POST("api/original-certifications")
    Call<String> requestOriginalVerify(@Query("token") String token, @Query("avatar") String avatar);

    /**
     * 获取原创认证协议
     * api/original-certifications/protocol
     *
     * @param token
     * @return
     */
    @GET("api/original-certifications/protocol")
    Call<String> getOriginalVerifyProtocol(@Query("token") String token);


}
