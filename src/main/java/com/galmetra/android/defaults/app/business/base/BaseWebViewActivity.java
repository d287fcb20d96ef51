/*
 * Builds the screen in code: a vertical layout with the subclass's title bar on top and an
 * X5WebView filling the rest. A chrome client records each page title in webView_title and copies
 * it into whatever TextView showPageTitle returns. Only after that does initWebView let the
 * subclass configure and load the page.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * WebView 页面的基类：标题栏在上，X5WebView 在下；网页标题记在 webView_title 中
 */
public abstract class BaseWebViewActivity extends BaseAppCompatActivity {

    // 当前网页的标题
    protected String webView_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(initTitleLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        X5WebView webView = new X5WebView(this);
        // Height 0 with weight 1 gives the web view all the height that the wrap-content title bar
        // leaves.
        contentLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(contentLayout);
        // Set before initWebView so that titles from the first load are caught; a subclass that
        // sets its own chrome client there replaces this one.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                webView_title = title;
                TextView titleTextView = showPageTitle();
                if (titleTextView != null) {
                    titleTextView.setText(title);
                }
            }
        });
        initWebView(webView);
    }

    /**
     * 标题栏
     */
    protected abstract View initTitleLayout();

    /**
     * 设置并加载 WebView
     */
    protected abstract void initWebView(@NonNull X5WebView webView);

    /**
     * 需要显示网页标题的 TextView，不显示时返回 null
     */
    protected TextView showPageTitle() {
        return null;
    }
}
