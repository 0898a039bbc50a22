/*
 * Callbacks that LoginPresenter calls on the main thread once each request has ended.
 */
package com.dalvario.app.loginManage.view;

public interface LoginView {
	void loginSuccess();

	void loginFail(String msg);

	void showToast(String data);

	void codeSuccess();
}
