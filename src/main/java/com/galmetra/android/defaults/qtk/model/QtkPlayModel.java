/*
 * Loads play data for QtkPlayPresenter from two sources: album columns and track lists come
 * through CommonRequest callbacks, while the last play record is read and saved through QtkService
 * observables. The UserPlayRecord passed into the album requests is not read here. It is carried
 * into the success callback so the presenter can hand it to the view with the result. Errors from
 * either source become AppErrorInfo before they reach the presenter.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.presenter.QtkPlayPresenter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class QtkPlayModel extends BaseMVPModel {

	private QtkPlayPresenter mQtkPlayPresenter;

	public QtkPlayModel(QtkPlayPresenter mQtkPlayPresenter) {
		this.mQtkPlayPresenter = mQtkPlayPresenter;
	}

	public void getCustomizedAlbumColumns(String dimension, final UserPlayRecord userPlayRecord){
		Map<String, String> specificParamsMap = new HashMap<String, String>();
		// The request parameters are fixed: "id" is always "654" and "count" is "100". Only the
		// dimensions value comes from the caller.
		specificParamsMap.put("id", "654");
		specificParamsMap.put("dimensions", dimension);
		specificParamsMap.put("count", "100");

		// On error only the message is kept as the cause. The numeric code is dropped.
		CommonRequest.getCustomizedAlbumColumDetail(specificParamsMap, new IDataCallBack<CustomizedAlbumColumnDetail>() {
			@Override
			public void onSuccess(CustomizedAlbumColumnDetail customizedAlbumColumnDetail) {
				mQtkPlayPresenter.getCustomizedAlbumColumnSuccess(customizedAlbumColumnDetail, userPlayRecord);
			}

			@Override
			public void onError(int code, String message) {
				// The error is built by hand because this callback gives a code and a message
				// rather than a Throwable, unlike the QtkService paths.
				AppErrorInfo errorInfo = new AppErrorInfo();
				errorInfo.setCause(message);
				mQtkPlayPresenter.getCustomizedAlbumColumnsTotalFailed(errorInfo);
			}
		});

	}

	/**
	 * columnId is sent as the "album_id" parameter in text form, so 42 becomes "42", and "count"
	 * is fixed at "100".
	 */
	public void getCustomizedAlbumColumDetail(int columnId, final UserPlayRecord userPlayRecord){
		Map<String, String> specificParamsMap = new HashMap<String, String>();
		specificParamsMap.put("album_id", String.valueOf(columnId));
		specificParamsMap.put("count", "100");
		CommonRequest.getTracks(specificParamsMap, new IDataCallBack<TrackList>() {
			@Override
			public void onSuccess(TrackList trackList) {
				mQtkPlayPresenter.getCustomizedAlbumDetailSuccess(trackList, userPlayRecord);
			}

			@Override
			public void onError(int code, String message) {
				AppErrorInfo errorInfo = new AppErrorInfo();
				errorInfo.setCause(message);
				mQtkPlayPresenter.getCustomizedAlbumDetailTotalFailed(errorInfo);
			}
		});
	}

	public void getUserPlayRecord(){
		final QtkService service = ServiceManager.getService(QtkService.class);
		// Asks for the last play record with argument 1, and at most one record is reported back.
		final Observable<List<UserPlayRecord>> observable = service.findLastPlayRecord(1);
		observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<List<UserPlayRecord>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				mQtkPlayPresenter.getUserPlayRecordFailed(ThrowableUtil.throwableToAppErrorInfo(e));
			}

			@Override
			public void onNext(List<UserPlayRecord> userPlayRecordList) {
				// An empty or null list still counts as success and reaches the presenter as a
				// null record, so callers must treat null as meaning no saved record.
				UserPlayRecord userPlayRecord = null;
				if(userPlayRecordList != null && userPlayRecordList.size() > 0){
					userPlayRecord = userPlayRecordList.get(0);
				}
				mQtkPlayPresenter.getUserPlayRecordSuccess(userPlayRecord);
			}
		});
	}

	public void saveUserPlayRecord(UserPlayRecord userPlayRecord){
		final QtkService service = ServiceManager.getService(QtkService.class);
		Observable<String> observable = service.saveOrUpdateUserPlayRecord(userPlayRecord);
		// Nothing from the save reaches the presenter: the returned string and any error are
		// consumed here.
		observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(String s) {

			}
		});
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}

}
