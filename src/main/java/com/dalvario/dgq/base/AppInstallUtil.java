/*
 * Asks PackageUtil whether a package is installed on the device.
 */
package com.dalvario.dgq.base;

public class AppInstallUtil {
	public static boolean isInstalled(String packageName) {
		return PackageUtil.isAppInstalled(packageName);
	}
}
