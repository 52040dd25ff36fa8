/*
 * Keeps saved result records (id, result text, time, type) in one table and turns query rows into
 * Resoult objects. The readers and deletePushMessage open the connection, work through a cursor
 * and close it again, so their callers need no open() first. updatePaiMa is different: it writes
 * through dbInstance without opening, so a connection must already be open. checkCountMax counts
 * the rows and, above 100, reads them all sorted by time descending and deletes from the end of
 * that list until 100 remain.
 */
package com.veltezo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.veltezo.model.Resoult;

import java.util.ArrayList;
import java.util.List;

/*
 * 收藏表的建立和相关操作
 * */
public class ShoucangDBHelper extends BaseDBHelper {

	
	public static final String TABLE_NAME = "paimashoucang";
	
	// consts for tables
	
	public static final String ID = "id";//编号
	
	/**
	 * Column order here is the index order read back in getQueryAccountList: id 0, result 1, time
	 * 2, type 3.
	 */
	public static final String RESULT = "result";
	public static final String TIME = "time";
	public static final String TYPE = "type";
	
	// sql for create table
	private static final String CREATE_TABLE = new StringBuffer().append(" Create table ")
			.append(TABLE_NAME).append(" (").append(ID).append(" text not null,")
			.append(RESULT).append(" text not null,").append(TIME).append(" text,")
			.append(TYPE).append(" text)")
			.toString();

	public ShoucangDBHelper(Context context) {
		super(context);
	}

	public void open() {
		// Hands the create statement, the table name and "ipnet" to the base open.
		super.open(CREATE_TABLE, TABLE_NAME, "ipnet");
	}

	public void insert(ContentValues values) {
		super.insert(TABLE_NAME, values);
	}

    /**---------------------------------------------------------
     * getQueryAccountList(String sql,String[] condition)
     * 通过查询语句，查询符合条件的结果。
     * 返回收藏记录的实体类列表
     * @param sql
     * @param condition
     * @return
     ----------------------------------------------------------*/
    public ArrayList<Resoult> getQueryAccountList(String sql,String[] condition){
        ArrayList<Resoult> accoutList = new ArrayList<Resoult>();
        // Opens here and closes at the end, so the connection is not left open for the caller.
        open();
        Cursor cursor = query(sql,condition);

        // Fields are read by position, so the SQL must return all four columns in table order, as
        // select * does.
        while(cursor.moveToNext()){
        	
            Resoult account = new Resoult();
            account.setId(cursor.getString(0));
            
            account.setResoult(cursor.getString(1));
            account.setTime(cursor.getString(2));
            account.setType(cursor.getString(3));
          
            
       
           
            accoutList.add(account);
        }
        if(!cursor.isClosed()){
            cursor.close();
        }
        close();
        return accoutList;
    }
    
    public List<Resoult> getResoultByResults(String result){
    	String sql="select * from "+TABLE_NAME+" where "+RESULT+" = ?";
    	String[] selectionArgs={result};
    	ArrayList<Resoult> accountList=getQueryAccountList(sql, selectionArgs);
    	// An empty result becomes null, so callers must test for null rather than for emptiness.
    	if (accountList==null||accountList.size()<=0) {
			accountList=null;
		}
    	return accountList;
    }

    /**---------------------------------------------------------
     * getUserById(String accountId)
     * 使用编号查询收藏记录
     * @param accountId
     * @return
     ----------------------------------------------------------*/
    public Resoult getUserById(String accountId){
        Resoult user = null;
        String sql = "select * from "+TABLE_NAME+" where "+ID+" = ?";
        ArrayList<Resoult> userList = getQueryAccountList(sql,new String[]{accountId});
        // Ids carry no unique constraint, so only the first matching row is returned.
        if(userList != null && userList.size()>0){
            user = userList.get(0);
        }
        return user;
    }
    
    public boolean deletePushMessage(String deleteID){
        boolean isOk = false;
        try{
            open();
            String sql = "delete from "+TABLE_NAME+" where "+ID+" = ?";
            // Any exception, including from open, yields false.
            isOk = deleteById(sql,deleteID);
            close();
        }catch(Exception e){
            isOk = false;
        }
        return isOk;
    }
    
    public boolean updatePaiMa(Resoult resoult){
    	
    	boolean isOk = false;
        try{
	        String sql = "update " + TABLE_NAME
	                + " set "+RESULT+" = ? , "
	                + TYPE + " = ? , "
	                + TIME + "  = ? "
	                + " where " + ID + " = ? ";
	      
	        
	       
	        // True means only that execSQL did not throw, not that any row matched the id. Every
	        // row with that id is updated.
	        dbInstance.execSQL(sql, new Object[]{
	        		resoult.getResoult(),resoult.getType(),resoult.getTime(),resoult.getId()
	        });
            isOk = true;
	       
        //捕捉更新异常
        }catch(Exception e){

        }
        return isOk;
    }
    public void checkCountMax(){
    	
    	// Upper bound on stored records.
    	int maxCount=100;//收藏最大数量
    	
    	String sql="select count(*) from "+TABLE_NAME;
    	
    	open();
    	Cursor cursor=null;
    	Integer count=null;
    	cursor=super.query(sql, null);
    	 while(cursor.moveToNext()){
    		 try {
    			 // An unparsable count leaves count null, so no pruning happens.
    			 count=Integer.parseInt(cursor.getString(0));
			} catch (Exception e) {
			}
    		
    		 Log.e("error","db count is "+cursor.getString(0) );
    		
    	 }
    	 if(!cursor.isClosed()){
    	        cursor.close();
    	    }
    	    close();
		// Example: with 103 rows the list is fetched sorted by time descending, and the last three
		// entries are deleted one by one. Each delete opens and closes its own connection.
		if (count!=null&&count>maxCount) {//进行删除
			sql="select * from  "+TABLE_NAME+" order by "+TIME+" desc";
			ArrayList<Resoult> datas=getQueryAccountList(sql, null);
			
			while (datas!=null&&datas.size()>maxCount) {
				 Resoult resoult=datas.get(datas.size()-1);
				deletePushMessage(resoult.getId());
				// Shrinking the list is what ends the loop.
				datas.remove(resoult);
				
			}
		}
    }
}
