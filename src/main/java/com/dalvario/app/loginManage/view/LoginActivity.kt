/*
 * Runs a phone-number and SMS-code login screen: the user types a mobile number, asks the
 * presenter for a code, waits out a 60-second resend countdown, then submits both values for
 * login. initViews must run before initEvents, because every listener wired there reads the view
 * fields found in initViews. The presenter answers through codeSuccess, loginSuccess and
 * loginFail. The loading dialog, the loginSucceeded flag and the source name read from the intent
 * are shared between those callbacks, the back button and the finish override. Leaving the screen
 * reports RESULT_OK after a login and 404 after back; it may also relaunch MainFragmentActivity.
 */
package com.dalvario.app.loginManage.view

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalvario.app.R
import com.dalvario.app.base.LoginFrom
import com.dalvario.app.loginManage.presenter.LoginPresenter
import com.dalvario.app.webview.WhiteWebviewActivity
import com.dalvario.base.BaseApp
import com.dalvario.common.rxutil2.rxjava.RxJavaUtils
import com.dalvario.common.rxutil2.rxjava.impl.coundown.ICountDown
import com.dalvario.common.utils.TextUtil
import com.dalvario.common.utils.ToastUtil
import com.dalvario.dgq.main.view.MainFragmentActivity
import com.dalvario.modules.licai.Common.Widget.LcLoadingDialog
import com.dalvario.util.PhoneUtil
import com.dalvario.util.rxutil2.timer.RxTimer
import com.dalvario.widget.LoginEditext
import com.dalvario.zhaogongzuo_base.ApiConfig
import com.dalvario.zhaogongzuo_base.ZhaogongzuoBaseActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoginActivity : ZhaogongzuoBaseActivity<LoginPresenter>(), View.OnClickListener, LoginView {

    /**
     * Passes this activity to the presenter as its LoginView.
     */
    override fun createBiz(): LoginPresenter {
        return LoginPresenter(this)
    }

    private var btnLogin: Button? = null
    private var btnBack : ImageView? = null

    /**
     * Set only by submitLogin, from the trimmed code field.
     */
    private var code: String? = null // 验证码

    private var mobile: String? = null // 登陆的手机号码

    private var etMobile: LoginEditext? = null
    private var etCode: LoginEditext? = null

    private var layoutMain: RelativeLayout? = null

    private var tvProtocol: TextView? = null


    /**
     * 登录请求时的 loading 对话框
     */
    private var loadingDialog: LcLoadingDialog? = null

    /**
     * 验证码的倒计时
     */
    private var countDownDisposable: Disposable? = null

    /**
     * 来源
     */
    private var activityName = ""

    override fun initViews() {
        // Created first so that submitLogin and the presenter callbacks always have a dialog to
        // show or hide.
        loadingDialog = LcLoadingDialog(context)
        BaseApp.getInstance().setoldToken()
        btnBack = findViewById<View>(R.id.btn_user_login_head_back) as ImageView
        btnLogin = findViewById<View>(R.id.btn_login) as Button
        etMobile = getViewByID(R.id.login_ed_mobile) as LoginEditext
        etCode = getViewByID(R.id.login_ed_coe) as LoginEditext
        layoutMain = getViewByID(R.id.ll_login_main) as RelativeLayout
        tvProtocol = getViewByID(R.id.tvProtocol) as TextView
    }

    override fun initEvents() {
        // A missing extra becomes an empty string, so the check in finish simply fails instead of
        // meeting null.
        activityName = intent?.getStringExtra("activityName") ?: ""
        btnLogin?.setOnClickListener(this)
        btnBack?.setOnClickListener(this)

        etCode?.setRightText("获取验证码")
        // A code is requested only for exactly 11 characters; a 10-character entry shows the toast
        // instead.
        etCode?.setRightClick(View.OnClickListener {
            val text = etMobile?.text
            if (!TextUtil.isEmpty(text) && text != null && text.length == 11) {
                mvpBiz.requestCode(text)
            } else {
                ToastUtil.showToast("请输入正确的手机号")
            }
        })

        // The button gets the active background only when the mobile field holds 11 characters and
        // the code length is above zero; every other case restores the default background.
        etCode?.setTextLengthChangeListener(object : LoginEditext.OnTextLengthChangeListener() {
            override fun onTextLengthChanged(length: Int) {
                when {
                    (!TextUtil.isEmpty(etMobile?.text)) && etMobile?.text != null && etMobile?.text?.length == 11 && length > 0 -> {
                        btnLogin?.setBackgroundResource(R.drawable.color_046fdb_background)
                    }
                    else -> btnLogin?.setBackgroundResource(R.drawable.dgq_bg_login_blue)
                }
            }

        })

        // This branch compares the mobile field's reported length with 13 and requires a non-empty
        // code; any other state gets the default background.
        etMobile?.setTextLengthChangeListener(object : LoginEditext.OnTextLengthChangeListener() {
            override fun onTextLengthChanged(length: Int) {
                when {
                    (!TextUtil.isEmpty(etCode?.text)) && length == 13 -> {
                        btnLogin?.setBackgroundResource(R.drawable.color_046fdb_background)
                    }
                    else -> btnLogin?.setBackgroundResource(R.drawable.dgq_bg_login_blue)
                }
            }

        })

        // 自动填充手机号
        autoFillMobile()

        layoutMain?.setOnClickListener(this)

        // The agreement text is rendered from HTML so the bracketed title appears in the given
        // color; tapping it opens a web page at the API base URL plus a relative path.
        tvProtocol?.text = Html.fromHtml("登录即表示同意<font color='#F15B40'>《用户使用规范》</font>")

        tvProtocol?.setOnClickListener(View.OnClickListener {
            startActivity(Intent(context, WhiteWebviewActivity::class.java).apply {
                putExtra("loadurl", ApiConfig.getApiUrl() + "actives/privacy/mjb.html")
            })
        })
    }

    /**
     * 延迟 1s 后填充手机号
     */
    private fun autoFillMobile() {
        // Fills the number after a 1-second delay; the timer's tick value is passed on but not
        // used.
        RxTimer.timer(1, Consumer<Long> {

            fillMobile(it)
        })
    }

    private fun fillMobile(
            it: Any?
    ) {
        // Only a non-empty number overwrites the field, so an empty result leaves the user's own
        // input in place.
        val mobile: String? = PhoneUtil.getMobile(context);
        if (!TextUtil.isEmpty(mobile)) {
            etMobile?.setText(mobile)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.jjb_user_login_activity_new
    }

    /**
     * 登陆是否成功
     */
    private var loginSucceeded: Boolean = false

    /**
     * R.id.delete_all gets no listener in initEvents, so that branch runs only if something else
     * routes that view here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> {
                submitLogin()
            }
            R.id.delete_all -> {
                etMobile?.setText("")
            }
            R.id.btn_user_login_head_back -> {
                // When login was entered from the cover screen, back also exits through the app
                // manager and starts the main screen before this activity finishes.
                if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
                    BaseApp.appManagerHolder.getAppManager().AppExit()
                    startActivity(Intent().apply {
                        setClass(context, MainFragmentActivity::class.java)
                    })

                }
                // Result 404 lets the caller tell a back press apart from the RESULT_OK sent on
                // success.
                setResult(404)
                finish()
            }
        }
    }

    private fun submitLogin() {
        /** 获取 填写的手机号码 */
        mobile = etMobile?.text?.trim()
        /** 获取 填写的验证码码 */
        code = etCode?.text?.trim()
        // The mobile number must be longer than 10 characters and the code longer than 3: an
        // 11-character number with a 4-character code passes, while a 3-character code shows the
        // length toast.
        if (!TextUtil.isEmpty(mobile) && (mobile?.length ?: 0) > 10) {
            if (!TextUtil.isEmpty(code) && (code?.length ?: 0) > 3) {
                /** 开始登陆 */
                loadingDialog?.showLoading("", false)
                mvpBiz.login(mobile ?: "", code ?: "")
            } else {
                showToast("验证码长度不对")
            }
        } else {
            showToast("请使用真实的手机号码")
        }

    }


    /**
     * 登陆成功
     */
    override fun loginSuccess() {
        // Set before finish so the extra added in finish reports true.
        loginSucceeded = true
        loadingDialog?.hideLoading()
        ToastUtil.showToast("登录成功")
        setResult(Activity.RESULT_OK)
        finish()

    }

    /**
     * 登录失败
     */
    override fun loginFail(msg: String) {
        loadingDialog?.hideLoading()
        ToastUtil.showToast(msg)
    }

    override fun showToast(data: String) {
        ToastUtil.showToast(data)
    }


    override fun initiateEventbus(): Boolean {
        return false
    }


    /**
     * 发送验证码成功
     */
    override fun codeSuccess() {
        // Disables resending until complete re-enables it.
        etCode?.setRightEnable(false)
        ToastUtil.showToast("获取验证码成功，请查收短信")
        countDownDisposable = RxJavaUtils.countDown(60, object : ICountDown {
            override fun next(elapsedSeconds: Long?) {
                // After 15 elapsed seconds the label shows 60 - 15 = 45s; a null value throws
                // here.
                etCode?.setRightText("重新发送(${60 - elapsedSeconds!!}s)")
            }

            override fun complete() {
                etCode?.setRightEnable(true)
                etCode?.setRightText("获取验证码")
            }

        })
    }

    override fun onDestroy() {
        // Disposing the countdown stops further ticks from touching the code field after the
        // activity is destroyed.
        countDownDisposable?.dispose()
        super.onDestroy()
    }

    override fun finish() {
        // Only when this activity is the task root and was opened from "frontCoverActivity" does
        // it start the main screen, passing whether login succeeded; otherwise it just finishes.
        if (isTaskRoot && activityName == "frontCoverActivity") {
            startActivity(
                    Intent(
                            context,
                            MainFragmentActivity::class.java
                    ).apply {
                        putExtra(
                                "loginSuccess",
                                loginSucceeded
                        )
                    })
        }
        super.finish()
    }

}
