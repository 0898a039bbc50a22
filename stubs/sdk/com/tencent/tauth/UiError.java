// Stand-in for the QQ SDK (not served by a registry): an error answer from QQ.
package com.tencent.tauth;

/**
 * This stub carries only a message, unlike the QQ SDK's UiError, which also has errorCode and
 * errorDetail.
 */
public class UiError {
	public final String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
