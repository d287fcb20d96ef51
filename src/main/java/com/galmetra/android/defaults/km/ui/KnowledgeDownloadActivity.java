package com.galmetra.android.defaults.km.ui;

import com.galmetra.android.defaults.app.business.base.BasePlainActivity;

/**
 * 知识下载页
 */
public class KnowledgeDownloadActivity extends BasePlainActivity {
}
