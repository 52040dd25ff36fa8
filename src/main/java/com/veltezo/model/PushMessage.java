/*
 * A plain holder for a push's id, title, text and URL. toString joins the four fields with "/#/"
 * in that fixed order.
 */
package com.veltezo.model;

/**
 * 推送消息
 */
public class PushMessage {
	private String pushId;
	private String pushTitle;
	private String pushMessage;
	private String pushUrl;

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public String getPushMessage() {
		return pushMessage;
	}

	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	/**
	 * id/#/title/#/message/#/url, the order pushShouCang splits it in.
	 */
	@Override
	public String toString() {
		// Id "7", title "t", message "m" and url "u" give "7/#/t/#/m/#/u"; a null field appears as
		// the text "null".
		return pushId + "/#/" + pushTitle + "/#/" + pushMessage + "/#/" + pushUrl;
	}
}
