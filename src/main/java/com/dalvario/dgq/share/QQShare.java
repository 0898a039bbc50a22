/*
 * Shares a link card to QQ chats or to QZone through the Tencent SDK. Both share methods first
 * hand the caller an IUiListener through onUiListener and only then start the share, so the caller
 * already holds the listener that takes the SDK's result. That listener maps the SDK's complete,
 * error and cancel onto ShareListener. params packs url, title, desc and image under the keys the
 * SDK reads.
 */
package com.dalvario.dgq.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalvario.dgq.base.AppConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShare {
	private final Tencent tencent;

	public QQShare(Context context, Activity activity) {
		tencent = Tencent.createInstance(AppConfig.QQ_APP_ID, context);
	}

	public void shareToQQ(Activity activity, String url, String title, String desc, String image, ShareListener listener) {
		listener.onUiListener(uiListener(listener));
		tencent.shareToQQ(activity, params(url, title, desc, image));
	}

	public void shareToQZone(Activity activity, String url, String title, String desc, String image, ShareListener listener) {
		listener.onUiListener(uiListener(listener));
		tencent.shareToQzone(activity, params(url, title, desc, image));
	}

	private Bundle params(String url, String title, String desc, String image) {
		Bundle params = new Bundle();
		params.putString("targetUrl", url);
		params.putString("title", title);
		params.putString("summary", desc);
		params.putString("imageUrl", image);
		return params;
	}

	private IUiListener uiListener(final ShareListener listener) {
		return new IUiListener() {
			@Override
			public void onComplete(Object response) {
				listener.onSuccess();
			}

			@Override
			public void onError(UiError error) {
				// Only the error message is passed on; UiError's other fields are dropped.
				listener.onError(error.errorMessage);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		};
	}

	public interface ShareListener {
		void onSuccess();

		void onError(String error);

		void onCancel();

		void onUiListener(IUiListener listener);
	}
}
