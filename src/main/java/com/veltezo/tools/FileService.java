/*
 * Declares saving and reading whole-string files in app-private storage by name or on the SD card,
 * with boolean success on saves.
 */
package com.veltezo.tools;

import java.io.File;

/**
 * 操作文件的接口
 * */
public interface FileService {
	public abstract boolean saveFile(String fileName,String content);//内存保存文件
	public abstract String getFileContent(String fileName);//内存获取文件
	public abstract boolean saveToSdcard(File path,String content);//写文件到sd卡
	public abstract String getFileFromSdcard(String pathName);//从sd卡读文件
}
