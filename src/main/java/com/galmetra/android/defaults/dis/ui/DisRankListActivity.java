/*
 * Shows one weekly leaderboard in an X5 web view, chosen by the "rankType" intent extra.
 * initComponents wires the close button, sets the title from the rank type and loads a URL built
 * from the host, company code, app version, session id and rank type. The prize button opens
 * AwardRankActivity with the same rank type as its "type" extra. A chrome client drives the
 * progress bar, and onDestroy tears down the web view.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 周排行榜
 * 
 */
public class DisRankListActivity extends BaseAppCompatActivity implements
		View.OnClickListener {

	// 初始化TBC标题栏
	private TextView titleText;
	// 展示webview
	private X5WebView mWebview;
	// 进度条
	private ProgressBar mProgressBar;
	// 奖品清单
	private TbcImgButton imgButton;
	private String rankType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_rank_list);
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

	/**
	 * 初始化组件
	 * 
	 */
	private void initComponents() {

		initCloseBtn();// 初始化关闭按钮
		Intent intent = getIntent();
		// The extra must be present, because the equals calls below dereference rankType.
		rankType = intent.getStringExtra("rankType");
		Log.e("-------->>>>>>>>>>111", rankType);
		titleText = (TextView) findViewById(R.id.title_text);
		// RANK_ACTIVE, RANK_STUDY and RANK_RICH map to the weekly activity, top-learner and
		// big-spender titles. Any other value keeps the layout's own title text.
		if (rankType.equals("RANK_ACTIVE")) {
			titleText.setText("周活跃榜");
		} else if (rankType.equals("RANK_STUDY")) {
			titleText.setText("周学霸榜");
		} else if (rankType.equals("RANK_RICH")) {
			titleText.setText("周土豪榜");
		}
		initwebView();
	}

	/**
	 * 初始化 close 按钮
	 * 
	 */
	private void initCloseBtn() {
		TextView closeBtn = (TextView) findViewById(R.id.close_btn);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
	}

	private void initwebView() {
		mWebview = (X5WebView) findViewById(R.id.dis_rank_list_webView);
		String host = AppEnvConstants.host;
		String corp = "corp_code=" + MainApplication.getCorpCode();
		String versionParm = "&cloud_version="
				+ AppInfoUtil.getVersionName(getApplicationContext());
		String session = "&eln_session_id=" + MainApplication.getSessionId();
		String type = "&rankType=" + rankType;
		// For RANK_STUDY the query reads
		// corp_code=<company>&mobileType=android&cloud_version=<version>&eln_session_id=<session>&rankType=RANK_STUDY&fromType=homePage.
		String url = "http://" + host + "/wx/html/front/colleague/rankWeekActive.do?"
				+ corp + "&mobileType=android" + versionParm + session + type + "&fromType=homePage";
		mWebview.loadUrl(url);
		mProgressBar = (ProgressBar) findViewById(R.id.dis_rank_list_progressbar);
		mWebview.setWebChromeClient(new ProgressBarWebChromeClient());
		imgButton = (TbcImgButton) findViewById(R.id.weak_rank_button);
		// This button is the only view that uses the activity as its click listener, so onClick
		// needs no check of which view was tapped.
		imgButton.setOnClickListener(this);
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

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// AwardRankActivity reads this value from its "type" extra to choose which prize list to
		// load.
		intent.putExtra("type", rankType);
		intent.setClass(DisRankListActivity.this, AwardRankActivity.class);
		startActivity(intent);

	}

}
