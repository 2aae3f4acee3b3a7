/*
 * String keys for image operations: listing one's own images, uploading, icon images and types,
 * upload types, the public library and tags.
 */
package com.miravik.wdb.net;

public class ImageApi {

	
	
	public static String queryMyImage = "queryMyImageUrl";
	
	//上传图片
	public static String uploadImage = "upload_image";
	//查询图标图片
	public static String queryIconImage = "queryIconImageUrl";
	//查询图片类型
	public static String queryIconType = "query_IconType";
	
	
	/**
	 * Holds the same value as queryMyImage, so both fields name one key.
	 */
	public static String queryMyImageCopy = "queryMyImageUrl";
	
	public static String uploadTypeGet = "uploadtype_get";
	
	/**
	 * 公共图库
	 */
	public static String querySysimg = "query_sysimg";
    /**
     * 查询标签
     */
	public static String queryTag = "query_tag";
}
