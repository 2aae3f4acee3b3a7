package com.miravik.wdb.htmleditor.widget.html;

/**
 * Listener for being notified whenever selection changes
 * 
 * @see HtmlEditText
 * 
 */
public interface OnSelectionChangeListener {

	/**
	 * Notify selection changes
	 * 
	 * @param start
	 * @param end
	 */
	public void onSelectionChanged(int start, int end);

}
