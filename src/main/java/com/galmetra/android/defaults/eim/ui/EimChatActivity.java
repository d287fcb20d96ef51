package com.galmetra.android.defaults.eim.ui;

import com.galmetra.android.defaults.app.business.base.BasePlainActivity;

/**
 * 聊天页
 */
public class EimChatActivity extends BasePlainActivity {
}
