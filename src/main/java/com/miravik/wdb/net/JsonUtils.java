/*
 * Converts org.json values into plain strings, integers, lists and maps of strings for the rest of
 * the app. Missing values turn into empty strings or 0. The list and map converters catch any
 * exception and return whatever they had collected so far.
 */
package com.miravik.wdb.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * json取字符串
	 */
	public static String getString(JSONObject json, String title) {
		String res = "";
		// opt returns null for a missing key, giving an empty string; an explicit JSON null comes
		// back as the text null.
		Object obj = json.opt(title);
		if (null != obj) {
			res = obj.toString();
		}
		return res;
	}

	public static List toStringList(JSONArray lst) {
		List<String> nsList = new ArrayList<String>();
		try {
			for (int jj = 0; jj < lst.length(); jj++) {
				Object obj = lst.get(jj);
				nsList.add(obj.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nsList;
	}

	/**
	 * json对象转换到map
	 */
	public static Map toStringMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		// names() is null for an empty object; the resulting exception is caught and an empty map
		// is returned.
		JSONArray jary = json.names();
		try {
			for (int jj = 0; jj < jary.length(); jj++) {
				String keyName = jary.get(jj).toString();
				Object obj = json.opt(keyName);
				if (null != obj) {
					map.put(keyName, obj.toString());
				} else {
					map.put(keyName, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 取数量
	 */
	public static int getCount(JSONObject json) {
		int res = 0;
		Object obj = json.opt("count");
		if (null != obj) {
			// An Integer is used directly and anything else is parsed from its text, so "12" gives
			// 12 while 3.5 throws NumberFormatException to the caller.
			if (obj instanceof java.lang.Integer) {
				res = (Integer) obj;
			} else {
				res = Integer.parseInt(obj.toString());
			}
		}
		return res;
	}

	/**
	 * 取数字
	 */
	public static int getInt(JSONObject json, String key) {
		int res = 0;
		Object obj = json.opt(key);
		if (null != obj) {
			if (obj instanceof java.lang.Integer) {
				res = (Integer) obj;
			} else {
				res = Integer.parseInt(obj.toString());
			}
		}
		return res;
	}

	public static List toMapList(JSONArray json) {
		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
		try {
			for (int ii = 0; ii < json.length(); ii++) {
				Map<String, String> map = new HashMap<String, String>();
				// Each element must be a JSONObject; any other element ends the loop, and the list
				// keeps the maps built before it.
				JSONObject objJson = (JSONObject) json.get(ii);
				JSONArray jary = objJson.names();
				// The null check lets an empty object yield an empty map instead of ending the
				// whole conversion.
				for (int jj = 0; jary != null && jj < jary.length(); jj++) {
					String keyName = jary.get(jj).toString();
					Object obj = objJson.opt(keyName);
					if (null != obj) {
						map.put(keyName, obj.toString());
					} else {
						map.put(keyName, "");
					}
				}
				mapList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapList;
	}

	public static int getPageCount(JSONObject json) {
		int res = 0;
		Object obj = json.opt("pagecount");
		if (null != obj) {
			if (obj instanceof java.lang.Integer) {
				res = (Integer) obj;
			} else {
				res = Integer.parseInt(obj.toString());
			}
		}
		return res;
	}

}
