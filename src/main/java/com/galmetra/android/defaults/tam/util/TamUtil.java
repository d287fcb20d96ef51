/*
 * Opens a training activity's detail page. It builds a hash-routed web address from the current
 * host, session and activity id, and passes it to TamWebViewActivity under the web_url extra.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;

/**
 * 培训活动工具
 */
public class TamUtil {

    /**
     * 打开活动详情页
     */
    public static void openActivityByState(ActInfo actInfo, Activity activity) {
        Intent intent = new Intent(activity, TamWebViewActivity.class);
        // The session id goes into the query string and the activity id into the route after the
        // hash, so an id of 7 ends the address with #/activity_detail/7.
        intent.putExtra("web_url", "http://" + AppEnvConstants.host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                + MainApplication.getSessionId() + "#/activity_detail/" + actInfo.getActId());
        activity.startActivity(intent);
    }
}
