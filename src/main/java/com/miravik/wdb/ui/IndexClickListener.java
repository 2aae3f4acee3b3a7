/*
 * Routes clicks on the index screen by view id: the logo opens UserInfoActivity and the notice
 * text opens NoticeListActivity; other ids do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class IndexClickListener implements View.OnClickListener {

    final IndexActivity activity;
    
    IndexClickListener(IndexActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.index_logo_image) {
			activity.openActivity(UserInfoActivity.class);
		}  else if (view.getId() == R.id.tv_index_notice) {
			activity.openActivity(NoticeListActivity.class);
		} 
    }
    
}
