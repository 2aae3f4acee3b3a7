package com.miravik.wdb.net;

import java.security.MessageDigest;

/**
 * 摘要工具：请求签名 k 取自此摘要中的数字（见 HttpUtils.digitSum）
 */
public class HashUtils {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex characters. Returns "" if the digest fails.
	 */
	public static String hash(String input) {
		StringBuilder buf = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(input.getBytes("utf-8"));
			for (byte b : bytes) {
				buf.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}
}
