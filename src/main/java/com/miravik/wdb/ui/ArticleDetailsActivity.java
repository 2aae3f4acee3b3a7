/*
 * Edits or creates one article from the value map passed in under "data", covering title, keyword,
 * description, link, a show-picture flag, a picture and an HTML body. onCreate fills the form from
 * the map, then builds the image picker, link picker and IntroEditor. IntroEditor edits the body
 * under key "info", and the body is previewed in a WebView. save checks the title, copies the form
 * fields into the map and starts ArticleSaveTask. onActivityResult passes results to the image
 * picker, the HTML editor and then the link picker.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.IntroEditor;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

/**
 * 图文-详情 图文-添加
 */
public class ArticleDetailsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_article_details);

		Bundle bundle = this.getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		data = (Map) holder.getValues();
		initViews();

		// The pickers and editor are built after initViews because they take linkInput and
		// contentInput, which initViews assigns. The editor also gets the shared map and the key
		// it edits.
		this.imagePicker = new ImagePicker(this, 6, 6);
		this.linkPicker = new InnerLinkPicker(this, this.linkInput, InnerLinkPicker.FLAG_OFF);
		this.htmlEditor = new IntroEditor(this, contentInput, data, "info");
	}

	/***************** 保存 *******************************/
	final void save() {
		String title = this.titleInput.getText().toString();
		// An empty title stops the save with a toast and puts focus back on the title field.
		if (title == null || title.equals("")) {
			Toast.makeText(this, "标题不能为空!", Toast.LENGTH_SHORT).show();
			this.titleInput.requestFocus();
			return;
		}

		String link = this.linkInput.getText().toString();
		String keyword = this.keywordInput.getText().toString();
		keyword = keyword == null ? "" : keyword;
		String description = this.descriptionInput.getText().toString();
		description = description == null ? "" : description;
		// showpic is stored as "1" when checked and "0" otherwise.
		int isShow = this.showPicCheckBox.isChecked() ? 1 : 0;

		this.data.put("title", title);
		this.data.put("url", link);
		this.data.put("text", description);
		this.data.put("showpic", String.valueOf(isShow));
		this.data.put("keyword", keyword);

		// The map must be updated before the task starts, since the task is handed only this
		// activity.
		new ArticleSaveTask(this).execute();
	}

	/********************** 初始化数据  ********************/
	public void initViews() {
		this.findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);

		TextView tv = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tv.setText("图文信息");
		keywordInput = (EditText) findViewById(R.id.et_article_detail_keyword);
		this.titleInput = (EditText) findViewById(R.id.et_article_detail_title);
		this.descriptionInput = (EditText) findViewById(R.id.et_article_detail_des);
		this.saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		this.linkInput = (EditText) findViewById(R.id.et_article_detail_link);
		this.showPicCheckBox = (CheckBox) findViewById(R.id.cb_article_detail_isshowpic);
		this.picView = (ImageView) findViewById(R.id.iv_article_detail_pic);

		this.scrollView = (ScrollView) findViewById(R.id.sv_article_detail);
		this.contentWebView = (WebView) findViewById(R.id.wv_article_detail_content_1);
		contentInput = (EditText) findViewById(R.id.et_article_detail_conent_input);

		picView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		contentInput.setOnClickListener(clickListener);
		// TYPE_NULL keeps the keyboard off the body field, so a tap only reaches the click
		// listener.
		contentInput.setInputType(InputType.TYPE_NULL);
		WebSettings ws = contentWebView.getSettings();
		// SINGLE_COLUMN makes the WebView preview fit its content to the view width.
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		this.linkInput.setOnClickListener(clickListener);

		if (this.data == null)
			return;
		keywordInput.setText((String) this.data.get("keyword"));
		titleInput.setText((CharSequence) this.data.get("title"));
		descriptionInput.setText((CharSequence) this.data.get("text"));
		linkInput.setText((CharSequence) this.data.get("url"));
		// Unlike the category screen, a missing flag here leaves the box unchecked.
		if (this.data.get("showpic") == null)
			showPicCheckBox.setChecked(false);
		else if (((String) this.data.get("showpic")).equals("1"))
			showPicCheckBox.setChecked(true);
		else {
			showPicCheckBox.setChecked(false);
		}

		// The article picture is read from "pic", and a missing or blank value shows the
		// placeholder.
		String imageUrl = (String) this.data.get("pic");
		if (imageUrl == null || imageUrl.trim().equals("")) {
			picView.setImageResource(R.drawable.empty_photo);
		} else {
			this.imageLoader.displayImageNoSize(picView, imageUrl);
		}

		String content = (String) this.data.get("info");
		// The body is loaded only when it is not blank. Using the API base URL lets relative links
		// and images in the HTML resolve against the server.
		if (!(content == null || content.trim().equals(""))) {
			this.contentWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), content, "text/html", "utf-8", null);
		}
	}

	/*************************  UI components **********************************/
	private EditText keywordInput = null;
	private EditText titleInput = null;
	private EditText descriptionInput = null;
	private EditText linkInput = null;
	private CheckBox showPicCheckBox = null;
	ImageView picView = null;
	private WebView contentWebView = null;
	private EditText contentInput = null;

	private Button saveButton = null;
	private Button cancelButton = null;

	/*************** Other **********************/
	ScrollView scrollView = null;
	int requestedPosition = 0;

	Map<String, String> data;
	boolean hasChanges = false;
	ImageLoader imageLoader = ImageLoader.getInstance();
	boolean imageChanged = false;
	InnerLinkPicker linkPicker = null;
	IntroEditor htmlEditor=null;

	ImagePicker imagePicker;
	/**************** Events *********************/
	View.OnClickListener clickListener = new ArticleDetailClickListener(this);

	/**
	 * Only RESULT_LOCAL returns early, so edited and URL image results still go on to the HTML
	 * editor and link picker.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String[] result;
		result = this.imagePicker.onActivityResult(requestCode, resultCode, data);
		if (result[0] == ImagePicker.RESULT_LOCAL)
			return;
		if (result[0] == ImagePicker.RESULT_EDITED) {
			String path = result[1];
			if (path != null) {
				this.imageChanged = true;
				this.imageLoader.displayFileImage(picView, path);
				picView.setTag(path);
			}
		} else if (result[0] == ImagePicker.RESULT_URL) {
			String url = result[1];
			this.imageChanged = false;
			picView.setTag(null);
			this.imageLoader.displayImageNoSize(picView, url);
			this.data.put("pic", url);
		}
		
		result=this.htmlEditor.onActivityResult(requestCode, resultCode, data);
		// "1" means the editor returned new HTML in the second element; it is stored under info
		// and the preview reloads.
		if (result[0].equals("1")) {
			String html = result[1];
			this.data.put("info", html);
			this.contentWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), html, "text/html", "utf-8", null);
			return;
		}
		
		// The link picker is asked last and its return value is ignored.
		this.linkPicker.onLinkResult(requestCode, resultCode, data);
	}
}
