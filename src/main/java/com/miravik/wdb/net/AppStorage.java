/*
 * Manages files in an app folder on external storage, which has download and temp subfolders. The
 * two prepare methods build a path, create any missing folders and record the result in the shared
 * static currentDir and currentFile, so each call overwrites the last. The clear methods delete
 * the plain files directly inside one folder and return how many deletes succeeded. Only the
 * prepare methods check that storage is mounted.
 */
package com.miravik.wdb.net;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AppStorage {

	/**
	 * Set by whichever prepare method ran last; callers read currentFile after
	 * prepareDownloadFile, which returns nothing.
	 */
	public static File currentDir;
	
	public static File currentFile;
	
	public static String appFolderName = "examplesoft";
	
	/**
	 * When storage is not mounted nothing changes, so currentFile keeps its earlier value.
	 * Otherwise .apk is appended, e.g. "app" becomes examplesoft/download/app.apk, created empty
	 * if absent.
	 */
	public static void prepareDownloadFile(String fileName) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断是否插入SD卡
			currentDir = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName + "/download");
			// 实例化一个文件对象参数为创建目录路径加上文件名称
			currentFile = new File(currentDir + "/" + fileName + ".apk");
			if (!currentDir.exists()) {//判断文件夹是否存在
				currentDir.mkdirs();//不存在创建
			}
			if (!currentFile.exists()) {
				try {
					currentFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	} 

	public static File prepareTempFile(String fileName) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断是否插入SD卡
			currentDir = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName + "/temp");
			if (!currentDir.exists()) {//判断文件夹是否存在
				currentDir.mkdirs();//不存在创建
			}
			currentFile = new File(currentDir + "/" + fileName);
			// An existing file is replaced by a new empty one; a missing file is not created, and
			// only its File object is returned.
			if (currentFile.exists()) {
				currentFile.delete();
				try {
					currentFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return currentFile;
		}
		return null;
	} 
	
	public static int clearTempFolder() {
		int cleanedCount = 0;
		String folderName = Environment.getExternalStorageDirectory().getPath();
		folderName += "/";
		folderName += appFolderName;
		folderName += "/";
		folderName += "temp";
		folderName += "/";
		File folder = new File(folderName);
		File[] flies = folder.listFiles();
		// listFiles gives null when the folder is missing, so the count is 0.
		if (flies == null) {
			return cleanedCount;
		}
		int len = flies.length; // 文件个数
		for(int i=0; i<len; i++) {
			if(!flies[i].exists() || !flies[i].isFile()) {
				continue;
			}
			if(flies[i].delete()) {
				cleanedCount ++;
			}
		}
		return cleanedCount;
	}

	public static int clearAppFolder() {
		int cleanedCount = 0;
		String folderName = Environment.getExternalStorageDirectory().getPath();
		folderName += "/";
		folderName += appFolderName;
		folderName += "/";
		
		File folder = new File(folderName);

		File[] flies = folder.listFiles();
		if (flies == null) {
			return cleanedCount;
		}
		int len = flies.length; // 文件个数
		for(int i=0; i<len; i++) {
			// Only top-level plain files are deleted; subfolders such as download and temp are
			// skipped, not entered.
			if(!flies[i].exists() || !flies[i].isFile()) {
				continue;
			}
			if(flies[i].delete()) {
				cleanedCount ++;
			}
		}
		return cleanedCount;
	}
	
	/**
	 * Creates the app and temp folders if missing and returns the temp path without a trailing
	 * slash.
	 */
	public static String getTempFolder() {
		File appFolder = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName);
		if (!appFolder.exists()) {//判断文件夹是否存在
			appFolder.mkdirs();//不存在创建
		}
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName + "/temp");
		if (!folder.exists()) {//判断文件夹是否存在
			folder.mkdirs();//不存在创建
		}
		return folder.toString();
	}
	
	public static String getAppFolder() {
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName);
		if (!folder.exists()) {//判断文件夹是否存在
			folder.mkdirs();//不存在创建
		}
		return folder.toString();
	}
}
