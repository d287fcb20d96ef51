package com.galmetra.android.defaults.dis.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;

/**
 * 发现页的 Model：活动列表由 DiscoverListAdapter 分页加载
 */
public class DiscoverMainModel extends BaseMVPModel {
}
