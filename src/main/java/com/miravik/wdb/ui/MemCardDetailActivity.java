/*
 * Edits a membership card's design: name, minimum score, message, logo, background and an HTML
 * intro. onCreate reads the card map and the "upyun" base URL from the extras, builds the
 * background list and fills the views. It then creates an ImagePicker for the logo and an
 * IntroEditor for the intro. onActivityResult passes each returned intent to both helpers and
 * applies the results to the views and cardData. saveCard copies the form into cardData and starts
 * MemCardDetailSaveTask, and returnResult sends the map back with RESULT_OK; the list screen then
 * swaps it into the selected row.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.IntroEditor;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.widgets.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardDetailActivity extends Activity {

	/**
	 * Keys "1" to "20" map to file names in gallery order. The file numbers skip 10, 14 and 18, so
	 * key "10" is card_bg11.png rather than card_bg10.png, and this table, bgResIds and bgResList
	 * must keep the same order.
	 */
	static public Map bgFileNames = new HashMap();
	static public Map<String, Integer> bgResIds;

	/**
	 * Builds 20 drawables so that index i pairs with key i+1 in bgFileNames and bgResIds, e.g.
	 * index 9 is card_bg11.
	 */
	private void fillBgList() {
		bgResList = new ArrayList();
		bgResList.add(R.drawable.card_bg01);
		bgResList.add(R.drawable.card_bg02);
		bgResList.add(R.drawable.card_bg03);
		bgResList.add(R.drawable.card_bg04);
		bgResList.add(R.drawable.card_bg05);
		bgResList.add(R.drawable.card_bg06);
		bgResList.add(R.drawable.card_bg07);
		bgResList.add(R.drawable.card_bg08);
		bgResList.add(R.drawable.card_bg09);

		bgResList.add(R.drawable.card_bg11);
		bgResList.add(R.drawable.card_bg12);
		bgResList.add(R.drawable.card_bg13);
		bgResList.add(R.drawable.card_bg15);
		bgResList.add(R.drawable.card_bg16);
		bgResList.add(R.drawable.card_bg17);
		bgResList.add(R.drawable.card_bg19);
		bgResList.add(R.drawable.card_bg20);
		bgResList.add(R.drawable.card_bg21);
		bgResList.add(R.drawable.card_bg22);
		bgResList.add(R.drawable.card_bg23);

	}

	Map<String, String> cardData;
	List<Integer> bgResList = null;
	private TextView nameView = null;
	private TextView msgView = null;
	private TextView scoreView = null;
	ImageView picView = null;
	private TextView infoInputView = null;
	private WebView infoWebView = null;
	ImagePicker uploader;
	IntroEditor infoEditor = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	String logoKey = "logo";

	static {
		bgFileNames.put("1", "card_bg01.png");
		bgFileNames.put("2", "card_bg02.png");
		bgFileNames.put("3", "card_bg03.png");
		bgFileNames.put("4", "card_bg04.png");
		bgFileNames.put("5", "card_bg05.png");
		bgFileNames.put("6", "card_bg06.png");
		bgFileNames.put("7", "card_bg07.png");
		bgFileNames.put("8", "card_bg08.png");
		bgFileNames.put("9", "card_bg09.png");
		bgFileNames.put("10", "card_bg11.png");
		bgFileNames.put("11", "card_bg12.png");
		bgFileNames.put("12", "card_bg13.png");
		bgFileNames.put("13", "card_bg15.png");
		bgFileNames.put("14", "card_bg16.png");
		bgFileNames.put("15", "card_bg17.png");
		bgFileNames.put("16", "card_bg19.png");
		bgFileNames.put("17", "card_bg20.png");
		bgFileNames.put("18", "card_bg21.png");
		bgFileNames.put("19", "card_bg22.png");
		bgFileNames.put("20", "card_bg23.png");

		bgResIds = new HashMap();
		bgResIds.put("1", R.drawable.card_bg01);
		bgResIds.put("2", R.drawable.card_bg02);
		bgResIds.put("3", R.drawable.card_bg03);
		bgResIds.put("4", R.drawable.card_bg04);
		bgResIds.put("5", R.drawable.card_bg05);
		bgResIds.put("6", R.drawable.card_bg06);
		bgResIds.put("7", R.drawable.card_bg07);
		bgResIds.put("8", R.drawable.card_bg08);
		bgResIds.put("9", R.drawable.card_bg09);
		bgResIds.put("10", R.drawable.card_bg11);
		bgResIds.put("11", R.drawable.card_bg12);
		bgResIds.put("12", R.drawable.card_bg13);
		bgResIds.put("13", R.drawable.card_bg15);
		bgResIds.put("14", R.drawable.card_bg16);
		bgResIds.put("15", R.drawable.card_bg17);
		bgResIds.put("16", R.drawable.card_bg19);
		bgResIds.put("17", R.drawable.card_bg20);
		bgResIds.put("18", R.drawable.card_bg21);
		bgResIds.put("19", R.drawable.card_bg22);
		bgResIds.put("20", R.drawable.card_bg23);

	}

	String upyunBase="";
	/**
	 * Joined with upyunBase and a file name from bgFileNames to form the stored background URL.
	 */
	String imageDir="/tpl/static/card/images/";
	private MyGallery bgGallery = null;
	TextView cardNameView = null;
	private ImageView logoView = null;
	int bgIndex = 0;

	private void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("会员卡设置");

		nameView = (TextView) findViewById(R.id.et_card_design_name);
		scoreView = (TextView) findViewById(R.id.et_card_design_jf);
		msgView = (TextView) findViewById(R.id.et_card_design_des);
		picView = (ImageView) findViewById(R.id.iv_card_design_pic);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		infoInputView = (TextView) findViewById(R.id.et_card_design_input);
		infoWebView = (WebView) findViewById(R.id.wv_card_design);
		bgGallery = (MyGallery) findViewById(R.id.iv_card_list_item_pic);
		cardNameView = (TextView) findViewById(R.id.tv_card_list_item_name);
		logoView = (ImageView) findViewById(R.id.iv_card_list_item_logo);

		nameView.addTextChangedListener(new NameTextWatcher(this));
		picView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		MemCardDetailGalleryAdapter bgAdapter = new MemCardDetailGalleryAdapter(
				this, this);
		// The adapter is set before the stored background is selected below, so the selection has
		// items to point at.
		bgGallery.setAdapter(bgAdapter);

		// initialize the data
		if (cardData != null) {
			nameView.setText((CharSequence) cardData.get("cardname"));
			msgView.setText((CharSequence) cardData.get("msg"));
			scoreView.setText((CharSequence) cardData.get("miniscore"));
			String url = (String) cardData.get("logo");
			// When no logo is stored, a placeholder image is shown instead.
			if (url != null) {
				dataManager.displayImageNoSize(logoView, url);
			} else {
				logoView.setImageResource(R.drawable.empty_image);
			}
			String bgurl = (String) cardData.get(("bg"));
			if (bgurl != null) {
				// Finds the background by file-name suffix: a URL ending in card_bg13.png matches
				// key "12" and selects gallery position 11. With no match the gallery keeps its
				// default item.
				for (int i = 0; i < bgFileNames.size(); ++i) {
					if (bgurl.endsWith((String) bgFileNames.get(""+(i+1)))) {
						bgGallery.setSelection(i);
						break;
					}
				}
			}

			// set the name view
			cardNameView.setText((CharSequence) cardData.get("cardname"));

			String info = (String) cardData.get("info");
			if (info != null && !info.trim().equals("")) {
				infoWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), info,
						"text/html", "utf-8", null);
			}

			// logoKey is "logo", so the picker preview shows the same image as the card logo view.
			url = (String) cardData.get(logoKey);
			if (url != null && !url.trim().equals("")) {
				dataManager.displayImageNoSize(picView, url);
			} else {
				picView.setImageResource(R.drawable.empty_image);
			}

		}
	}

	/**
	 * Only the name is required; a blank score becomes "0" and a missing message becomes "".
	 */
	final void saveCard() {
		String name = nameView.getText().toString();
		if (name == null || name.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			nameView.requestFocus();
			return;
		}

		String score = scoreView.getText().toString();
		if (score == null || score.equals("")) {
			score = "0";
		}

		String msg = msgView.getText().toString();
		if (msg == null) {
			msg = "";
		}

		// The gallery position maps back to a key: position 11 gives "12", then card_bg13.png, and
		// finally upyunBase + "/tpl/static/card/images/card_bg13.png".
		int bg = bgGallery.getSelectedItemPosition() + 1;
		String bgnum = bg + "";
		String fileName = "card_bg01.png";
		if (bgnum != null) {

			fileName = (String) bgFileNames.get(bgnum);
		}
		String bgUrl = upyunBase+imageDir+fileName;

		String logo = (String) cardData.get(logoKey);
		
		// Cards with no logo get a default logo URL under the same base, and it is stored in
		// cardData.
		if(logo==null){
			logo = upyunBase+"/tpl/static/card/images/cart_info/logo-card.png";
			cardData.put("logo", logo);
		}

		cardData.put("cardname", name);
		cardData.put("miniscore", score);
		cardData.put("msg", msg);
		cardData.put("bg", bgUrl);

		MemCardDetailSaveTask task = new MemCardDetailSaveTask(this);
		task.execute();
	}

	void returnResult() {

		Intent intent = this.getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(cardData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Shared by the picture view and the save and cancel buttons.
	 */
	View.OnClickListener clickListener = new MemCardDetailClickListener(this);
	boolean dirty = false;

	ImageLoader dataManager = ImageLoader.getInstance();
	/**
	 * True while a locally edited file is shown, whose path is kept in picView's tag rather than
	 * in cardData. A URL result clears both the flag and the tag and writes the URL straight into
	 * cardData.
	 */
	boolean picPicked = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		String[] result = uploader.onActivityResult(requestCode, resultCode,
				imageReturnedIntent);
		// A RESULT_LOCAL result returns at once, so the intro editor is not consulted for that
		// intent.
		if (result[0] == ImagePicker.RESULT_LOCAL) {
			return;
		} else if (result[0] == ImagePicker.RESULT_EDITED) {
			String path = result[1];
			if (path != null) {
				picPicked = true;
				dataManager.displayFileImage(picView, path);
				dataManager.displayFileImage(logoView, path);
				picView.setTag(path);
			}

		} else if (result[0] == ImagePicker.RESULT_URL) {

			String path = result[1];
			picPicked = false;
			picView.setTag(null);
			dataManager.displayImageNoSize(picView, path);
			dataManager.displayImageNoSize(logoView, path);
			cardData.put(logoKey, path);

		}

		// The intro editor reports new content with "1", and the HTML is then stored under "info"
		// and rendered at once.
		result = infoEditor.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		if (result[0].equals("1")) {

			String content = result[1];
			cardData.put("info", content);
			infoWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), content,
					"text/html", "utf-8", null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_design);

		Bundle bundle = getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		cardData = holder.getValues();
		// Replaces the empty default with the base URL passed under "upyun", which saveCard
		// prefixes to the background and default logo paths.
		upyunBase = bundle.getString("upyun");
		
		fillBgList();

		initViews();

		// Both helpers are created in onCreate, before any result can arrive, because
		// onActivityResult uses them. The intro editor works on cardData's "info" key through
		// infoInputView.
		uploader = new ImagePicker(this, 6, 6);
		infoEditor = new IntroEditor(this, infoInputView, cardData, "info");

	}

}
