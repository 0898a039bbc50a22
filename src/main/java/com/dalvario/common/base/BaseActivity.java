/*
 * Template for activities: onCreate sets the layout from getLayoutID, builds the biz through
 * createBiz, and then calls initViews and initEvents. The views therefore exist when the biz is
 * made, and mvpBiz is already set when event handlers are wired.
 */
package com.dalvario.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity<P extends BaseBiz> extends Activity {
	protected P mvpBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutID());
		mvpBiz = createBiz();
		initViews();
		initEvents();
	}

	protected abstract P createBiz();

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract int getLayoutID();

	protected abstract boolean initiateEventbus();

	public Context getContext() {
		return this;
	}

	public View getViewByID(int id) {
		return findViewById(id);
	}
}
