/*
 * Builds analytics event records and sends them to the collection service without showing anything
 * to the user. Each public push method starts from setBaseInfo, which fills in the app, company,
 * version and device fields. It then sets an event id and up to two parameters or a channel, and
 * hands the record to collectEvent. collectEvent gets CkService from ServiceManager and subscribes
 * with an observer whose callbacks are all empty, so the response text and any error are dropped,
 * as the class comment requires.
 */
package com.galmetra.android.defaults.ck.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.ck.api.CkService;
import com.galmetra.android.defaults.ck.domain.EventCollection;
import com.galmetra.android.mc.util.AppInfoUtil;

import rx.Observable;
import rx.Observer;

/**
 * 埋点数据收集,此方法发送的数据要求：统一弱化处理，不弹框，不做任何提示
 */
public class CkEventColectionUtil {

    /**
     * 收集事件
     *
     * @param eventCollection 事件bean, 包含所有收集所需数据
     */
    private void collectEvent(EventCollection eventCollection) {
        // Each call builds and subscribes its own request; events are not batched or queued in
        // this class.
        CkService checkService =
                ServiceManager.getService(CkService.class);
        Observable<String> observable = checkService.ck(eventCollection);
        // RxJavaUtil.applySchedulers sets the threads the request and its callbacks run on. The
        // subscription is not kept, so a send cannot be cancelled from here.
        observable.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Empty, so a failed send is neither retried nor shown to the user, in line
                    // with the class rule of no dialogs and no prompts.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    /**
     * 设置基础属性
     */
    private EventCollection setBaseInfo() {
        EventCollection eventCollection = new EventCollection();
        // The same literal app id goes on every event. The company code, version name, OS version,
        // terminal type and device info are read at call time from the application and the device.
        eventCollection.setAppId("YOUR_APP_ID");
        eventCollection.setCorpCode(MainApplication.getCorpCode());
        eventCollection.setVersion(AppInfoUtil.getVersionName(MainApplication.getInstance()));
        eventCollection.setOsVersion(DeviceInfoUtil.getPhoneOsVersion());
        eventCollection.setTerminal(DeviceInfoUtil.getClientType
                (MainApplication.getInstance()));
        eventCollection.setDeviceInfo(DeviceInfoUtil.
                getDeviceInfo());
        return eventCollection;
    }

    /**
     * 数据采集-入口页-进入（推送）
     *
     * @param content 参数1
     */
    public void pushEntrancePushData(String content) {
        // Entry-page events share this shape: base fields, a fixed event id and the caller's text
        // in param1. The scan and shake events also carry a second value in param2.
        final EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_push");
        eventCollection.setParam1(content);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-入口页-进入（banner）
     *
     * @param content 参数1
     */
    public void pushEntranceBannerData(String content) {
        final EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_banner");
        eventCollection.setParam1(content);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-入口页-进入（启动页）
     *
     * @param content 参数1
     */
    public void pushEntranceStartData(String content) {
        final EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_start");
        eventCollection.setParam1(content);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-入口页-进入（扫码）
     *
     * @param from    参数1
     * @param content 参数2
     */
    public void pushEntranceScanData(String from, String content) {
        final EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_scan");
        eventCollection.setParam1(from);
        eventCollection.setParam2(content);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-入口页-进入（摇一摇）
     *
     * @param from    参数1
     * @param content 参数2
     */
    public void pushEntranceShakeData(String from, String content) {
        final EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("entrance_shake");
        eventCollection.setParam1(from);
        eventCollection.setParam2(content);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-入口页-进入（AR），进入
     *
     * @param from 入口
     */
    public void pushEntranceSeeData(String from) {
        final EventCollection eventCollection = setBaseInfo();
        // Both AR methods use the event id "AR". The entry event carries only the channel, while
        // the result event adds the target id and result type in param1 and param2, which is what
        // tells the two apart.
        eventCollection.setEventId("AR");
        eventCollection.setChannel(from);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-入口页-进入（AR），扫描结果
     *
     * @param targetId   扫描目标Id
     * @param resultType 扫描结果
     * @param from       入口
     */
    public void pushSeeResultData(String targetId, String resultType, String from) {
        final EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("AR");
        eventCollection.setParam1(targetId);
        eventCollection.setParam2(resultType);
        eventCollection.setChannel(from);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-模块使用数据（进入）
     *
     * @param code 模块Id
     * @param name 模块名称
     */
    public void pushModuleEnterData(String code, String name) {
        final EventCollection eventCollection = setBaseInfo();
        eventCollection.setEventId("module_enter");
        eventCollection.setParam1(code);
        eventCollection.setParam2(name);
        collectEvent(eventCollection);
    }

    /**
     * 数据采集-我的卡片（进入）
     */
    public void pushMyCardsEnterData() {
        final EventCollection eventCollection = setBaseInfo();
        // Only the base fields and the event id are sent, with no parameters or channel.
        eventCollection.setEventId("my_cards");
        collectEvent(eventCollection);
    }
}
