/*
 * Shows a short toast with the application context, so BaseApp must already be created.
 */
package com.dalvario.common.utils;

import android.widget.Toast;

import com.dalvario.base.BaseApp;

public class ToastUtil {
	public static void showToast(String msg) {
		Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
