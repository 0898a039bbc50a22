/*
 * Shows the signed-in user's name, phone and resume-completion percentage, or a login prompt when
 * no one is signed in, and wires the screen's taps to the login screen, a web resume page, an
 * external app and a debug network test. MineFragment builds MinePresenter through createBiz, and
 * each onResume calls loadUser, whose results come back through the MineView callbacks showUser
 * and setResumeProgress. The two layouts are first switched from the cached User login flag in
 * onResume, then switched again if the presenter later reports a null user. View fields are filled
 * in initViews, and until then every null-safe call on them does nothing.
 */
package com.dalvario.dgq.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.gyf.barlibrary.ImmersionBar
import com.dalvario.app.R
import com.dalvario.app.loginManage.view.LoginActivity
import com.dalvario.app.test.NetworkTestActicity
import com.dalvario.app.webview.WhiteWebviewActivity
import com.dalvario.common.base.BaseBiz
import com.dalvario.common.utils.AppMetaDataUtil
import com.dalvario.common.utils.DensityUtils
import com.dalvario.common.utils.ToastUtil
import com.dalvario.dgq.base.AppInstallUtil
import com.dalvario.user.bean.JjbUser
import com.dalvario.user.manager.User
import com.dalvario.zhaogongzuo_base.ApiConfig
import com.dalvario.zhaogongzuo_base.ZhaogongzuoBaseFragment
import com.umeng.analytics.MobclickAgent

class MineFragment : ZhaogongzuoBaseFragment(), MineView {
    /**
     * Hands the base class a new MinePresenter; onResume casts mvpBiz back to MinePresenter, so
     * this must keep returning that type.
     */
    override fun createBiz(): BaseBiz {
        return createPresenter()
    }

    fun createPresenter(): MinePresenter{
        return MinePresenter(this)
    }

    /**
     * View references looked up in initViews; they stay null if the layout lacks the id, and every
     * use is null-safe, so a missing view just skips its update.
     */
    private var loginText: TextView? = null
    private var noLoginLayout: FrameLayout? = null
    private var loginLayout: LinearLayout? = null
    private var wxLayout: RelativeLayout? = null
    private var userNameText: TextView? = null
    private var mobileText: TextView? = null
    private var changeText: TextView? = null
    private var titleText: TextView? = null
    private var resumeText: TextView? = null
    private var resumeLayout: RelativeLayout? = null

    override fun getLayoutID(): Int {
        return R.layout.mine_layout
    }

    override fun initiateEventbus(): Boolean {
        return false
    }

    override fun initViews(view: View?) {
        // When view is null, the safe calls leave every field null instead of throwing.
        loginText = view?.findViewById(R.id.tvLogin) as TextView?
        noLoginLayout = view?.findViewById(R.id.flNoLogin) as FrameLayout?
        loginLayout = view?.findViewById(R.id.flLogin) as LinearLayout?
        wxLayout = view?.findViewById(R.id.rlWx) as RelativeLayout?
        userNameText = view?.findViewById(R.id.tvUserName) as TextView?
        resumeText = view?.findViewById(R.id.tvResume) as TextView?
        mobileText = view?.findViewById(R.id.tvMobile) as TextView?
        changeText = view?.findViewById(R.id.tvChange) as TextView?
        titleText = view?.findViewById(R.id.tvTitle) as TextView?
        resumeLayout = view?.findViewById(R.id.rlResume) as RelativeLayout?

        titleText?.let {
            // The title gets a fixed height of 44dp converted to pixels, replacing whatever layout
            // params it had from XML.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(44f)
            )
            // Push the title bar below the status bar
            params.topMargin = ImmersionBar.getStatusBarHeight(activity)
            it.layoutParams = params
        }


        resumeLayout?.visibility = View.GONE

    }

    override fun initEvents() {

        loginText?.setOnClickListener {
            startActivity(Intent(context,LoginActivity::class.java))
        }

        // Open WeChat and copy the account name so the user can search for it
        wxLayout?.setOnClickListener {
            // The explicit ComponentName targets that app's launcher activity directly, and the
            // clipboard text and toast are set right after the launch call; when the package is
            // missing, only a toast is shown.
            if (AppInstallUtil.isInstalled("com.tencent.mm")) {
                val intent = Intent()
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = cmp
                startActivityForResult(intent, 0)
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.primaryClip = ClipData.newPlainText("示例招聘号", "示例招聘号")
                Toast.makeText(context, "\"示例招聘号\"已复制到剪切板", Toast.LENGTH_SHORT).show()
            } else {
                ToastUtil.showToast("您未安装微信")
            }
        }

        // Switching account opens the same login screen as the not-logged-in prompt.
        changeText?.setOnClickListener {
            startActivity(Intent(context, LoginActivity::class.java))
        }

        // The long-press shortcut to the network test screen is registered only when
        // AppMetaDataUtil reports a debug build.
        if (AppMetaDataUtil.isDebug()) {
            titleText?.setOnLongClickListener {
                startActivity(Intent(context, NetworkTestActicity::class.java))
                true
            }
        }

        resumeLayout?.setOnClickListener {
            // An analytics event is sent before the web page opens; the URL is
            // ApiConfig.getApiUrl() followed directly by resume/index.html?channel= and the app
            // name, with no separator added.
            MobclickAgent.onEvent(context, "zgzw_me_jianliguanliclick")
            val intent = Intent(context, WhiteWebviewActivity::class.java)
            intent.putExtra("loadurl",ApiConfig.getApiUrl() + "resume/index.html?channel=" + ApiConfig.getAppName())
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        (mvpBiz as MinePresenter).loadUser()
        // The layouts are chosen from the locally cached login flag right away, before the network
        // reply; showUser(null) can later switch them back to the login prompt.
        if (!User.getInstance().loginStatus) {
            noLoginLayout?.visibility = View.VISIBLE
            loginLayout?.visibility = View.GONE
        } else {
            noLoginLayout?.visibility = View.GONE
            loginLayout?.visibility = View.VISIBLE
        }
    }

    override fun setResumeProgress(progress: Int?) {
        // A null progress is shown as 0; a progress of 75 ends the text with 75%.
        resumeText?.text = "简历完成" + (progress ?: 0) + "%"
    }

    override fun showUser(user: JjbUser?){
        // A non-null user only fills the text fields; the layouts stay as onResume chose them.
        if (user != null) {
            mobileText?.text = user?.phone
            userNameText?.text = user?.name
        } else {
            noLoginLayout?.visibility = View.VISIBLE
            loginLayout?.visibility = View.GONE
        }

    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle, which nothing in this class reads.
         */
        fun newInstance(): MineFragment {
            val bundle = Bundle()
            val fragment = MineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
