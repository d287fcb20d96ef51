/*
 * Opens a web screen for course pages. Title, url, channel id and native-header flag are read from
 * intent extras before super.onCreate, so they are set before any base-class setup in that call. A
 * static Handler lets other code post messages that open the knowledge download, course download
 * or chapter player screens. The page gets a JavaScript share interface named mobile_android. Urls
 * containing /imall/ get channel and device query parameters appended before loading. On resume, a
 * page titled 课程详情 is reloaded.
 */
package com.galmetra.android.defaults.app.business.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.mc.character.StringUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * 课程相关的WebView
 */
public class AppWebViewActivity extends BaseWebViewActivity {


    private String title;
    private String url;
    private String popularizeId;
    /**
     * Title view and web view are captured from the base-class hooks initTitleLayout and
     * initWebView; onResume and onDestroy use mWebView.
     */
    TextView mTextView;
    X5WebView mWebView;

    /**
     * Values of Message.what handled by handler: the first two expect a String id in obj,
     * PLAY_MESSAGEWHAT expects a Pair of course id and sco id; REQUESTCODE tags the player launch.
     */
    public static final int DOWNLOAD_KNOWLEDGE = 100;
    public static final int DOWNLOAD_MESSAGEWHAT = 101;
    public static final int PLAY_MESSAGEWHAT = 102;
    public static final int REQUESTCODE = 103;
    private boolean isShowNativeHead = true;
    /**
     * Static, so each new instance replaces it, and messages always go to the most recently
     * created activity; it is bound to the looper of the thread running onCreate.
     */
    public static Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    private void initHandler() {
        handler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case DOWNLOAD_KNOWLEDGE:
                        // 选择知识点进行下载
                        Intent intent = new Intent();
                        intent.setClass(AppWebViewActivity.this,
                                KnowledgeDownloadActivity.class);
                        intent.putExtra("knowledgeId",(String)msg.obj);
                        startActivity(intent);
                        break;
                    case DOWNLOAD_MESSAGEWHAT:
                        // 进入课程下载页面
                        Intent downloadIntent = new Intent();
                        downloadIntent.setClass(AppWebViewActivity.this,
                                CourseDownloadDetailActivity.class);
                        downloadIntent.putExtra("courseId",(String)msg.obj);
                        startActivity(downloadIntent);
                        break;
                    case PLAY_MESSAGEWHAT:
                        // 播放课程章节
                        Intent playIntent = new Intent();

                        // Pair.first is the course id and Pair.second the sco id; the player is
                        // started for a result, which arrives in onActivityResult with
                        // REQUESTCODE.
                        Pair<String, String> pair = (Pair)msg.obj;
                        playIntent.setClass(AppWebViewActivity.this,
                                ElsScoPlayerActivity.class);
                        playIntent.putExtra("course_id",pair.first);
                        playIntent.putExtra("sco_id",pair.second);
                        startActivityForResult(playIntent,REQUESTCODE);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }


    @Override
    protected View initTitleLayout() {
        View convertView = LayoutInflater.from(this).inflate(
                R.layout.app_webview, null);
        RelativeLayout headTitle = (RelativeLayout) convertView.findViewById(R.id.app_webview_title_layout);
        // Header is shown unless the launch intent sets show_native_head to false; the default is
        // true.
        headTitle.setVisibility(isShowNativeHead ? View.VISIBLE : View.GONE);
        TextView returnBtn = (TextView) convertView
                .findViewById(R.id.close_btn);
        initFinishBtn(returnBtn);
        mTextView = (TextView) convertView.findViewById(R.id.app_webview_title_tv);
        if (mTextView != null) {
            if (StringUtils.isNotEmpty(title)) {
                mTextView.setText(title);
            }
        }
        return convertView;
    }

    @Override protected TextView showPageTitle() {
        // Returns the title view only when no title was passed in; with a fixed title it returns
        // null, so the passed title stays as set in initTitleLayout.
        return StringUtils.isNotEmpty(title) ? null: mTextView;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        mWebView = webView ;
        System.out.println("webview.url------->" + url + popularizeId);
        webView.addJavascriptInterface(new ShareJsInterface(this,mWebView), "mobile_android");
        // Example: a url ending in /imall/item?id=5 is loaded as
        // ...?id=5&channel_id=<popularizeId>&channel=BANNER&device_info=...&os_version=...; each
        // parameter is added with &, which assumes the url already has a query part.
        if (url.contains("/imall/")) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(url);
            urlBuilder.append("&channel_id="+popularizeId);
            urlBuilder.append("&channel="+"BANNER");
            urlBuilder.append("&device_info="+DeviceInfoUtil.getDeviceInfo());
            urlBuilder.append("&os_version="+ DeviceInfoUtil.getPhoneOsVersion());
            webView.loadUrl(urlBuilder.toString());
            System.out.println("webview.url------->" + urlBuilder.toString());
        } else {
            webView.loadUrl(url);
        }


    }


    private void initData() {
        Intent data = getIntent();
        title = data.getStringExtra("title");
        url = data.getStringExtra("url");
        popularizeId = data.getStringExtra("popularizeId");
        isShowNativeHead = data.getBooleanExtra("show_native_head", true);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy so the web view is torn down with nothing
        // attached; the null check covers an activity closed before initWebView ran.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so share flows started from the page receive
        // their callbacks; this includes results coming back from the chapter player.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // webView_title comes from the base class; the reload is posted to the web view's queue,
        // so it runs after onResume returns and refreshes the course details page, for example
        // after coming back from the player.
        if("课程详情".equals(webView_title)){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }

    }
}
