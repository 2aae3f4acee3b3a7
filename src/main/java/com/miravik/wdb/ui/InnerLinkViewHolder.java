/*
 * Caches the three column TextViews of one inner-link row so a recycled row can be rebound without
 * lookups.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class InnerLinkViewHolder {
    public TextView col1Text;
    public TextView col2Text;
    public TextView col3Text;

    final InnerLinkActivity activity ;

    public InnerLinkViewHolder(InnerLinkActivity activity)
    {
        this.activity = activity;
    }

}
