/*
 * Sends keyed API calls as Volley JSON requests through the single queue held by
 * RequestQueueHolder. getWithParams signs the parameters against the relative path from
 * ApiUrls.getUrlPath and encodes them into a GET URL. postJson builds the full URL first, token
 * and version included, signs against that and posts the parameters in a JsonMapRequest. Each
 * request is tagged with this class's simple name, and RequestQueueHolder.initInstance must have
 * run first, since getInstance otherwise returns null.
 */
package com.miravik.wdb.net;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * HTTP访问类
 * 
 */
public class HttpHelper {
	/**
	 * 连接超时
	 */
	public static int connectTimeout = 3000;
	
	/**
	 * 读取数据超时
	 */
	public static int readTimeout = 5000;
	
	public static String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0";
	
	public static String accept = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8";
	
	private static com.android.volley.toolbox.JsonObjectRequest enqueueGetRequest(final Response.Listener listener, 
			Response.ErrorListener errorListener, String url) {
		
		com.android.volley.toolbox.JsonObjectRequest strReq = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET,
				url, (org.json.JSONObject) null, listener, errorListener);

		// Set request taget
		strReq.setTag(HttpHelper.class.getSimpleName());
		
		// Add request to queue
		RequestQueueHolder.getInstance().getRequestQueue().add(strReq);
		return strReq;
	}
	
	/**
	 * 发送GET请求
	 * 
	 * @param key
	 * @return
	 */
	public static com.android.volley.toolbox.JsonObjectRequest getWithParams(final String key, Map params, Response.Listener listener, Response.ErrorListener errorListener) {
		// Signing runs before the URL is built, so the map returned by HttpUtils.signParams, not
		// the caller's map, is what gets encoded into the query string.
		String baseUrl = ApiUrls.getUrlPath(key);
		params = HttpUtils.signParams(params, baseUrl);
		String url = ApiUrls.buildUrlWithParams(key, params);
		
		return enqueueGetRequest(listener, errorListener, url);
	}
	
	
	/**
	 * 创建请求并加入请求队列
	 * 
	 * @param params
	 * @param listener
	 * @return
	 */
	private static JsonMapRequest enqueueJsonRequest(Map params,
			Response.Listener listener, Response.ErrorListener errorListener, String url) {
		JsonMapRequest strReq = new JsonMapRequest(url, params,
				listener, errorListener);

		// Set request taget
		strReq.setTag(HttpHelper.class.getSimpleName());

		// Add request to queue
		RequestQueueHolder.getInstance().getRequestQueue().add(strReq);
		return strReq;
	}
	
	/**
	 * 将字符串数组转为Map，格式如下：
	 * [key1,value1,...]
	 * 
	 * @param params
	 * @return
	 */
	public static Map toMap(String...params) {
		// Even positions are keys and odd positions are values: ("id","5","name") gives {id=5}. A
		// trailing key with no value is dropped, and a repeated key keeps its last value.
		Map request = new HashMap();
		
		if (params == null || params.length <= 0) {
			return request;
		}
		
		String key = "";
		// 用于标识参数key
		int j = 1;
		for (int i=0; i<params.length; i++) {
			if (j % 2 == 1) {
				key = params[i];
			} else {
				request.put(key, params[i]);
			}
			
			j++;
		}
		
		return request;
	}
	
	
	public static JsonMapRequest postJson(String key, 
            Map params, Response.Listener listener, Response.ErrorListener errorListener) {
		String url = ApiUrls.buildUrl(key);
		// Unlike getWithParams, the signing input here is the full URL, token and version
		// included.
		params = HttpUtils.signParams(params, url);
		return HttpHelper.enqueueJsonRequest(params, listener, errorListener, url);
	}
	
}
