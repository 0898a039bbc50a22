/*
 * Calls the consumer once on the main thread after the given seconds. The timer runs on the
 * computation scheduler, which tests can replace to control time.
 */
package com.dalvario.util.rxutil2.timer;

import com.dalvario.common.rxutil2.rxjava.RxJavaUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class RxTimer {
	public static void timer(long seconds, Consumer<Long> consumer) {
		Observable.timer(seconds, TimeUnit.SECONDS).observeOn(RxJavaUtils.MAIN_THREAD).subscribe(consumer);
	}
}
