/*
 * Declares Retrofit calls to read and post comments on a post at two levels: top-level comments on
 * the post and replies nested under one comment.
 */
package com.fl.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentApiService {

    /**
     * This lists top-level comments. The next call needs both the post id and a comment id in the
     * path to reach that comment's replies.
     */
    @GET("api/posts/{post}/comments")
    Call<String> getCommentList(@Path("post") int post_id, @Query("token") String token);

    @GET("api/posts/{post_id}/comments/{comment_id}/comments")
    Call<String> getCommentListForPosts(@Path("post_id") int post_id, @Path("comment_id") int comment_id, @Query("token") String token);

    /**
     * 回复二级评论
     */
    @POST("api/posts/{post_id}/comments/{comment_id}/comments")
    Call<String> sendComment(@Path("post_id") int post_id, @Path("comment_id") int comment_id, @Query("token") String token, @Query("content") String content);
    /**
     * 回复一级评论
     */
    @POST("api/posts/{post}/comments")
    Call<String> sendComment(@Path("post") int post_id, @Query("token") String token, @Query("content") String content);

}
