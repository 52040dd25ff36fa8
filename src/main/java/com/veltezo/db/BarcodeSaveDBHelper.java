/*
 * Keeps barcode entries in a barcode_save table that lives in its own database file named after
 * the table, with PushMessage as the row object. Only the id and message are read back. Reads and
 * deletes open and close the database within the call, while insert needs open called first.
 * checkCountMax trims the table to two rows by dropping those that sort last by create time.
 */
package com.veltezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.veltezo.model.PushMessage;

import java.util.ArrayList;

public class BarcodeSaveDBHelper extends BaseDBHelper {
	public static final String TABLE_NAME = "barcode_save";
		public static final String PUSH_ID = "id";
		public static final String PUSH_MESSAGE = "message";
		public static final String CREATE_TIME = "create_time";
	/**
	 * 创建表的sql语句
	 */
	private static final String CREATE_TABLE = new StringBuffer(" Create table ")
			.append(TABLE_NAME)
			.append(" (")
			.append(PUSH_ID).append(" text not null,")
			.append(PUSH_MESSAGE).append(" text,")
			.append(CREATE_TIME).append(" text)")
			.toString();
	public BarcodeSaveDBHelper(Context context) {
		super(context);
	}
	
	
	public void open() {
		// The table name doubles as the database file name, so DBCreator.onCreate creates this
		// table in a fresh file on first open.
		super.open(CREATE_TABLE, TABLE_NAME, TABLE_NAME);
	}
	
	public void insert(ContentValues values) {
		super.insert(TABLE_NAME,values);
	}
	
	public ArrayList<PushMessage> getQueryAccountList(String sql,String[] args) {
		ArrayList<PushMessage> accoutList = new ArrayList<PushMessage>();
		// The database is opened and closed within this call, so the caller never opens it; the
		// rows are read before the close.
		open();
		Cursor cursor = query(sql,args);

		while (cursor.moveToNext()) {
			PushMessage pushMessage = new PushMessage();
			// Indexes 0 and 1 follow the column order in CREATE_TABLE under select *.
			pushMessage.setPushId(cursor.getString(0));
			pushMessage.setPushMessage(cursor.getString(1));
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
		// Returns the first row with this id, or null when none matches.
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
			// True means only that the statement ran; it is also true when no row had this id.
			isdelete = deleteById(sql, id);
			close();
		} catch (Exception e) {
		}
		return isdelete;
	}
	
	
	public void checkCountMax() {
		// At most two rows are kept.
		int maxCount = 2;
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
		
		// Example: with 5 rows the list comes back newest first and the last three entries are
		// deleted, leaving 2.
		if(pushMessagesCount != null && pushMessagesCount > maxCount) {
			sql = ("select * from  " + TABLE_NAME) + " order by "
					+ BarcodeSaveDBHelper.CREATE_TIME + " desc";
			ArrayList<PushMessage> pushMessages = getQueryAccountList(sql,null);
			while(pushMessages != null && pushMessages.size() > maxCount) {
				PushMessage pushMessage = pushMessages.get(pushMessages.size() - 1);
				// The delete is by id, so every row sharing that id goes at once.
				deletePushMessage(pushMessage.getPushId());
				pushMessages.remove(pushMessage);
			}
		}
	}
}
