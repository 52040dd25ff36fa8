/*
 * Keeps pushed messages (id, title, body, URL, time) in push_info, a table in its own database
 * file, and maps its rows to PushMessage objects. Reads and deletes open and close the database
 * within the call, while insert expects open to have been called. The list screen reads through
 * getQueryAccountList and deletes by id through deletePushMessage. checkCountMax caps the table at
 * 100 rows by deleting the entries that sort last by push time.
 */
package com.veltezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.veltezo.model.PushMessage;

import java.util.ArrayList;

public class PushInfoDBHelper extends BaseDBHelper {
	public static final String TABLE_NAME = "push_info";
		public static final String PUSH_ID = "push_id";
		public static final String PUSH_TITLE = "push_title";
		public static final String PUSH_MESSAGE = "push_message";
		public static final String PUSH_URL = "push_url";
		public static final String PUSH_TIME = "push_time";
	/**
	 * 创建表的sql语句
	 */
	private static final String CREATE_TABLE = new StringBuffer(" Create table ")
			.append(TABLE_NAME)
			.append(" (")
			.append(PUSH_ID).append(" text not null,")
			.append(PUSH_TITLE).append(" text,")
			.append(PUSH_MESSAGE).append(" text,")
			.append(PUSH_URL).append(" text,")
			.append(PUSH_TIME).append(" text)")
			.toString();
		
	public PushInfoDBHelper(Context context) {
		super(context);
	}
	
	
	public void open() {
		// The table name is also the database file name.
		super.open(CREATE_TABLE, TABLE_NAME, TABLE_NAME);
	}
	
	public void insert(ContentValues values) {
		super.insert(TABLE_NAME,values);
	}
	
	public ArrayList<PushMessage> getQueryAccountList(String sql,String[] args) {
		ArrayList<PushMessage> accoutList = new ArrayList<PushMessage>();
		open();
		Cursor cursor = query(sql,args);

		while (cursor.moveToNext()) {
			PushMessage pushMessage = new PushMessage();
			// Indexes 0 to 3 follow the column order of CREATE_TABLE under select *; push_time at
			// index 4 is only used for sorting and is never read.
			pushMessage.setPushId(cursor.getString(0));
			pushMessage.setPushTitle(cursor.getString(1));
			pushMessage.setPushMessage(cursor.getString(2));
			pushMessage.setPushUrl(cursor.getString(3));
			accoutList.add(pushMessage);
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		close();
		return accoutList;
	}

	public PushMessage getUserById(String id) {
		String sql = "select * from " + TABLE_NAME + " where " + PUSH_ID
				+ " = ?";
		// Returns the first row with this id, or null.
		ArrayList<PushMessage> alist = getQueryAccountList(sql, new String[] { id});
		if (alist != null && alist.size() > 0) {
			return alist.get(0);
		}
		return null;
	}
	
	public boolean deletePushMessage(String id) {
		boolean isdelete = false;
		try {
			open();
			String sql = "delete from " + TABLE_NAME + " where " + PUSH_ID
					+ " = ?";
			// Every row with this id is removed; the result is false only if open or the statement
			// throws.
			isdelete = deleteById(sql, id);
			close();
		} catch (Exception e) {
		}
		return isdelete;
	}
	
	
	public void checkCountMax() {
		// At most 100 rows are kept.
		int maxCount = 100;
		String sql = "select count(*)" + "" + " from " + TABLE_NAME ;
		open();
		Cursor cursor = query(sql, null);
		Integer pushMessagesCount = null;
		while (cursor.moveToNext()) {
			try {
				pushMessagesCount = Integer.parseInt(cursor.getString(0));
			} catch (Exception e) {		
			}
			Log.e("error", "db count is " + cursor.getString(0));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		close();
		
		// Example: with 104 rows the list comes back newest first and the last four are deleted,
		// one id at a time, until 100 remain.
		if(pushMessagesCount != null && pushMessagesCount > maxCount) {
			sql = ("select * from  " + TABLE_NAME) + " order by "
					+ PushInfoDBHelper.PUSH_TIME + " desc";
			ArrayList<PushMessage> pushMessages = getQueryAccountList(sql,null);
			while(pushMessages != null && pushMessages.size() > maxCount) {
				PushMessage pushMessage = pushMessages.get(pushMessages.size() - 1);
				deletePushMessage(pushMessage.getPushId());
				pushMessages.remove(pushMessage);
			}
		}
	}
}
