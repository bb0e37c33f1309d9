package com.fl.api;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApiService {

    /**
     * Sends a code to the phone. That phone and the received code then go to login, which needs no
     * token.
     */
    @POST("api/verify-code")
    Call<String> getVerifyCode(@Query("phone") String phone);

    /**
     * phone	string	是	输入的手机号码
     * code	string	是	验证码
     */
    @POST("api/login")
    Call<String> login(@Query("phone") String phone, @Query("code") String code);
}
