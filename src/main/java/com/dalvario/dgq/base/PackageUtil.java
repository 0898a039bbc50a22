/*
 * Looks a package up by name; a missing package throws NameNotFoundException, which the method
 * turns into false.
 */
package com.dalvario.dgq.base;

import android.content.pm.PackageManager;

import com.dalvario.base.BaseApp;

public class PackageUtil {
	public static boolean isAppInstalled(String packageName) {
		try {
			BaseApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
