/*
 * A Retrofit API that reports a tracking event by GET, sending the event as one query parameter,
 * JSON-encoded when the service is built through ServiceManager.
 */
package com.galmetra.android.defaults.ck.api;

import com.galmetra.android.defaults.ck.domain.EventCollection;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CkService {

    /**
     * 上报埋点事件
     */
    @GET("v1/ck/eventcollection/ck.html")
    Observable<String> ck(@Query("eventCollection") EventCollection eventCollection);
}
