/*
 * Drives the SMS login: one call asks the server for a code, the other trades phone and code for a
 * token. Both go through BaseBiz.httpRequestDetail, so the callbacks run on the main thread and
 * only a reply code of 0 reaches onSuccess. A successful login stores the token in User before it
 * tells the view, so the view already sees the user as logged in. A failed code request shows the
 * message as a toast, while a failed login goes to loginFail.
 */
package com.dalvario.app.loginManage.presenter

import com.dalvario.app.loginManage.view.LoginView
import com.dalvario.common.base.http.OnRequestCallback
import com.dalvario.common.base.http.Result
import com.dalvario.model.LoginToken
import com.dalvario.user.manager.User
import com.dalvario.zhaogongzuo_base.ZhaogongzuoApi
import com.dalvario.zhaogongzuo_base.ZhaogongzuoBasePresenter

class LoginPresenter(loginView: LoginView) : ZhaogongzuoBasePresenter<LoginView>(loginView) {

    fun requestCode(phone: String) {
        httpRequestDetail((apiStores as ZhaogongzuoApi).sendSmsCode(phone), object : OnRequestCallback<Any> {
            override fun onSuccess(data: Any?, result: Result<*>?) = mvpView.codeSuccess()

            override fun onFailure(code: Int, msg: String?) = mvpView.showToast(msg)
        })
    }

    fun login(phone: String, code: String) {
        httpRequestDetail((apiStores as ZhaogongzuoApi).loginWithSmsCode(phone, code), object : OnRequestCallback<LoginToken> {
            override fun onSuccess(token: LoginToken?, result: Result<*>?) {
                User.getInstance().token = token?.token
                mvpView.loginSuccess()
            }

            override fun onFailure(code: Int, msg: String?) = mvpView.loginFail(msg)
        })
    }
}
