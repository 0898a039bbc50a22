// Stand-in for the QQ SDK (not served by a registry): the listener for QQ's answer.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
