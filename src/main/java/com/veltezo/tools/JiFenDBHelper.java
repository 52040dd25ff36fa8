/*
 * Wraps one SQLite table in the jifen_db database, which an inner SQLiteOpenHelper creates the
 * first time open runs. Column names are public constants, so callers can build ContentValues and
 * where clauses. The basic insert, update, delete and query methods act on the handle left by
 * open, so open must come first and close after. The list query and deleteById open and close
 * around their own work. Rows are mapped to JifenMessage by column position, which ties that
 * mapping to the column order in CREATE_TABLE.
 */
package com.veltezo.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltezo.model.JifenMessage;

import java.util.ArrayList;

public class JiFenDBHelper {

	/**
	 * Assigned by open and used by every data method; null until open has been called.
	 */
	private SQLiteDatabase dbInstance;
	private DBCreator dbCreator;
	private Context context;
	private static final String DB_NAME = "jifen_db";
	/**
	 * Passed to the helper. A database file built with a lower version triggers onUpgrade when
	 * opened.
	 */
	private static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "jifen";
	
	public static final String ID = "id";
	public static final String AccountId = "accountId";
	public static final String EnterpriseId = "enterpriseId";
	public static final String EnterpriseName = "enterpriseName";//商家企业名称
	public static final String EnterpriseText = "enterpriseText";
	public static final String EnterprisePic = "enterprisePic";//商家账户头像地址URL
	public static final String EnterpriseUrl = "enterpriseUrl";
	public static final String EnterpriseAssess = "enterpriseAssess";//评价信息
	public static final String Integral = "integral";//累积积分
	
	/**
	 * Column positions are 0 id, 1 accountId, 2 enterpriseId, 3 enterpriseName, 4 enterpriseText,
	 * 5 enterprisePic, 6 enterpriseUrl, 7 integral, 8 enterpriseAssess. Every column except id is
	 * text, so integral is stored as a string.
	 */
	private static final String CREATE_TABLE = new StringBuffer().append("Create table ").append(TABLE_NAME).append(" (")
			.append(ID).append(" integer primary key autoincrement,").append(AccountId).append(" text,")
			.append(EnterpriseId).append(" text,").append(EnterpriseName).append(" text,").append(EnterpriseText).append(" text,")
			.append(EnterprisePic).append(" text,").append(EnterpriseUrl).append(" text,").append(Integral).append(" text,")
			.append(EnterpriseAssess).append(" text)").toString();
	public JiFenDBHelper(Context context) {
		super();
		this.context = context;
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>初始化数据库的类");
	}
	
	// 创建数据库，创建表
	public void open() {
		// A new helper is built on each open. SQLiteOpenHelper runs onCreate only when the
		// database does not yet exist, so later opens reuse the table.
		dbCreator = new DBCreator(context, DB_NAME, null, DB_VERSION, CREATE_TABLE, TABLE_NAME);
		dbInstance = dbCreator.getWritableDatabase();
	}
	
	public void close() {
		dbCreator.close();
	}

	public void insert(ContentValues values) {
		// SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
		// result is dropped here.
		dbInstance.insert(TABLE_NAME, null, values);
	}
	


	// 修改
	public void update(ContentValues values, String whereClause,
			String[] whereArgs) {
		dbInstance.update(TABLE_NAME, values, whereClause, whereArgs);
	}

	// 删除
	public void delete(String whereClause, String[] whereArgs) {
		dbInstance.delete(TABLE_NAME, whereClause, whereArgs);
	}
	// 删除
		public boolean delete(String name) {
			boolean flag = false;
			try {
				String sql = "delete from " + TABLE_NAME
						+ " where " + AccountId +" = ? ";
				// Binding name as an argument keeps quotes inside the value from changing the
				// statement.
				dbInstance.execSQL(sql, new Object[] { name });	
				flag = true;
			} catch (Exception e) {
			}
			return flag;
		}
	public Cursor query(String sql, String[] selectionArgs) {
		return dbInstance.rawQuery(sql, selectionArgs);
	}
	/**
	 * 查询积分列表
	 * */
	public ArrayList<JifenMessage> getQueryAccountList(String sql, String[] selectionArgs) {
		ArrayList<JifenMessage> list = new ArrayList<JifenMessage>();
		this.open();
		Cursor cursor = this.query(sql, selectionArgs);
		while (cursor.moveToNext()) {
			JifenMessage jifenMessage = new JifenMessage();
			// Reads by fixed position, so sql must select all columns in table order, for example
			// select * from jifen. Position 7 is integral and 8 is enterpriseAssess, matching
			// CREATE_TABLE.
			jifenMessage.setEnterpriseId(cursor.getString(2));
			jifenMessage.setEnterpriseName(cursor.getString(3));
			jifenMessage.setEnterpriseText(cursor.getString(4));
			jifenMessage.setEnterprisePic(cursor.getString(5));
			jifenMessage.setEnterpriseUrl(cursor.getString(6));
			jifenMessage.setEnterpriseAssess(cursor.getString(8));
			jifenMessage.setIntegral(cursor.getString(7));
			list.add(jifenMessage);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		this.close();
		return list;
	}
	//按账户删除
	public void deleteById(String id) {
		try {
			this.open();
			String sql = "delete from " + JiFenDBHelper.TABLE_NAME
					+ " where accountId = ?";
			// Runs the same statement as delete(String) but opens and closes the database itself
			// and reports nothing on failure.
			dbInstance.execSQL(sql, new Object[] { id });
			this.close();
		} catch (Exception e) {
			this.close();
		}
	}
	
	private class DBCreator extends SQLiteOpenHelper {
		private Context context;
		private String createTableSql;
		private String tableName;

		public DBCreator(Context context, String dbname, SQLiteDatabase.CursorFactory factory,
				int version, String createTableSql, String tableName) {
			super(context, dbname, factory, version);
			this.context = context;
			this.createTableSql = createTableSql;
			this.tableName = tableName;
		}

		// 创建新表
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTableSql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping and recreating the table on upgrade discards every stored row.
			db.execSQL("drop table if exists " + tableName);
			this.onCreate(db);

		}

	}

}
