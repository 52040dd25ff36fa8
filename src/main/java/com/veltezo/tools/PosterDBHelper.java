/*
 * Stores poster records in a one-table SQLite database whose file name is poster_db_ plus a
 * caller-given suffix, and reads them back as PosterMessage objects. open builds the
 * SQLiteOpenHelper subclass for that file and keeps a writable handle. insert, update, delete and
 * query use that handle, so they need open first; close releases it. open and close also set and
 * clear the shared HomeActivity.dbPosterOpenFlag. The list and lookup methods call open and close
 * themselves around their query.
 */
package com.veltezo.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltezo.activity.home.HomeActivity;
import com.veltezo.model.PosterMessage;

import java.util.ArrayList;

public class PosterDBHelper {
	private static final String DB_NAME_ = "poster_db_";
	/**
	 * Raising this number makes onUpgrade drop and rebuild the table, which discards every stored
	 * row.
	 */
	private static final int DB_VERSION = 1;// 设置版本号
	public static final String TABLE_NAME = "poster"; // 表名
	public static final String BIGPIVTCRE_ID = "picture_id";// 每条消息的id
	public static final String MESSAGE_TITLE_ID = "message_title_id";// 和子栏目id保持一致
	public static final String BIG_PICTURE_TEXT = "pictureText";// 标题
	public static final String BIG_PICTURE = "picture_body";// 图片
	public static final String BIG_PICTURE_URL = "pictureUrl";// 消息页地址
	public static final String BIG_PICTURE_ADD = "pictureAdd";// 顺序
	public static final String PINGLUN_URL = "pinglun_url";
	/**
	 * The column order here fixes the indices 0 to 6 that the readers use with select *, so a new
	 * or moved column must be matched there too.
	 */
	private static final String CREATE_TABLE = new StringBuffer()
	// 创建表
			.append("Create table ").append(TABLE_NAME).append(" (")
			.append(BIGPIVTCRE_ID).append(" text not null,")// " text not null"不能为空
			.append(MESSAGE_TITLE_ID).append(" text,")// 这种写法添加多个属性
			.append(BIG_PICTURE_TEXT).append(" text,")
			.append(BIG_PICTURE).append(" text,")
			.append(BIG_PICTURE_URL).append(" text,")
			.append(BIG_PICTURE_ADD).append(" text,")
			.append(PINGLUN_URL).append(" text)")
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
			// Rebuilding through onCreate leaves an empty table with the current schema.
			onCreate(db);
		}
	}

	public PosterDBHelper(Context context) {
		this.context = context;
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>初始化数据库的类");
	}

	/**
	 * 打开 SQLiteDatabase 数据库
	 * */
	public void open(String dbname) {
		HomeActivity.dbPosterOpenFlag=true;
		// Each distinct dbname maps to its own file; open("7"), for example, uses poster_db_7, and
		// onCreate runs only when that file is first created.
		dbCreator = new DBCreator(context, DB_NAME_ + dbname, null, DB_VERSION,
				CREATE_TABLE, TABLE_NAME);
		dbInstance = dbCreator.getWritableDatabase();
	}

	/**
	 * 关闭 SQLiteDatabase 数据库
	 * */
	public void close() {
		dbCreator.close();
		HomeActivity.dbPosterOpenFlag=false;
	}

	/**
	 * 插入数据的方法
	 */
	public void insert(ContentValues cv) {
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

	/**
	 * Removes every row whose message_title_id equals id. Any exception is swallowed and reported
	 * as false, and true only means the statement ran, not that a row matched.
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
		// The returned cursor reads through the open handle, so the caller must close it before
		// calling close.
		Cursor c = dbInstance.rawQuery(sql, whereValue);
		return c;
	}
	
	public ArrayList<PosterMessage> getQueryAccountList(String dbname,String sql, String[] selectionArgs) {
		ArrayList<PosterMessage> accoutList = new ArrayList<PosterMessage>();// 用来存放数据
		// The handle is opened here and closed at the end, so no earlier open call is needed.
		open(dbname);//打开数据库
		Cursor cursor = query(sql, selectionArgs);// 数据库查询
		while (cursor.moveToNext()) {
			PosterMessage posterMessage = new PosterMessage();
			// The indices follow the CREATE_TABLE column order, so the sql must return all columns
			// in that order, as select * on this table does.
			posterMessage.setBigPictureId(cursor.getString(0));
			posterMessage.setColumnId(cursor.getString(1));
			posterMessage.setPosterText(cursor.getString(2));
			posterMessage.setPosterPic(cursor.getString(3));
			posterMessage.setPosterUrl(cursor.getString(4));
			posterMessage.setPosterOrder(cursor.getString(5));
			posterMessage.setCommentsUrl(cursor.getString(6));
			accoutList.add(posterMessage);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		close();//关闭数据库
		return accoutList;
	}

	/** 根据id查询数据，并返回一个PosterMessage 实例 */
	public PosterMessage getUserById(String dbName, int id) {
		PosterMessage posterMessage = null;// 定义一个用来存放数据的对象
		String sql = "select * from poster where picture_id = ?";// 定义查询语句
		ArrayList<PosterMessage> posterMessages = getQueryAccountList(dbName,
				sql, new String[] { String.valueOf(id) });// 调用查询语句查询
		if (posterMessages != null && !posterMessages.isEmpty()) {
			posterMessage = new PosterMessage();// 实例化对象
			posterMessage
					.setBigPictureId(posterMessages.get(0).getBigPictureId());// 向对象中添加数据
			posterMessage.setColumnId(posterMessages.get(0)
					.getColumnId());// 向对象中添加数据
			posterMessage.setPosterText(posterMessages.get(0)
					.getPosterText());// 向对象中添加数据
			posterMessage.setPosterPic(posterMessages.get(0)
					.getPosterPic());// 向对象中添加数据
			posterMessage.setPosterUrl(posterMessages.get(0)
					.getPosterUrl());// 向对象中添加数据
			posterMessage.setPosterOrder(posterMessages.get(0)
					.getPosterOrder());// 向对象中添加数据
			posterMessage.setCommentsUrl(posterMessages.get(0)
					.getCommentsUrl());// 向对象中添加数据
		}
		return posterMessage;// 返回添加好数据的对象
	}

	// 按子栏目id查询所有
	public ArrayList<PosterMessage> getQueryAccountListLike(String dbName, String subClass_id) {
		ArrayList<PosterMessage> accoutList = new ArrayList<PosterMessage>();// 用来存放数据
			open(dbName);//打开使用数据库
			StringBuffer sb = new StringBuffer();// sql语句拼接
			sb.append("select * from ").append(TABLE_NAME).append(" where ")
					.append(MESSAGE_TITLE_ID).append("=?");
			Cursor cursor = dbInstance.rawQuery(sb.toString(), new String[] { String.valueOf(subClass_id) });// 数据库查询
			while (cursor.moveToNext()) {
				PosterMessage posterMessage = new PosterMessage();
				posterMessage.setBigPictureId(cursor.getString(0));
				posterMessage.setColumnId(cursor.getString(1));
				posterMessage.setPosterText(cursor.getString(2));
				posterMessage.setPosterPic(cursor.getString(3));
				posterMessage.setPosterUrl(cursor.getString(4));
				posterMessage.setPosterOrder(cursor.getString(5));
				posterMessage.setCommentsUrl(cursor.getString(6));
				accoutList.add(posterMessage);
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
			close();//关闭数据库
		return accoutList;
	}
}
