/*
 * Writes a debug log line under one fixed tag; String.valueOf turns null into "null".
 */
package com.dalvario.common.utils;

import android.util.Log;

public class LogUtils {
	public static void log(String msg) {
		Log.d("dalvario", String.valueOf(msg));
	}
}
