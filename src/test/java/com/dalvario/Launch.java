/*
 * Loads the launcher activity by its class name, runs it through create, start and resume, lets
 * posted work run, and prints what is on screen.
 */
package com.dalvario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start in Robolectric (not a test): the launcher activity, then each text on its screen, top to bottom. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		// getLaunchIntentForPackage returns the manifest's launcher activity, whose class name is
		// then loaded.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dalvario.app");
		Class<?> launcher = Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
		// About two seconds of idling with real sleeps lets background requests finish and their
		// main-thread results run.
		for (int i = 0; i < 200; i++, Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		// Children are visited in order, so the output follows the view tree depth first, and a
		// hidden group is skipped with all of its children; EditTexts and buttons print as well,
		// being TextViews.
		for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
