/*
 * Base for network logic: subclasses fill apiStores with a Retrofit service and pass its
 * Observables to httpRequestDetail, which routes each Result by its code.
 */
package com.dalvario.common.base;

import com.dalvario.common.base.http.OnRequestCallback;
import com.dalvario.common.base.http.Result;
import com.dalvario.common.rxutil2.rxjava.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BaseBiz {
	protected Object apiStores;

	/** Runs the call off the main thread; answers on it, a network or parse error as code -1. */
	public <T> void httpRequestDetail(Observable<Result<T>> observable, final OnRequestCallback<T> callback) {
		observable.subscribeOn(Schedulers.io())
				.observeOn(RxJavaUtils.MAIN_THREAD)
				.subscribe(result -> {
					// Only code 0 counts as success; for example {code:1, msg:m} becomes
					// onFailure(1, m), and its data is ignored.
					if (result.code == 0) {
						callback.onSuccess(result.data, result);
					} else {
						callback.onFailure(result.code, result.msg);
					}
				}, error -> callback.onFailure(-1, error.getMessage()));
	}
}
