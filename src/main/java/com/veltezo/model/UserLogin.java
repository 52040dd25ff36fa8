/*
 * Login and preference state kept entirely in static fields, so every UserLogin instance, new or
 * old, reads and writes the same values. Constructors and setters only overwrite that shared
 * state.
 */
package com.veltezo.model;

/**
 * 用户登录信息
 * 
 * 
 */
public class UserLogin {
	/**
	 * Flags start as "0", and name, password and times start as null, until a setter or the
	 * four-argument constructor assigns them.
	 */
	private static String loginFlag = "0";
	private static String userName = null;
	private static String passWord = null;
	private static String loginTime = null;
	private static String updateTime = null;
	private static String pushOk = "0";
	private static String lixian = "0";
	private static String soundOk = "0";
	private static String paimaSound = "0";
	private static String paimaVibrate = "0";

	
	
	/**
	 * Leaves the shared values untouched, so a new UserLogin() reads whatever was stored last.
	 */
	public UserLogin() {

	}

	/**
	 * Writes four static fields through this, so building any object with this constructor
	 * replaces the login values that every other instance sees; the other six fields keep their
	 * current values.
	 */
	public UserLogin(String loginFlag, String userName, String passWord,
			String loginTime) {
		this.loginFlag = loginFlag;
		this.userName = userName;
		this.passWord = passWord;
		this.loginTime = loginTime;
	}

	public String getPaimaVibrate() {
		return paimaVibrate;
	}

	public void setPaimaVibrate(String paimaVibrate) {
		this.paimaVibrate = paimaVibrate;
	}

	public String getPaimaSound() {
		return paimaSound;
	}

	public void setPaimaSound(String paimaSound) {
		this.paimaSound = paimaSound;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPushOk() {
		return pushOk;
	}

	public void setPushOk(String pushOk) {
		this.pushOk = pushOk;
	}

	public String getLixian() {
		return lixian;
	}

	public void setLixian(String lixian) {
		this.lixian = lixian;
	}

	public String getSoundOk() {
		return soundOk;
	}

	public void setSoundOk(String soundOk) {
		this.soundOk = soundOk;
	}

	public String getLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	@Override
	public String toString() {
		// Joins eight fields in order with "/#/", printing null fields as "null"; paimaSound and
		// paimaVibrate are not included.
		return loginFlag + "/#/" + userName + "/#/" + passWord + "/#/"
				+ loginTime + "/#/" + updateTime + "/#/" + pushOk + "/#/"
				+ lixian + "/#/" + soundOk;
	}

	
}
