/*
 * Fetches dimension content strings from QtkService and saves the user's chosen ones, reporting
 * every outcome back to the QtkIndexPresenter it was built with. Each public method gets the
 * service from ServiceManager and subscribes through RxJavaUtil.applySchedulers. A result becomes
 * a presenter success call, and a Throwable becomes an AppErrorInfo for the matching failure call.
 */
package com.galmetra.android.defaults.qtk.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.presenter.QtkIndexPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class QtkIndexModel extends BaseMVPModel {

	/**
	 * Receives all callbacks. It is set once in the constructor, so a null here would fail on the
	 * first result.
	 */
	private QtkIndexPresenter mQtkIndexPresenter;

	public QtkIndexModel(QtkIndexPresenter mQtkIndexPresenter) {
		this.mQtkIndexPresenter = mQtkIndexPresenter;
	}

	public void getDimensionContentList(){
		final QtkService service = ServiceManager.getService(QtkService.class);
		final Observable<List<String>> listObservable = service.listAllDimensionContent();
		// The subscription is kept in the inherited mSubscription field. onCompleted does nothing
		// because onNext already delivers the whole list.
		mSubscription = listObservable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<List<String>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				mQtkIndexPresenter.getDimensionContentListFailed(ThrowableUtil.throwableToAppErrorInfo(e));
			}

			@Override
			public void onNext(List<String> dimensionContentList) {
				mQtkIndexPresenter.getDimensionContentListSuccess(dimensionContentList);
			}
		});
	}

	public void batchAddUserDimensionContentRel(List<String> selectedList){
		final QtkService service = ServiceManager.getService(QtkService.class);
		// The selection is sent wrapped under the single key "dimensionContents", so ["a","b"]
		// becomes {"dimensionContents": ["a","b"]}.
		Map<String, List<String>> dimensionContents = new HashMap<>();
		dimensionContents.put("dimensionContents", selectedList);
		Observable<List<String>> idListObservable = service.batchAddUserDimensionContentRel(dimensionContents);

		// The id list returned by the batch add is ignored; each emission only triggers
		// listMyDimensionParam. The view therefore gets the user's dimensions after saving, and an
		// error in either request ends in onError.
		idListObservable.flatMap(new Func1<List<String>, Observable<List<String>>>() {
			@Override
			public Observable<List<String>> call(List<String> stringList) {
				return service.listMyDimensionParam();
			}
		}).compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<List<String>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				mQtkIndexPresenter.batchAddUserDimensionContentRelFailed(ThrowableUtil.throwableToAppErrorInfo(e));
			}

			@Override
			public void onNext(List<String> dimensionList) {
				mQtkIndexPresenter.batchAddUserDimensionContentRelSuccess(dimensionList);
			}
		});
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}

}
