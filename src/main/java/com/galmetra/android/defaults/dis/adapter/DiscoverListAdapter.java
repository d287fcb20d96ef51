/*
 * Shows the discover page's operational activities as a list, fetched all at once in one service
 * call. loadData fills the given Page with the whole list and its size. getItemView binds each
 * ActInfo from the base class's itemList to a row showing the name and the picture. The Context
 * passed at construction is used only to inflate rows and load images.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

/**
 * 发现页的运营活动列表，服务端一次返回全部活动
 */
public class DiscoverListAdapter extends BaseListViewAdapter<ActInfo> {

    private Context mContext;

    public DiscoverListAdapter(TbcListView tbcListView, Context context) {
        super(tbcListView);
        this.mContext = context;
    }

    @Override
    public Page<ActInfo> loadData(Page<ActInfo> page) {
        try {
            // Executes the call and takes its body. The Page's paging values are not read, so
            // every load asks for the full list.
            List<ActInfo> actInfoList = ServiceManager.getCallService(DiscoverService.class)
                    .listOperationalActivityInfoCall().execute().body();
            page.setRows(actInfoList);
            // Total is the list size, so total equals the row count: 7 activities give 7 rows and
            // a total of 7.
            page.setTotal(actInfoList.size());
            return page;
        } catch (Exception e) {
            LogUtil.error("获取发现模块中运营活动失败，接口为：listOperationalActivityInfo", e);
            return null;
        }
    }

    @Override
    protected void updateMainView(Message msg) {
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A reused row still shows its old name and picture until the two calls
        // below overwrite both.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dis_offline_list_item, parent, false);
        }
        ActInfo actInfo = itemList.get(position);
        ((TextView) convertView.findViewById(R.id.dis_offline_item_name)).setText(actInfo.getActName());
        ImageLoader.setImageView((ImageView) convertView.findViewById(R.id.dis_offline_item_picture),
                actInfo.getPicUrl(), R.drawable.live_list_item_default_cover, mContext);
        return convertView;
    }
}
