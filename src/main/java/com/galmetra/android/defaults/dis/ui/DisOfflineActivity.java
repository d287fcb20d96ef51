/*
 * Offline discover screen that lists operational activities in a TbcListView. onCreate sets up the
 * list, its click handling and the adapter, then the return button. The adapter loads its own rows
 * through updateData(true), which runs again on every onResume. Tapping an item either opens its
 * page link in AppWebViewActivity or hands it to TamUtil, depending on the activity type. The
 * DiscoverMainView callback showDiscoverActList rebuilds the adapter.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.dis.adapter.DiscoverListAdapter;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.presenter.DiscoverMainPresenter;
import com.galmetra.android.defaults.dis.view.DiscoverMainView;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import java.util.List;

/**
 * 发现
 * 
 */
public class DisOfflineActivity extends
        BaseMVPActivity<DiscoverMainPresenter> implements DiscoverMainView {

    // 列表控件
    private TbcListView mDiscoverActLv;
    //初始化上下文
    private Context mContext;

    private DiscoverListAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_offline);
        initComponents();
        initData();
    }

    @Override
    protected DiscoverMainPresenter initPresenter() {
        // Supplies the presenter for BaseMVPActivity; passing this activity lets the presenter
        // call back through DiscoverMainView.
        return new DiscoverMainPresenter(this);
    }

    /**
     * 初始化组件
     */
    private void initComponents() {

        mDiscoverActLv = (TbcListView) findViewById(R.id.discover_main_listview);
        mDiscoverActLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                ActInfo actInfo = (ActInfo) adapterView.getItemAtPosition(position);
                // The literal is compared first, so an item with a null type falls to the else
                // branch instead of throwing.
                if ("act_operational".equals(actInfo.getActType())) {
                    // An operational item whose page link is empty does nothing when tapped.
                    if (StringUtils.isNotEmpty(actInfo.getPageLink())) {
                        Intent intent = new Intent(DisOfflineActivity.this,
                                AppWebViewActivity.class);
                        // The page link is formatted with the source string "android_discover"
                        // before it is passed to the web view as the "url" extra.
                        String url = LinkUtil.getFormatLink(actInfo.getPageLink(), "android_discover");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } else {
                    // Every other activity type is opened by TamUtil according to the item's
                    // state.
                    TamUtil.openActivityByState(actInfo, DisOfflineActivity.this);
                }
            }
        });

        // The adapter is created here so that loadRefreshData, called from onResume after
        // onCreate, always finds it set.
        mListAdapter = new DiscoverListAdapter(mDiscoverActLv, this);
        mDiscoverActLv.setAdapter(mListAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 初始化返回按钮
        TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById
                (R.id.dis_offline_return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * 加载刷新数据
     */
    private void loadRefreshData() {
        mListAdapter.updateData(true);
    }

    /**
     * 显示发现活动列表
     */
    @Override
    public void showDiscoverActList(List<ActInfo> actInfoList) {
        // A fresh adapter replaces the current one and fetches its rows through updateData(true);
        // actInfoList itself is not given to it.
        mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this);
        mDiscoverActLv.setAdapter(mListAdapter);
        mListAdapter.updateData(true);
    }

    /**
     * 显示同事圈
     */
    @Override
    public void showWorkmateCircle(WorkmateCircle workmateCircle) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from an opened
        // activity page.
        loadRefreshData();
    }
}
