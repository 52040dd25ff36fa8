/*
 * Saves home-feed articles on its own, without the base helper, in table shouyeshoucang of
 * database shouye_shoucang, mapping rows to ShouYeMessage. open() builds a new DBCreator and takes
 * its writable database, and close() closes that creator. getQueryAccountList, getUserById,
 * getQueryAccountListLike, deleteByMessageId and deleteShouYeMessage open and close the connection
 * themselves. insert, update, both delete methods, tabIsExist, query and updateShouYe use
 * dbInstance as it stands, so the caller must call open() before them and close() after.
 */
package com.veltezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltezo.model.ShouYeMessage;

import java.util.ArrayList;

public class ZiXunShouCangDBHelper {

	/**
	 * Replaced on every open(); close() acts on the latest one and fails if open() never ran.
	 */
	private DBCreator dbCreator;
	private SQLiteDatabase dbInstance;
	// database const
	private static final String DB_NAME = "shouye_shoucang";
	/**
	 * Raising this triggers onUpgrade, which drops the table and its saved rows.
	 */
	private static final int DB_VERSION = 1;

	private Context context;

	// table name
	public static final String TABLE_NAME = "shouyeshoucang";

	// consts for tables
	public static final String MESSAGE_ID = "message_id";
	/**
	 * Column order in CREATE_TABLE is message_id, title, lastTime, nums, title_id, body, pic, url,
	 * pinglun_url, time, and the row readers below rely on these indexes 0 to 9.
	 */
	public static final String MESSAGE_TITLE = "message_title";
	public static final String LASTTIME = "lastTime";//最后帖子更新时间
	public static final String MESSAGE_NUMS = "message_nums";//帖子数目
	public static final String MESSAGE_TITLE_ID = "message_title_id";//栏目的字段
	public static final String MESSAGE_BODY = "message_body";//文章正文
	public static final String MESSAGE_PICTURE = "message_pic";//文章配图
	public static final String TIME = "time";//时间
	public static final String MESSAGE_URL="message_url";//标题url
	public static final String PINGLUN_URL="pinglun_url";//评论的url
	// sql for create table
	private static final String CREATE_TABLE = new StringBuffer().append(" Create table ")
			.append(TABLE_NAME).append(" (").append(MESSAGE_ID).append(" text not null,").append(MESSAGE_TITLE)
			.append(" text,").append(LASTTIME).append(" text,").append(MESSAGE_NUMS).append(" text,")
			.append(MESSAGE_TITLE_ID).append(" text,").append(MESSAGE_BODY).append(" text,").append(MESSAGE_PICTURE)
			.append(" text,").append(MESSAGE_URL).append(" text,").append(PINGLUN_URL).append(" text,")
			.append(TIME).append(" text)").toString();

	public ZiXunShouCangDBHelper(Context context) {
		this.context = context;
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>初始化数据库的类");
	}

	public void open() {
		// onCreate runs only when the database file does not yet exist, so repeated opens keep
		// existing data.
		dbCreator = new DBCreator(context, DB_NAME, null, DB_VERSION, CREATE_TABLE, TABLE_NAME);
		dbInstance = dbCreator.getWritableDatabase();
	}

	public void close() {
		dbCreator.close();
	}

	public void insert(ContentValues values) {
		// The row id or count returned by SQLiteDatabase is discarded here and in update and
		// delete.
		dbInstance.insert(TABLE_NAME, null, values);
	}

	public void update(ContentValues values, String whereClause, String[] whereArgs) {
		dbInstance.update(TABLE_NAME, values, whereClause, whereArgs);
	}

	public void delete(String whereClause, String[] whereArgs){
		dbInstance.delete(TABLE_NAME, whereClause, whereArgs);
	}
	

