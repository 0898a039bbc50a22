/*
 * Parses JSON into the given class after turning the input into text with String.valueOf.
 */
package com.dalvario.dgq.httpclient;

import com.google.gson.Gson;

public class JsonUtil2 {
	public static <T> T parseObject(Object element, Class<T> type) {
		return new Gson().fromJson(String.valueOf(element), type);
	}
}
