/*
 * Lazily created holder for session state that screens share: account, two raw Hashtables, login
 * and scan-return flags, version strings and tab height.
 */
package com.veltezo.model;

import java.util.Hashtable;

@SuppressWarnings("rawtypes")
public class Obj {

	private static Obj instance = null;
	// 用户帐号相关 singleton
	public UserAccount uacc = null;
	// 动画以及首页市场的数据hashtable
	public Hashtable hashData = null;
	// 砸金蛋等市场活动信息
	public Hashtable hashAchol = null;
	// 是否已经登陆
	public boolean hasLogin = false;
	// 是否已经拍码返回
	public boolean hasReturn = false;
	public String versionName = null;
	public String versionCode = null;
	//TabActivity 的高度
	public  int tabHeight;

	/**
	 * The first call creates the object, and later calls return that same one, so its fields act
	 * as global state.
	 */
	public static Obj getInstance() {
		if (instance == null) {
			instance = new Obj();
		}
		return instance;
	}

}
