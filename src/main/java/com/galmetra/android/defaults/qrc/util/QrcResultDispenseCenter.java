/*
 * Routes a decoded scan result to a screen or a dialog. dispenseResult first records the scan for
 * event collection, then branches on the URL scheme: "tbc" links have their query parameters
 * parsed and passed to executeTbcProtocol, http and https links open in TamWebViewActivity through
 * executeHttpProtocol, and any other text is shown in a TbcDialog. Web links judged internal by
 * isTbcInnerUrl and isAppHost get the current session id inserted into their query string. Most
 * paths finish the calling activity once the next screen has been started or the dialog is
 * confirmed.
 */
package com.galmetra.android.defaults.qrc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.mc.character.StringUtils;

import java.util.Map;

public class QrcResultDispenseCenter {

    /**
     * 调用此方法进行结果的分发和展示
     */
    public static void dispenseResult(String scanCode, final Activity activity, String... scanResultExtras) {
        // Callers must pass at least one extra, or indexing throws: index 0 is the decoded text
        // and the optional index 1 is forwarded as extra_param.
        String result = scanResultExtras[0];

        //扫码埋点收集
        CkEventColectionUtil collectionUtil = new CkEventColectionUtil();
        // Collection runs before any branching, so every scan is recorded whatever its outcome.
        collectionUtil.pushEntranceScanData(scanCode, result);

        // The scheme is compared by exact, case-sensitive string equality in the checks below.
        String urlProtocol = QrcDecodeUrlUtil.getUrlProtocol(result);
        if ("tbc".equals(urlProtocol)) {
            // 执行tbc定义的协议
            Map<String, String> params = QrcDecodeUrlUtil.getUrlParams(result);
            // When no parameters can be parsed, nothing is shown and the activity stays open.
            if (params != null) {
                //extra_param
                if (1 < scanResultExtras.length)
                    params.put("extra_param", scanResultExtras[1]);
                // extra_param shares the map with the link's own parameters, which is how the
                // onwall branch receives it as its resource id.
                executeTbcProtocol(activity, params);
                // This runs after every tbc type, including unrecognised ones and those that only
                // show a toast.
                if (activity != null) activity.finish();
            }
        } else if ("http".equals(urlProtocol) || "https".equals(urlProtocol)) {
            // 执行网址协议的展示
            executeHttpProtocol(activity, result);
            if (activity != null) activity.finish();
        } else {
            //防止返回的是数字 例如 98636559860090484234234
            if (result.matches("[0-9]+"))
                result = "哎呀！失败了，再扫一次吧";

            // All-digit text has already been swapped for a retry message; the dialog has a single
            // OK button, and pressing it is what finishes the activity.
            TbcDialog tbcDialog = new TbcDialog.Builder()
                    .context(activity)
                    .setBtnList(new int[]{R.string.ok})
                    .setContent(result)
                    .setTitle("扫描结果")
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                        @Override
                        public void itemSelected(String content, int index, Dialog dialog) {
                            // The index is the button's position in setBtnList, so 0 is the only
                            // OK button.
                            if (index == 0) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }
                    }).build();
            tbcDialog.show();
        }
    }

    //插值符 ?时，拼接eln_session_id
    private static void executeHttpProtocol(Activity activity, String result) {
        // Only links whose host matches the app host and which carry the tbc marker are rewritten;
        // all other links open unchanged.
        if (isTbcInnerUrl(result)) {     //内部网址，拼接上eln_session_id
            StringBuilder reUrl = new StringBuilder();
            String[] strs = result.split("[?]");
            // A link with no query part has no second piece, so the session id is not added.
            if (strs != null && strs.length > 1) {
                reUrl.append(strs[0]).append("?").append("eln_session_id=").append(MainApplication.getSessionId()).append("&").append(strs[1]);
                result = reUrl.toString();
            }
        }

        Intent intent = new Intent();
        intent.setClass(activity, TamWebViewActivity.class);
        intent.putExtra("web_url", result);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * True only when the query has a urlType key, some parameter value (under any key) equals
     * "tbc", and the host is the configured app host.
     */
    private static boolean isTbcInnerUrl(String url) {
        Map<String, String> params = QrcDecodeUrlUtil.getUrlParams(url);
        return params != null && params.containsKey("urlType") && params.containsValue("tbc") && isAppHost(url);
    }

    private static boolean isAppHost(String url) {
        String appHost = AppEnvConstants.host;
        if (appHost == null) return false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) return false;
        String authority = uri.getPort() == -1 ? host : host + ":" + uri.getPort();
        return appHost.equalsIgnoreCase(authority) || appHost.equalsIgnoreCase(host);
    }

    // 解析tbc类型协议，并进行sessionId处理
    private static void executeTbcProtocol(Activity activity, Map<String, String> params) {
        // Missing keys come back as null; each branch below uses only the ids its route needs.
        String scanType = params.get("type");
        String materialId = params.get("materialId");
        String activityId = params.get("activityId");

        if ("SIGN_IN".equals(scanType)) {//签到
            Intent intent = new Intent();
            intent.putExtra("activityId", activityId);
            intent.setClass(activity, TamActivitySignActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if ("QUICK_VOTE".equals(scanType)) {//快速投票
            // Web types share one pattern: an http URL on the configured host, the session id in
            // the query, and a route in the fragment; quick vote puts activityId before
            // materialId.
            String host = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", "http://" + host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id=" + sessionId + "#/quick_vote/" + activityId + "/" + materialId);
            activity.startActivity(intent);
            activity.finish();

        } else if ("QUESTIONNAIRE".equals(scanType)) {// 调查问卷
            String host = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            // Survey, evaluation and exam routes put materialId first, then activityId.
            intent.putExtra("web_url", "http://" + host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id=" + sessionId + "#/common/tiny_survey/" + materialId + "/" + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if ("EVALUATION".equals(scanType)) {// 评估
            String host = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", "http://" + host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id=" + sessionId + "#/common/tiny_evaluate/" + materialId + "/" + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if ("EXAM".equals(scanType)) {// 考试测验
            String host = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", "http://" + host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id=" + sessionId + "#/common/tiny_exam/" + materialId + "/" + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if ("MICRO_COURSE".equals(scanType)) {// 微课
            String host = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            // The micro course route takes only materialId.
            intent.putExtra("web_url", "http://" + host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id=" + sessionId + "#/tiny_course/" + materialId);
            activity.startActivity(intent);
            activity.finish();
        } else if ("MICRO_WEBSITE".equals(scanType)) {
            // 微站不做处理
        } else if ("ACTIVITY".equals(scanType)) {// 活动
            String host = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            // ACTIVITY and SIGN_UP open the same activity detail route.
            intent.putExtra("web_url", "http://" + host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id=" + sessionId + "#/activity_detail/" + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if ("SIGN_UP".equals(scanType)) {// 报名
            String host = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", "http://" + host + "/mobile/html/mobile/trainActivity.index.do?eln_session_id=" + sessionId + "#/activity_detail/" + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if ("onwall".equals(scanType)) {
            //跳转ONWALL相关
            String resourceId = params.get("extra_param");
            // resourceId comes only from scanResultExtras[1] by way of extra_param; without it a
            // toast is shown instead.
            if (StringUtils.isNotEmpty(resourceId)) {
                Intent intent = new Intent(activity, EimChatActivity.class);
                String redirectUrl = params.get("redirectUrl");
                // This session id is read from the scanned link, not from MainApplication.
                String sessionId = "sessionId=" + params.get("sessionId");
                String corpCode = "corpCode=" + MainApplication.getCorpCode();
                resourceId = "resourceId=" + resourceId;
                String userId = "userId=" + MainApplication.getUserId_2();
                // Yields, for example, "sessionId=S&corpCode=C&resourceId=R&userId=U".
                String detailAction = sessionId + "&" + corpCode + "&" + resourceId + "&" + userId;
                intent.putExtra("redirectUrl", redirectUrl);
                intent.putExtra("onwall_params", detailAction);
                // The intent is not started here; it goes back to the caller as result data with
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ActivityUtils.showShortToast(activity, R.string.to_scan_tam_on_wall);
            }
        } else {
            // Reached when the type is missing or matches none of the known values.
            ActivityUtils.showShortToast(activity, "type can not be null");
        }
    }

}
