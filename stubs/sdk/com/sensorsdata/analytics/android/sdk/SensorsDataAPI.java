// Stand-in for Sensors analytics (not served by a registry): logs each event the app tracks.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONObject;

public class SensorsDataAPI {
	private static final SensorsDataAPI instance = new SensorsDataAPI();

	public static SensorsDataAPI sharedInstance() {
		return instance;
	}

	public void track(String event, JSONObject properties) {
		Log.i("SensorsData", event + " " + properties);
	}
}
