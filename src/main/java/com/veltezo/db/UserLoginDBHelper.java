/*
 * Stores login and settings records (login flag, account, password, login and update times, push,
 * offline, sound and vibration switches) as text columns and maps them to UserLogin objects. Each
 * method opens the connection through the base helper, does its work and closes it again. The
 * class supports reading by arbitrary SQL, looking up rows by user name, clearing every row and
 * counting rows.
 */
package com.veltezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veltezo.model.UserLogin;

import java.util.ArrayList;
import java.util.List;

/*
 * 用户登陆信息表的建立和相关操作
 * */
public class UserLoginDBHelper extends BaseDBHelper {
	// table name
	public static final String TABLE_NAME = "userLogin";
	// consts for tables
	public static final String LoginFlag = "loginFlag"; // 登录标志

	/**
	 * The declaration order in CREATE_TABLE sets the column index used in getQueryAccountList,
	 * from loginFlag at 0 to paimaVibrate at 9.
	 */
	public static final String UserName = "userName"; // 用户登录的账号
	public static final String PassWord = "passWord"; // 用户登录的密码
	public static final String LoginTime = "loginTime"; // 最近的一次登录时间
	public static final String UpdateTime = "updateTime"; // 更新时间
	public static final String PushOk = "pushOk"; // 推送设置
	public static final String Lixian = "lixian";// 离线设置
	public static final String SoundOk = "soundOk";// 声音设置
	public static final String PaimaSound = "paimaSound";// 拍码结果的声音设置
	public static final String PaimaVibrate = "paimaVibrate";// 拍码结果的震动设置
	// sql for create table
	public static final String CREATE_TABLE = new StringBuffer().append(" Create table ")
			.append(TABLE_NAME).append(" (").append(LoginFlag).append(" text not null,").append(UserName)
			.append(" text not null,").append(PassWord).append(" text,").append(LoginTime).append(" text,")
			.append(UpdateTime).append(" text,").append(PushOk).append(" text,").append(Lixian).append(" text,")
			.append(SoundOk).append(" text,").append(PaimaSound).append(" text,").append(PaimaVibrate)
			.append(" text)").toString();

	public UserLoginDBHelper(Context context) {
		super(context);
	}

	public void open() {
		// Passes the create statement, the table name and "userlogin_dbaaa" to the base open.
		super.open(CREATE_TABLE, TABLE_NAME, "userlogin_dbaaa");
	}

	public void insert(ContentValues values) {
		super.insert(TABLE_NAME, values);
	}

	/**********************************************************
	 * getQueryAccountList(String sql,String[] condition) 通过查询语句，查询符合条件的结果。
	 * 返回用户登录信息的实体类列表
	 * @param sql
	 * @param condition
	 * @return
	 **********************************************************/
	public ArrayList<UserLogin> getQueryAccountList(String sql, String[] condition) {
		ArrayList<UserLogin> accoutList = new ArrayList<UserLogin>();
		open();
		Cursor cursor = query(sql, condition);
		// The ten fields are read by position, so the SQL must return all columns in table order,
		// as select * does.
		while (cursor.moveToNext()) {
			UserLogin account = new UserLogin();
			account.setLoginFlag(cursor.getString(0));
			account.setUserName(cursor.getString(1));
			account.setPassWord(cursor.getString(2));
			account.setLoginTime(cursor.getString(3));
			account.setUpdateTime(cursor.getString(4));
			account.setPushOk(cursor.getString(5));
			account.setLixian(cursor.getString(6));
			account.setSoundOk(cursor.getString(7));
			account.setPaimaSound(cursor.getString(8));
			account.setPaimaVibrate(cursor.getString(9));
			accoutList.add(account);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		close();
		return accoutList;
	}

	/**********************************************************
	 * deleteUserLogin() 删除所有用户登录记录
	 * @return
	 **********************************************************/
	public boolean deleteUserLogin() {
		boolean isOk = false;
		try {
			open();
			String sql = "delete from " + TABLE_NAME ;
			// Removes every row but keeps the table; the base deleteTable supplies the result.
			isOk = deleteTable(sql);
			close();
		} catch (Exception e) {
			// The connection is also closed on failure.
			close();
			isOk = false;
		}
		return isOk;
	}

	public List<UserLogin> getResoultByResults(String result) {
		String sql = "select * from " + TABLE_NAME + " where " + UserName + " = ?";
		String[] selectionArgs = { result };
		ArrayList<UserLogin> accountList = getQueryAccountList(sql, selectionArgs);
		// No match becomes null instead of an empty list.
		if (accountList == null || accountList.size() <= 0) {
			accountList = null;
		}
		return accountList;
	}

	public int getcount() {

		open();
		// -1 is returned when no row comes back or the query throws.
		int count = -1;
		try {
			String sql = "select count(*) from " + TABLE_NAME;

			Cursor cursor = dbInstance.rawQuery(sql, null);
			// count(*) yields exactly one row, so the first pass returns after closing both the
			// cursor and the connection.
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				cursor.close();
				close();
				return count;
			}
		} catch (Exception e) {
		}
		close();
		return count;

	}

}
