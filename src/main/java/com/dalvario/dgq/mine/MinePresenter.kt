/*
 * Fetches the user's profile and resume progress for MineView and caches the profile in the User
 * singleton. loadUser first starts the progress request, then the profile request, both through
 * httpRequestDetail, and each reply reaches the view through its own callback.
 */
package com.dalvario.dgq.mine

import com.dalvario.common.base.http.OnRequestCallback
import com.dalvario.common.base.http.Result
import com.dalvario.common.utils.JsonUtil
import com.dalvario.common.utils.LogUtils
import com.dalvario.dgq.entity.BpProgress
import com.dalvario.user.bean.JjbUser
import com.dalvario.user.manager.User
import com.dalvario.zhaogongzuo_base.ZhaogongzuoApi
import com.dalvario.zhaogongzuo_base.ZhaogongzuoBaseBiz

class MinePresenter(iMineView: MineView) : ZhaogongzuoBaseBiz<MineView>(iMineView){

    fun loadUser(){
        loadProgress()
        httpRequestDetail((apiStores as ZhaogongzuoApi).getUserPhoneInfo(0), object : OnRequestCallback<JjbUser> {
            override fun onSuccess(user: JjbUser?, result: Result<*>?) {
                if (user != null) {
                    // The profile is stored as JSON only when present, but showUser is called even
                    // for a null body.
                    User.getInstance().putUser(JsonUtil.getJson(user))
                }
                mvpView.showUser(user)
            }

            override fun onFailure(code: Int, msg: String?) {
                // Session is no longer valid
                if (code == 19315) {
                    User.getInstance().logout()
                    mvpView.showUser(null)
                }
            }
        })
    }

    fun loadProgress(){
        httpRequestDetail((apiStores as ZhaogongzuoApi).bpProgress, object: OnRequestCallback<BpProgress>{
            override fun onSuccess(progress: BpProgress?, result: Result<*>?) {
                mvpView.setResumeProgress(progress?.process)
            }

            override fun onFailure(code: Int, resultMsg: String?) {
                // A failure is only logged, so the resume text keeps its previous value.
                LogUtils.log(resultMsg)
            }
        })
    }

}
