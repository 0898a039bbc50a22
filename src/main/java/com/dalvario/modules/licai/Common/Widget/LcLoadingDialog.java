/*
 * Progress dialog shown with a message and a choice of whether Back can dismiss it; hideLoading
 * just dismisses it.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.app.ProgressDialog;
import android.content.Context;

public class LcLoadingDialog extends ProgressDialog {
	public LcLoadingDialog(Context context) {
		super(context);
	}

	public void showLoading(String msg, boolean cancelable) {
		setMessage(msg);
		setCancelable(cancelable);
		show();
	}

	public void hideLoading() {
		dismiss();
	}
}
