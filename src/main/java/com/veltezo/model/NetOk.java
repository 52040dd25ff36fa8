/*
 * The flag is a static field, so every NetOk instance reads and writes one shared value, starting
 * at "0".
 */
package com.veltezo.model;

/**
 * 通过网络下载是否得到数据
 * 
 * 
 */
public class NetOk {
	/* 网络数据是否更新0：未更新到数据，1：已经得到数据 */
	private static String newOk = "0";

	public String getNewOk() {
		return newOk;
	}

	public void setNewOk(String newOk) {
		NetOk.newOk = newOk;
	}

	

}
