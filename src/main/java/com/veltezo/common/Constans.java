/*
 * Holds app-wide mutable static settings: a debug switch and default screen sizes of 400.
 */
package com.veltezo.common;

public class Constans {
	
	
	/**
	 * 测试模式的控制
	 */
	public static boolean DEBUG = true; //开启测试模式
	
	public static Integer screenWidth = 400;
	
	public static Integer screenHeight = 400;
}
