/*
 * Connects QtkPlayView to QtkPlayModel for the play screen by forwarding requests to the model and
 * mapping each model callback to view calls. The UserPlayRecord given with an album request comes
 * back unchanged with its result, so the view receives the data and the record together.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.model.QtkPlayModel;
import com.galmetra.android.defaults.qtk.view.QtkPlayView;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public class QtkPlayPresenter extends BaseMVPPresenter<QtkPlayView, QtkPlayModel> {

	public QtkPlayPresenter(QtkPlayView tQtkPlayView) {
		this.attachView(tQtkPlayView);
	}

	@Override
	protected QtkPlayModel initModel() {
		return new QtkPlayModel(this);
	}

	/**
	 * No progress is shown for this request, yet the failure path hides it; the success path
	 * leaves progress untouched.
	 */
	public void getUserPlayRecord(){
		mModel.getUserPlayRecord();
	}

	/**
	 * userPlayRecord is null when the server returned no record.
	 */
	public void getUserPlayRecordSuccess(UserPlayRecord userPlayRecord){
		mView.getUserPlayRecordComplete(userPlayRecord);
	}

	public void getUserPlayRecordFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

	/**
	 * Does not show progress, although both outcomes hide it.
	 */
	public void getCustomizedAlbumColumns(String dimension, UserPlayRecord userPlayRecord){
		mModel.getCustomizedAlbumColumns(dimension, userPlayRecord);
	}

	public void getCustomizedAlbumColumnSuccess(CustomizedAlbumColumnDetail customizedAlbumColumnDetail, UserPlayRecord userPlayRecord){
		mView.hideProgress();
		mView.getCustomizedAlbumDetailList(customizedAlbumColumnDetail, userPlayRecord);
	}

	public void getCustomizedAlbumColumnsTotalFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

	/**
	 * Unlike the column request, this one shows progress first, and success passes the tracks to
	 * playTrack.
	 */
	public void getCustomizedAlbumDetail(int columnAlbumId, UserPlayRecord userPlayRecord){
		mView.showProgress();
		mModel.getCustomizedAlbumColumDetail(columnAlbumId, userPlayRecord);
	}

	public void getCustomizedAlbumDetailSuccess(TrackList trackList, UserPlayRecord userPlayRecord){
		mView.hideProgress();
		mView.playTrack(trackList, userPlayRecord);
	}

	public void getCustomizedAlbumDetailTotalFailed(AppErrorInfo appErrorInfo){
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}
	/**
	 * No callback follows, because the model reports nothing back for a save.
	 */
	public void saveUserPlayRecord(UserPlayRecord userPlayRecord){
		mModel.saveUserPlayRecord(userPlayRecord);
	}

}
