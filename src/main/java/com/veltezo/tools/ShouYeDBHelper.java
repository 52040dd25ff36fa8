/*
 * Keeps home-page message records in a one-table SQLite database named shouye_db_ plus a
 * caller-given suffix, and reads them back as ShouYeMessage objects. open waits on a class-wide
 * monitor until the shared HomeActivity.dbOpenFlag is clear, claims it and opens a writable
 * handle. close releases the handle, clears the flag and wakes waiters, so each open must be
 * followed by close or later callers block. insert, update, delete, query and tabIsExist use the
 * handle from open, while the list and lookup methods open and close it themselves.
 */
package com.veltezo.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltezo.activity.home.HomeActivity;
import com.veltezo.model.ShouYeMessage;

import java.util.ArrayList;

public class ShouYeDBHelper {
	private static final String DB_NAME_ = "shouye_db_";
	/**
	 * Raising this number drops and rebuilds the table through onUpgrade, so stored rows are lost.
	 */
	private static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "shouyemessage";
	public static final String MESSAGE_ID = "message_id";// 每条消息的id
	public static final String MESSAGE_TITLE = "message_title";
	public static final String LASTTIME = "lastTime";// 最后更新时间
	public static final String MESSAGE_NUMS = "message_nums";// 子栏目个数
	public static final String MESSAGE_TITLE_ID = "message_title_id";
	public static final String MESSAGE_BODY = "message_body";
	public static final String MESSAGE_PICTURE = "message_pic";
	public static final String MESSAGE_URL = "message_url";
	public static final String PINGLUN_URL = "pinglun_url";
	public static final String TIME = "time";
	/**
	 * The column order fixes the indices 0 to 9 that the readers use with select *.
	 */
	private static final String CREATE_TABLE = new StringBuffer()
	// 创建表
			.append(" Create table ").append(TABLE_NAME).append(" (")
			.append(MESSAGE_ID).append(" text not null,")// " text not null"不能为空
			.append(MESSAGE_TITLE).append(" text,")// 这种写法添加多个属性
			.append(LASTTIME).append(" text,")
			.append(MESSAGE_NUMS).append(" text,")
			.append(MESSAGE_TITLE_ID).append(" text,")
			.append(MESSAGE_BODY).append(" text,")
			.append(MESSAGE_PICTURE).append(" text,")
			.append(MESSAGE_URL).append(" text,")
			.append(PINGLUN_URL).append(" text,")
			.append(TIME).append(" text)")
			.toString();
	private Context context;
	private DBCreator dbCreator;
	private SQLiteDatabase dbInstance;

	/**
	 * 创建SQLiteOpenHelper帮助对象
	 * */
	private class DBCreator extends SQLiteOpenHelper {
		private Context context;
		private String createTableSql;// 用于创建表的sql语句
		private String tableName;

		public DBCreator(Context context, String dbname,
				SQLiteDatabase.CursorFactory factory, int version, String createTableSql,
				String tableName) {
			super(context, dbname, factory, version);
			this.createTableSql = createTableSql;
			this.tableName = tableName;
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTableSql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 此方法用于更新表
			db.execSQL("drop table if exists " + tableName);
			onCreate(db);
		}
	}

	public ShouYeDBHelper(Context context) {
		this.context = context;
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>初始化数据库的类");
	}

	/**
	 * 打开 SQLiteDatabase 数据库
	 * */
	public void open(String dbname) {
		// 等待其他调用释放数据库，检查和占用在同一把锁里
		synchronized (ShouYeDBHelper.class) {
			// This is a loop rather than a single check because notifyAll wakes every waiter, and
			// only the first to retake the lock finds the flag clear. An interrupt is ignored and
			// the wait resumes.
			while (HomeActivity.dbOpenFlag) {
				try {
					ShouYeDBHelper.class.wait();
				} catch (InterruptedException e) {
				}
			}
			HomeActivity.dbOpenFlag=true;
		}
		dbCreator = new DBCreator(context, DB_NAME_ + dbname, null, DB_VERSION,
				CREATE_TABLE, TABLE_NAME);
		dbInstance = dbCreator.getWritableDatabase();
	}

	/**
	 * 关闭 SQLiteDatabase 数据库
	 * */
	public void close() {
		dbCreator.close();
		// The flag is cleared and waiters are notified under the same monitor that open waits on,
		// so a waiter cannot miss the wake-up.
		synchronized (ShouYeDBHelper.class) {
			HomeActivity.dbOpenFlag=false;
			ShouYeDBHelper.class.notifyAll();
		}
	}

	/**
	 * 插入数据的方法
	 */
	public void insert(ContentValues cv) {
		// Requires a prior open; SQLiteDatabase.insert returns -1 on failure, and that value is
		// dropped here.
		dbInstance.insert(TABLE_NAME, null, cv);
	}

	/**
	 * 更新数据对象数据的方法
	 */
	public void update(ContentValues cv, String where, String[] whereValue) {
		dbInstance.update(TABLE_NAME, cv, where, whereValue);
	}

	/**
	 * 删除对象
	 */
	public void delete(String where, String[] whereValue) {
		dbInstance.delete(TABLE_NAME, where, whereValue);
	}
	
