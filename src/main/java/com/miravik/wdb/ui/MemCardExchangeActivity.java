/*
 * Edits the points settings of one membership card. onCreate takes the card map from the launching
 * intent's "data" ResultHolder, keeps its "id" as cardId, binds the views and sends a query for
 * the card's current settings, with responseCallback handling the reply. submitCard copies the
 * four text fields into formData under fixed keys and starts MemCardExchangeSaveTask. returnResult
 * hands formData back to the caller as the activity result.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class MemCardExchangeActivity extends Activity{

	Map cardData;
	Map formData;

	private TextView everydayText = null;
	private TextView rewardText = null;
	private TextView desText = null;
	private TextView jfgzsmText = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	String picUrlKey = "picurl";
	
	int retryCount = 0;
	
	boolean uploading = false;
	
	String cardId = "";
		
	/**
	 * The same object is passed for both listener arguments of HttpHelper.getWithParams in
	 * loadCardData, so it fills both roles for the query.
	 */
	MemCardExchangeCallback responseCallback = new MemCardExchangeCallback(this);
	View.OnClickListener clickListener = new MemCardExchangeClickListener(this);

	private void initViews() {

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("积分设置 ");
	
		everydayText = (TextView) findViewById(R.id.et_card_exchange_everyday);
		rewardText = (TextView) findViewById(R.id.et_card_exchange_reward);
		desText = (TextView) findViewById(R.id.et_card_exchange_des);
		jfgzsmText = (TextView) findViewById(R.id.et_card_exchange_jfgzsm);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

	}

	private void loadCardData() {
		Map params = null;
		String url = CardApi.queryCardExchange;
		// The query carries only the card id, so cardId must already be set from the intent, as
		// onCreate does before calling this.
		params = HttpHelper.toMap("cardid",this.cardId);	

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params,responseCallback,responseCallback);
	}

	/**
	 * Nothing is saved while formData is still null. This class reads and writes it but never creates it.
	 */
	final void submitCard() {
		if(formData == null){
			return;
		}
		String everyday = everydayText.getText().toString();
		// A blank days field is sent as "0" rather than as an empty string; for example, empty
		// input stores "0" under "everyday".
		if(everyday == null || everyday.equals("")){
			everyday = "0";
		}
		String reward = rewardText.getText().toString();
		if(reward == null){
			reward = "0";
		}

		String des = desText.getText().toString();
		if(des == null){
			des = "";
		}
		String jfgzsm = jfgzsmText.getText().toString();
		if(jfgzsm == null){
			jfgzsm = "";
		}


		// populateFields reads back these same four keys, so a key renamed here must be renamed
		// there too.
		formData.put("everyday", everyday);
		formData.put("reward", reward);
		formData.put("cardinfo", des);
		formData.put("cardinfo2", jfgzsm);
		formData.put("cardid", this.cardId);

		new MemCardExchangeSaveTask(this).execute();
	}

	public void populateFields(){
		if(formData != null){
			// Each value is cast to CharSequence, so the map must hold strings or null under these
			// keys or the cast fails.
			everydayText.setText((CharSequence)formData.get("everyday"));
			rewardText.setText((CharSequence)formData.get("reward"));
			desText.setText((CharSequence)formData.get("cardinfo"));
			jfgzsmText.setText((CharSequence)formData.get("cardinfo2"));
		}
	}


	void returnResult(){
		// The launching intent is reused as the result, with its "data" extra overwritten by a
		// holder wrapping formData, the same key onCreate read from.
		Intent intent = getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(formData);
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		intent.putExtras(data);

		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_card_exchange);
		// Requires a ResultHolder under the "data" extra; without extras getExtras() returns null
		// and this line throws.
		cardData = ((ResultHolder)getIntent().getExtras().get("data")).getValues();
		cardId = (String) cardData.get("id");

		// initViews runs before loadCardData so the text views exist by the time the request is
		// sent.
		initViews();
		loadCardData();
	}

}
