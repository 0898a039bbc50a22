// Stand-in for ImmersionBar's status bar helper (not served by a registry): only what the app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;

public class e {
	/** The status bar's height in pixels, from the system's status_bar_height dimension. */
	public static int c(Activity activity) {
		Resources resources = activity.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : resources.getDimensionPixelSize(id);
	}
}
