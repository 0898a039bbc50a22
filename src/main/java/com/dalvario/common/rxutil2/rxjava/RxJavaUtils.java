/*
 * RxJava helpers whose results are delivered on the Android main thread.
 */
package com.dalvario.common.rxutil2.rxjava;

import android.os.Handler;
import android.os.Looper;

import com.dalvario.common.rxutil2.rxjava.impl.coundown.ICountDown;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxJavaUtils {
	/**
	 * Each task is posted to the main looper, so it runs after the current main-thread work, even
	 * when it is scheduled from the main thread.
	 */
	public static final Scheduler MAIN_THREAD = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

	public static Disposable countDown(int seconds, ICountDown countDown) {
		// interval runs on the computation scheduler and emits 0, 1, 2 and so on. take(60) gives
		// next(0) at one second through next(59) at sixty seconds, followed by complete.
		return Observable.interval(1, TimeUnit.SECONDS)
				.take(seconds)
				.observeOn(MAIN_THREAD)
				.doOnComplete(countDown::complete)
				.subscribe(countDown::next);
	}
}
