/*
 * Stand-in for the vendor's business card record (com.sigmatrix.model.MyCard), which can't be had.
 * Only the members the app uses are here.
 */
package com.sigmatrix.model;

import java.io.Serializable;

public class MyCard implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name, til, div, cor, adr, zip, fix, tel, phs, mobiles, fax, email, uri;
	public int from;

	/**
	 * The fourteen fields joined with "/#/" in the order the history splits them; an absent one is
	 * "null".
	 */
	@Override
	public String toString() {
		return name + "/#/" + til + "/#/" + div + "/#/" + cor + "/#/" + adr + "/#/" + zip + "/#/" + fix
				+ "/#/" + tel + "/#/" + phs + "/#/" + mobiles + "/#/" + fax + "/#/" + email + "/#/" + uri
				+ "/#/" + from;
	}

	/** The card as readable text, a line for each field it has, for SMS and mail. */
	public String toStringSend() {
		String[][] lines = { { "姓名", name }, { "职务", til }, { "部门", div }, { "公司", cor },
				{ "地址", adr }, { "邮编", zip }, { "办公电话", fix }, { "电话", tel }, { "家庭电话", phs },
				{ "手机", mobiles }, { "传真", fax }, { "邮箱", email }, { "网址", uri } };
		StringBuilder text = new StringBuilder();
		for (String[] line : lines) {
			if (line[1] != null) {
				text.append(line[0]).append(':').append(line[1]).append('\n');
			}
		}
		return text.toString().trim();
	}
}
