/*
 * Scan settings kept process-wide in static String fields, each starting at "0". They are read and
 * written through static accessors that store any value without checking it.
 */
package com.veltezo.model;

/**
 * 拍码设置信息
 * 
 * 
 */
public class PaiMaSetMessage {
	/* 一维码选择，0为全选，1为选中 */
	private static String yiWeiMa = "0";
	/* 二维码选择，0为全选，1为选中 */
	private static String QRMa = "0";
	/* 矩阵码选择，0为全选，1为选中 */
	private static String juZhenMa = "0";
	/* 提示音选择0：选中，1：未选中 */
	private static String tiShiSound = "0";
	/* 震动选择0：选中，1：未选中 */
	private static String zhenDong = "0";
	/*图像样式 全局 0 、区间1*/
	private static String quanJing = "0";
	/*拍码区间位置*/
	private static String quJing = "0";

	

	/**
	 * No per-object copies exist, so a value stored by setYiWeiMa is what every later caller of
	 * this getter receives.
	 */
	public static String getYiWeiMa() {
		return yiWeiMa;
	}

	public static void setYiWeiMa(String yiWeiMa) {
		PaiMaSetMessage.yiWeiMa = yiWeiMa;
	}

	public static String getQRMa() {
		return QRMa;
	}

	/**
	 * This setter assigns QRMa without the class prefix, which works because the parameter qRMa
	 * differs in case and does not shadow the field.
	 */
	public static void setQRMa(String qRMa) {
		QRMa = qRMa;
	}

	public static String getJuZhenMa() {
		return juZhenMa;
	}

	public static void setJuZhenMa(String juZhenMa) {
		PaiMaSetMessage.juZhenMa = juZhenMa;
	}

	public static String getTiShiSound() {
		return tiShiSound;
	}

	public static void setTiShiSound(String tiShiSound) {
		PaiMaSetMessage.tiShiSound = tiShiSound;
	}

	public static String getZhenDong() {
		return zhenDong;
	}

	public static void setZhenDong(String zhenDong) {
		PaiMaSetMessage.zhenDong = zhenDong;
	}

	public static String getQuanJing() {
		return quanJing;
	}

	public static void setQuanJing(String quanJing) {
		PaiMaSetMessage.quanJing = quanJing;
	}

	/**
	 * quJing is kept as a String like the other settings, so a caller that needs a position number
	 * must parse it.
	 */
	public static String getQuJing() {
		return quJing;
	}

	public static void setQuJing(String quJing) {
		PaiMaSetMessage.quJing = quJing;
	}


	
	

}
