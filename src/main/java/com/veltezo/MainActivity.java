/*
 * Shows a fullscreen splash layout and, after a short delay, hands off to the First activity.
 * Alongside it sit helpers for fetching one column's feed: a Runnable builds a device-derived push
 * ID, requests the feed over HTTP and posts the body plus the column id to a Handler. The Handler
 * parses the body into the shared Constans lists for columns 4, 5, 9 and 10 and rewrites that
 * column's database tables. Every database open is preceded by a loop that polls a HomeActivity
 * flag every 100 ms until it is false. A static check reports whether an active network is
 * connected.
 */
package com.veltezo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.veltezo.activity.home.HomeActivity;
import com.veltezo.model.NetOk;
import com.veltezo.model.PosterMessage;
import com.veltezo.model.ShouYeMessage;
import com.veltezo.tools.PosterDBHelper;
import com.veltezo.tools.ShouYeDBHelper;
import com.veltezo.tools.XMLTools;
import com.veltezo.utils.HttpUtils;

import java.util.ArrayList;

public class MainActivity extends Activity {
	private ImageView  iv;
	/**
	 * Holds the most recent feed body split out of a handler message; each new message overwrites
	 * it.
	 */
	private String shouYeString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title and fullscreen requests come before setContentView, since window features must
		// be requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first);
		
		iv= (ImageView) findViewById(R.id.in);
		
