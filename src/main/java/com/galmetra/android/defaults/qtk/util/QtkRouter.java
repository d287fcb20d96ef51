/*
 * Decides which listening screen to open by fetching the user's saved dimensions from QtkService,
 * obtained through ServiceManager, with RxJavaUtil choosing the threads. When the result is a
 * non-empty list it opens QtkPlayActivity with those dimensions; otherwise it opens
 * QtkFirstEnterActivity so the user can pick some. onError and onCompleted do nothing, so a failed
 * request opens no screen.
 */
package com.galmetra.android.defaults.qtk.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.ui.QtkFirstEnterActivity;
import com.galmetra.android.defaults.qtk.ui.QtkPlayActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class QtkRouter {

    /**
     * 跳转轻听课首页
     */
    public static void listMyDimensionParam(Activity activity) {
        QtkService service =  ServiceManager.getService(QtkService.class);
        Observable<List<String>> listMyDimensionParamObservable = service.listMyDimensionParam();
        listMyDimensionParamObservable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<String> dimensionList) {
                if (ListUtil.isNotEmptyList(dimensionList)) {
                    Intent intent = new Intent();
                    // Uses the same extra key as QtkFirstEnterActivity, so the play screen gets
                    // its list the same way from either path; the cast requires an ArrayList.
                    intent.putStringArrayListExtra("qtk_play_dimension_list", (ArrayList<String>) dimensionList);
                    intent.setClass(activity, QtkPlayActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, QtkFirstEnterActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
