/*
 * Base for all screens: onCreate calls the setStatusBar hook, and initFinishBtn makes a given view
 * finish the activity when it is tapped.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 所有页面的基类
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass code that follows super.onCreate, so status bar changes are in
        // place before setContentView.
        setStatusBar();
    }

    /**
     * 设置状态栏，默认沿用主题的状态栏
     */
    protected void setStatusBar() {
    }

    /**
     * 初始化关闭按钮
     */
    protected void initFinishBtn(int resId) {
        // Call this after setContentView; an id missing from the current layout gives null, and
        // then nothing is wired.
        initFinishBtn(findViewById(resId));
    }

    protected void initFinishBtn(View finishBtn) {
        if (finishBtn != null) {
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
