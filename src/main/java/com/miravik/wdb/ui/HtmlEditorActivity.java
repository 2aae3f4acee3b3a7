/*
 * Rich text editor that hosts a web page editor in a WebView and drives it with javascript: URLs.
 * initViews enables JavaScript, exposes an HtmlEditorHolder to the page under the name "info" and
 * loads the editor page. setEditorContent pushes the content passed in the intent, and
 * requestContent asks the page for its content. Images reach the editor through onActivityResult.
 * URLs are inserted as img tags. Gallery or camera files are downscaled to a temporary JPEG and
 * opened in FeatherActivity under request 103, and the file it returns is uploaded by
 * UploadEditorImageTask.
 */
package com.miravik.wdb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.aviary.android.feather.FeatherActivity;
import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.AppStorage;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class HtmlEditorActivity extends Activity {

	private WebView webView = null;
	/**
	 * Starting HTML taken from the "content" intent extra; it may be null when the caller sends
	 * none.
	 */
	String content = "";

	private Button saveButton = null;
	private Button cancelButton = null;

	private Button picButton = null;
	int counter = 0;
	boolean flag = false;
	ImageLoader imageLoader = ImageLoader.getInstance();
	File tempFile = null;
	String tempFileName = "temp_jpg";

	boolean busy = false;

	ImagePicker imagePicker;

	private void initViews() {

		webView = (WebView) findViewById(R.id.wv_html_editor);
		saveButton = (Button) findViewById(R.id.bt_html_editor_save);
		cancelButton = (Button) findViewById(R.id.bt_html_editor_cancel);

		picButton = (Button) findViewById(R.id.bt_html_editor_pic);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowContentAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportZoom(false);

		webView.addJavascriptInterface(new HtmlEditorHolder(this), "info");

		webView.setWebViewClient(new EditorWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());

		webView.loadUrl(ApiUrls.getUmeditorUrl());

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		picButton.setOnClickListener(clickListener);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
	}

	final void requestContent() {
		// loadUrl returns nothing, so the content can only come back through calls the page makes
		// itself.
		webView.loadUrl("javascript:androidGetContent()");
	}

	public void setEditorContent() {
		// Null or empty content leaves the editor page as it loaded.
		if (content == null || content.equals(""))
			return;
		System.out
				.println("-----------------------------------javascript:androidSetContent('"
						+ content + "');");
		// Quoted as a script string, so quotes and line breaks in the content stay text.
		webView.loadUrl("javascript:androidSetContent(" + JSONObject.quote(content) + ");");
	}

	View.OnClickListener clickListener = new HtmlEditorClickListener(this);

	

	/**
	 * The source is opened twice. The first pass decodes only the bounds, and the second decodes
	 * with a power-of-two sample size; the bitmap is then written as a JPEG at quality 80. Open
	 * and read errors are printed and swallowed, so the target may be left missing or holding an
	 * older image.
	 */
	public void  saveScaledImage(Uri sourceUri,File targetFile,Boolean deleteOld) {
		if (!targetFile.getParentFile().exists())
			targetFile.getParentFile().mkdirs();
		if (targetFile.exists() && deleteOld)
			targetFile.delete();

		try {

			InputStream stream = getContentResolver().openInputStream(sourceUri);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true; //判断图片大小，但并不加载所有图
			BitmapFactory.decodeStream(stream, null, o);
			stream.close();
			int sampleSize = 1;
			int MAX_SIZE = 1024;
			if (o.outHeight > MAX_SIZE || o.outWidth > MAX_SIZE) {
				// The exponent is round(log2(max side / 1024)). A 3000 px side gives 1.55, rounded
				// to 2, so the sample is 4 and the result is 750 px. Because it rounds to nearest,
				// a 1400 px side gives 0.45, rounded to 0, so it stays 1400 px.
				sampleSize = (int) Math
						.pow(2,
								(int) Math.round(Math.log(MAX_SIZE
										/ (double) Math.max(o.outHeight,
												o.outWidth)) / Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = sampleSize;
			InputStream stream2 = getContentResolver().openInputStream(sourceUri);
			Bitmap thumbnail = BitmapFactory.decodeStream(stream2, null, o2);

			stream2.close();
			// A file the decoder can't read is handled as a failed read: nothing is written.
			if (thumbnail == null) {
				return;
			}

			FileOutputStream out = new FileOutputStream(targetFile);
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	

	public void insertImage(String url) {
		String html = "<img src=\"" + url + "\">";
		webView.loadUrl("javascript:insertImageHtml('" + html + "')");
	}

	Handler handler = new HtmlEditorHandler(this);

	File cameraFile;

	public void openFeather() {
		// The edited image comes back in onActivityResult under request code 103.
		Intent newIntent = new Intent(HtmlEditorActivity.this, FeatherActivity.class); // 得到一个跳转到编辑图片的意图
		newIntent.setData(Uri.fromFile(tempFile));
		startActivityForResult(newIntent, 103);
	}

	String pickedUrl = "";
	String pendingUrl = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker sees every result first; the request-code branches below run only when it
		// does not report RESULT_LOCAL.
		String[] result=imagePicker.onActivityResult(requestCode, resultCode, data);
		if(result[0]!=ImagePicker.RESULT_LOCAL){
			if(result[0]==ImagePicker.RESULT_EDITED){
				String path=result[1];
				if(path!=null){
					new UploadEditorImageTask(this).execute(path);
				}
			}else if(result[0]==ImagePicker.RESULT_URL){
				String url=result[1];
				insertImage(url);
			}
			
			// Request 100 expects an "imageUrl" extra, the same key IconImageActivity.returnImage
			// sets.
			if (requestCode == 100 && resultCode == RESULT_OK) {
				
				insertImage(data.getStringExtra("imageUrl"));

			} else if (requestCode == 102 && resultCode == RESULT_OK) {

				// Gallery and camera picks both overwrite the same temp file (deleteOld is true),
				// so only the latest pick is kept.
				tempFile = AppStorage.prepareTempFile(tempFileName);
				saveScaledImage(data.getData(),tempFile,true);
				openFeather();

			} else if (requestCode == 104 && resultCode == RESULT_OK) {

				tempFile = AppStorage.prepareTempFile(tempFileName);
				saveScaledImage(Uri.fromFile(cameraFile),tempFile,true);
				openFeather();

			} else if (requestCode == 103 && resultCode == RESULT_OK) {
				// The edited image's URI is passed to the upload task as a string.
				pickedUrl = data.getData().toString();
				new UploadEditorImageTask(this).execute(pickedUrl);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html_editor);
		getIntent().getExtras();
		content = getIntent().getStringExtra("content");
		initViews();
		// The picker is created after initViews, so it exists before any result can arrive.
		imagePicker=new ImagePicker(this,6,1);
	}

}
