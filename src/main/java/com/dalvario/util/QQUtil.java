/*
 * Checks whether QQ is installed, by its package name, through PackageUtil.
 */
package com.dalvario.util;

import com.dalvario.dgq.base.PackageUtil;

public class QQUtil {
	public static boolean isQQInstalled() {
		return PackageUtil.isAppInstalled("com.tencent.mobileqq");
	}
}
