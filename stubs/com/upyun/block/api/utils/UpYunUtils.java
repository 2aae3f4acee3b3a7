// Stand-in for the UpYun multipart upload SDK for Android (com.upyun.block.api): only the members this app calls.
package com.upyun.block.api.utils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the policy and signature an upload is sent with.
 */
public class UpYunUtils {

	/**
	 * The parameters as a JSON object (keys in sorted order), Base64 encoded.
	 */
	public static String getPolicy(Map<String, Object> params) {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
				json.put(e.getKey(), e.getValue());
			}
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The md5 (lower-case hex) of the policy of the parameters, "&" and the form API secret.
	 */
	public static String getSignature(Map<String, Object> params, String secret) {
		return md5(getPolicy(params) + "&" + secret);
	}

	/** Lower-case hex md5 of the UTF-8 bytes of s. */
	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
