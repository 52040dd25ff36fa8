/*
 * A plain holder of four strings: id, result text, time and type. It is used for one scan-result
 * row in the history or in scan favourites.
 */
package com.veltezo.model;

/**
 * 拍码结果：扫描记录和拍码收藏的一行
 */
public class Resoult {
	private String id;
	private String resoult;
	private String time;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResoult() {
		return resoult;
	}

	public void setResoult(String resoult) {
		this.resoult = resoult;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
