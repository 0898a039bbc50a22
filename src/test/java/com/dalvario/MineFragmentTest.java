/*
 * Drives the mine screen of MainFragmentActivity under Robolectric. It checks what the screen
 * shows and starts for a signed-out user, and for a signed-in user whose profile and resume
 * progress come from answers queued on the test server. It also covers a failing server, an
 * unreachable server, and the screen's rows and title. Each test calls setup on the shared
 * controller itself, so it can set the token or queue answers first. The helpers read views from
 * that same activity.
 */
package com.dalvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.LoginActivity;
import com.dalvario.app.test.NetworkTestActicity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.user.manager.User;
import com.gyf.barlibrary.ImmersionBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class MineFragmentTest extends AppTest {
	/**
	 * JUnit makes a new instance of the class for each test, so every test gets its own controller
	 * with an activity that is not yet created.
	 */
	private final ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class);
	private final MainFragmentActivity activity = controller.get();

	/**
	 * Signed in means the login panel is visible and the signed-out panel is gone; any other mix,
	 * such as both visible, counts as signed out.
	 */
	private boolean signedIn() {
		return activity.findViewById(R.id.flLogin).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.flNoLogin).getVisibility() == View.GONE;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Gives null when the click started no activity, so callers that read getComponent only
		// click views that are expected to start one.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void signedOutShowsTheLoginPromptAndLoginOpens() {
		controller.setup();
		assertFalse(signedIn());
		assertEquals(LoginActivity.class.getName(), click(R.id.tvLogin).getComponent().getClassName());
	}

	@Test
	public void signedInShowsTheUserAndChangeOpensLogin() throws Exception {
		// Set before setup so the screen finds a signed-in user the first time it is created and
		// resumed.
		User.getInstance().setToken("tk");
		answer("user/get_user_phone_info", 0, "ok", "{\"phone\":\"13800138000\",\"name\":\"张三\"}");
		answer("bp_resume/mine", 0, "ok", "{\"process\":75}");
		controller.setup();
		assertTrue(signedIn());
		// The two answers are waited for together; a process of 75 must show as 简历完成75%.
		until(() -> text(R.id.tvUserName).equals("张三") && text(R.id.tvResume).equals("简历完成75%"));
		assertEquals("13800138000", text(R.id.tvMobile));
		// takeRequest gives the first request the server received, and whichever of the two it
		// was, it must carry the token header.
		assertEquals("tk", server.takeRequest().getHeader("token"));
		// The fetched profile must also be stored under the key user in the user preferences file.
		assertTrue(app.getSharedPreferences("user", 0).getString("user", "").contains("张三"));
		assertEquals(LoginActivity.class.getName(), click(R.id.tvChange).getComponent().getClassName());
	}

	@Test
	public void sessionEndsOnlyOnCode19315() throws Exception {
		User.getInstance().setToken("tk");
		// A non-zero code other than 19315 is only a failed answer. Setup sends two requests, and
		// each resume sends two more, so the count goes 2 then 4 while the user stays signed in.
		answer("user/get_user_phone_info", 5, "busy", "null");
		controller.setup();
		until(() -> server.getRequestCount() == 2);
		controller.pause().resume();
		until(() -> server.getRequestCount() == 4);
		assertTrue(signedIn() && User.getInstance().getLoginStatus());
		// With 19315 now answered, the next resume must swap the panels and clear the login
		// status.
		answer("user/get_user_phone_info", 19315, "请重新登录", "null");
		controller.pause().resume();
		until(() -> !signedIn());
		assertFalse(User.getInstance().getLoginStatus());
	}

	@Test
	public void noServerChangesNothing() throws Exception {
		User.getInstance().setToken("tk");
		// With the server down, exactly one log under the dalvario tag must report the failed
		// connection, and the signed-in panel stays with an empty resume text.
		server.shutdown();
		controller.setup();
		until(() -> ShadowLog.getLogsForTag("dalvario").size() == 1);
		assertTrue(ShadowLog.getLogsForTag("dalvario").get(0).msg.contains("Failed to connect"));
		assertTrue(signedIn() && text(R.id.tvResume).isEmpty());
	}

	@Test
	public void wechatRowOpensWechatAndCopiesTheAccount() {
		controller.setup();
		click(R.id.rlWx);
		// With no WeChat package installed, the tap only shows a toast.
		assertEquals("您未安装微信", getTextOfLatestToast());
		install("com.tencent.mm");
		assertEquals("com.tencent.mm.ui.LauncherUI", click(R.id.rlWx).getComponent().getClassName());
		assertEquals("示例招聘号", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		assertEquals("\"示例招聘号\"已复制到剪切板", getTextOfLatestToast());
	}

	@Test
	public void titleSitsBelowTheStatusBarAndALongPressOpensTheNetworkTest() throws Exception {
		controller.setup();
		View title = activity.findViewById(R.id.tvTitle);
		// The height must be positive, or the margin check below would also pass for a margin that
		// was never set.
		assertTrue(ImmersionBar.getStatusBarHeight(activity) > 0);
		assertEquals(ImmersionBar.getStatusBarHeight(activity), ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin);
		title.performLongClick();
		Intent test = shadowOf(activity).getNextStartedActivity();
		// The Intent from the long press is handed to a new NetworkTestActicity. Its first content
		// child must end up showing the test server's root URL followed by HTTP 404.
		ViewGroup screen = Robolectric.buildActivity(NetworkTestActicity.class, test).setup().get().findViewById(android.R.id.content);
		until(() -> ((TextView) screen.getChildAt(0)).getText().toString().equals(server.url("/") + "\nHTTP 404"));
	}

	@Test
	public void resumeRowOpensTheResumePage() {
		controller.setup();
		Intent page = click(R.id.rlResume);
		// Only the loadurl extra is checked, not which activity was started.
		assertEquals("https://www.jobsite.example/resume/index.html?channel=mjb_dgwzp", page.getStringExtra("loadurl"));
	}
}
