// Stand-in for ImmersionBar (its barlibrary is not served by a registry): only what the app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;

public class ImmersionBar {
	/** The status bar's height in pixels, from the system's status_bar_height dimension. */
	public static int getStatusBarHeight(Activity activity) {
		Resources resources = activity.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : resources.getDimensionPixelSize(id);
	}
}
