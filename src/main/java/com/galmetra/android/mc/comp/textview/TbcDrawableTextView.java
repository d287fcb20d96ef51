/*
 * Adds nothing to AppCompatTextView. Its only constructor takes an AttributeSet, as XML inflation
 * supplies.
 */
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带图标的文字控件
 */
public class TbcDrawableTextView extends AppCompatTextView {

    public TbcDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
