/*
 * Writes whole strings to files and reads them back. It can use the app's private internal
 * storage, opened through the stored Context, or external storage once Environment reports it
 * mounted. Reads copy the input stream into an in-memory buffer in 1024-byte chunks and return
 * null on any failure. Writes return false when opening or writing the file throws an I/O error.
 */
package com.veltezo.tools;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存文件的数据访问类，可保存到rom空间或sd卡
 */
public class FileDao implements FileService{
	/**
	 * Set by the constructor and used only by the internal-storage methods, which need it to open
	 * files in the app's private files directory.
	 */
	private Context context;
	private String fileName = "login.txt";
	
	/**
	 * 将上下文传入，可以方便与系统的交互操作
	 * */
	public FileDao(Context context){
		this.context= context;
	}
	
	/**
	 * 将文件保存在rom中，,不建议保存过大的文件
	 */
	@Override
	public boolean saveFile(String fileName,String content) {
		// Set to true only after every byte is written. An IOException while closing afterwards is
		// printed and does not reset it.
		boolean result = false;
		FileOutputStream fos = null;
		try {
			//由于只能保存到/data/data/<packagename>/files/下面
			//用openFileOutput,无需指定路径，只需要传入文件名
			//模式为 MODE_PRIVATE
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// getBytes encodes with the platform default charset, and the read methods decode with
			// the same default, so text round-trips on one device.
			byte[] b = content.getBytes();
			//从b数组中 从0开始 向fos写入b.length长度的数据
			fos.write(b, 0, b.length);
			//文件已被新创建出来
			result = true;
		 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		 
		} catch (IOException e) {
			e.printStackTrace();
		 
		}finally{
			//流操作完后 ，必须要关闭，才能解除对文件的占用
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
	 * 根据文件名（包括后缀）读取手机空间下的文件 
	 *
	 */
	@Override
	public String getFileContent(String fileName) {
		// Stays null when the file is missing or any read fails, because the catch returns before
		// this is assigned.
		String content = null;
		FileInputStream fis = null;
		//二进制数组流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			fis = context.openFileInput(fileName);//文件输入流
			/*
			 * 下面代码相当于 一个搬运工（fis->baos）每次搬1024长度的数据
			 */
			//从fis中读取1024字节数据保存到b中
			byte[] b = new byte[1024];
			//从文件入流中 读取1024的字节数到b数组中  如果文件到了最后，那么fis.read会返回-1
			int hasRead = 0;
			// For a 2500-byte file the loop reads 1024, 1024 and 452 bytes, then read returns -1.
			// Only the first hasRead bytes of b are copied, since the last chunk leaves old bytes
			// at the end of b.
			while((hasRead = fis.read(b))!=-1){
				//从b数组中 每次读取0位置开始 读到hasRead的长度
				//把  b的0~hasRead  这么长的数据写到baos中
				baos.write(b, 0, hasRead);
			}
			content = new String(baos.toByteArray());
		} catch (Exception e) {
			// A return inside catch still runs the finally block, so fis is closed on this path
			// too.
			return null;
		}finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			//如果用ByteArrayOutputStream
			//不用手工去关闭
		}
		return content;
	}
	/**
	 * 将文件保存在sd卡空间（前提是sd卡可用），写入成功时返回true
	 */
	@Override
	public boolean saveToSdcard(File realPath,String content)
	{
		
		// Only MEDIA_MOUNTED counts. A read-only mount or a removed card returns false before any
		// file is touched.
		String sdstate = Environment.getExternalStorageState();
		if(!Environment.MEDIA_MOUNTED.equals(sdstate)){
			//没有装载sd卡
			return false;
		}
		FileOutputStream fis = null;
		boolean saved = false;
		try{
			// realPath is used exactly as given, unlike getFileFromSdcard, which resolves against
			// the SD card root. FileOutputStream creates or truncates the file but does not create
			// missing parent directories.
			fis = new FileOutputStream(realPath);
			byte[] b = content.getBytes();
			fis.write(b,0,b.length);
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return saved;
	}
	/**
	 * 读取sd卡根目录下指定相对路径的文件  
	 */
	@Override
	public String getFileFromSdcard(String pathName)
	{
		String sdstate = Environment.getExternalStorageState();
		if(!Environment.MEDIA_MOUNTED.equals(sdstate)){
			return null;
		}
		//每次读到的数据到数组中，然后 转成String
		String content = null;
		File sdcard_path = Environment.getExternalStorageDirectory();//获取sd卡路径
		// pathName is relative to the external storage root; for example "a/b.txt" becomes
		// <root>/a/b.txt.
		File realPath = new File(sdcard_path,pathName);
		FileInputStream fis = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			fis = new FileInputStream(realPath);
			byte[] b = new byte[1024];
			int hasRead = 0;
			while( (hasRead = fis.read(b))!= -1){
				baos.write(b,0,hasRead);
			}
			content = new String(baos.toByteArray());
		} catch (Exception e) {
			return null;
		}finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}

}
