/*
 * Serialises any object to JSON with a new default Gson on each call.
 */
package com.dalvario.common.utils;

import com.google.gson.Gson;

public class JsonUtil {
	public static String getJson(Object object) {
		return new Gson().toJson(object);
	}
}
