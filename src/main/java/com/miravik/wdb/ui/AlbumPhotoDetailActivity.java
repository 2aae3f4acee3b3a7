/*
 * Edits one photo's title, sort number, description and picture, all held in a map passed in by
 * the photo list. onCreate unpacks the map, initViews fills the fields, and onActivityResult moves
 * ImagePicker results into the picture view and the map. save validates the title, defaults the
 * sort, writes the fields into that same map and starts AlbumPhotoSaveTask, and finishWithResult
 * returns the map with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class AlbumPhotoDetailActivity extends BaseActivity {

	private TextView sortEdit = null;
	private TextView titleEdit = null;
	private TextView descEdit = null;
	ImageView picView = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	ImagePicker imagePicker;
	/**
	 * Map key under which the picture URL is read and stored.
	 */
	String picUrlKey = "picurl";
	int count = 0;
	boolean changed = false;

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * True after an edited local file is shown and false after a URL result; the file path itself
	 * is stored as the picture view's tag.
	 */
	boolean imageChanged = false;

	/**
	 * Photo fields as a raw map; edits change it in place, and finishWithResult returns this same
	 * map.
	 */
	Map data;

	View.OnClickListener clickListener = new AlbumPhotoDetailBarListener(this);

	final void save() {

		String title = titleEdit.getText().toString();
		// An empty title ends save early with a toast and puts focus on the field; data is left
		// untouched.
		if (title == null || title.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			titleEdit.requestFocus();

			return;
		}

		String sort = sortEdit.getText().toString();

		// A blank sort field is saved as "0", so an empty entry still yields a number string.
		if (sort == null || sort.equals("")) {
			sort = "0";
		}

		String desc = descEdit.getText().toString();
		if (desc == null) {
			desc = "";

		}
		data.put("title", title);
		data.put("sort", sort);

		data.put("info", desc);

		// Title, sort and info are all in data before the task starts.
		new AlbumPhotoSaveTask(this).execute(new Bitmap[0]);

	}

	public void initViews() {

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("图片信息");

		sortEdit = (TextView) findViewById(R.id.et_album_detail_px);

		titleEdit = (TextView) findViewById(R.id.et_album_detail_title);
		descEdit = (TextView) findViewById(R.id.et_album_detail_des);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		picView = (ImageView) findViewById(R.id.iv_album_detail_pic);
		picView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		// 设置值
		if (data != null) {
			titleEdit.setText((CharSequence) data.get("title"));
			descEdit.setText((CharSequence) data.get("info"));
			// Fills the sort field from the map, so an edited photo shows its current sort value.
			sortEdit.setText((CharSequence) data.get("sort"));

			// 图片
			String picUrl = (String) data.get(picUrlKey);

			// A missing or blank URL shows the placeholder drawable instead of loading an image.
			if (picUrl == null || picUrl.trim().equals("")) {

				picView.setImageResource(R.drawable.empty_image);
			} else {

				imageLoader.displayImageNoSize(picView, picUrl);

			}

		}

	}

	void finishWithResult() {

		Intent intent = getIntent();
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);

		// The map goes back under the "data" key that AlbumPhotoListActivity reads in its
		// onActivityResult.
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK, intent);
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// results[0] tells the kind of pick, and results[1] holds a file path or a URL.
		String[] results = imagePicker.onActivityResult(requestCode,
				resultCode, intent);
		if (results[0] == ImagePicker.RESULT_LOCAL) {

		} else if (results[0] == ImagePicker.RESULT_EDITED) {
			String path = results[1];
			if (path != null) {
				imageChanged = true;
				imageLoader.displayFileImage(picView, path);
				picView.setTag(path);

			}

		} else if (results[0] == ImagePicker.RESULT_URL) {
			String url = results[1];
			imageChanged = false;
			picView.setTag(null);
			imageLoader.displayImageNoSize(picView, url);
			// Putting the URL into data carries it into the returned map.
			data.put(picUrlKey, url);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albumphoto_details);
		Bundle bundle = this.getIntent().getExtras();
		// The activity must be launched with a ResultHolder under "data"; the photo list supplies
		// one for both add and edit.
		ResultHolder resultHolder = (ResultHolder) bundle
				.get("data");
		data = resultHolder.getValues();

		// Runs after data is set, since it copies the map into the fields.
		initViews();
		imagePicker = new ImagePicker(this, 6, 1);

	}

}
