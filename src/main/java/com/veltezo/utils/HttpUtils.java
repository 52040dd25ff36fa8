/*
 * Sends each server call as a GET to server plus a path, with its arguments as query pairs, and
 * returns the body decoded as UTF-8. Each public method only names its path and pairs for get.
 * Every failure becomes "", including an unreachable host, a timeout, an error status or a
 * malformed argument list. Callers such as HomeActivity test for that.
 */
package com.veltezo.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与服务器的接口。每个方法返回服务器的应答：结果码（"1000" 为成功）或 XML；连不上服务器时返回 ""。
 */
public class HttpUtils {

	/** 服务器地址，默认指向本机 */
	public static String server = "http://127.0.0.1:18080";

	// 栏目
	public static String getColumn(String pushId, String lastTime) {
		return get("/column", "pushId", pushId, "lastTime", lastTime);
	}

	// 版本
	public static String getVersion(String pushId, String version) {
		return get("/version", "pushId", pushId, "version", version);
	}

	// 栏目的资讯
	public static String getShouYe(String type, String columnId, String pushId, String page) {
		return get("/news", "type", type, "columnId", columnId, "pushId", pushId, "page", page);
	}

	// 登录
	public static String getLogin(String name, String pass, String pushId) {
		return get("/login", "name", name, "pass", pass, "pushId", pushId);
	}

	// 邮箱注册
	public static String getRegister(String email, String pushId) {
		return get("/register", "email", email, "pushId", pushId);
	}

	// 找回密码
	public static String getFingPass(String type, String value) {
		return get("/findpass", "type", type, "value", value);
	}

	// 修改密码
	public static String getChangePass(String number, String newPass, String oldPass) {
		return get("/changepass", "number", number, "newPass", newPass, "oldPass", oldPass);
	}

	// 评论
	public static String comment(String message, String userName, String passWord,
			String columnId, String titleId, String text) {
		return get("/comment", "message", message, "userName", userName, "passWord", passWord,
				"columnId", columnId, "titleId", titleId, "text", text);
	}

	// 积分
	public static String getJiFen(String name, String pass) {
		return get("/jifen", "name", name, "pass", pass);
	}

	/**
	 * GET server + path with the given name/value pairs; null values are left out.
	 */
	private static String get(String path, String... params) {
		HttpURLConnection conn = null;
		try {
			// server is read on every call, so assigning it redirects all later requests.
			StringBuilder url = new StringBuilder(server).append(path);
			char sep = '?';
			// params alternate name and value and must have even length; an odd count throws
			// inside the try, so the call returns "".
			for (int i = 0; i < params.length; i += 2) {
				// sep changes only when a pair is kept, so a skipped first pair never leaves "?&"
				// in the URL.
				if (params[i + 1] != null) {
					url.append(sep).append(params[i]).append('=')
							.append(URLEncoder.encode(params[i + 1], "UTF-8"));
					sep = '&';
				}
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			// Five seconds to connect and fifteen seconds of silence while reading; exceeding
			// either throws and yields "".
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			// For an error status getInputStream throws, so such replies also come back as "".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) {
				// Runs on success and failure alike, so no connection is left open.
				conn.disconnect();
			}
		}
	}
}
