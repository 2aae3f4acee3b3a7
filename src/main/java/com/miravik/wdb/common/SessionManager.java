/*
 * Holds a lazily created single instance with no state of its own.
 */
package com.miravik.wdb.common;

/**
 * 会话管理（单例）
 */
public class SessionManager {

	private static SessionManager instance;

	private SessionManager() {
	}

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}
}
