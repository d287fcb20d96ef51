/*
 * Builds API clients from one cached Retrofit whose base URL comes from AppEnvConstants.host, and
 * rebuilds it when that host changes. Every request gets the current session id as the
 * eln_session_id query parameter. @Query arguments that are not scalars are sent as JSON text
 * through a shared Gson.
 */
package com.galmetra.android.defaults.app.core.engine.engine;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务接口管理：按 AppEnvConstants.host 创建 Retrofit，每个请求都带上 eln_session_id
 */
public class ServiceManager {

    private static Retrofit mRetrofit;
    private static String mRetrofitHost;
    private static final Gson mGson = new Gson();

    /**
     * Synchronized so that concurrent callers see only one build per host change; host must be set
     * before the first call.
     */
    private static synchronized Retrofit getRetrofit() {
        if (mRetrofit == null || !AppEnvConstants.host.equals(mRetrofitHost)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Evaluated on each request, so a session id obtained after login is used
                    // without rebuilding the client.
                    HttpUrl url = request.url().newBuilder()
                            .addQueryParameter("eln_session_id", MainApplication.getSessionId()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            }).build();
            // The base URL ends in a slash, as Retrofit requires, so relative paths such as
            // v1/ck/... resolve under the host.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl("http://" + AppEnvConstants.host + "/")
                    .client(client)
                    .addConverterFactory(new JsonQueryConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(mGson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mRetrofitHost = AppEnvConstants.host;
        }
        return mRetrofit;
    }

    /**
     * 返回 Observable 的服务
     */
    public static <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * 返回 Call 的服务（列表适配器同步加载用）
     */
    public static <T> T getCallService(Class<T> service) {
        // Uses the same Retrofit instance; the interface's declared return types decide whether
        // calls return Call or Observable.
        return getService(service);
    }

    /**
     * 以 @Query 发送的对象（Page、VHallUser 等）转成 JSON，字符串和基本类型保持原样
     */
    private static class JsonQueryConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null hands String, primitives, numbers and Boolean to Retrofit's default
            // toString conversion, e.g. an int 5 is sent as 5.
            if (type == String.class || (type instanceof Class
                    && (((Class<?>) type).isPrimitive() || Number.class.isAssignableFrom((Class<?>) type)
                    || type == Boolean.class))) {
                return null;
            }
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) {
                    // Any other object, e.g. an EventCollection, is sent as its Gson JSON, with
                    // null fields left out.
                    return mGson.toJson(value);
                }
            };
        }
    }
}
