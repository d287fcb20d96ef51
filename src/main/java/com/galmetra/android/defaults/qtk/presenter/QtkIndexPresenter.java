/*
 * Drives the index screen. Each request shows progress on QtkIndexView and delegates to
 * QtkIndexModel. The model then calls back one success or failed method, which hides progress and
 * either updates the view or shows the error.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.model.QtkIndexModel;
import com.galmetra.android.defaults.qtk.view.QtkIndexView;

import java.util.List;

public class QtkIndexPresenter extends BaseMVPPresenter<QtkIndexView,QtkIndexModel> {

	public QtkIndexPresenter(QtkIndexView tQtkIndexView) {
		this.attachView(tQtkIndexView);
	}

	/**
	 * Passes this presenter into the model so that the model's callbacks reach it.
	 */
	@Override
	protected QtkIndexModel initModel() {
		return new QtkIndexModel(this);
	}

	public void loadDimensionContentList(){
		mView.showProgress();
		mModel.getDimensionContentList();
	}

	public void getDimensionContentListSuccess(List<String> dimensionContentList){
		mView.hideProgress();
		mView.updateDimensionList(dimensionContentList);
	}

	public void getDimensionContentListFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

	public void batchAddUserDimensionContentRel(List<String> selectedList){
		mView.showProgress();
		mModel.batchAddUserDimensionContentRel(selectedList);
	}

	public void batchAddUserDimensionContentRelSuccess(List<String> dimensionList){
		mView.hideProgress();
		// dimensionList is the user's dimension list fetched after the save, not the ids returned
		// by the save itself.
		mView.skipPlayTrackPage(dimensionList);
	}

	/**
	 * appErrorInfo holds the error info of either step of the chained request.
	 */
	public void batchAddUserDimensionContentRelFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
}
