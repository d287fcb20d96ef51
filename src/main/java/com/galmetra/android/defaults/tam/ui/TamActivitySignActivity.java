package com.galmetra.android.defaults.tam.ui;

import com.galmetra.android.defaults.app.business.base.BasePlainActivity;

/**
 * 活动签到页
 */
public class TamActivitySignActivity extends BasePlainActivity {
}
