/*
 * Notified by RefreshableView when a released pull starts a refresh.
 */
package com.miravik.wdb.widgets;

public interface RefreshListener {
    void onRefresh(RefreshableView refreshView);
}
