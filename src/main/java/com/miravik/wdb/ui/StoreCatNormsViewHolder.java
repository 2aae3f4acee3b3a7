/*
 * Holds the three column TextViews of one recycled norms row, so the adapter looks them up only
 * when a row is inflated.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class StoreCatNormsViewHolder {
	final StoreCatNormsListActivity activity;
	public TextView firstColumn;
	public TextView secondColumn;
    public TextView thirdColumn;
    
    public StoreCatNormsViewHolder(StoreCatNormsListActivity act) {
		activity = act;
	}
}
