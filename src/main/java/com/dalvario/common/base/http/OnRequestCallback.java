/*
 * What BaseBiz calls once per request: onSuccess with the data and the whole Result, or onFailure.
 */
package com.dalvario.common.base.http;

public interface OnRequestCallback<T> {
	void onSuccess(T data, Result result);

	void onFailure(int code, String msg);
}
