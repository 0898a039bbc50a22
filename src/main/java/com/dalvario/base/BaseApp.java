/*
 * Application class that keeps a static reference to itself for helpers such as ToastUtil, User
 * and PackageUtil. It sets up the universal image loader with defaults and registers one
 * AppManager that sees every activity's creation and destruction. The static instance is set only
 * in onCreate, so those helpers must not run before the application exists. loginFrom is shared
 * static state that other screens read and set.
 */
package com.dalvario.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalvario.common.utils.ToastUtil;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.user.manager.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends Application {
	private static BaseApp instance;

	public static LoginFrom loginFrom;

	public static final AppManagerHolder appManagerHolder = new AppManagerHolder();

	private String oldToken;

	public static BaseApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// ImageLoadUtils calls ImageLoader.getInstance() without configuring it, so this init has
		// to run first.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Registering before any activity is created lets AppManager record every one of them.
		registerActivityLifecycleCallbacks(appManagerHolder.getAppManager());
	}

	public void setoldToken() {
		oldToken = User.getInstance().getToken();
	}

	public static void showToast(String msg) {
		ToastUtil.showToast(msg);
	}

	public static class AppManagerHolder {
		private final AppManager appManager = new AppManager();

		public AppManager getAppManager() {
			return appManager;
		}
	}

	/** Tracks the app's open activities; AppExit finishes them all but leaves the process running. */
	public static class AppManager implements ActivityLifecycleCallbacks {
		private final List<Activity> activities = new ArrayList<Activity>();

		public void AppExit() {
			// Walks a copy of the list in case onActivityDestroyed removes entries while the loop
			// is running.
			for (Activity activity : new ArrayList<Activity>(activities)) {
				activity.finish();
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			activities.add(activity);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			activities.remove(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}
}
