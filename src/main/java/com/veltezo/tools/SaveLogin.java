/*
 * Writes one login record as a single line of text to a fixed file on external storage, replacing
 * any earlier file at that path.
 */
package com.veltezo.tools;

import com.veltezo.model.UserLogin;

import java.io.File;
import java.io.FileOutputStream;

public class SaveLogin {

	private UserLogin userLogin;

	/**
	 * The values come from a freshly constructed UserLogin, so this writes whatever that object
	 * holds right after construction.
	 */
	public void save() {

		userLogin = new UserLogin();

		String loginFlag = userLogin.getLoginFlag();
		String userName = userLogin.getUserName();
		String passWord = userLogin.getPassWord();
		String loginTime = userLogin.getLoginTime();
		String updateTime = userLogin.getUpdateTime();
		String pushOk = userLogin.getPushOk();
		String lixian = userLogin.getLixian();
		String soundOk = userLogin.getSoundOk();

		saveFile(loginFlag, userName, passWord, loginTime, updateTime, pushOk,
				lixian, soundOk);

	}

	public boolean saveFile(String loginFlag, String userName,
			String passWord, String loginTime, String updateTime,
			String pushOk, String lixian, String soundOk) {
		boolean flag = false;
		// 删除原有文件
		File file = new File("/sdcard/newyipai/loginflag/user");
		if (file.exists()) {
			file.delete();
		}
		// 重建目录并写入
		try {
			// 密码只留在应用自己的数据库里，外部存储上的这个文件里密码一栏为空
			String userMessage = loginFlag + "/#/" + userName + "/#/" + ""
					+ "/#/" + loginTime + "/#/" + updateTime + "/#/" + pushOk
					+ "/#/" + lixian + "/#/" + soundOk;
			// Fields are joined with /#/ in parameter order; a flag of 1 and a name of u start the
			// text as 1/#/u/#//#/. The directory is made before writing, and since the old file
			// was deleted, append mode starts from an empty file.
			makeTextPath("loginflag");
			File f = new File("/sdcard/newyipai/loginflag/user");
			FileOutputStream fo = new FileOutputStream(f, true);
			fo.write(userMessage.getBytes());
			fo.close();
			flag = true;
		} catch (Exception e) {
		}
		// Any exception while writing is swallowed and yields false.
		return flag;
	}

	private void makeTextPath(String url) {
		try {
			// 存放目录
			File urlF = new File("/sdcard/newyipai/" + url);
			if (!urlF.exists()) {
				urlF.mkdirs();
			}
		} catch (Exception e) {
		}

	}
}
