// Stand-in for Umeng analytics (not served by a registry): logs each event the app sends.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void a(Context context, String event) {
		Log.i("MobclickAgent", "event " + event);
	}
}
