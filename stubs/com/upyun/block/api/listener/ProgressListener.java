// Stand-in for the UpYun multipart upload SDK for Android (com.upyun.block.api): only the members this app calls.
package com.upyun.block.api.listener;

/**
 * Told as the bytes of an upload are sent.
 */
public interface ProgressListener {

	void transferred(long transferedBytes, long totalBytes);
}
