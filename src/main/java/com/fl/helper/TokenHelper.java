/*
 * Keeps the login token and the current user in static fields backed by the private preferences
 * file "tk", under two keys. Getters load from preferences only when the cached value is empty or
 * null; setters write preferences first and then the cache, so the process sees a change at once
 * while apply finishes the disk write in the background. getUserInfo hands out the user only while
 * a token exists, and logout clears both. setUserInformation fetches the user from the server with
 * the stored id and token and finishes the calling activity on success.
 */
package com.fl.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fl.api.UserInformationService;
import com.fl.entity.UserEntity;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenHelper {
    private final static String NAME_TK = "tk";
    private final static String KEY_TK = "tkey";
    /**
     * In-memory copy of the token; the empty string means not yet loaded or logged out.
     */
    private static String token = "";

    private final static String KEY_USER = "user";
    /**
     * Cached user; null means not loaded, so getUserInfo reads preferences again each time it
     * finds null.
     */
    private static UserEntity userEntity = null;

    public static void logout(@NonNull Context context) {
        // The empty token alone already makes getUserInfo return null; clearing the user also
        // replaces the stored user JSON.
        setToken(context, "");
        setUserInfo(context, null);
    }

    public static String getToken(@NonNull Context context) {
        // An empty token counts as not loaded, so while logged out every call reads preferences
        // again.
        if (TextUtils.isEmpty(token)) {
            token = getSPToken(context);
        }
        return token;
    }

    public static void setToken(@NonNull Context context, String token) {
        setSPToken(context, token);
        TokenHelper.token = token;
    }

    private static String getSPToken(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_TK, Context.MODE_PRIVATE);
        String token = sharedPreferences.getString(KEY_TK, "");
        return token;
    }

    private static void setSPToken(@NonNull Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_TK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_TK, token);
        editor.apply();
    }

    public static UserEntity getUserInfo(@NonNull Context context) {
        UserEntity user = null;
        // getToken reads a token stored in preferences when the cache is empty, as after a restart.
        if (!TextUtils.isEmpty(getToken(context))) {
            if (userEntity == null) {
                userEntity = getSPUserInfo(context);
            }
            user = userEntity;
        }
        return user;
    }

    public static void setUserInfo(@NonNull Context context, UserEntity userEntity) {
        setSPUserInfo(context, userEntity);
        TokenHelper.userEntity = userEntity;
    }

    private static UserEntity getSPUserInfo(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_TK, Context.MODE_PRIVATE);
        String userStr = sharedPreferences.getString(KEY_USER, "");
        // Gson returns null both for the empty default and for the text "null" that setSPUserInfo
        // stores after logout, so either case yields no user.
        UserEntity userEntity = new Gson().fromJson(userStr, UserEntity.class);
        return userEntity;
    }

    private static void setSPUserInfo(@NonNull Context context, UserEntity userEntity) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_TK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER, new Gson().toJson(userEntity));
        editor.apply();
    }

    /**
     * 获取用户信息
     */
    public static void setUserInformation(final Activity mContext) {
        UserInformationService userInformationService = RetrofitHelper.getStringRetrofit().create(UserInformationService.class);
        // This needs a stored token and user, because getUserInfo(...).getId() is called on the
        // result.
        Call<String> call = userInformationService.getUserInformation(getUserInfo(mContext).getId(), getToken(mContext));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response != null && response.body() != null) {
                        String result = response.body();
                        if (result != null && result.length() > 0) {
                            JSONObject resultJson = new JSONObject(result);
                            // A ret of 0 marks success; a missing data object or user field makes
                            // getJSONObject or getString throw, which the catch prints, leaving
                            // the activity open.
                            if (resultJson.optInt("ret") == 0 && resultJson.optString("data") != null) {
                                UserEntity userEntity = new Gson().fromJson(resultJson.getJSONObject("data").getString("user"),UserEntity.class);
                                // The user is saved before the activity finishes with RESULT_OK,
                                // so the caller's result handler can already read it through
                                // getUserInfo.
                                TokenHelper.setUserInfo(mContext, userEntity);
                                mContext.setResult(Activity.RESULT_OK);
                                mContext.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

}
