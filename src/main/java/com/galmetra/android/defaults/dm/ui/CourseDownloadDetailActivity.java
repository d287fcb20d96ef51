package com.galmetra.android.defaults.dm.ui;

import com.galmetra.android.defaults.app.business.base.BasePlainActivity;

/**
 * 课程下载页
 */
public class CourseDownloadDetailActivity extends BasePlainActivity {
}
