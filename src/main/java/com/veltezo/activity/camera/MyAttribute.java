/*
 * Holds shared constants: a storage root path, short field tag strings, application type names,
 * and escape sequences.
 */
package com.veltezo.activity.camera;

public interface MyAttribute {
	String rootPath = "/sdcard/newyipai";
	String unknow = "Unknow";
	String str = "STR";
	String mobile = "M";
	String adr = "ADR";
	String til = "TIL";
	String log = "LOG";
	String tel = "TEL";
	String cou = "COU";
	String lm = "LM";
	String cr = "CR";
	String email = "EM";
	String type = "TYPE";
	String sub = "SUB";
	String to = "TO";
	String sm = "SM";
	String cor = "COR";
	String name = "N";
	String des = "DES";
	String lat = "LAT";
	String sta = "STA";
	String zip = "ZIP";
	String txt = "TXT";
	String fax = "FAX";
	String phs = "PHS";
	String cit = "CIT";
	String uri = "URI";
	String div = "DIV";
	String len = "LEN";
	String file = "FILE";
	String fix = "FIX";
	
	/**
	 * esc and sep line up by position: esc[i] is % followed by sep[i], so sep[2] ':' pairs with
	 * "%:".
	 */
	String[] esc = {"%,", "%;", "%:", "%%"};
    String[] apps = {"CARD", "TEXT", "MAIL", "SMS", "URL", "GPS", "BIN"};
    char[] sep = {',', ';', ':', '%'};

}
