/*
 * Opens ShareDialog over a set-up MainFragmentActivity with a JSON list of share items. It checks
 * the list the dialog shows and what tapping an item sends to QQ or WeChat. open records every
 * ShareCallback call in calls, so a test can fetch the listener the dialog hands over and see
 * whether onSucess ran. For WeChat, installWechat adds a package the WeChat SDK accepts, and
 * sentToWechat rebuilds the request from the started Intent. wechatAnswers then sends a response
 * back through the SDK's own channel into the app's WXEntryActivity, whose toast the test reads.
 */
package com.dalvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.dgq.wxapi.WXEntryActivity;
import com.dalvario.widget.share.ShareDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ShareDialogTest extends AppTest {
	/**
	 * The QQ test clears this before each tap, so index 0 holds the listener and index 1 holds
	 * onSucess.
	 */
	private final List<Object> calls = new ArrayList<>();
	private Activity activity;
	private ShareDialog dialog;

	private HorizontalListView open(String json) {
		// Each call builds a new activity and dialog and overwrites both fields, so later checks
		// always refer to the latest open.
		activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		dialog = new ShareDialog(activity, activity, json).setCallback(new ShareDialog.ShareCallback() {
			@Override
			public void setIUiListener(IUiListener listener) {
				calls.add(listener);
			}

			@Override
			public void onSucess() {
				calls.add("onSucess");
			}
		});
		dialog.show();
		// The item list is the HorizontalListView with id hlv; tests tap it by position with
		// performItemClick.
		return dialog.findViewById(R.id.hlv);
	}

	/** One item of the type, its icon and image a small local PNG file. */
	private void tap(String type, String userName) throws Exception {
		File icon = File.createTempFile("icon", ".png");
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", icon);
		String uri = "file://" + icon.getPath();
		// type and userName are spliced in as raw JSON, so callers pass quoted text or null;
		// position 0 is then tapped.
		open("[{\"type\":" + type + ",\"shareUrl\":\"https://s.example/j\",\"title\":\"工作\",\"icon\":\"" + uri
				+ "\",\"image\":\"" + uri + "\",\"userName\":" + userName + ",\"path\":\"pages/job\"}]").performItemClick(null, 0, 0);
	}

	/** WeChat as new as its SDK, signed with WeChat's certificate, which the SDK checks before it sends. */
	private void installWechat() throws Exception {
		// The private field holds the signature string the SDK compares against, so copying it
		// lets the fake package pass that check.
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.signatures = new Signature[] { new Signature((String) signature.get(null)) };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private SendMessageToWX.Req sentToWechat() throws Exception {
		// Waits until some Intent has been started before taking it; the title check confirms it
		// is the request built from the item.
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The started Intent's extras are the bundle the SDK wrote the request into, so Req's
		// Bundle constructor can read it back.
		SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(activity).getNextStartedActivity().getExtras());
		assertEquals("工作", req.message.title);
		return req;
	}

	/** WeChat's answer, sent the way its SDK sends one, to the app's WXEntryActivity. */
	private void wechatAnswers(int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		// The SDK starts the entry activity from the application context, so the Intent is taken
		// from the application's shadow, not the activity's.
		MMessageActV2.send(app, args);
		// Setup creates the entry activity, which must turn the response into the toast the tests
		// read.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
	}

	@Test
	public void listsItemsAtTheBottomAndCancels() {
		// The list needs only type and name; position 1 renders the second item's name as a
		// TextView.
		HorizontalListView list = open("[{\"type\":1,\"name\":\"QQ\"},{\"type\":3,\"name\":\"微信\"}]");
		assertEquals("微信", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
		dialog.findViewById(R.id.share_cancle).performClick();
		assertFalse(dialog.isShowing());
		// Input that is not JSON must give an empty list rather than throw.
		assertEquals(0, open("not json").getAdapter().getCount());
	}

	@Test
	public void sharesToQqAndQzone() {
		String item = "\"shareUrl\":\"https://s.example/j\",\"desc\":\"好工作\"}";
		// item begins after the type, so each element reads
		// {"type":N,"shareUrl":...,"desc":"好工作"}, with types 1 and 2 at positions 0 and 1.
		HorizontalListView list = open("[{\"type\":1," + item + ",{\"type\":2," + item + "]");
		// Without the QQ package, tapping only shows a toast.
		list.performItemClick(null, 0, 0);
		assertEquals("您未安装QQ", getTextOfLatestToast());
		install("com.tencent.mobileqq");
		for (int position = 0; position < 2; position++) {
			calls.clear();
			// Shown again each round, because a tap that shares closes the dialog.
			dialog.show();
			list.performItemClick(null, position, position);
			assertFalse(dialog.isShowing());
			// Both types must start an Intent for result at the QQ package, carrying shareUrl as
			// targetUrl and desc as summary.
			IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
			assertEquals("https://s.example/j", sent.intent.getStringExtra("targetUrl"));
			assertEquals("好工作", sent.intent.getStringExtra("summary"));
			assertEquals("onSucess", calls.get(1));
			// Plays the screen's onActivityResult part: RESULT_OK (-1) must toast success, and 1,
			// which is neither OK nor canceled (0), must toast failure.
			Tencent.onActivityResultData(sent.requestCode, Activity.RESULT_OK, null, (IUiListener) calls.get(0));
			assertEquals("分享成功", getTextOfLatestToast());
			Tencent.onActivityResultData(sent.requestCode, 1, null, (IUiListener) calls.get(0));
			assertEquals("分享失败", getTextOfLatestToast());
		}
	}

	@Test
	public void sharesToAWechatChatAndMoments() throws Exception {
		tap("3", "null");
		assertEquals("您未安装微信", getTextOfLatestToast());
		installWechat();
		for (int scene = 0; scene < 2; scene++) {
			// Round 0 taps type 3 and expects a chat session; round 1 taps type 4 and expects
			// Moments.
			tap(scene == 0 ? "3" : "4", "null");
			SendMessageToWX.Req req = sentToWechat();
			assertEquals(scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
			assertEquals("https://s.example/j", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
			// The 200 by 100 image from tap must arrive as a 99 by 99 thumbnail.
			Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
			assertEquals(99, thumb.getWidth());
			assertEquals(99, thumb.getHeight());
			// errCode 0 must count as success and -1 as failure.
			wechatAnswers(0);
			assertEquals("分享成功", getTextOfLatestToast());
			wechatAnswers(-1);
			assertEquals("分享失败", getTextOfLatestToast());
		}
	}

	@Test
	public void sharesAMiniProgram() throws Exception {
		installWechat();
		// Adding a userName turns a type 3 item into a mini program share. The expected fields
		// show @app appended to the userName, .html appended to the path, and shareUrl used as
		// webpageUrl.
		tap("3", "\"gh_jobs\"");
		WXMiniProgramObject program = (WXMiniProgramObject) sentToWechat().message.mediaObject;
		assertEquals("gh_jobs@app", program.userName);
		assertEquals("pages/job.html", program.path);
		assertEquals("https://s.example/j", program.webpageUrl);
	}
}
