/*
 * Turns the button dialog into a menu: the items become a full-width vertical column under a
 * title, with no content text and a dimmed background. The wrapped listener dismisses the dialog
 * first and then reports the chosen item's title and position.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * 菜单框：标题和一列选项，选中后关闭
 */
public class TbcMenuDialog extends TbcDialog {

    public interface ItemSelectedListener {
        void itemSelected(String itemTitle, int position);
    }

    private TbcMenuDialog(Context context, String title, String[] items, final ItemSelectedListener listener) {
        // Passing null content hides the content view through showText.
        super(context, title, null, items, LinearLayout.VERTICAL, true, new BtnSelectListener() {
            @Override
            public void itemSelected(String content, int index, Dialog dialog) {
                dialog.dismiss();
                listener.itemSelected(content, index);
            }
        });
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        /**
         * Empty by default, and items() called with no arguments also gives an empty menu.
         */
        private String[] mItems = new String[0];
        private ItemSelectedListener mListener;

        public Builder context(Context context) {
            mContext = context;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder items(String... items) {
            mItems = items;
            return this;
        }

        public Builder itemSelectedListener(ItemSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public TbcMenuDialog build() {
            return new TbcMenuDialog(mContext, mTitle, mItems, mListener);
        }
    }
}
