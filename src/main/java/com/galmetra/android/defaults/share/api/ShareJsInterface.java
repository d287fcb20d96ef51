/*
 * Bridge methods that a page in the X5WebView calls from JavaScript. share posts itself onto the
 * WebView's thread, then reads the current page URL and starts a WEIXIN share with the given title
 * and text. The download and play calls do not act here: they wrap their arguments in a Message
 * for AppWebViewActivity's static handler, which decides what happens.
 */
package com.galmetra.android.defaults.share.api;

import android.app.Activity;
import android.os.Message;
import android.support.v4.util.Pair;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 网页调用的原生接口（mobile_android）：分享当前网页，下载知识、下载课程、播放课程章节
 */
public class ShareJsInterface {

    private Activity mActivity;
    private X5WebView mWebView;

    public ShareJsInterface(Activity activity, X5WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * 把当前网页分享到微信
     */
    @JavascriptInterface
    public void share(final String title, final String content) {
        // JavascriptInterface methods run off the main thread, so the WebView is read only inside
        // this posted Runnable.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(title).withText(content)
                        .withTargetUrl(mWebView.getUrl()).share();
            }
        });
    }

    @JavascriptInterface
    public void downloadKnowledge(String knowledgeId) {
        sendMessage(AppWebViewActivity.DOWNLOAD_KNOWLEDGE, knowledgeId);
    }

    @JavascriptInterface
    public void downloadCourse(String courseId) {
        sendMessage(AppWebViewActivity.DOWNLOAD_MESSAGEWHAT, courseId);
    }

    @JavascriptInterface
    public void playCourse(String courseId, String scoId) {
        // Both ids travel as one Pair in Message.obj, with the course id first and the sco id
        // second.
        sendMessage(AppWebViewActivity.PLAY_MESSAGEWHAT, new Pair<>(courseId, scoId));
    }

    private void sendMessage(int what, Object obj) {
        // Message.obtain takes a pooled message. sendToTarget only queues it on the handler's
        // thread, so the work happens later, not during the JavaScript call.
        Message.obtain(AppWebViewActivity.handler, what, obj).sendToTarget();
    }
}
