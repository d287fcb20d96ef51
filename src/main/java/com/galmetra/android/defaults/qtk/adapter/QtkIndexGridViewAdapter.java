/*
 * Shows a grid of strings. Each cell's inflated item layout is used directly as a TextView that
 * shows the string, with the theme color when the string is in the selected list and gray
 * otherwise. setSelectedList does not refresh the grid, so the caller must notify the adapter
 * after changing the selection.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维度内容表格：选中的标为主题色，其它为灰色
 */
public class QtkIndexGridViewAdapter extends BaseAdapter {

    private List<String> mData;
    private Context mContext;
    /**
     * Starts empty so getView can call contains before any selection is given. setSelectedList
     * keeps the passed list itself, so it must not be null.
     */
    private List<String> mSelectedList = new ArrayList<>();

    public QtkIndexGridViewAdapter(List<String> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public void setSelectedList(List<String> selectedList) {
        this.mSelectedList = selectedList;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qtk_index_grid_item, parent, false);
        }
        // The root view of qtk_index_grid_item must be a TextView, or this cast throws.
        TextView textView = (TextView) convertView;
        textView.setText(getItem(position));
        textView.setBackgroundColor(ResourcesUtils.getColor(
                mSelectedList.contains(getItem(position)) ? R.color.themeColor : R.color.gray));
        return convertView;
    }
}
