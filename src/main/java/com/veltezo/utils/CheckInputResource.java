/*
 * Checks e-mail text against a whole-string pattern; null returns false, and "a@b" fails because
 * it lacks a dotted suffix.
 */
package com.veltezo.utils;

import java.util.regex.Pattern;

/**
 * 输入检查
 */
public class CheckInputResource {

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 邮箱格式是否正确
	 */
	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
