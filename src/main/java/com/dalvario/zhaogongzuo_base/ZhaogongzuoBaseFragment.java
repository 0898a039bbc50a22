/*
 * Template for fragments: onCreateView inflates getLayoutID without attaching to the container,
 * creates mvpBiz, calls initViews with the new view and then initEvents, and returns the view for
 * the system to attach.
 */
package com.dalvario.zhaogongzuo_base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvario.common.base.BaseBiz;

public abstract class ZhaogongzuoBaseFragment extends Fragment {
    protected BaseBiz mvpBiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        mvpBiz = createBiz();
        initViews(view);
        initEvents();
        return view;
    }

    protected abstract BaseBiz createBiz();

    protected abstract int getLayoutID();

    protected abstract boolean initiateEventbus();

    protected abstract void initViews(View view);

    protected abstract void initEvents();
}
