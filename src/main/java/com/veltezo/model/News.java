/*
 * Process-wide holder for one ShouYeMessage list, which is null until setMessages runs and then
 * holds the caller's own list object.
 */
package com.veltezo.model;

import java.util.ArrayList;

/**
 * 自定义信息对象，装着新闻对象
 * 
 * 
 */
public class News {
	/* 动画或者首页图片合集 */
	private static ArrayList<ShouYeMessage> messages;

	public static ArrayList<ShouYeMessage> getMessages() {
		return messages;
	}

	public static void setMessages(ArrayList<ShouYeMessage> messages) {
		News.messages = messages;
	}

	

}