	/**
	 * 判断数据表是否存在 tabName 表名
	 */
	public boolean tabIsExist(String tabName) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			// Looks the name up in sqlite_master after trimming spaces, so " shouyeshoucang "
			// still matches.
			Cursor cursor = dbInstance.rawQuery(sql, new String[] { tabName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {

					result = true;

				}
			}
			cursor.close();
		} catch (Exception e) {
			// Any failure, such as an unopened connection, reports false.
			return false;
		}
		return result;
	}

	
	
	/**
	 * 删除销毁表 DROP TABLE shouyeshoucang
	 * */
	public boolean deleteShouYeMessage(){
		boolean isOk = false;
		try {
			String sql="drop table if exists shouyeshoucang";
			// Opens its own connection. Afterwards the table stays dropped, since DBCreator issues
			// CREATE_TABLE only from onCreate or onUpgrade.
			dbCreator = new DBCreator(context, DB_NAME, null, DB_VERSION, CREATE_TABLE, TABLE_NAME);
			dbInstance = dbCreator.getWritableDatabase();
			dbInstance.execSQL(sql);
			close();
			isOk = true;
		} catch (SQLException e) {
			// Only SQLException is caught; it leaves the result false and skips close().
			e.printStackTrace();
		}
		return isOk;
	}
	
	/**********************************************************
	 * delete(String columnId) 通过栏目ID删除对应的记录
	 * 
	 * @param columnId
	 * @return
	 **********************************************************/
	public boolean delete(String columnId) {
		boolean isOk = false;
		try {
			String sql = "delete from shouyeshoucang where message_title_id = ? ";
			// Deletes every row of the given column; true means only that no exception was thrown.
			dbInstance.execSQL(sql, new Object[]{columnId});
			isOk = true;
		} catch (Exception e) {

		}
		return isOk;
	}


	/**********************************************************
	 * deleteByMessageId(String messageId) 通过message_id删除对应的记录
	 * 
	 * @param messageId
	 * @return
	 **********************************************************/
	public boolean deleteByMessageId(String messageId) {
		boolean isOk = false;
		try {
			open();
			String sql = "delete from shouyeshoucang where message_id = ? ";
			dbInstance.execSQL(sql, new Object[]{messageId});
			isOk = true;
		} catch (Exception e) {
		}
		// Runs after the catch, so the connection is closed on failure too.
		close();
		return isOk;
	}

	public Cursor query(String sql, String[] selectionArgs) {
		 return dbInstance.rawQuery(sql, selectionArgs);
	}

	/**********************************************************
	 * getQueryAccountList(String sql,String[] condition)
	 * 通过查询语句，查询符合条件的结果。返回收藏消息的实体类列表
	 * 
	 * @param sql
	 * @param condition
	 * @return
	 **********************************************************/
	public ArrayList<ShouYeMessage> getQueryAccountList(String sql, String[] condition) {
		ArrayList<ShouYeMessage> accoutList = new ArrayList<ShouYeMessage>();
		open();
		Cursor cursor = query(sql, condition);

		// Values are read by position, matching the column order of CREATE_TABLE.
		while (cursor.moveToNext()) {

			ShouYeMessage account = new ShouYeMessage();
			account.setTableId(cursor.getString(0));
			account.setTableTitle(cursor.getString(1));
			account.setPosterLastTime(cursor.getString(2));
			account.setTotalItem(cursor.getString(3));
			account.setColumnId(cursor.getString(4));
			account.setTableText(cursor.getString(5));
			account.setTablePic(cursor.getString(6));
			account.setTableUrl(cursor.getString(7));
			account.setCommentsUrl(cursor.getString(8));
			account.setTime(cursor.getString(9));

			accoutList.add(account);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		close();
		return accoutList;
	}
	
	public boolean updateShouYe(ShouYeMessage shouYeMessage) {
		boolean isOk = false;
		try {
			// lasttime matches the lastTime column because SQLite column names ignore case. The
			// bound values follow the placeholders, with message_id last for the where clause.
			String sql = "update shouyeshoucang set message_title_id = ? , message_nums = ? , message_title  = ? , message_pic  = ? , message_body  = ? , message_url  = ? , lasttime  = ? , pinglun_url  = ? , time  =?  where message_id = ? ";
			dbInstance.execSQL(sql, new Object[]{shouYeMessage.getColumnId(),shouYeMessage.getTotalItem(),shouYeMessage.getTableTitle(),shouYeMessage.getTablePic(),
					shouYeMessage.getTableText(),shouYeMessage.getTableUrl(),shouYeMessage.getPosterLastTime(),shouYeMessage.getCommentsUrl(),
					shouYeMessage.getTime(),shouYeMessage.getTableId()});
			isOk = true;
		} catch (Exception e) {
		}
		return isOk;
	}
	
	/**
	 * getUserById(String accountId) 使用message_id查询收藏消息
	 * 
	 * @param accountId
	 * @return
	 */
	public ShouYeMessage getUserById(String accountId) {
		ShouYeMessage user = null;
		String sql = "select * from shouyeshoucang where message_id = ?";
		ArrayList<ShouYeMessage> userList = getQueryAccountList(sql, new String[] { accountId });
		if (userList != null && userList.size() > 0) {
			// The first row with this message_id is copied field by field into a new object; no
			// match gives null.
			user=new ShouYeMessage();
			user.setTableId(userList.get(0).getTableId());
			user.setTableTitle(userList.get(0).getTableTitle());
			user.setPosterLastTime(userList.get(0).getPosterLastTime());
			user.setTotalItem(userList.get(0).getTotalItem());
			user.setColumnId(userList.get(0).getColumnId());
			user.setTableText(userList.get(0).getTableText());
			user.setTablePic(userList.get(0).getTablePic());
			user.setTableUrl(userList.get(0).getTableUrl());
			user.setTablePic(userList.get(0).getTablePic());
			user.setCommentsUrl(userList.get(0).getCommentsUrl());
			user.setTime(userList.get(0).getTime());
		}
		return user;
	}
	
	//根据栏目ID拿到文件
	public ArrayList<ShouYeMessage> getQueryAccountListLike(String str) {
		ArrayList<ShouYeMessage> accoutList = new ArrayList<ShouYeMessage>();
		open();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ");
		sb.append(TABLE_NAME);
		sb.append(" where ");
		sb.append(MESSAGE_TITLE_ID);
		sb.append("=");
		sb.append("?");
		// String.valueOf turns a null argument into the text "null", so the query then matches
		// that literal value instead of failing.
		Cursor cursor = dbInstance.rawQuery(sb.toString(),new String[] { String.valueOf(str) });
		while (cursor.moveToNext()) {
			ShouYeMessage account = new ShouYeMessage();
			account.setTableId(cursor.getString(0));
			account.setTableTitle(cursor.getString(1));
			account.setPosterLastTime(cursor.getString(2));
			account.setTotalItem(cursor.getString(3));
			account.setColumnId(cursor.getString(4));
			account.setTableText(cursor.getString(5));
			account.setTablePic(cursor.getString(6));
			account.setTableUrl(cursor.getString(7));
			account.setCommentsUrl(cursor.getString(8));
			account.setTime(cursor.getString(9));

			accoutList.add(account);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		close();
		return accoutList;
	}


	/**
	 * SQLiteOpenHelper that creates the single table from the SQL it is given and rebuilds it on a
	 * version change.
	 */
	private class DBCreator extends SQLiteOpenHelper {

		private String createTableSql;
		private String tableName;
		private Context context;

		public DBCreator(Context context, String dbname, SQLiteDatabase.CursorFactory factory, int version, String createTableSql,
				String tableName) {
			super(context, dbname, factory, version);
			this.context = context;
			this.createTableSql = createTableSql;
			this.tableName = tableName;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once, when the database file is first created.
			db.execSQL(createTableSql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 当数据库更新时，销毁表，并重新建立
			db.execSQL("drop table if exists " + tableName);
			onCreate(db);
		}
	}

}
