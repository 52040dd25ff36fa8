/*
 * Decodes preview frames on its own looper thread: frames posted to mHandler go to one reused
 * BarCode, and each outcome is posted to the activity's handler as decode_failed,
 * decode_succeeded, decode_jiegou or decode_change. Codes with a total above zero are parts of a
 * group, stored by index in resultList until the count reaches the total, then joined into one
 * result; curGruopId and resultList carry over between frames.
 */
package com.veltezo.activity.camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sigmatrix.barcode.BarCode;
import com.veltezo.R;
import com.veltezo.model.MyResult;
import com.veltezo.tools.FileDao;
import com.veltezo.utils.YUVMonochromeBitmapSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class DecodeThread extends Thread {

	private Context context;

	public static final String BARCODE_BITMAP = "barcode_bitmap";
	private final CaptureActivity mActivity;

	/**
	 * Created inside run on this thread, so other threads must wait until it is non-null before
	 * posting frames; volatile makes that write visible to them.
	 */
	public volatile Handler mHandler;
	public BarCode bc = null;

	private MyResult mr = null;

	DecodeThread(CaptureActivity activity,
			String decodeMode) {
		mActivity = activity;
		//结果
		resultList.clear();
		if (decodeMode == null || decodeMode.length() == 0) {
			PreferenceManager.getDefaultSharedPreferences(activity);
		}
		
		
	}
	private Hashtable resultList = new Hashtable();
	/**
	 * -1 means no group is open; otherwise it is the group whose parts resultList is collecting.
	 */
	public int curGruopId = -1;

	FileDao dao = null;

	@Override
	public void run() {
		// Must come before mHandler is created, because a Handler binds to the looper of the
		// thread that builds it.
		Looper.prepare();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.quit:
					Looper.myLooper().quit();
					break;
				case R.id.decode:
					
					// When scanning is off the frame is dropped with no reply, so this thread asks
					// for no further frame.
					if (mActivity.isScanking) {
						//解码图片数据 位图数据
						decode((byte[]) msg.obj, msg.arg1, msg.arg2);
					}
					break;
				}
			}
		};

		Looper.loop();
	}

	public void putHashTable(Object key, Object barcode) {
		resultList.put(key, barcode);
	}
	
	public void clearHashTable() {
		resultList.clear();
	}

	/**
	 * Decode the data of a preview frame, either the whole frame or only the
	 * viewfinder rectangle. The same BarCode object is reused from one decode
	 * to the next.
	 * @param data The YUV preview frame.
	 * @param width The width of the preview frame.
	 * @param height The height of the preview frame.
	 */
	private void decode(byte[] data, int width, int height) {
		boolean success = false;
		try {
			Rect scanRect = CameraManager.get().getFramingRect();
			byte[] newdata = null;

			if (mActivity.sRadio != null&&mActivity.sRadio.equals("002")) {
				newdata = new YUVMonochromeBitmapSource(data, width, height, scanRect)
						.renderCroppedLuminance();
				System.out.println(
						"Decode>>>>>>>>>>>>>>>>>>>>>>>>>>>>>newdata" + newdata);
			}

			try {
	        	File f = new File("/sdcard/gray.dat");
				if (f.exists()) {
					f.delete();
					f = new File("/sdcard/gray.dat");
				}
				try (FileOutputStream fo = new FileOutputStream(f, true)) {
					fo.write(data);
				}
        	} catch (Exception e){}
			
			
			// One BarCode serves every frame, so its output fields are reset below to keep an
			// earlier frame's result from being read as this one's.
			if (null == bc) {
				bc = new BarCode();
			}
			mr = new MyResult();
			mr.bc = bc;
			mr.width = width;
			mr.height = height;
			
			   bc.result =null; 
			   bc.success = false;
	           bc.resultLength = 0;
	           bc.version = 0;
	           int w = scanRect.width(); 
			   int h = scanRect.height();	
	           
			// Mode "001" passes the whole frame at its full size; any other mode passes the
			// luminance cropped above, at the framing rectangle's size.
			if (mActivity.sRadio != null&&mActivity.sRadio.equals("001")) {
				// 全景
				newdata = data;
				w = width;
				h = height;
				int status = bc.getResult(newdata, w, h, (byte) 7, data.length);
				String string = getTime() + "全景模式:" +"图片的宽:" + width + ";" +  "图片的高:" + height;
				System.out.println("Decode>>>>>>>>>>>>>>>>>>>>>>status1" + status);
				System.out.println("image>>>>>>>>>>>>>>>>>>>>>>string" + string);
			} else {
				// 取景
				int status = bc.getResult(newdata, w, h, (byte) 2, newdata.length);
				String string = getTime() + "取景模式:" + "图片的宽:" + w + ";" +  "图片的高:" + h;
				System.out.println("Decode>>>>>>>>>>>>>>>>>>>>>>status2" + status);
				System.out.println("image>>>>>>>>>>>>>>>>>>>>>>string" + string);
			}

			if (bc.result != null) {
				System.out.println(">>>>>>>解码的结果>>>>>>>>>>>>>>>>>>>>是"+bc.result);
				success = bc.success;
				// Drops the last byte: a 5-byte result keeps its first 4. An empty result throws
				// here and the frame counts as failed.
				byte[] tr = new byte[bc.result.length - 1];
				System.arraycopy(bc.result, 0, tr, 0, tr.length);
				bc.result = tr;
				
				
			}
			
			
		} catch (Exception e) {
			Log.e("decodeE", e.toString());
			success = false;
		}

		// flag chooses the reply in sendMSG: 0 when a lone code or a full group is ready, 1 while
		// a group still lacks parts, 2 when a lone code or another group's code arrives while a
		// group is open.
		if (success) {
			
			int flag = 1;
			if (bc.total > 0) {
				if (curGruopId != -1) {
					if (bc.groupId == curGruopId) {
						putHashTable(bc.index, bc.result);
						// Completion is by count of distinct indexes: with total 3, storing the
						// third index joins the group.
						if (resultList.size() == bc.total) {
							flag = 0;
							
							joinResult();
						}
						
					} else {
						flag = 2;
						
						// 组号不同，有可能是不同组
					}
					
				}else{
					curGruopId = bc.groupId;
					putHashTable(bc.index, bc.result);
					// A group of one part is complete with its first code.
					if (resultList.size() == bc.total) {
						flag = 0;
						joinResult();
					}
				}
				
			} else {
				if (curGruopId != -1) {
					flag=2;
				} else {
					flag = 0;
				}
			}
			
			sendMSG(flag, 1);
			
			
			
		} else {
			 Message message = Message.obtain(mActivity.mHandler, R.id.decode_failed);
	         message.sendToTarget();
		}
	}

	/**
	 * 获取时间
	 */
	private String getTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	


	/**
	 * from goes out as arg1; for decode_jiegou the activity's handler beeps only when it is 1.
	 */
	public void sendMSG(int flag, int from) {
		if(flag==1){
			try{
				
				Message message;
				String had="";
				String noHad="";
				// Each index is added after a separator, and substring(1) below drops the leading
				// one: with total 3 and parts 1 and 3 held, the text names 1、3 as scanned and 2 as
				// left.
				for(int i=1;i<=bc.total;i++){
					if(resultList.containsKey(i)){
						had=had+ "、"+ i;
					}else{
						noHad=noHad+ "、"+  i;
					}
				}
				// Frames that reach mHandler are skipped until isScanking is set again.
				mActivity.isScanking=false;
				StringBuffer tv_result=new StringBuffer("扫描为结构链接信息，一共有");
				tv_result.append(bc.total);
				tv_result.append("个码，当前已扫描第");
				tv_result.append(had.substring(1));
				tv_result.append("，还剩下第");
				tv_result.append(noHad.substring(1));
				tv_result.append("未扫描。");
				 message = Message.obtain(mActivity.mHandler,
                         R.id.decode_jiegou, tv_result.toString());
				 message.arg1=from;
                 message.sendToTarget();
			}catch(Exception e){}
		}else if(flag==0){
			// A finished result closes the group, so the next code can start a new one.
			curGruopId=-1;
			clearHashTable();
			 Message message = Message.obtain(mActivity.mHandler,
                     R.id.decode_succeeded, mr);
			 System.out.println("//解码完成>>>>>>>>>>>>>>>>>>>>>>>mr" +mr);
			 message.arg1=from;
             message.sendToTarget();
		
		}else if(flag==2){
			 Message message = Message.obtain(mActivity.mHandler, R.id.decode_change, bc);
             message.sendToTarget();
		}
	}
	
	private void joinResult() {
		 // 总长度
		int dataL=0;
		// Part lengths are summed first so the joined array is sized once: parts of 3 and 2 bytes
		// give 5, copied in index order from 1 to total.
		for (int i = 1; i < bc.total+1; i++) {
			byte[] td = (byte[]) resultList.get(i);
			dataL=dataL+td.length;
		}
		bc.result = null;
		bc.result= new byte[dataL];
		int indexL=0;
		for (int i = 1; i < bc.total+1; i++) {
			byte[] td = (byte[]) resultList.get(i);
			System.arraycopy(td, 0, bc.result, indexL,td.length);
			indexL+=td.length;
		}
	}

}
