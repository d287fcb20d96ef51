/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk): a request's answer.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {

    void onSuccess(T result);

    void onError(int code, String message);
}
