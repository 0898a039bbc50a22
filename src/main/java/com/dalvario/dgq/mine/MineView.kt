package com.dalvario.dgq.mine

import com.dalvario.user.bean.JjbUser

interface MineView {
    fun setResumeProgress(integer: Int?)

    fun showUser(user: JjbUser?)
}
