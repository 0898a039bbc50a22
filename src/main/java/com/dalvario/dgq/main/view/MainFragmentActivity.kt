/*
 * Hosts a MineFragment directly in the content area. The fragment is added only on a fresh start,
 * because after recreation the fragment manager restores it.
 */
package com.dalvario.dgq.main.view

import android.app.Activity
import android.os.Bundle
import com.dalvario.dgq.mine.MineFragment

class MainFragmentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commit()
        }
    }
}
