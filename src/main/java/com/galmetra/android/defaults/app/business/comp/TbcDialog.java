/*
 * Builds a title-less dialog from a layout with a title, content text and a row or column of
 * buttons, one per label. Each button reports its label, its index and the dialog to a
 * BtnSelectListener. The dialog is left open, so the listener decides whether to dismiss it.
 * Builder collects the settings and always lays buttons out horizontally, while TbcMenuDialog
 * reuses the constructor with a vertical column.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * 提示框：标题、内容和一排按钮
 */
public class TbcDialog extends Dialog {

    public interface BtnSelectListener {
        /**
         * @param content 按钮文字
         * @param index   按钮位置
         */
        void itemSelected(String content, int index, Dialog dialog);
    }

    /**
     * Package-private, so only code in this package creates dialogs. Orientation is a LinearLayout
     * constant, and shadow false removes the dimmed background.
     */
    TbcDialog(Context context, String title, String content, final String[] btnList, int orientation,
              boolean shadow, final BtnSelectListener listener) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.app_dialog, null);
        showText((TextView) dialogView.findViewById(R.id.app_dialog_title), title);
        showText((TextView) dialogView.findViewById(R.id.app_dialog_content), content);
        LinearLayout btnLayout = (LinearLayout) dialogView.findViewById(R.id.app_dialog_btn_layout);
        btnLayout.setOrientation(orientation);
        for (int i = 0; i < btnList.length; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(btnList[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemSelected(btnList[index], index, TbcDialog.this);
                }
            });
            // Horizontal: width 0 and weight 1 share the row equally, so three buttons get a third
            // each. Vertical: each button takes the full width.
            btnLayout.addView(button, new LinearLayout.LayoutParams(orientation == LinearLayout.HORIZONTAL
                    ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(dialogView);
        if (!shadow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private static void showText(TextView textView, String text) {
        textView.setText(text);
        // Null or empty text hides the view entirely, so a dialog without a title shows no blank
        // gap.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mContent;
        /**
         * Empty by default, so a dialog built without a list has no buttons.
         */
        private String[] mBtnList = new String[0];
        /**
         * When set, this takes precedence over the string list at build time.
         */
        private int[] mBtnResIds;
        /**
         * False by default, so built dialogs do not dim the screen unless setShadow(true) is
         * called.
         */
        private boolean mShadow;
        private BtnSelectListener mListener;

        public Builder context(Context context) {
            mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setBtnList(String[] btnList) {
            mBtnList = btnList;
            return this;
        }

        public Builder setBtnList(int[] btnResIds) {
            mBtnResIds = btnResIds;
            return this;
        }

        public Builder setBtnSelectListener(BtnSelectListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 是否让背景变暗
         */
        public Builder setShadow(boolean shadow) {
            mShadow = shadow;
            return this;
        }

        public TbcDialog build() {
            // Resource ids are resolved through the context in order, e.g. two ids give two labels
            // in the same order.
            if (mBtnResIds != null) {
                mBtnList = new String[mBtnResIds.length];
                for (int i = 0; i < mBtnResIds.length; i++) {
                    mBtnList[i] = mContext.getString(mBtnResIds[i]);
                }
            }
            return new TbcDialog(mContext, mTitle, mContent, mBtnList, LinearLayout.HORIZONTAL, mShadow, mListener);
        }
    }
}
