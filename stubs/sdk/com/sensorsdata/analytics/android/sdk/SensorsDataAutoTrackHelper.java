// Stand-in for Sensors analytics' click tracking (not served by a registry): logs each click.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {
	public static void trackListView(AdapterView<?> adapterView, View view, int position) {
		Log.i("SensorsData", "item click " + adapterView.getId() + " at " + position);
	}

	public static void trackViewOnClick(View view) {
		Log.i("SensorsData", "click " + view.getId());
	}
}
