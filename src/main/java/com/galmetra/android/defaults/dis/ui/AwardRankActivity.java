/*
 * Shows the prize list for one weekly ranking in an X5 web view. onCreate reads the ranking type
 * from the "type" intent extra, then wires the close button and loads a page URL built from the
 * host, that type and the app version. A chrome client reports load progress on the progress bar
 * and hides it once loading completes, and onDestroy tears down the web view.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 奖品清单
 *
 */
public class AwardRankActivity extends BaseAppCompatActivity {

    // 展示webview
    private X5WebView mWebview;
    // 排行榜 type
    String type = "";
    // 进度条
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_rank);
        initData();
        initComponents();
    }

    private void initData() {
        Intent intent = getIntent();
        // DisRankListActivity passes its rankType under this key. If the extra is absent, type
        // becomes null and the URL below carries the text "null".
        type = intent.getStringExtra("type");
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initwebView has assigned the field;
        // the child views are removed before destroy is called.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
        }
        super.onDestroy();
    }

    private void initComponents() {
        initCloseBtn();// 初始化关闭按钮
        initwebView();

    }

    private void initwebView() {
        mWebview = (X5WebView) findViewById(R.id.award_rank_list_webView);
        String host = AppEnvConstants.host;
        String typeParm = "&rankType=" + type;
        String versionParm = "&cloud_version="
                + AppInfoUtil.getVersionName(getApplicationContext());
        // For type RANK_ACTIVE the query reads
        // ?&rankType=RANK_ACTIVE&mobileType=android&cloud_version= followed by the app's version
        // name.
        String url = "http://" + host + "/wx/html/front/colleague/rankActive.do?"
                + typeParm + "&mobileType=android" + versionParm;
        mWebview.loadUrl(url);
        mProgressBar = (ProgressBar) findViewById(R.id.award_rank_list_progressbar);
        // mProgressBar is assigned before the client is installed, so onProgressChanged always
        // finds the bar set.
        mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
    }

    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            mProgressBar.setProgress(progress);
            // At 100 the page has finished loading, so the bar is hidden.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, progress);
        }
    }

    /**
     * 初始化返回按钮
     */
    private void initCloseBtn() {
        TextView closeBtn = (TextView) findViewById(R.id.close_btn);
        // The layout may not contain close_btn; in that case no close handler is attached.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
