/*
 * Stores Resoult records (id, result, time, type) in the table paimaresoult inside a database file
 * named "ipnetr". It uses the same open, query and close pattern as the other helpers.
 * getQueryAccountList maps all four columns in table order, and getUserById returns the first row
 * for an id. checkCountMax trims the table to 100 rows by dropping the ones that sort last by
 * time.
 */
package com.veltezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.veltezo.model.Resoult;

import java.util.ArrayList;

public class ResultDBHelper extends BaseDBHelper {
	public static final String TABLE_NAME = "paimaresoult";
		public static final String ID = "id";
		public static final String RESULT = "result";
		public static final String TIME = "time";
		public static final String TYPE = "type";
	/**
	 * 创建表的sql语句
	 */
	private static final String CREATE_TABLE = new StringBuffer(" Create table ")
			.append(TABLE_NAME)
			.append(" (")
			.append(ID).append(" text not null,")
			.append(RESULT).append(" text not null,")
			.append(TIME).append(" text,")
			.append(TYPE).append(" text)")
			.toString();
		
	public ResultDBHelper(Context context) {
		super(context);
	}
	
	
	public void open() {
		// The file name differs from the table name here, so this table does not share a file with
		// the push or barcode tables.
		super.open(CREATE_TABLE, TABLE_NAME, "ipnetr");
	}
	
	public void insert(ContentValues values) {
		super.insert(TABLE_NAME,values);
	}
	
	public ArrayList<Resoult> getQueryAccountList(String sql,String[] args) {
		ArrayList<Resoult> accoutList = new ArrayList<Resoult>();
		open();
		Cursor cursor = query(sql,args);

		while (cursor.moveToNext()) {
			Resoult pushMessage = new Resoult();
			// The four indexes follow CREATE_TABLE order under select *.
			pushMessage.setId(cursor.getString(0));
			pushMessage.setResoult(cursor.getString(1));
			pushMessage.setTime(cursor.getString(2));
			pushMessage.setType(cursor.getString(3));
			accoutList.add(pushMessage);
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}
		close();
		return accoutList;
	}

	public Resoult getUserById(String id) {
		String sql = "select * from " + TABLE_NAME + " where " + ID
				+ " = ?";
		ArrayList<Resoult> alist = getQueryAccountList(sql, new String[] { id});
		if (alist != null && alist.size() > 0) {
			return alist.get(0);
		}
		return null;
	}
	
	public boolean deletePushMessage(String id) {
		boolean isdelete = false;
		try {
			open();
			String sql = "delete from " + TABLE_NAME + " where " + ID
					+ " = ?";
			// True whenever the statement runs, even if no row matched.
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
		
		// Example: with 101 rows only the single entry that sorts last by the text time column is
		// deleted.
		if(pushMessagesCount != null && pushMessagesCount > maxCount) {
			sql = ("select * from  " + TABLE_NAME) + " order by "
					+ ResultDBHelper.TIME + " desc";
			ArrayList<Resoult> pushMessages = getQueryAccountList(sql,null);
			while(pushMessages != null && pushMessages.size() > maxCount) {
				Resoult pushMessage = pushMessages.get(pushMessages.size() - 1);
				// The delete is by id, so rows sharing that id are removed together.
				deletePushMessage(pushMessage.getId());
				pushMessages.remove(pushMessage);
			}
		}
	}
}
