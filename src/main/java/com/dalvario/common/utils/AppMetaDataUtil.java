/*
 * Reports whether the installed app was built debuggable, from its ApplicationInfo flags; BaseApp
 * must already be created.
 */
package com.dalvario.common.utils;

import android.content.pm.ApplicationInfo;

import com.dalvario.base.BaseApp;

public class AppMetaDataUtil {
	public static boolean isDebug() {
		return (BaseApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
