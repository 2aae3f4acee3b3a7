// Stand-in for the Baidu Map SDK v3 (com.baidu.mapapi): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Nothing to set up here.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
