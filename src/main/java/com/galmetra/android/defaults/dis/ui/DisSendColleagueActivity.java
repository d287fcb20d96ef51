package com.galmetra.android.defaults.dis.ui;

import com.galmetra.android.defaults.app.business.base.BasePlainActivity;

/**
 * 发布同事圈页
 */
public class DisSendColleagueActivity extends BasePlainActivity {
}
