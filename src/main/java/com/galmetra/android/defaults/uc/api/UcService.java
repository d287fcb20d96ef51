/*
 * Retrofit API for the user-center calls. Each call is a GET with its parameters sent as query
 * strings, including the login password, and each reply comes back as an RxJava Observable.
 */
package com.galmetra.android.defaults.uc.api;

import com.galmetra.android.defaults.app.mapper.UserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UcService {

    /**
     * 登录，成功时返回用户信息和 sessionId
     */
    @GET("v1/uc/login/login.html")
    Observable<UserInfo> login(@Query("corpCode") String corpCode,
                               @Query("loginName") String loginName,
                               @Query("password") String password);

    /**
     * 图片上传地址
     */
    @GET("v1/fs/upload/getImgUploadUrl.html")
    Observable<String> getImgUploadUrl(@Query("isImg") boolean isImg);
}
