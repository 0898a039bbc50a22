/*
 * Sends a web page or a mini program to WeChat. Each share builds a media object; send then fills
 * the title, description and optional thumbnail, stamps the request with the current time as its
 * transaction, and picks the scene: the timeline when asked, otherwise a chat. The result comes
 * back through WXEntryActivity, which reads the static resultListener. Every send replaces that
 * listener, so only the latest share's listener is called, and a mini program share sets it to
 * null.
 */
package com.dalvario.dgq.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvario.dgq.base.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShare {
	/** Waits for WeChat's answer to the last share. */
	static OnWXResultListener resultListener;

	private final IWXAPI api;

	public WXShare(Context context) {
		api = WXAPIFactory.createWXAPI(context, AppConfig.WX_APP_ID);
	}

	public void shareWebPage(boolean timeline, String url, String title, String desc, Bitmap thumb, OnWXResultListener listener) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		send(new WXMediaMessage(page), title, desc, thumb,
				timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, listener);
	}

	public void shareMiniProgram(Bitmap thumb, String url, String userName, String path, String title, String desc) {
		WXMiniProgramObject program = new WXMiniProgramObject();
		program.webpageUrl = url;
		program.userName = userName;
		program.path = path;
		send(new WXMediaMessage(program), title, desc, thumb, SendMessageToWX.Req.WXSceneSession, null);
	}

	private void send(WXMediaMessage message, String title, String desc, Bitmap thumb, int scene, OnWXResultListener listener) {
		resultListener = listener;
		message.title = title;
		message.description = desc;
		// Without a thumbnail, the message is sent without one.
		if (thumb != null) {
			message.setThumbImage(thumb);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives shares sent at different moments different
		// transaction ids.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = scene;
		api.sendReq(req);
	}

	public interface OnWXResultListener {
		void OnWXResult(int respCode, String errMsg);
	}
}
