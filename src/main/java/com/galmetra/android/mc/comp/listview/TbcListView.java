/*
 * Asks a BaseListViewAdapter for its next page whenever the last item comes into view. onScroll
 * fires repeatedly, and the adapter's loading and has-more checks drop the extra calls.
 */
package com.galmetra.android.mc.comp.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 分页列表：滚动到底部时让适配器加载下一页
 */
public class TbcListView extends ListView {

    public TbcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 20 items with 5 visible from index 15 gives 15 + 5 >= 20, so the next
                // page is requested. An empty list never triggers.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && getAdapter() instanceof BaseListViewAdapter) {
                    ((BaseListViewAdapter<?>) getAdapter()).updateData(false);
                }
            }
        });
    }
}
