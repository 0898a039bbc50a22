/*
 * Receives RxJavaUtils.countDown ticks on the main thread: the zero-based tick index, then
 * complete.
 */
package com.dalvario.common.rxutil2.rxjava.impl.coundown;

public interface ICountDown {
	void next(Long elapsedSeconds);

	void complete();
}
