// Stand-in for the UpYun multipart upload SDK for Android (com.upyun.block.api): only the members this app calls.
package com.upyun.block.api.listener;

/**
 * Told once when an upload has ended.
 */
public interface CompleteListener {

	/**
	 * @param isComplete true when the file was stored
	 * @param result the service's JSON reply (null on failure)
	 * @param error what went wrong (null on success)
	 */
	void result(boolean isComplete, String result, String error);
}
