package com.miravik.wdb.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

	private RequestQueue requestQueue;

	private static RequestQueueHolder instance = null;

	/**
	 * Constructor need Context instance to work.
	 */
	private RequestQueueHolder(Context context) {
		// create request queue
		requestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * Must call this method before using RequestQueueHolder anywhere.
	 */
	public static RequestQueueHolder initInstance(Context context) {
		// Only the first call creates the queue. Later calls keep that queue and ignore their
		// context.
		if (instance == null) {
			instance = new RequestQueueHolder(context);
		}

		return instance;
	}

	/**
	 * Returns null until initInstance has run, so chaining getRequestQueue before then fails.
	 */
	public static RequestQueueHolder getInstance() {
		return instance;
	}

	/**
	 * Get the request queue instance
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

}
