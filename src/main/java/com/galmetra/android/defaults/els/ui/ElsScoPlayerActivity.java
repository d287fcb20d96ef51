package com.galmetra.android.defaults.els.ui;

import com.galmetra.android.defaults.app.business.base.BasePlainActivity;

/**
 * 课程章节播放页
 */
public class ElsScoPlayerActivity extends BasePlainActivity {
}
