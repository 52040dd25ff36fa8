/*
 * Plain account holder with public fields; each new object starts with ifLogin false and ifAuto
 * true.
 */
package com.veltezo.model;

public class UserAccount {
	public boolean ifLogin = false;
	public String name;
	public String ps;
	public boolean ifAuto = true; // 是否自动登录
}
