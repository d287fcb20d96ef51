package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 直播列表页
 */
public interface VHallLiveMainView extends BaseMVPView {

    /**
     * 按是否有创建直播的权限显示创建按钮
     */
    void showCreateActivityBtn(Boolean enable);
}
