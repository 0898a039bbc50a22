/*
 * Basic user fields, phone and name, as shown through MineView.
 */
package com.dalvario.user.bean;

public class JjbUser {
	public String phone;
	public String name;
}
