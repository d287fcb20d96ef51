/*
 * Fills in BaseWebViewActivity's hooks. It builds the title bar from the app_webview layout with a
 * close button, loads the address passed in the web_url extra, and returns the title TextView so
 * the base class can show the page title there.
 */
package com.galmetra.android.defaults.tam.ui;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;

/**
 * 培训活动网页，显示 web_url
 */
public class TamWebViewActivity extends BaseWebViewActivity {

    private TextView mTitleTextView;

    @Override
    protected View initTitleLayout() {
        View titleLayout = LayoutInflater.from(this).inflate(R.layout.app_webview, null);
        initFinishBtn(titleLayout.findViewById(R.id.close_btn));
        // Kept for showPageTitle, which returns null until initTitleLayout has run.
        mTitleTextView = (TextView) titleLayout.findViewById(R.id.app_webview_title_tv);
        return titleLayout;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected TextView showPageTitle() {
        return mTitleTextView;
    }
}
