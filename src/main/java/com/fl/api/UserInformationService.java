package com.fl.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * User profile calls. user_id always goes into the path and the session token into the query.
 */
public interface UserInformationService {

    /**
     * Fetches a separate upload token, using the session token.
     */
    @POST("api/qiniu-upload-token")
    Call<String> getUploadImgToken(@Query("token") String token);

    /**
     * Same path as HomeFeedApiService.getPersonalPost.
     */
    @GET("api/users/{user_id}")
    Call<String> getUserInformation(@Path("user_id") int user_id, @Query("token") String token);

    /**
     * Each map entry becomes its own query parameter, so only the fields put in options are sent.
     * Retrofit throws on a null key or value.
     */
    @PUT("api/users/{user_id}")
    Call<String> editlInfomation(@Path("user_id") int user_id, @Query("token") String token, @QueryMap Map<String, String> options);

    /**
     * 方法: GET
     * api/users/{user_id}/contact-purchases
     *
     * @param user_id
     * @param token
     * @return
     */
    @GET("api/users/{user_id}/contact-purchases")
    Call<String> getPayerList(@Path("user_id") int user_id, @Query("token") String token);

    /**
     * 方法: GET
     * path: api/users/{userId}/saled-posts
     * userId	int	是	用户Id
     * <p>
     * 这个api的功能是： 获取用户自己发布帖子的销量
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("api/users/{userId}/saled-posts")
    Call<String> getSales(@Path("userId") int userId, @Query("token") String token);

}
