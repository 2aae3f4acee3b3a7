package com.miravik.wdb.net;

/**
 * String keys for querying, saving and deleting photo albums and photos. Album keys use a
 * photoalbum_ prefix and photo keys use photo_.
 */
public class PhotoAlbumApi {

	
	//查询相册
	public static String photoAlbumQuery = "photoalbum_query";
	//保存相册
	public static String photoAlbumSave = "photoalbum_save";
	//删除相册
	public static String photoAlbumDel = "photoalbum_del";
	//查询相片
	public static String photoQuery = "photo_query";
	//保存相片
	public static String photoSave = "photo_save";
	//删除相片
	public static String photoDel = "photo_del";
	
}
