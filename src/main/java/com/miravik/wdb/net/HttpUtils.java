/*
 * Plain HttpURLConnection helpers for signed GET and POST requests and for multipart file upload.
 * Both request methods pass their parameters through signParams. It adds a six-digit random t,
 * builds a string from sorted key-value pairs, selected URL segments and the session token, and
 * stores a digit sum of its hash as k. sendPostRequest then adds the token fields outside the
 * signature, and non-200 responses come back as fixed error strings rather than exceptions.
 */
package com.miravik.wdb.net;

import com.miravik.wdb.session.AppConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * http工具方法
 * 
 */
public class HttpUtils {

	/**
	 * Applied as the connect timeout for GET and POST; uploadFile sets no timeout.
	 */
	static int TIMEOUT_MS = 10 * 1000;// 10秒

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成6位数的随机码
	 * 
	 * @return
	 */
	static String generateRandomCode() {
		// nextInt(900000) yields 0 to 899999, so the result is always 100000 to 999999, exactly
		// six digits.
		int next = RANDOM.nextInt(900000) + 100000;
		return next + "";
	}

	/***
	 * 上传文件
	 * 
	 * @param RequestURL
	 *            //接口地址
	 * @param filePath
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static String uploadFile(String RequestURL, String filePath,
			String fileName) throws IOException {
		URL url = new URL(RequestURL);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();
		httpURLConnection.setDoInput(true);
		httpURLConnection.setDoOutput(true);
		httpURLConnection.setUseCaches(false);

		httpURLConnection.setRequestMethod("POST");
		httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
		httpURLConnection.setRequestProperty("Charset", "UTF-8");
		String BOUNDARY = "*****"; // 分隔符
		httpURLConnection.setRequestProperty("Content-Type",
				"multipart/form-data;boundary=" + BOUNDARY);
		DataOutputStream dos = null;
		FileInputStream fis = null;
		InputStream is = null;
		try {
			dos = new DataOutputStream(
					httpURLConnection.getOutputStream());
			dos.writeBytes("--" + BOUNDARY + "\r\n");
			// A single part named file1, carrying fileName as the filename and the raw file bytes
			// as content; the boundary with a trailing -- closes the body.
			dos.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\""
					+ fileName + "\"\r\n");
			dos.writeBytes("\r\n");
			fis = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

			fis.close();
			dos.flush();
			is = httpURLConnection.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}

			dos.close();

			return b.toString();
		} finally {
			closeQuietly(fis);
			closeQuietly(dos);
			closeQuietly(is);
			httpURLConnection.disconnect();
		}
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * 发送get请求
	 * 
	 * @param url
	 * @param params
	 * @param encoding
	 * @return
	 * @throws IOException
	 */
	public static String sendGetRequest(String url, Map params,
			String encoding) throws IOException {
		String target = "";
		URL targetUrl;
		HttpURLConnection connection;
		Map signedParam = signParams(params, url);
		StringBuilder buf = new StringBuilder(url);
		// An existing query string is extended with & instead of starting a new one with ?.
		if (url.indexOf("?") >= 0) {
			buf.append('&');
		} else {
			buf.append('?');
		}
		for (Iterator iter = signedParam.entrySet().iterator(); iter.hasNext();) {
			java.util.Map.Entry element = (java.util.Map.Entry) iter.next();
			buf.append((String) element.getKey()).append('=').append(
					URLEncoder.encode((String) element.getValue(), encoding))
					.append('&');
		}
		// signParams always adds t, so at least one pair was appended and this removes its
		// trailing &.
		buf.deleteCharAt(buf.length() - 1);
		url = buf.toString();
		targetUrl = new URL(url);
		connection = (HttpURLConnection) targetUrl.openConnection();
		connection.setRequestMethod("GET");
		connection.setRequestProperty("Content-Type", "text/xml");
		connection.setRequestProperty("Charset", encoding);
		connection.setConnectTimeout(TIMEOUT_MS);
		// Only status 200 reads the body, joining lines without line breaks; any other status
		// returns a fixed error text.
		if (connection.getResponseCode() == 200) {
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), encoding));
			String line;
			while ((line = rd.readLine()) != null) {
				target += line;
			}

			rd.close();
			rd = null;
		} else {
			return "sendGetRequest error!";
		}
		return target;
	}

	/**
	 * 签名参数
	 * 
	 * @param params
	 * @param url
	 * @return
	 */
	public static Map signParams(Map params, String url) {
		// A TreeMap keeps keys in ascending order, so the signature string is built in a fixed key
		// order.
		Map<String, String> signedParams = new TreeMap<String, String>();
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// ptoken only decides whether the session token is mixed in; it is removed from the
		// caller's map and never sent.
		String pToken = (String) params.get("ptoken");
		if (null != pToken) {
			params.remove("ptoken");
		}
		String dynamicNum = HttpUtils.generateRandomCode();
		// t is written into the caller's map as well as the signed copy, so each call signs a
		// fresh random value.
		params.put("t", dynamicNum);
		signedParams.putAll(params);

		Map<String, String> unsignedParams = signedParams;
		String passport = "";
		// Concatenates key then value for each key except token, v, k, __NOTOKEN__ and keys
		// rejected by isAllowed; for example a=1 and t=123456 give a1t123456.
		for (Iterator iter = unsignedParams.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			if (!"token".equalsIgnoreCase(key) && !"v".equalsIgnoreCase(key)
					&& !"__NOTOKEN__".equals(key) && !"k".equalsIgnoreCase(key)
					&& isAllowed(key)) {
				passport += key + (String) unsignedParams.get(key);
			}
		}
		// URL segments split on & that start with a= or m= are appended verbatim, such as a=list.
		String[] temp = url.split("&");
		int i;
		for (i = 0; i < temp.length; i++) {
			if (temp[i].startsWith("a=") || temp[i].startsWith("m=")) {
				passport += temp[i];
			}
		}

		// The session token is added when ptoken is absent or 0.
		if (pToken == null || pToken.equals("0")) {
			if (AppConfig.getToken() != null) {
				passport += AppConfig.getToken();
			}
		}

		// An empty signature string leaves k out.
		if (passport.length() > 0) {
			String key = digitSum(passport);
			signedParams.put("k", key);
		}
		return signedParams;
	}

	/**
	 * Rejects a key that contains any non-empty entry of AppConfig.getVersionList() as a
	 * substring; empty entries are skipped because every key contains the empty string.
	 */
	static boolean isAllowed(String key) {
		ArrayList<String> lst = AppConfig.getVersionList();
		for (String item : lst) {
			if (item.equals("")) {
				continue;
			}
			if (key.indexOf(item) >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 取摘要中的数字，按每6位分段求和
	 * 
	 * @param input
	 * @return
	 */
	static String digitSum(String input) {
		long total = 0;
		String passKey = HashUtils.hash(input);
		// Keeps only the digits of the hash, then sums them in groups of six from the left; for
		// example digits 1234567890123 give 123456 + 789012 + 3 = 912471.
		String tmp = passKey.replaceAll("\\D+", "");
		// Six or fewer digits skip the loop and return 0.
		if (tmp.length() > 6) {
			int start = 0;
			int end = 6;
			while (start < tmp.length()) {
				String group = tmp.substring(start, end);
				total += Long.parseLong(group);
				start = end;
				end += 6;
				// Clamps the last group to the remaining digits, which can be shorter than six.
				if (end >= tmp.length()) {
					end = tmp.length();
				}
			}
		}
		return total + "";
	}

	/**
	 * 发送post请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public static String sendPostRequest(String url, Map params,
			String encoding) throws IOException {
		String target = "";
		String param = "";
		Map signedParam = signParams(params, url);
		// tmp is the same map as signedParam, so __NOTOKEN__ and token join the result after k has
		// been computed.
		Map tmp = signedParam;
		tmp.put("__NOTOKEN__", "1");
		tmp.put("token", AppConfig.getToken());
		StringBuilder sb = new StringBuilder();
		if (tmp != null && !tmp.isEmpty()) {
			for (Iterator iter = tmp.entrySet().iterator(); iter.hasNext();) {
				java.util.Map.Entry element = (java.util.Map.Entry) iter.next();
				sb.append((String) element.getKey()).append('=').append(
						URLEncoder.encode((String) element.getValue(), encoding))
						.append('&');
			}
			sb.deleteCharAt(sb.length()-1);
		}

		param = sb.toString();
		// Content-Length is taken from the same byte array that is written, so the two agree.
		byte[] dataBytes = param.getBytes();
		URL targetUrl;
		HttpURLConnection connection;
		targetUrl = new URL(url);
		connection = (HttpURLConnection) targetUrl.openConnection();
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		connection.setRequestProperty("Charset", encoding);
		connection.setRequestProperty("Content-Length",
				String.valueOf(dataBytes.length));

		OutputStream outputStream = connection.getOutputStream();
		outputStream.write(dataBytes);
		outputStream.flush();
		outputStream.close();

		// Only status 200 reads the body; any other status returns the fixed text sendText error!
		// instead of throwing.
		if (connection.getResponseCode() == 200) {
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), encoding));
			String line;
			while ((line = rd.readLine()) != null) {
				target += line;
			}
			rd.close();
			rd = null;
		} else {
			return "sendText error!";
		}
		return target;
	}

}
