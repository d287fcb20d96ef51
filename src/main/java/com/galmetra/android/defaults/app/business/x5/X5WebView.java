/*
 * Gives every instance, whether built in code or inflated from XML, JavaScript and DOM storage
 * enabled and a plain WebViewClient.
 */
package com.galmetra.android.defaults.app.business.x5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebView;

/**
 * App 使用的 X5 WebView：开启页面所需的 JavaScript 和本地存储，链接在本页内打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        // Passes null attributes so that both constructors share one setup.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
