/*
 * Base activity with a lazily created id-to-View cache, so repeated lookups of one id reach
 * findViewById once.
 */
package com.dalvario.zhaogongzuo_base;

import android.view.View;

import com.dalvario.common.base.BaseActivity;

import java.util.HashMap;

public abstract class ZhaogongzuoBaseActivity<P extends ZhaogongzuoBasePresenter<?>> extends BaseActivity<P> {

    private HashMap<Integer, View> findViewCache;

    /**
     * Clear after replacing the content view, or cached views may belong to the old layout.
     */
    public void clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        // A cached null reads as a miss, so missing ids are looked up again.
        View view = findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

}
