package com.dalvario.zhaogongzuo_base;

import android.view.View;

import com.dalvario.common.base.BaseActivity;

import java.util.HashMap;

public abstract class ZhaogongzuoBaseActivity<P extends ZhaogongzuoBasePresenter<?>> extends BaseActivity<P> {

    private HashMap _$_findViewCache;

    /**
     * Clear after replacing the content view, or stale views are returned.
     */
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * A lookup that finds nothing stores null, so that id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

}
