/*
 * Hosts the workmate-circle web page in an X5 web view and lets the page open the post composer.
 * initWebView loads the page URL, which carries the company code, session id and app version, from
 * onCreate and again on every onResume. The back key and the close button step back through web
 * history before finishing the activity. The page reaches goToNextPage through the JavaScript
 * object mobile_android. A chrome client drives the progress bar, and onDestroy tears down the web
 * view.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 信息流以webview形式展示
 *
 */
public class DisWorkmateCircleActivity extends BaseAppCompatActivity {

	// 展示webview
	private X5WebView mWebview;
	// 进度条
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_workmate_circle);
		initComponents();
	}

	@Override
	protected void onDestroy() {
		if (mWebview != null) {
			mWebview.removeAllViews();
			mWebview.destroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so the first start loads the page twice. Every return, for
		// example from the composer, reloads the index page and registers the JavaScript interface
		// and chrome client again.
		initWebView();
	}

	/**
	 * 初始化组件
	 * 
	 */
	private void initComponents() {

		// 初始化返回按钮
		initCloseBtn();
		initWebView();
		// 初始化编辑按钮
		TextView editText = (TextView) findViewById(R.id.dis_workmate_edit);
		// This opens the same composer that goToNextPage starts, so posting can begin from the
		// native button or from the page.
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DisWorkmateCircleActivity.this,DisSendColleagueActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * 初始化 close 按钮
	 */
	private void initCloseBtn() {
		TextView closeBtn = (TextView) findViewById(R.id.close_btn);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Unlike the back key, this finishes only when there is no web history, even
					// while the index page is showing.
					if (mWebview.canGoBack()) {
						mWebview.goBack();
					} else {
						finish();
					}
				}
			});
		}
	}

	private void initWebView() {
		mWebview = (X5WebView) findViewById(R.id.dis_circle_of_workmate_webView);
		String host = AppEnvConstants.host;
		String corp = "&corp_code=" + MainApplication.getCorpCode();
		String session = "&eln_session_id=" + MainApplication.getSessionId();
		String versionParm = "&cloud_version="
				+ AppInfoUtil.getVersionName(getApplicationContext());
		String url = "http://" + host + "/im/html/colleague/colleague.index.do?app_id=CloudStudy&mobileType=android" + corp + session
				+ versionParm;
		mWebview.loadUrl(url);
		Log.e("----------->>>>>>>", mWebview.getUrl() + "");
		// Scripts in the page call mobile_android.goToNextPage(); only methods marked
		// @JavascriptInterface are exposed to them.
		mWebview.addJavascriptInterface(this, "mobile_android");
		mProgressBar = (ProgressBar) findViewById(R.id.dis_circle_of_workmate_progressbar);
		mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mWebview.canGoBack()) {
				// Any URL containing colleague.index.do counts as the start page. Back there
				// closes the screen even when older history remains, such as an earlier load of
				// the same index page.
				if (mWebview.getUrl().contains("colleague.index.do")) {
					finish();
				} else {
					mWebview.goBack();
				}
			} else {
				finish();
			}
			// The back key is always consumed here, so the superclass never handles it.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	private class ProgressBarWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int progress) {
			mProgressBar.setProgress(progress);
			if (progress == 100) {
				mProgressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(webView, progress);
		}
	}

	@JavascriptInterface
	public void goToNextPage() {
		Log.i("goToNextPage", "==============================");
		// The Handler is bound to the calling thread's Looper, and the composer is started from a
		// posted Runnable rather than directly inside the bridge call.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			public void run() {
				Intent intent = new Intent(DisWorkmateCircleActivity.this,DisSendColleagueActivity.class);
				startActivity(intent);
			}
		});
	}
}
