package com.galmetra.android.defaults.uc.ui;

import com.galmetra.android.defaults.app.business.base.BasePlainActivity;

/**
 * 帮助说明页
 */
public class HelpActivity extends BasePlainActivity {
}
