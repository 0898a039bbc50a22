// Stand-in for Sensors analytics' marker of tracked click handlers (not served by a registry).
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
