/*
 * Edits a forum's name, introduction, picture and three flags: topic review, reply review and
 * open. onCreate wires the views and requests the forum data; loadCallback is expected to pass the
 * response map to fillForm, which fills the form. saveForum checks the form and writes it back
 * into that same map before starting ForumConfigSaveTask. onActivityResult takes the picture
 * chosen through ImagePicker, either as a local file to upload or as an existing URL.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ForumApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

/**
 * 设置微论坛的名称、图片、简介
 */
public class ForumConfigActivity extends BaseActivity {

	/**
	 * 简介
	 */
	private EditText introEdit = null;
	/**
	 * 标题
	 */
	private EditText titleEdit = null;
	/**
	 * 图片
	 */
	ImageView picView = null;
	/**
	 * 保存按钮
	 */
	private Button saveButton = null;
	/**
	 * 取消按钮
	 */
	private Button cancelButton = null;
	LinearLayout needCheckLayout = null;
	/**
	 * 是否审核主题
	 */
	CheckBox topicCheck = null;
	/**
	 * 是否审核回复
	 */
	CheckBox commentCheck = null;
	/**
	 * 论坛是否开放
	 */
	CheckBox openCheck = null;

	/**
	 * 论坛信息
	 */
	Map forumData;

	/**
	 * 加载论坛后的回调
	 */
	ForumConfigResponseListener loadCallback = new ForumConfigResponseListener(this);

	int picCount = 0;
	/**
	 * True once a local file has been picked; saveForum then skips its check for an existing
	 * picture URL.
	 */
	boolean picChanged = false;
	/**
	 * Key under which forumData holds the picture URL.
	 */
	String picKey = "picurl";

	/**
	 * Shows a message until forumData has been filled by the load callback; the flags are written back into
	 * it as "1" or "0".
	 */
	final void saveForum(){
		String title = titleEdit.getText().toString();
		// An empty name stops the save before anything is written into forumData.
		if (title == null || title.equals("")){
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			titleEdit.requestFocus();
			return;
		}
		String intro = introEdit.getText().toString();
		if (forumData == null){
			Toast.makeText(this, "数据尚未加载!", Toast.LENGTH_SHORT).show();
			return;
		}

		// 未重新选取图片时，须已有图片地址
		if (!picChanged){
			String picUrl = (String)forumData.get(picKey);
			if (picUrl == null || picUrl.equals("")){
				Toast.makeText(this, "请选择一个图片!", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Flags are stored as "1" or "0". fillForm reads them back, treating null, blank or "0" as
		// unchecked.
		String topicCheck1 = topicCheck.isChecked() ? "1" : "0";
		forumData.put("ischeck", topicCheck1);

		String commentch = commentCheck.isChecked() ? "1" : "0";
		forumData.put("comcheck", commentch);

		String opench = openCheck.isChecked() ? "1" : "0";
		forumData.put("isopen", opench);

		forumData.put("forumname", title);

		forumData.put("intro", intro);

		// Starts the save with an empty Bitmap array and the activity itself, after the form
		// values have been written into forumData.
		new ForumConfigSaveTask(this).execute(new Bitmap[0]);
	}

	void fillForm(Map data){
		// Stored even when null, and a null keeps saveForum blocked at its "not loaded" check.
		forumData = data;
		if (forumData != null){
			introEdit.setText((String)forumData.get("intro"));
			titleEdit.setText((CharSequence)forumData.get("forumname"));

			String topicChecked = (String) forumData.get("ischeck");
			// Any other value counts as checked, e.g. " 1 " or "2" ticks the box.
			if (topicChecked == null || topicChecked.trim().equals("")
					|| topicChecked.trim().equals("0")){
				topicCheck.setChecked(false);
			}else {
				topicCheck.setChecked(true);
			}
			String isOpen = (String) forumData.get("isopen");
			if (isOpen == null || isOpen.trim().equals("")
					|| isOpen.trim().equals("0")){
				openCheck.setChecked(false);
			}else {
				openCheck.setChecked(true);
			}
			String commentChecked = (String) forumData.get("comcheck");
			if (commentChecked == null || commentChecked.trim().equals("")
					|| commentChecked.trim().equals("0")){
				commentCheck.setChecked(false);
			}else {
				commentCheck.setChecked(true);
			}

			String picUrl = (String)forumData.get(picKey);

			// A missing or blank URL shows the empty-photo placeholder instead of loading an
			// image.
			if (picUrl == null || picUrl.trim().equals("")){
				picView.setImageResource(R.drawable.empty_photo);
			} else {
				ImageLoader.getInstance().displayImageNoSize(picView, picUrl);
			}
		}
	}

	/**
	 * One listener serves the save button, the cancel button and the picture view.
	 */
	View.OnClickListener clickListener = new ForumConfigClickListener(this);

	/**
	 * 加载论坛内容
	 */
	void loadForumData() {
		String url = ForumApi.forumConfigGet;
		Map params = HttpHelper.toMap();
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	public void initViews() {
		//隐藏新建按钮
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("论坛设置");
		introEdit = (EditText) findViewById(R.id.et_homereply_content);
		titleEdit = (EditText) findViewById(R.id.et_homereply_title);
		picView = (ImageView) findViewById(R.id.iv_homereply_pic);
		needCheckLayout = (LinearLayout) findViewById(R.id.ll_homereply_needcheck);
		topicCheck = (CheckBox) findViewById(R.id.cb_homereply_topic_check);
		commentCheck = (CheckBox) findViewById(R.id.cb_homereply_comment_check);
		openCheck = (CheckBox) findViewById(R.id.cb_homereply_open);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		picView.setOnClickListener(clickListener);
	}

	/**
	 * 图片选取过程
	 */
	ImagePicker imagePicker;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result[0] is the kind of outcome and result[1] is the file path or URL.
		String[] result = imagePicker.onActivityResult(requestCode, resultCode, data);

		if (result[0] != ImagePicker.RESULT_NONE){
			if (result[0] == ImagePicker.RESULT_LOCAL){
				//通过手机拍照或本机相册取得的图片,待上传
				String path = result[1];
				// The local file is only shown and its path kept in the view's tag. forumData's
				// URL is left unchanged until the save.
				if (path != null) {
					picChanged = true;
					ImageLoader.getInstance().displayFileImage(picView, path);
					picView.setTag(path);
				}
			} else if (result[0] == ImagePicker.RESULT_URL && forumData != null){
				//通过图片墙选用的现有图片
				String url = result[1];
				// An existing URL goes straight into forumData, and the tag is cleared so no local
				// file is tied to the view. This branch only runs once forumData has loaded.
				picChanged = false;
				picView.setTag(null);
				ImageLoader.getInstance().displayImageNoSize(picView, url);
				forumData.put(picKey, url);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_config);
		initViews();
		loadForumData();

		// Created after the load request is sent; onActivityResult needs it to be set before any
		// picker result returns.
		imagePicker = new ImagePicker(this, 6, 6);
	}
}
