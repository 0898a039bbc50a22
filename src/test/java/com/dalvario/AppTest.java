/*
 * Base for Robolectric tests of the app against a MockWebServer. Before each test the server
 * answers only the paths registered with answer and returns 404 otherwise. The zgz.api property
 * points the app at the server, and computation time stands still until advance moves it. HTTP
 * still runs on real io threads, so until has to poll for the results.
 */
package com.dalvario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app, a MockWebServer as the API (answers by path), and RxJava's time on a test scheduler. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final MockWebServer server = new MockWebServer();
	private final Map<String, String> answers = new ConcurrentHashMap<>();
	private final TestScheduler time = new TestScheduler();
	protected Application app;

	@Before
	public void startApi() throws Exception {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				String body = answers.get(request.getPath());
				return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
			}
		});
		// Must be set before any presenter is built, because ZhaogongzuoBaseBiz reads the base URL
		// in its constructor.
		System.setProperty("zgz.api", server.url("/").toString());
		// interval and timer default to the computation scheduler, so countdowns and delays now
		// wait for advance.
		RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopApi() throws Exception {
		server.shutdown();
		RxJavaPlugins.reset();
	}

	protected void answer(String path, int code, String msg, String data) {
		// For example, answer("a/b", 1, "x", "null") serves {"code":1,"msg":"x","data":null} at
		// /a/b; data is inserted as raw JSON.
		answers.put("/" + path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}");
	}

	protected void advance(long seconds) {
		time.advanceTimeBy(seconds, TimeUnit.SECONDS);
		// Ticks reach the main looper through RxJavaUtils.MAIN_THREAD, so the looper is idled to
		// run them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	protected void until(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers the package with Robolectric's package manager, so PackageUtil.isAppInstalled
		// returns true for it.
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
