/*
 * Keeps login state in the private "user" SharedPreferences, reached through BaseApp on every
 * call, so the singleton caches nothing. A user counts as logged in when the stored token is
 * non-empty, and logout clears the token and the user together. apply updates the in-memory copy
 * at once, so a read right after a write sees the new value.
 */
package com.dalvario.user.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvario.base.BaseApp;
import com.dalvario.common.utils.TextUtil;

public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	private SharedPreferences preferences() {
		return BaseApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public String getToken() {
		return preferences().getString("token", null);
	}

	public void setToken(String token) {
		preferences().edit().putString("token", token).apply();
	}

	public void putUser(String json) {
		preferences().edit().putString("user", json).apply();
	}

	public boolean getLoginStatus() {
		return !TextUtil.isEmpty(getToken());
	}

	public void logout() {
		preferences().edit().clear().apply();
	}
}
