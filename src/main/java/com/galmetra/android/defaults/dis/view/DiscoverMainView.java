package com.galmetra.android.defaults.dis.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;

/**
 * 发现页
 */
public interface DiscoverMainView extends BaseMVPView {

    /**
     * 显示发现活动列表
     */
    void showDiscoverActList(List<ActInfo> actInfoList);

    /**
     * 显示同事圈
     */
    void showWorkmateCircle(WorkmateCircle workmateCircle);
}
