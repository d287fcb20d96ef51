/*
 * Attaches the discover view when it is constructed. It supplies a fresh DiscoverMainModel
 * whenever the base presenter asks for one through initModel.
 */
package com.galmetra.android.defaults.dis.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.dis.model.DiscoverMainModel;
import com.galmetra.android.defaults.dis.view.DiscoverMainView;

public class DiscoverMainPresenter extends BaseMVPPresenter<DiscoverMainView, DiscoverMainModel> {

    public DiscoverMainPresenter(DiscoverMainView discoverMainView) {
        this.attachView(discoverMainView);
    }

    @Override
    protected DiscoverMainModel initModel() {
        return new DiscoverMainModel();
    }
}
