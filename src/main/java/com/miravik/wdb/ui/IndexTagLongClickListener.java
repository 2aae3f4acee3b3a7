/*
 * On a long press, stores the view's tag text as indexKey and passes it to chooseFunction.
 */
package com.miravik.wdb.ui;

import android.view.View;

class IndexTagLongClickListener implements View.OnLongClickListener{

    final IndexActivity activity;
    
    IndexTagLongClickListener(IndexActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onLongClick(View v) {
        Object obj = v.getTag();
        if (obj != null) {
            activity.indexKey = obj.toString();
                activity.chooseFunction(activity.indexKey);
        }
        // Returns true even for an untagged view, consuming the long press so no click follows it.
        return true;
    }
    
}
