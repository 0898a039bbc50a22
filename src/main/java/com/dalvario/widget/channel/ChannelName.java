/*
 * Supplies one fixed channel name string, whatever context is passed.
 */
package com.dalvario.widget.channel;

import android.content.Context;

public class ChannelName {
	public static String getChannelName(Context ctx) {
		return "jobvest_dagong";
	}
}
