/*
 * Shows a fixed layout with a close button, whose title is the activity title and whose body lists
 * every intent extra.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * 只打开、显示标题（清单中的 label）和传入的参数、可关闭的页面
 */
public class BasePlainActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_plain_screen);
        ((TextView) findViewById(R.id.plain_screen_title)).setText(getTitle());
        StringBuilder values = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Adds one line per extra, e.g. key id with value 5 gives "id: 5"; a null value
                // prints "null", and no extras leave the text empty.
                values.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.plain_screen_values)).setText(values);
        initFinishBtn(R.id.close_btn);
    }
}
