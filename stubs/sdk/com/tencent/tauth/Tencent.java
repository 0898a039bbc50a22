// Stand-in for the QQ SDK (not served by a registry): hands a share to the QQ app as an Intent
// for result, and turns the result that the screen passes on from onActivityResult into the
// listener's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	private static final int REQUEST_QQ_SHARE = 0x5151;
	private static final int REQUEST_QZONE_SHARE = 0x5152;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params) {
		share(activity, params, REQUEST_QQ_SHARE);
	}

	public void shareToQzone(Activity activity, Bundle params) {
		share(activity, params, REQUEST_QZONE_SHARE);
	}

	private void share(Activity activity, Bundle params, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").setType("text/plain").putExtras(params);
		activity.startActivityForResult(intent, requestCode);
	}

	/** RESULT_OK completes, RESULT_CANCELED cancels, any other result is an error. */
	public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			listener.onError(new UiError("QQ answered " + resultCode));
		}
	}
}
