/*
 * Routes clicks from the save bar and the photo view of AlbumPhotoDetailActivity: save calls the
 * activity's save, cancel finishes it, and the picture opens the activity's image picker.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 编辑栏点击监听器
 * 
 */
class AlbumPhotoDetailBarListener implements View.OnClickListener {
    final AlbumPhotoDetailActivity activity;

    AlbumPhotoDetailBarListener(AlbumPhotoDetailActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 保存
	case R.id.bt_save_bar_item_save:
	    activity.save();
	    break;
	// 取消
	case R.id.bt_save_bar_item_cancel:
	    activity.finish();
	    break;
	case R.id.iv_album_detail_pic:
	    // 图片
	    activity.imagePicker.show();
	    break;
	}
    }
}
