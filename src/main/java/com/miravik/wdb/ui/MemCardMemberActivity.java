/*
 * Shows one card member's profile and lets the user record an expense or open the member's consume
 * and sign list screens. onCreate takes the member map from the launching intent, and
 * populateViews copies its fields into the views and gives the three buttons clickListener.
 * onOptionSelected turns options 1, 2 and 3 into the expense dialog or one of the two list
 * screens. saveMoney posts an amount, and saveCallback handles the reply. When pendingAction is 1,
 * going back returns the member map to the caller with RESULT_OK instead of just closing.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class MemCardMemberActivity extends Activity {
	/** Member data */
	Map<String, String> cardData;
	
	TextView jfView = null;
	private TextView lksjView = null;
	private TextView lxdhView = null;
	private TextView qqView = null;
	private TextView srView = null;
	private TextView wxhView = null;
	private TextView xbView = null;
	private TextView xmView = null;
	
	TextView xfzeView = null;
	
	ImageView picView = null;
	
	Button setButton = null;
	Button qdjlButton = null;
	Button xfjlButton = null;
	
	LinearLayout topLayout = null;
	LinearLayout bottomLayout = null;
	
	String picUrlKey = "picurl";
	
	MemCardMemberSetResponseHandler saveCallback = new MemCardMemberSetResponseHandler(this);
	
	/**
	 * A value of 1 makes onBackPressed go through saveAndReturn; any other value just closes the
	 * screen.
	 */
	int pendingAction = 0;
	
	boolean modified = false;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	int total = 0, current=0, offset=0, step=0;
	
	private void populateViews() {
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		
		TextView title = (TextView)findViewById(R.id.tv_title_bar_add_title);
		title.setText("会员卡号：" + (String)this.cardData.get("cardnum"));
		
		this.jfView = (TextView)findViewById(R.id.tv_card_member_jf);
		this.lksjView = (TextView)findViewById(R.id.tv_card_member_lksj);
		this.lxdhView = (TextView)findViewById(R.id.tv_card_member_lxdh);
		this.qqView = (TextView)findViewById(R.id.tv_card_member_qq);
		this.srView = (TextView)findViewById(R.id.tv_card_member_sr);
		this.wxhView = (TextView)findViewById(R.id.tv_card_member_wxh);
		this.xbView = (TextView)findViewById(R.id.tv_card_member_xb);
		this.xmView = (TextView)findViewById(R.id.tv_card_member_xm);
		this.xfzeView = (TextView)findViewById(R.id.tv_card_member_xfze);
		
		this.picView = (ImageView)findViewById(R.id.iv_card_member_pic);
		
		this.setButton = (Button)findViewById(R.id.bt_card_member_set);
		this.qdjlButton = (Button)findViewById(R.id.bt_card_member_qdjl);
		this.xfjlButton = (Button)findViewById(R.id.bt_card_member_xfjl);
		
		this.setButton.setOnClickListener(clickListener);
		this.qdjlButton.setOnClickListener(clickListener);
		this.xfjlButton.setOnClickListener(clickListener);
		
		if (this.cardData != null) {
			this.jfView.setText((CharSequence)this.cardData.get("total_score"));
			
			this.lxdhView.setText((CharSequence)this.cardData.get("tel"));
			this.qqView.setText((CharSequence)this.cardData.get("qq"));
			
			String year = (String)this.cardData.get("bornyear");
			String month = (String)this.cardData.get("bornmonth");
			String day = (String)this.cardData.get("bornday");
			// The birthday is shown only when both month and day are present, and the year is
			// prepended when it exists. For example, "1990", "5", "3" gives "1990-5-3", and no
			// year gives "5-3".
			if (month != null && day != null) {
				if (year != null) {
					this.srView.setText(year + "-" + month + "-" + day);
				} else {
					this.srView.setText(month + "-" + day);
				}
			}
			
			String thumbUrl = (String)this.cardData.get("portrait");
			// A blank or whitespace-only portrait URL is skipped, so the image view keeps its
			// layout image.
			if (thumbUrl != null && !thumbUrl.trim().equals("")) {
				this.imageLoader.displayImageNoSize(picView, thumbUrl);
			}
			this.wxhView.setText((CharSequence)this.cardData.get("wechaname"));
			this.xmView.setText((CharSequence)this.cardData.get("truename"));
			this.xfzeView.setText((CharSequence)this.cardData.get("expensetotal"));
			String sex = (String)this.cardData.get("sex");
			// Only the sex codes "2" and "1" get a label; any other value, including null, leaves
			// the text view as laid out.
			if ("2".equals(sex)) {
				this.xbView.setText("女");
			} else if ("1".equals(sex)) {
				this.xbView.setText("男");
			}
			String lksj = (String)this.cardData.get("getcardtime");
			// The raw getcardtime value goes through DateFormatter.formatDate before it is
			// displayed.
			lksj = DateFormatter.formatDate(lksj);
			this.lksjView.setText(lksj);
		}
	}
	
	void saveAndReturn() {
		// The launching intent is reused as the result, so the caller gets back its own extras
		// with "data" replaced by the current member map. MemCardMemberListActivity opens this
		// screen with request code 100 and swaps the returned map into its list.
		Intent memCardCreateIntent = getIntent();
		
		MenuRouter.markTipShown("hyk");
		
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(this.cardData);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		memCardCreateIntent.putExtras(bundle);
		setResult(Activity.RESULT_OK, memCardCreateIntent);
		
		// Calling super here, not this.onBackPressed, closes the screen after setResult without
		// checking pendingAction again.
		super.onBackPressed();
	}
	
	void onOptionSelected(int optIndex) {
		if (optIndex == 1) {
			EditText moneyText = new EditText(this);
			// The field accepts numbers only and starts at "0". The confirm listener is given this
			// EditText so it can read the amount.
			moneyText.setInputType(InputType.TYPE_CLASS_NUMBER);
			moneyText.setText("0");
			new AlertDialog.Builder(this).setTitle("请输入消费金额")  
	        .setIcon(android.R.drawable.ic_dialog_info)  
	        .setView(moneyText)  
	        .setPositiveButton("确定",  
	        		new MemCardMemberSetDialogListener(this, moneyText))  
	        .setNegativeButton("取消", null).show();
		} else if (optIndex == 2) {
			Intent intent = new Intent(this, MemCardMemberConsumeListActivity.class);
			
			ResultHolder resultHolder = new ResultHolder();
			// Both list screens receive the same member map under "data", each with its own
			// request code (110 or 111).
			resultHolder.setValues(cardData);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", resultHolder);
			intent.putExtras(bundle);
			startActivityForResult(intent, 110);
		} else if (optIndex == 3) {
			Intent intent = new Intent(this, MemCardMemberSignListActivity.class);
			
			ResultHolder resultHolder = new ResultHolder();
			resultHolder.setValues(cardData);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", resultHolder);
			intent.putExtras(bundle);
			startActivityForResult(intent, 111);
		}
	}
	
	/** Posts the entered expense amount for this member */
	void saveMoney(String money) {
		String url = CardApi.saveCardMemExpense;
		Map params = HttpHelper.toMap("wecha_id", (String)this.cardData.get("wecha_id"),
				"money", money, 
				"cardid", (String)this.cardData.get("cardid"));
		Toast.makeText(this, "正在保存...", Toast.LENGTH_SHORT).show();
		// The same handler object fills both callback parameters of postJson, so it receives the
		// reply on either path HttpHelper takes.
		HttpHelper.postJson(url, params, this.saveCallback, this.saveCallback);
	}
	
	@Override
	public void onBackPressed() {
		if (this.pendingAction == 1) {// Save and return
			this.saveAndReturn();
		} else {
			super.onBackPressed();
		}
	}
	
	View.OnClickListener clickListener = new MemCardMemberClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_member);
        
        // The intent must carry a ResultHolder under "data". populateViews runs after this line
        // because it reads cardData.
        ResultHolder resultHolder = (ResultHolder)getIntent().getExtras().get("data");
		this.cardData = resultHolder.getValues();
        
        this.populateViews();
    }
}
