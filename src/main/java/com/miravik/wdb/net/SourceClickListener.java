/*
 * Confirm-button handler that starts the source the picker last recorded as selected.
 */
package com.miravik.wdb.net;

import android.content.DialogInterface;

class SourceClickListener implements DialogInterface.OnClickListener {
	final ImagePicker picker;

	SourceClickListener(ImagePicker imagePicker) {
		this.picker = imagePicker;
	}
	@Override

	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored; the label at selectedIndex is matched against fixed
		// strings, so a label with no branch here starts nothing.
		if ("相机".equals(picker.sourceItems[picker.selectedIndex])) {
			picker.startCamera();

		} else if ("相册".equals(picker.sourceItems[picker.selectedIndex])) {
			picker.startGallery();

		}  else if ("菜品库".equals(picker.sourceItems[picker.selectedIndex])) {
			picker.startDishLibrary();

		} else if ("已上传".equals(picker.sourceItems[picker.selectedIndex])) {
			picker.startMyImages();

		} else if ("系统图库".equals(picker.sourceItems[picker.selectedIndex])) {
			picker.startSystemLibrary();

		} else if ("图标库".equals(picker.sourceItems[picker.selectedIndex])) {
			picker.startIconLibrary();

		}

	}
	
}
