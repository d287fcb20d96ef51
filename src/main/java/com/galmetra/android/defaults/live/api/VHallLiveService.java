/*
 * Declares the Retrofit HTTP GET endpoints of the VHall live module: create-permission check, room
 * creation, third-party account and user update, access-token lookup, room list and room detail.
 * Most methods return RxJava Observables for async use. The room list returns a Call so the list
 * adapter can execute it synchronously. Every parameter is sent as a URL query value, including
 * whole objects and the page.
 */
package com.galmetra.android.defaults.live.api;

import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.domain.VHallUser;
import com.galmetra.android.mc.comp.listview.Page;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative, so the base URL comes from the Retrofit instance behind ServiceManager.
 */
public interface VHallLiveService {

    /**
     * 判断用户是否有权限创建直播间。
     * @param userId
     * @param corpCode
     * @return
     */
    @GET("v1/live/vhall/canCreateActivity.html")
    Observable<Boolean> canCreateActivity(@Query("userId")String userId,
                                          @Query("corpCode")String corpCode);

    /**
     * 创建直播间
     * @param openVHallActivity
     * @param userId
     * @param corpCode
     * @return
     */
    @GET("v1/live/vhall/createActivity.html")
    Observable<VHallActivityInfo> createActivity(@Query("openVHallActivity")VHallActivityInfo openVHallActivity,
                                                 @Query("userId")String userId,
                                                 @Query("corpCode")String corpCode);

    /**
     * 创建第三方用户
     * @param userId
     * @param platform
     * @param corpCode
     * @return
     */
    @GET("v1/live/vhall/createThirdAccount.html")
    Observable<String> createThirdAccount(@Query("userId")String userId,
                                          @Query("platform")String platform,
                                          @Query("corpCode")String corpCode);

    /**
     * Observable<Void> means the response body is not read. Callers only watch for completion or
     * an error.
     */
    @GET("v1/live/vhall/updateUser.html")
    Observable<Void> updateUser(@Query("openVHallUser")VHallUser openVHallUser,
                                @Query("corpCode")String corpCode);

    /**
     * The Java parameter secret is sent under the query key secretKey, together with appKey and
     * corpCode, and the token comes back as a plain string.
     */
    @GET("v1/live/vhall/getAccessTokenStr.html")
    Observable<String> getAccessTokenStr(@Query("corpCode")String corpCode,
                                         @Query("appKey")String appKey,
                                         @Query("secretKey")String secret);

    /**
     * 直播间列表
     * @param status
     * @param page
     * @param userId
     * @param corpCode
     * @return
     */
    @GET("v1/live/vhall/loadActivityInfo.html")
    Call<Page<VHallActivityInfo>> loadVHallActivityList(@Query("status")String status,
                                                        @Query("page")Page<VHallActivityInfo> page,
                                                        @Query("userId")String userId,
                                                        @Query("corpCode")String corpCode);

    /**
     * 直播间详情
     * @param activityInfoId
     * @param fields
     * @return
     */
    @GET("v1/live/vhall/loadVHallActivityInfo.html")
    VHallActivityInfo loadVHallActivityInfo(@Query("activityInfoId")String activityInfoId,
                                            @Query("fields")String fields);
}
