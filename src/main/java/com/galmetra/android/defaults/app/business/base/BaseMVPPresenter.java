/*
 * Links a view to a model. Each attachView stores the view and builds a fresh model through
 * initModel. detachView passes teardown to that model and does nothing if no model was built.
 */
package com.galmetra.android.defaults.app.business.base;

/**
 * MVP 中 Presenter 的基类
 */
public abstract class BaseMVPPresenter<V extends BaseMVPView, M extends BaseMVPModel> {

    protected V mView;
    protected M mModel;

    /**
     * 绑定 View，同时创建 Model
     */
    public void attachView(V view) {
        mView = view;
        mModel = initModel();
    }

    protected abstract M initModel();

    public void detachView() {
        if (mModel != null) {
            mModel.detachModel();
        }
    }
}
