/*
 * Adds no behaviour to AppCompatButton. Its only constructor takes an AttributeSet, as XML
 * inflation supplies.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 带图标和文字的按钮
 */
public class TbcImgButton extends AppCompatButton {

    public TbcImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
