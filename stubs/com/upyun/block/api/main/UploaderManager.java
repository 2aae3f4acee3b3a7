// Stand-in for the UpYun multipart upload SDK for Android (com.upyun.block.api): only the members this app calls.
package com.upyun.block.api.main;

import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.listener.ProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads files into a bucket. Here the bucket is a local folder: the folder named by the bucket
 * under the system property "upyun.bucket.dir", or under java.io.tmpdir/upyun when that is unset.
 * An upload copies the file to the save path written in its policy, in the calling thread, and
 * replies with JSON whose "msg" is the file: URI of the stored copy.
 */
public class UploaderManager {

	private static final Map<String, UploaderManager> instances = new HashMap<String, UploaderManager>();

	/** How long a policy made by fetchFileInfoDictionaryWith stays valid, in seconds. */
	private static final long EXPIRATION_SECONDS = 600;
	private static final int BLOCK_SIZE = 64 * 1024;

	private final String bucket;
	private int connectTimeout = 60;
	private int responseTimeout = 60;

	private UploaderManager(String bucket) {
		this.bucket = bucket;
	}

	/** One manager per bucket. */
	public static synchronized UploaderManager getInstance(String bucket) {
		UploaderManager manager = instances.get(bucket);
		if (manager == null) {
			manager = new UploaderManager(bucket);
			instances.put(bucket, manager);
		}
		return manager;
	}

	/** In seconds. */
	public void setConnectTimeout(int seconds) {
		this.connectTimeout = seconds;
	}

	/** In seconds. */
	public void setResponseTimeout(int seconds) {
		this.responseTimeout = seconds;
	}

	/**
	 * The upload parameters for a file: bucket, save path, expiration (epoch seconds), file size
	 * and md5 hash (hex).
	 */
	public Map<String, Object> fetchFileInfoDictionaryWith(File file, String savePath) throws IOException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bucket", bucket);
		params.put("path", savePath);
		params.put("expiration", System.currentTimeMillis() / 1000 + EXPIRATION_SECONDS);
		params.put("file_size", file.length());
		params.put("file_hash", md5(file));
		return params;
	}

	/**
	 * Stores the file under the path in the policy and tells the listeners. The policy must name
	 * this bucket (or none), a path, an unexpired expiration and the file's hash if it has one.
	 */
	public void upload(String policy, String signature, File file, ProgressListener progressListener,
			CompleteListener completeListener) {
		try {
			JSONObject params = new JSONObject(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
			if (signature == null || signature.length() == 0) {
				completeListener.result(false, null, "signature missing");
				return;
			}
			if (params.has("bucket") && !bucket.equals(params.getString("bucket"))) {
				completeListener.result(false, null, "policy is for another bucket");
				return;
			}
			String path = params.optString("path", "");
			if (path.length() == 0) {
				completeListener.result(false, null, "save path missing");
				return;
			}
			if (params.has("expiration") && params.getLong("expiration") < System.currentTimeMillis() / 1000) {
				completeListener.result(false, null, "policy expired");
				return;
			}
			if (params.has("file_hash") && !params.getString("file_hash").equals(md5(file))) {
				completeListener.result(false, null, "file changed since its hash was taken");
				return;
			}

			File stored = new File(bucketDir(), path.startsWith("/") ? path.substring(1) : path);
			stored.getParentFile().mkdirs();
			long total = file.length();
			long sent = 0;
			byte[] buffer = new byte[BLOCK_SIZE];
			InputStream in = new FileInputStream(file);
			try {
				OutputStream out = new FileOutputStream(stored);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						sent += n;
						if (progressListener != null) {
							progressListener.transferred(sent, total);
						}
					}
					if (sent == 0 && progressListener != null) {
						progressListener.transferred(0, 0);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}

			JSONObject reply = new JSONObject();
			reply.put("code", 200);
			reply.put("path", path.startsWith("/") ? path : "/" + path);
			reply.put("msg", stored.toPath().toUri().toString());
			completeListener.result(true, reply.toString(), null);
		} catch (IllegalArgumentException e) {
			completeListener.result(false, null, "policy is not valid Base64: " + e.getMessage());
		} catch (JSONException e) {
			completeListener.result(false, null, "policy is not valid: " + e.getMessage());
		} catch (IOException e) {
			completeListener.result(false, null, "upload failed: " + e.getMessage());
		}
	}

	/** The folder that stands for this bucket. */
	private File bucketDir() {
		String root = System.getProperty("upyun.bucket.dir");
		File rootDir = root != null ? new File(root) : new File(System.getProperty("java.io.tmpdir"), "upyun");
		return new File(rootDir, bucket);
	}

	private static String md5(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[BLOCK_SIZE];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
