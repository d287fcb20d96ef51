/*
 * Declares Retrofit GET endpoints for a user's dimension content tags and play records, each
 * returning an RxJava Observable that carries out the request when subscribed. Paths are relative
 * to the base URL of the Retrofit instance that creates the service.
 */
package com.galmetra.android.defaults.qtk.api;

import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * All calls, including the save call, use GET, so their inputs travel in the query string,
 * converted to strings by Retrofit.
 */
public interface QtkService {


    /**
     * 获取用户的兴趣标签
     * @return
     */
    @GET("v1/ucm/userdimensioncontentrel/listMyDimensionParam.html")
    Observable<List<String>>
    listMyDimensionParam();

    /**
     * 获取全部维度内容
     * @return
     */
    @GET("v1/ucm/dimensioncontent/listAllDimensionContent.html")
    Observable<List<String>>
    listAllDimensionContent();

    /**
     * 批量添加用户与维度内容的关联
     * @param datas
     * @return
     */
    @GET("v1/ucm/userdimensioncontentrel/batchAddUserDimensionContentRel.html")
    Observable<List<String>>
    batchAddUserDimensionContentRel(@QueryMap Map<String, List<String>> datas);

    /**
     * 添加播放记录到后台
     * @param userPlayRecord
     * @return
     */
    @GET("v1/ucm/userplayrecord/saveOrUpdateUserPlayRecord.html")
    Observable<String>
    saveOrUpdateUserPlayRecord(@Query("record") UserPlayRecord userPlayRecord);

    /**
     * 获取最近播放记录
     * @param recordNum
     * @return
     */
    @GET("v1/ucm/userplayrecord/findLastPlayRecord.html")
    Observable<List<UserPlayRecord>>
    findLastPlayRecord(@Query("recordNum") Integer recordNum);
}
