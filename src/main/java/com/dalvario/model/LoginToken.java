/*
 * Data of a successful login reply; User stores its token.
 */
package com.dalvario.model;

public class LoginToken {
	public String token;
}
