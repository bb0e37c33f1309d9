package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Top-up flow: list the options, create a charge for one option and channel, then report the
 * finished order with rechargeBack. Post and contact purchases also go through here.
 */
public interface RechargeApiService {

    /**
     * Lists top-up options. getChargeDetail picks one of them by option_id.
     */
    @GET("api/charges/options")
    Call<String> getChargesList(@Query("token") String token);

    /**
     * POST that creates a charge for option_id through the given channel. option_id is a String
     * here.
     */
    @POST("api/charges")
    Call<String> getChargeDetail(@Query("token") String token, @Query("option_id") String option_id, @Query("channel") String channel);

//    方法: GET
//    path: api/users/wallet?token=$token
    @GET("api/users/wallet")
    Call<String> getUserBalance(@Query("token") String token);

    /**
     * 客户端充值完成后通知服务端
     * order_id	string	是	充值订单号
     */
    @POST("api/charges/client-notify")
    Call<String> rechargeBack(@Query("order_id") String orderId, @Query("token") String token);

    /**
     * 方法: GET
     * path: api/users/{userId}/records?token=$token
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("api/users/{userId}/records")
    Call<String> getRecordList(@Path("userId") int userId, @Query("token") String token);

    /**
     * 方法: POST
     * path: api/with-draws
     *
     * @param token
     * @return
     */
    @POST("api/with-draws")
    Call<String> withdrawals(@Query("token") String token);

    /**
     * 方法: POST
     * path: api/posts/{post}/purchases
     */
    @POST("api/posts/{post}/purchases")
    Call<String> befeePaying(@Path("post") int id, @Query("token") String token);

    /**
     * 方法: GET
     * path: api/users/{userId}/post-purchases
     * userId	int	是	用户Id
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("api/users/{userId}/post-purchases")
    Call<String> getPayRecord(@Path("userId") int userId, @Query("token") String token);

//    用户绑定支付宝
//    方法：　POST
//    path: api/users/{user_id}/bind-alipay?token=$token
//    参数
//    alipay_account	string	是	支付宝账号
//    alipay_real_name	string	是	支付宝实名信息
    @POST("api/users/{user_id}/bind-alipay")
    Call<String> bindingAccount(@Path("user_id") int user_id, @Query("token") String token, @Query("alipay_account") String alipay_account, @Query("alipay_real_name") String alipay_real_name);


    /**
     * 用户可见个人联系方式
     * 方法: POST
     * path: api/contact-purchases?token=$token
     * 参数
     * user_id	int	是	需要查看收费联系人的用户
     */
    @POST("api/contact-purchases")
    Call<String> befeePayingUser(@Query("user_id") int user_id, @Query("token") String token);

}
