/*
 * Handles a tap on an Umeng push notification. It opens MainActivity with the message's
 * messageType and messageValue extras, then records a push-entrance event for messageValue.
 */
package com.galmetra.android.defaults.push.ctrl;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送消息点击处理：带着消息的 messageType/messageValue 打开应用，并记录推送入口事件
 */
public class PushMsgHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        String messageType = msg.extra.get("messageType");
        String messageValue = msg.extra.get("messageValue");
        Intent intent = new Intent(context, MainActivity.class);
        // Needed because the Context here is not guaranteed to be an Activity, and starting an
        // activity from outside one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("messageType", messageType);
        intent.putExtra("messageValue", messageValue);
        context.startActivity(intent);
        // The event is recorded after the launch request, using the same messageValue.
        new CkEventColectionUtil().pushEntrancePushData(messageValue);
    }
}
