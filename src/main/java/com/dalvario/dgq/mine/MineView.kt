/*
 * What the mine screen can show: a nullable resume progress and the user.
 */
package com.dalvario.dgq.mine

import com.dalvario.user.bean.JjbUser

interface MineView {
    fun setResumeProgress(progress: Int?)

    fun showUser(user: JjbUser?)
}
