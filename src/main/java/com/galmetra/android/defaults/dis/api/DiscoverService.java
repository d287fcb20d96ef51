/*
 * Declares the Retrofit endpoints behind the discover screen. It offers the operational activity
 * list both as an RxJava Observable and as a plain Call on the same GET path, and fetches the
 * workmate-circle unread count and last face by the userId query parameter.
 */
package com.galmetra.android.defaults.dis.api;

import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DiscoverService {
    /**
     * 获取发现列表
     */
    @GET("v1/mobile_idx/mobileindex/listOperationalActivityInfo.html")
    Observable<List<ActInfo>> listOperationalActivityInfo();

    /**
     * 获取发现列表
     */
    @GET("v1/mobile_idx/mobileindex/listOperationalActivityInfo.html")
    Call<List<ActInfo>> listOperationalActivityInfoCall();

    /**
     * 获取最近同事圈最新消息
     * @param userId
     */
    @GET("v1/im/message/getUnReadCountAndLastFace.html")
    Observable<WorkmateCircle> getUnReadCountAndLastFace(@Query("userId") String userId);
}
