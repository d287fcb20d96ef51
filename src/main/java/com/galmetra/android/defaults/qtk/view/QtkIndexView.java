/*
 * Callbacks for the dimension picker: one fills the choices, the other sends the confirmed list to
 * playback.
 */
package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

import java.util.List;

public interface QtkIndexView extends BaseMVPView {
    /**
     * 初始化可选维度内容列表
     */
    void updateDimensionList(List<String> dimensionContentList);

    /**
     * 跳转轻听课播放页面
     */
    void skipPlayTrackPage(List<String> dimensionList);
}
