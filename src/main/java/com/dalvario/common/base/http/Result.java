/*
 * Envelope of every API reply, parsed by Gson; BaseBiz treats code 0 as success.
 */
package com.dalvario.common.base.http;

public class Result<T> {
	public int code;
	public String msg;
	public T data;
}
