/*
 * Pages data into itemList. updateData picks a page number, calls loadData on a new thread, and
 * posts the result to a main-thread handler. The handler clears the list on a reload, appends the
 * rows, advances the next page number, and compares the list size with the reported total to
 * decide whether more remains. It then refreshes the list and calls updateMainView. mLoading
 * blocks only next-page requests: a reload always starts, even while an earlier request is still
 * running.
 */
package com.galmetra.android.mc.comp.listview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器：在后台线程按页加载（loadData），回到主线程追加到 itemList 并刷新列表
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    private static final int PAGE_SIZE = 10;

    protected List<T> itemList = new ArrayList<>();
    private int mNextPageNo = 1;
    private boolean mHasMore = true;
    private boolean mLoading;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            Page<T> result = (Page<T>) msg.obj;
            mLoading = false;
            // arg2 carries the reload flag and arg1 the requested page number, as updateData packs
            // them.
            if (msg.arg2 == 1) {
                itemList.clear();
            }
            if (result != null && result.getRows() != null) {
                itemList.addAll(result.getRows());
                mNextPageNo = msg.arg1 + 1;
                // Example: with a total of 25 and pages of 10, 10 and 5 rows, the sizes go 10, 20,
                // 25, so mHasMore stays true until the third page arrives.
                mHasMore = itemList.size() < result.getTotal();
            } else {
                // A null page or null rows stops paging until the next reload.
                mHasMore = false;
            }
            notifyDataSetChanged();
            updateMainView(msg);
        }
    };

    public BaseListViewAdapter(TbcListView tbcListView) {
    }

    /**
     * 加载数据：reload 为 true 时从第一页重新加载，否则加载下一页（正在加载或已无更多时忽略）
     */
    public void updateData(final boolean reload) {
        // A next-page request is dropped while one is loading or when nothing is left. A reload
        // skips both checks.
        if (!reload && (mLoading || !mHasMore)) {
            return;
        }
        mLoading = true;
        // A reload restarts at page 1. Otherwise mNextPageNo, last set by the handler, is read
        // here on the calling thread before the worker starts.
        final int pageNo = reload ? 1 : mNextPageNo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Page<T> page = new Page<>();
                page.setPageNo(pageNo);
                page.setPageSize(PAGE_SIZE);
                // The background thread only loads. All list changes happen in mHandler on the
                // main thread.
                mHandler.obtainMessage(0, pageNo, reload ? 1 : 0, loadData(page)).sendToTarget();
            }
        }).start();
    }

    /**
     * 在后台线程加载一页数据，失败时返回 null
     */
    public abstract Page<T> loadData(Page<T> page);

    /**
     * 数据刷新到列表之后调用
     */
    protected abstract void updateMainView(Message msg);

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public T getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
