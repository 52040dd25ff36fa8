/*
 * Wraps SQLiteOpenHelper so subclasses can open a named database file, create their one table on
 * first use and run raw queries and statements. open builds a fresh DBCreator and writable
 * database each time and stores them in dbCreator and dbInstance. Every method except
 * deleteTable(createTable, tableName), which opens for itself, uses those fields, so open must
 * come first and close ends that session. DBCreator creates the given table when the file is new,
 * and drops and recreates it when DB_VERSION rises.
 */
package com.veltezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDBHelper {
	protected static final String DB_NAME = "1pet_db";
	/**
	 * Raising this makes onUpgrade drop and recreate each helper's table, which loses its rows.
	 */
	protected static final int DB_VERSION = 1;
	
	protected Context context;
	protected DBCreator dbCreator;
	protected SQLiteDatabase dbInstance;
	
	public BaseDBHelper(Context context){
		this.context = context;
	}
	
	public void open(String cretaeTable,String tableName,String dbName){
		// dbName is the file name; each subclass passes its own, which gives each table a separate
		// file.
		dbCreator = new DBCreator(this.context, dbName, null, DB_VERSION, cretaeTable, tableName);
		dbInstance = dbCreator.getWritableDatabase();
	}
	
	public void close(){
		// Closing the helper closes its database; dbInstance stays set but cannot be used until
		// the next open.
		this.dbCreator.close();
	}
	
	public void insert(String tableName,ContentValues values){
		this.dbInstance.insert(tableName, null, values);
	}
	
	public void update(String tableName,ContentValues values,String whereClause,String[] whereArgs){
		this.dbInstance.update(tableName, values, whereClause, whereArgs);
	}
	
	public void delete(String tableName,String whereClause,String[] whereArgs){
		this.dbInstance.delete(tableName, whereClause, whereArgs);
	}
	
	//判断表是否存在
	public boolean tabIsExist(String tableName) { 
		// Counts sqlite_master entries of type table with the trimmed name; a null name or any
		// error gives false.
		boolean result = false; 
		if (tableName == null) { 
			return false; 
		} 
		Cursor cursor = null; 
		try { 
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?"; 
			cursor = dbInstance.rawQuery(sql, new String[] { tableName.trim() }); 
			if (cursor.moveToNext()) { 
				int count = cursor.getInt(0); 
				if (count > 0) { 
					result = true; 
				} 
			} 
			cursor.close();
		} catch (Exception e) { 
		} 
		return result; 
	} 
	
	// 删除表 删除成功返回true 否则返回false
		public boolean deleteTable(String cretaeTable, String tableName) {
			boolean result = false;
			try {
				String sql = "drop table if exists " + tableName;
				// the file that the subclass opened, as open names it
				String dbName = dbCreator != null ? dbCreator.getDatabaseName() : BaseDBHelper.DB_NAME;
				dbCreator = new DBCreator(context, dbName, null, BaseDBHelper.DB_VERSION,
						cretaeTable, tableName);
				dbInstance = dbCreator.getWritableDatabase();
				dbInstance.execSQL(sql);
				result = true;
			} catch (SQLException e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		}
		
		public boolean deleteById(String sql,String id) {
			boolean result = false;
			try {
				// Returns true whenever execSQL does not throw, even if no row matched the id.
				this.dbInstance.execSQL(sql, new Object[] { id });
				result = true;
			} catch (Exception e) {
				result = false;
			}
			return result;
		}

		public boolean deleteTable(String sql) {
			boolean result = false;
			try {
				this.dbInstance.execSQL(sql, new Object[] {});
				result = true;
			} catch (Exception e) {
				result = false;
			}
			return result;
		}
		
		public Cursor query(String sql, String[] selectionArgs){
			// The caller owns the cursor and closes it before close().
			return dbInstance.rawQuery(sql, selectionArgs);
		}
		
		private class DBCreator extends SQLiteOpenHelper{
			
			private String createTableSql;
			private String tableName;
			private Context context;
			public DBCreator(Context context, String dbname, SQLiteDatabase.CursorFactory factory,
					int version, String createTableSql, String tableName) {
				super(context, dbname, factory, version);
				this.context = context;
				this.createTableSql = createTableSql;
				this.tableName = tableName;
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the database file has just been created.
				db.execSQL(createTableSql);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Drops and recreates the one table this helper was given when the version stored
				// in the file is lower than DB_VERSION.
				db.execSQL("drop table if exists " + this.tableName);
				onCreate(db);
			}
			
		}
}