		Handler handler = new Handler();  //跳转 
		// This goes to First after 50 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MainActivity.this, First.class);
				MainActivity.this.startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from First does not
				// return here.
				MainActivity.this.finish();
				}
		}, 50);
	}
		

    /*判断是否有网络
     * @param context
     * @return
     */
    public static boolean isConnect(Context context) {
    	// The flag is set to "0" when connected and "1" otherwise, on this locally created
    	// instance.
    	NetOk netOk = new NetOk();
        try {
            // Returns true only if an active network exists, reports isConnected and is in state
            // CONNECTED; a null service, no active network or any exception falls through to
            // false.
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                    	netOk.setNewOk("0");//连接了网络
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        netOk.setNewOk("1");//没有连接网络
        return false;
    }

    /**
     * Builds the ID from the telephony device ID, switching to the secure ANDROID_ID when the
     * device ID is null, empty or one of the listed placeholder values.
     */
    public String getPushId(){
	      //生成自己的PUSH ID
	      	TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
	      	String tmDevice, androidId;
	      	// Concatenating with "" turns a null ANDROID_ID into the text "null" rather than a
	      	// null reference.
	      	androidId = ""
					+ android.provider.Settings.Secure.getString(this
					.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
	                      tmDevice = tm.getDeviceId();
	              if(tmDevice == null || "".equals(tmDevice)
					|| "B0000000".equals(tmDevice)
					|| "00000000000000".equals(tmDevice))
	                      tmDevice = androidId;
	              // Example: "ABC-1" becomes "ABC-1veltezo2android", then "abc-1veltezo2android", then
	              // "abc1veltezo2android".
	              String m_szLongID = tmDevice + "veltezo2android";
	              m_szLongID = m_szLongID.toLowerCase();
	              // The ID is printed before hyphens are removed, so the logged form can differ
	              // from the returned one.
	              System.out.println("<>>>>>>/<<<<<<<<<<<<home<<<<<<<<<<<" + m_szLongID + ">>>>>>>>>>>>>>>>>>>>>>>>");
	              m_szLongID = m_szLongID.replaceAll("-", "");
	              return m_szLongID;
    }
    
    /**
     * Replaces every stored poster row for a column: the table is cleared first, then each poster
     * is inserted, so after a full run it holds exactly this list; an empty list leaves the table
     * empty.
     */
    private void savePosteToDB(ArrayList<PosterMessage> postemessages,String myColumnId)
    {
          PosterDBHelper pdbHelper = new PosterDBHelper(this);
    	
          //等待数据库可用
          while(HomeActivity.dbPosterOpenFlag==true){
                        try{
                              Thread.sleep(100);
                        }catch(Exception e){
                              
                        }
          }
          
          //执行数据库操作
          pdbHelper.open(myColumnId);
          //删除存储table内容
          pdbHelper.delete(myColumnId);
          pdbHelper.close();
          // The database is opened and closed around each single insert, with a fresh wait on the
          // flag each time, rather than held open across the loop.
          for(int i = 0;i<postemessages.size();i++)
          {
                ContentValues cv = new ContentValues();
                // String.valueOf stores a null object field as the text "null".
                cv.put("picture_id", String.valueOf(postemessages.get(i).getBigPictureId()));
                cv.put("message_title_id", myColumnId);
                cv.put("pictureText", String.valueOf(postemessages.get(i).getPosterText()));
                cv.put("picture_body", String.valueOf(postemessages.get(i).getPosterPic()));
                cv.put("pictureUrl", String.valueOf(postemessages.get(i).getPosterUrl()));
                cv.put("pictureAdd", String.valueOf(postemessages.get(i).getPosterOrder()));
                cv.put("pinglun_url", String.valueOf(postemessages.get(i).getCommentsUrl()));
                
                //等待数据库可用
                while(HomeActivity.dbPosterOpenFlag==true){
                              try{
                                    Thread.sleep(100);
                              }catch(Exception e){
                                    
                              }
                }
                
                pdbHelper.open(myColumnId);
                pdbHelper.insert(cv);
                pdbHelper.close();
          }
    	
    }
    
    
  //从接口处获取信息列表的内容
    class PosterXiaLaThread implements Runnable{
		/**
		 * A Handler built with no arguments binds to the looper of the thread that constructs this
		 * Runnable, so handleMessage runs there, not on the thread that calls run.
		 */
		PosterXiaLaHandler_Liusheng posterXiaLaHandler=new PosterXiaLaHandler_Liusheng();
    	private String myColumnId;
    	public PosterXiaLaThread(String myColumnId) {
			super();
			this.myColumnId = myColumnId;
		}
		/**
		 * Fetches this column's feed with the push ID and packs the body and the column id into
		 * one string, since Message.obj carries a single object.
		 */
		public void run(){
    		//连接网络取数据
    		String pushNum = getPushId();
    		String shouYe = HttpUtils.getShouYe("1",myColumnId,pushNum,"0");
    		Message msg = new Message();
    		// For column "4" and body "<x/>", obj becomes "<x/>,,,,,,!!4", which the handler
    		// splits back into body and id; an empty body gives ",,,,,,!!4", whose first part is
    		// "" and is skipped there.
    		msg.obj = shouYe+",,,,,,!!"+myColumnId;
    		posterXiaLaHandler.sendMessage(msg);
    	}
    }
    
  //解析接口返回的内容并存入列表和数据库
    class PosterXiaLaHandler_Liusheng extends Handler{
    	 /**
    	  * Parses the feed body into items and posters, replaces the matching Constans lists, then
    	  * rewrites the item table and finally the poster table for the column.
    	  */
    	 @Override
         public void handleMessage(Message msg) {
    	       super.handleMessage(msg); 
   	       
           String mess = (String) msg.obj;
    	     shouYeString = mess.split(",,,,,,!!")[0];
           String myColumnId = mess.split(",,,,,,!!")[1];
    	     // An empty body leaves both the lists and the database untouched.
    	     if(shouYeString != null && shouYeString.equals("")==false){
    	     	//解析xml文件
    	     	ArrayList<ShouYeMessage> newMessages = null;
            	ArrayList<PosterMessage> newPostemessages = null;
          	    try{
            		newMessages = XMLTools.parseXMLFromShouye(shouYeString, "utf-8");  //解析xml文件
                 	//将解析出的内容存入相应的列表中去
            		if(myColumnId.equals("4")){
            			Constans.messagesList4.clear();
            			for(int i = 0;i<newMessages.size();i++){
            				Constans.messagesList4.add(newMessages.get(i));
            			}
            		}
            		if(myColumnId.equals("5")){
            			Constans.messagesList5.clear();
            			for(int i = 0;i<newMessages.size();i++){
            				Constans.messagesList5.add(newMessages.get(i));
            			}
            		}
            		if(myColumnId.equals("9")){
            			Constans.messagesList9.clear();
            			for(int i = 0;i<newMessages.size();i++){
            				Constans.messagesList9.add(newMessages.get(i));
            			}
            		}
            		if(myColumnId.equals("10")){
            			Constans.messagesList10.clear();
            			for(int i = 0;i<newMessages.size();i++){
            				Constans.messagesList10.add(newMessages.get(i));
            			}
            		}
            		// Posters are parsed from the same body as the items.
            		newPostemessages = XMLTools.parseXMLFromPoster(shouYeString, "utf-8");  //解析xml文件
            		if(myColumnId.equals("4")){
           				Constans.newPostemessages4.clear();
           				for(int i = 0;i<newPostemessages.size();i++){
            				Constans.newPostemessages4.add(newPostemessages.get(i));
            			}
            	    }
            	    if(myColumnId.equals("5")){
           				Constans.newPostemessages5.clear();
           				for(int i = 0;i<newPostemessages.size();i++){
            				Constans.newPostemessages5.add(newPostemessages.get(i));
            			}
            	    }
            	    if(myColumnId.equals("9")){
           				Constans.newPostemessages9.clear();
           				for(int i = 0;i<newPostemessages.size();i++){
            				Constans.newPostemessages9.add(newPostemessages.get(i));
            			}
            	    }
            	    if(myColumnId.equals("10")){
           				Constans.newPostemessages10.clear();
           				for(int i = 0;i<newPostemessages.size();i++){
            				Constans.newPostemessages10.add(newPostemessages.get(i));
            			}
            	    }
          	    }catch(Exception ex){
          	    	// Any parse failure returns before database work; if only the poster parse
          	    	// fails, the item lists have already been replaced.
          	    	return;
          	    }
          	        ShouYeDBHelper sdbHelper = new ShouYeDBHelper(MainActivity.this);
          	    	
          	    	//等待数据库可用
          	    	while(HomeActivity.dbOpenFlag==true){
          	    		try{
          	    			Thread.sleep(100);
          	    		}catch(Exception e){
          	    			
          	    		}
          	    	}
          	    	
          	    	//执行数据库操作
             	    sdbHelper.open(myColumnId);
         	        //删除存储table内容
             	    sdbHelper.delete(myColumnId);
             	    sdbHelper.close();
          	    
                try{
                    // The table was cleared above, so these inserts leave only the newly parsed
                    // items; an exception stops the remaining inserts silently, yet the poster
                    // save below still runs.
                    for(int i = 0;i<newMessages.size();i++)
                    {
            	    	ContentValues cv = new ContentValues();
            	    	cv.put("message_id", String.valueOf(newMessages.get(i).getTableId()));
            	    	cv.put("message_title_id", myColumnId);
            	    	cv.put("message_nums", String.valueOf(newMessages.get(i).getTotalItem()));
            	    	cv.put("message_title", String.valueOf(newMessages.get(i).getTableTitle()));
                    	cv.put("message_pic", String.valueOf(newMessages.get(i).getTablePic()));
                    	cv.put("message_body", String.valueOf(newMessages.get(i).getTableText()));
                    	cv.put("message_url", String.valueOf(newMessages.get(i).getTableUrl()));
                    	cv.put("lastTime", String.valueOf(newMessages.get(i).getPosterLastTime()));
                    	cv.put("pinglun_url", String.valueOf(newMessages.get(i).getCommentsUrl()));
                    	cv.put("time", String.valueOf(newMessages.get(i).getTime()));
                    	//等待数据库可用
              	    	while(HomeActivity.dbOpenFlag==true){
              	    		try{
              	    			Thread.sleep(100);
              	    		}catch(Exception e){
              	    			
              	    		}
              	    	}
                    	// As in the poster save, the table is reopened and closed for each row.
                    	sdbHelper.open(myColumnId);
                    	sdbHelper.insert(cv);
                    	sdbHelper.close();
                    }
                }catch(Exception ex){}
                // Posters are written last, waiting on their own flag,
                // HomeActivity.dbPosterOpenFlag.
                savePosteToDB(newPostemessages,myColumnId);
    	    }
    	 }
    }
 }