	  // 判断某张表是否存在
    public boolean tabIsExist(String tabName){  
        boolean result = false;  
        if(tabName == null){  
            return false;  
        }  
        Cursor cursor = null;  
        try {  
            // Counts the sqlite_master entries of type table with the trimmed name, so "
            // shouyemessage " finds this table. A null name or any error gives false.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";  
            cursor = dbInstance.rawQuery(sql, new String[] { tabName.trim() });  
            if(cursor.moveToNext()){  
                int count = cursor.getInt(0);  
                if(count>0){  
                    result = true;	
                }  
            }  
            cursor.close();
        } catch (Exception e) {  
        }                 
        return result;  
    }  
    
    //删除表
    public boolean deleteShouYeMessage (String dbName) {
		boolean flag = false;
		try {
			// Opens its own helper for the named file without touching dbOpenFlag. Because
			// onCreate runs only for a new database file, later opens under the same name do not
			// recreate the dropped table.
			String sql = "drop table if exists " + TABLE_NAME;
			dbCreator = new DBCreator(context, DB_NAME_ + dbName, null,
					DB_VERSION, CREATE_TABLE, TABLE_NAME);
			dbInstance = dbCreator.getWritableDatabase();
			dbInstance.execSQL(sql);
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}
    
	/**
	 * Deletes every row whose message_title_id equals id; any exception gives false.
	 */
	public boolean delete(String id) {
		boolean flag = false;
		try {
			String sql = "delete from " + TABLE_NAME + " where "
					+ MESSAGE_TITLE_ID + " = ? ";
			dbInstance.execSQL(sql, new Object[] { id });
			flag = true;
		} catch (Exception e) {
		}
		return flag;

	}

	/**
	 * 查询数据库
	 * */
	public Cursor query(String sql, String[] whereValue) {
		// The caller owns the cursor and must close it before calling close.
		Cursor c = dbInstance.rawQuery(sql, whereValue);
		return c;
	}

	
	public ArrayList<ShouYeMessage> getQueryAccountList(String dbname, String sql, String[] selectionArgs) {
		ArrayList<ShouYeMessage> accoutList = new ArrayList<ShouYeMessage>();// 用来存放数据
		// 等待其他调用释放数据库
		while(HomeActivity.dbOpenFlag){
			try{
				Thread.sleep(100);
			}catch(Exception e){};
		}
		open(dbname);
		Cursor cursor = query(sql, selectionArgs);// 数据库查询
		while (cursor.moveToNext()) {
			ShouYeMessage account = new ShouYeMessage();
			// The indices follow the CREATE_TABLE order, so the sql must return all ten columns in
			// that order.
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

	/** 根据id查询数据，并返回一个ShouYeMessage 实例 */
	public ShouYeMessage getUserById(String dbname, String id) {
		ShouYeMessage shouYeMessage = null;// 定义一个用来存放数据的对象
		// The id is matched as text against message_id. The first matching row is copied field by
		// field, and null is returned when nothing matches.
		String sql = "select * from shouyemessage where message_id = ?";// 定义查询语句
		ArrayList<ShouYeMessage> posterMessages = getQueryAccountList(dbname,
				sql, new String[] { id });// 调用查询语句查询
		if (posterMessages != null && !posterMessages.isEmpty()) {
			shouYeMessage = new ShouYeMessage();// 实例化对象
			shouYeMessage.setTableId(posterMessages.get(0)
					.getTableId());// 向对象中添加数据
			shouYeMessage.setTableTitle(posterMessages.get(0)
					.getTableTitle());// 向对象中添加数据
			shouYeMessage.setPosterLastTime(posterMessages.get(0)
					.getPosterLastTime());// 向对象中添加数据
			shouYeMessage.setTotalItem(posterMessages.get(0)
					.getTotalItem());// 向对象中添加数据
			shouYeMessage.setColumnId(posterMessages.get(0)
					.getColumnId());// 向对象中添加数据
			shouYeMessage.setTableText(posterMessages.get(0)
					.getTableText());// 向对象中添加数据
			shouYeMessage.setTablePic(posterMessages.get(0)
					.getTablePic());// 向对象中添加数据
			shouYeMessage.setTableUrl(posterMessages.get(0)
					.getTableUrl());// 向对象中添加数据
			shouYeMessage.setTablePic(posterMessages.get(0)
					.getTablePic());// 向对象中添加数据
			shouYeMessage.setCommentsUrl(posterMessages.get(0)
					.getCommentsUrl());// 向对象中添加数据
			shouYeMessage.setTime(posterMessages.get(0)
					.getTime());// 向对象中添加数据
		}
		return shouYeMessage;// 返回添加好数据的对象
		
	}

	/**
	 * Returns at most 20 rows whose message_title_id equals subClass_id; a null subClass_id
	 * becomes the text "null" through String.valueOf.
	 */
	public ArrayList<ShouYeMessage> getQueryAccountListLike(String dbname,
			String subClass_id) {
		ArrayList<ShouYeMessage> accoutList = new ArrayList<ShouYeMessage>();// 用来存放数据
		// 等待其他调用释放数据库
		while(HomeActivity.dbOpenFlag){
			try{
				Thread.sleep(100);
			}catch(Exception e){};
		}
		open(dbname);
		StringBuffer sb = new StringBuffer();// sql语句拼接
		sb.append("select * from ").append(TABLE_NAME).append(" where ")
				.append(MESSAGE_TITLE_ID).append("=?").append(" limit 20");
		Cursor cursor = dbInstance.rawQuery(sb.toString(), new String[] { String.valueOf(subClass_id) });// 数据库查询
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
		// close releases dbOpenFlag and wakes the next caller waiting in open.
		close();
		return accoutList;
	}
}
