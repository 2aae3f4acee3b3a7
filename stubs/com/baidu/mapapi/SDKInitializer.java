// Stand-in for the Baidu Map SDK v3 (com.baidu.mapapi): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Nothing to set up here; it only records that initialize ran.
 */
public class SDKInitializer {

	private static boolean initialized = false;

	public static void initialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
