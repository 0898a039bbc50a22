package com.dalvario.widget.channel;

import android.content.Context;

public class ChannelName {
	public static String getChannelName(Context ctx) {
		String channelName = "jobvest_dagong";

		// The context is not read; every caller gets this fixed name.
		return channelName;
	}
}
