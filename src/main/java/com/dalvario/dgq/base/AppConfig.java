/*
 * Static share settings; DEFAULT_SHARE_URL is read from ApiConfig once, when this class loads.
 */
package com.dalvario.dgq.base;

import com.dalvario.zhaogongzuo_base.ApiConfig;

public class AppConfig {
	public static final String DEFAULT_SHARE_URL = ApiConfig.getApiUrl();

	/** The app ids registered with QQ and WeChat; empty until they are set. */
	public static final String QQ_APP_ID = "";
	public static final String WX_APP_ID = "";
}
