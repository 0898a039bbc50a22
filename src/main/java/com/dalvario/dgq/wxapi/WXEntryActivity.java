/*
 * Receives WeChat's callback intent, hands it to the SDK and then closes. The SDK reports the
 * outcome through onResp, which forwards the error code and message to the listener that WXShare
 * stored for the latest share, if there is one.
 */
package com.dalvario.dgq.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dalvario.dgq.base.AppConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (WXShare.resultListener != null) {
			WXShare.resultListener.OnWXResult(resp.errCode, resp.errStr);
		}
	}
}
