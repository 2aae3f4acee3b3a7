// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): only the members this app calls.
package com.handmark.pulltorefresh.library;

/**
 * The text shown while a list is being refreshed.
 */
public interface ILoadingLayout {

	/**
	 * Sets the "last updated" line shown under the refreshing text.
	 */
	void setLastUpdatedLabel(CharSequence label);
}
