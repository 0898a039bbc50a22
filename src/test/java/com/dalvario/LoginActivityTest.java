/*
 * Drives LoginActivity through Robolectric against the mock API: the code request and countdown,
 * login checks and outcome, the delayed SIM-number fill, phone grouping and the button background,
 * back navigation and the protocol link. Server answers are registered before the click that needs
 * them, and until waits for toasts or for finishing because HTTP runs on real threads. On
 * failures, the toast shows the msg the server returned.
 */
package com.dalvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.LoginActivity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.user.manager.User;
import com.dalvario.widget.LoginEditext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {
	private LoginActivity activity;
	private LoginEditext mobile;
	private LoginEditext code;
	private TextView codeButton;

	private void open(Intent intent) {
		activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		mobile = activity.findViewById(R.id.login_ed_mobile);
		code = activity.findViewById(R.id.login_ed_coe);
		// Child 1 of a LoginEditext is its right-hand TextView, here the get-code button.
		codeButton = (TextView) code.getChildAt(1);
	}

	/**
	 * Text set on a LoginEditext is grouped on screen, and the activity reads it back without
	 * spaces.
	 */
	private void submit(String phone, String smsCode) {
		mobile.setText(phone);
		code.setText(smsCode);
		activity.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void requestsACodeAndCountsDown() throws Exception {
		open(null);
		// Ten digits fail the activity's own check, so its toast appears at once, before any
		// answer is registered.
		mobile.setText("1380013800");
		codeButton.performClick();
		assertEquals("请输入正确的手机号", getTextOfLatestToast());
		// Code 1 makes the presenter show the server's msg as the toast.
		answer("user/send_sms_verify_code", 1, "发送太频繁", "null");
		mobile.setText("13800138000");
		codeButton.performClick();
		until(() -> "发送太频繁".equals(getTextOfLatestToast()));
		answer("user/send_sms_verify_code", 0, "ok", "null");
		codeButton.performClick();
		until(() -> "获取验证码成功，请查收短信".equals(getTextOfLatestToast()));
		// takeRequest returns the oldest recorded request, the send that was refused; both sends
		// carried the same number, without the spaces shown on screen.
		assertEquals("phone=13800138000", server.takeRequest().getBody().readUtf8());
		assertFalse(codeButton.isEnabled());
		// The assertions expect 60s after the first tick and 2s after the 59th; after the 60th the
		// label is restored and the button is enabled again.
		advance(1);
		assertEquals("重新发送(60s)", codeButton.getText().toString());
		advance(58);
		assertEquals("重新发送(2s)", codeButton.getText().toString());
		advance(1);
		assertEquals("获取验证码", codeButton.getText().toString());
		assertTrue(codeButton.isEnabled());
	}

	@Test
	public void logsIn() throws Exception {
		open(null);
		// A ten-digit phone and then a three-digit code are each rejected with their own toast.
		submit("1380013800", "1234");
		assertEquals("请使用真实的手机号码", getTextOfLatestToast());
		submit("13800138000", "123");
		assertEquals("验证码长度不对", getTextOfLatestToast());
		answer("user/login_with_sms_verify_code", 2, "验证码错误", "null");
		submit("13800138000", "1234");
		// The loading dialog is up while the request is in flight and gone once the failure toast
		// shows.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		until(() -> "验证码错误".equals(getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		answer("user/login_with_sms_verify_code", 0, "ok", "{\"token\":\"tk\"}");
		submit("13800138000", "1234");
		// By the time the activity is finishing, the token "tk" is stored, so User reports a
		// login.
		until(activity::isFinishing);
		assertEquals("phone=13800138000&verify_code=1234", server.takeRequest().getBody().readUtf8());
		assertTrue(User.getInstance().getLoginStatus());
		assertEquals("登录成功", getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void fillsTheSimNumberAfterOneSecond() {
		open(null);
		// The SIM number is filled by a one-second timer that advance fires; without the
		// phone-state permission the field stays empty.
		advance(1);
		assertEquals("", mobile.getText());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
		open(null);
		advance(1);
		assertEquals("13800138000", mobile.getText());
	}

	@Test
	public void groupsThePhoneNumberAndColoursTheButton() {
		open(null);
		code.setText("1234");
		mobile.setText("13800138000");
		assertEquals("138 0013 8000", ((EditText) mobile.getChildAt(0)).getText().toString());
		TextView login = activity.findViewById(R.id.btn_login);
		// One drawable when both fields hold text, the other once the code is cleared.
		assertEquals(R.drawable.color_046fdb_background, shadowOf(login.getBackground()).getCreatedFromResId());
		code.setText("");
		assertEquals(R.drawable.dgq_bg_login_blue, shadowOf(login.getBackground()).getCreatedFromResId());
	}

	@Test
	public void clearsGoesBackAndReopensTheMainScreen() {
		open(new Intent().putExtra("activityName", "frontCoverActivity"));
		mobile.setText("13800138000");
		activity.findViewById(R.id.delete_all).performClick();
		assertEquals("", mobile.getText());
		// With activityName set, the assertions below expect back to give result 404, finish, and
		// start MainFragmentActivity with loginSuccess false.
		activity.findViewById(R.id.btn_user_login_head_back).performClick();
		assertEquals(404, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
		assertFalse(main.getBooleanExtra("loginSuccess", true));

		// Second case: a main screen already exists and BaseApp.loginFrom names the front cover;
		// back is then expected to finish that screen and start a new main screen.
		Activity cover = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		BaseApp.loginFrom = LoginFrom.frontCoverActivity;
		open(null);
		activity.findViewById(R.id.btn_user_login_head_back).performClick();
		// loginFrom is static, so it is cleared right after use to keep it out of later tests.
		BaseApp.loginFrom = null;
		assertTrue(cover.isFinishing());
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void protocolOpensThePrivacyPage() {
		open(null);
		activity.findViewById(R.id.tvProtocol).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		// The activity is built from the started intent; its WebView is the only child of the
		// content frame, which gives access to the last loaded URL.
		ViewGroup content = Robolectric.buildActivity(WhiteWebviewActivity.class, page).setup().get().findViewById(android.R.id.content);
		assertEquals("https://www.jobsite.example/actives/privacy/mjb.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}
}
