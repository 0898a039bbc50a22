/*
 * Reads the device's own phone number. Without the phone-state permission the system throws
 * SecurityException, and the method turns that into null.
 */
package com.dalvario.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {
	/** The SIM's line-1 number, or null when it can't be read. */
	public static String getMobile(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}
}
