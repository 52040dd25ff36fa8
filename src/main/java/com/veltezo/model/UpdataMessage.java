/*
 * Mutable holder for one update check: an operation code, a version, a download url and a message,
 * all Strings set through the constructor or setters.
 */
package com.veltezo.model;

public class UpdataMessage {

	/**
	 * The operation code is text, so checks on it compare Strings; with the no-arg constructor it
	 * stays null until set.
	 */
	private String updateOpera;  //是否升级，0：否，1：是3：强制升级给提示
	private String version;      //版本号
	private String downUrl;      //下载地址
	private String updateText;   //升级文字
	
	
	public UpdataMessage(){
		
	}
	public UpdataMessage(String updateOpera, String version, String downUrl,
			String updateText) {
		super();
		this.updateOpera = updateOpera;
		this.version = version;
		this.downUrl = downUrl;
		this.updateText = updateText;
	}
	public String getUpdateOpera() {
		return updateOpera;
	}
	public void setUpdateOpera(String updateOpera) {
		this.updateOpera = updateOpera;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getUpdateText() {
		return updateText;
	}
	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}
	
	
}
