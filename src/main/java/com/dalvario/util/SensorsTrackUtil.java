/*
 * Sends one named event with its properties to the Sensors Data SDK's shared instance.
 */
package com.dalvario.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsTrackUtil {
	public static void track(String event, JSONObject properties) {
		SensorsDataAPI.sharedInstance().track(event, properties);
	}
}
