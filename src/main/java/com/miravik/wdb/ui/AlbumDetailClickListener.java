/*
 * Routes clicks on the album detail screen to its activity. The picture view opens the image
 * source chooser, the save button calls the activity's save, and the cancel button closes the
 * activity.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 相册详情界面按钮点击事件
 */
class AlbumDetailClickListener implements View.OnClickListener {

	final AlbumDetailActivity activity;

	AlbumDetailClickListener(AlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// 从图库或照相机获取图片
		case R.id.iv_album_detail_pic:
			activity.imagePicker.showSourceDialog();
			break;
		// 保存
		case R.id.bt_save_bar_item_save:
			activity.save();
			break;

		// 取消并关闭
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}

}
