/*
 * Shows one membership card's summary and opens the screen for each of its features. onCreate
 * reads the card map from the launching intent's ResultHolder and fills activityClasses with type
 * codes mapped to activity classes. It then calls setupViews, which sizes the picture, gives every
 * button the shared clickListener and fills the logo, background and name from the card map.
 * openActivity takes a type code, looks up its class, wraps the same card map in a new
 * ResultHolder and starts that screen.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;

import java.util.HashMap;
import java.util.Map;

/** Card management screen that opens the card's feature screens. */
public class MemCardManageActivity extends Activity {
	private ImageView picView = null;
	private TextView nameView = null;
	private ImageView logoView = null;
	
	/**
	 * Maps each type code to the activity it opens. It is filled in onCreate before any button is
	 * wired, so openActivity sees every code. "integral", "coupon0" and "coupon1" share one class
	 * and are told apart by the "type" extra set in openActivity.
	 */
	private Map activityClasses = new HashMap();
	
	String logoKey = "logo";
	int counter = 0;
	boolean initialized = false;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	boolean modified = false;
	
	/** Card data */
	Map cardData;
	
	private void setupViews() {
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		TextView title = (TextView)findViewById(R.id.tv_title_bar_add_title);
		title.setText("会员卡");
		
		picView = (ImageView)findViewById(R.id.iv_card_list_item_pic);
		nameView = (TextView)findViewById(R.id.tv_card_list_item_name);
		logoView = (ImageView)findViewById(R.id.iv_card_list_item_logo);
		
		DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // The picture height is a fixed fraction of the screen width, so the image keeps the same
        // proportions on any width. For example, a width of 1080 px gives 643.146..., which rounds
        // to 643 px.
        float f = (float)(metrics.widthPixels*0.5955056179775281);
        int i = Math.round(f);
        picView.getLayoutParams().height = i;
        
        Button couponButton1 = (Button)findViewById(R.id.bt_card_manage_coupon1);
		couponButton1.setOnClickListener(clickListener);
		
		Button gifButton = (Button)findViewById(R.id.bt_card_manage_gif);
		gifButton.setOnClickListener(clickListener);
		
		Button integralButton = (Button)findViewById(R.id.bt_card_manage_integral);
		integralButton.setOnClickListener(clickListener);
		
		Button memButton = (Button)findViewById(R.id.bt_card_manage_mem);
		memButton.setOnClickListener(clickListener);
		
		Button noticeButton = (Button)findViewById(R.id.bt_card_manage_notice);
		noticeButton.setOnClickListener(clickListener);
		
		Button privilegeButton = (Button)findViewById(R.id.bt_card_manage_privilege);
		privilegeButton.setOnClickListener(clickListener);
		
		Button openButton = (Button)findViewById(R.id.bt_card_manage_open);
		openButton.setOnClickListener(clickListener);
		
		Button couponButton0 = (Button)findViewById(R.id.bt_card_manage_coupon0);
		couponButton0.setOnClickListener(clickListener);
		
		Button gifsButton = (Button)findViewById(R.id.bt_card_manage_gifs);
		gifsButton.setOnClickListener(clickListener);
		
		Button flashButton = (Button)findViewById(R.id.bt_card_manage_flash);
		flashButton.setOnClickListener(clickListener);
		
		// If the card map is null, the logo, background and name views keep their layout defaults.
		if (this.cardData != null) {
			String thumbUrl = (String)this.cardData.get("logo");
			if (thumbUrl != null) {
				this.imageLoader.displayImageNoSize(this.logoView, thumbUrl);
			} else {
				this.logoView.setImageResource(R.drawable.empty_image);
			}
			
			thumbUrl = (String)this.cardData.get("bg");
			if (thumbUrl != null) {
				// The background is matched by file-name suffix. bgFileNames is read with keys "1"
				// to "n", and the matching key selects the image in bgResIds. For example, on the
				// pass where a is 0 the key "1" is checked; on a match, ++a makes a 1, so the
				// resource also comes from key "1", and break ends the loop. If nothing matches,
				// picView keeps its current image.
				Map bgNames = MemCardDetailActivity.bgFileNames;
				for (int a=0; a < bgNames.size(); a++) {
					String cFileName = (String)bgNames.get("" + (a+1));
					if (thumbUrl.endsWith(cFileName)) {
						Map bgImgs = MemCardDetailActivity.bgResIds;
						int resId = ((Integer)bgImgs.get("" + (++a))).intValue();
						this.picView.setImageResource(resId);
						break;
					}
				}
			}
			
			this.nameView.setText((CharSequence)this.cardData.get("cardname"));
		}
	}
	
	void openActivity(String typeCode) {
		// A type code with no entry gives null, and nothing is started.
		Class nextActivityClass = (Class)this.activityClasses.get(typeCode);
		if (nextActivityClass != null) {
			// Put card data in holder
			ResultHolder resultHolder = new ResultHolder();
			resultHolder.setValues(this.cardData);
			
			Intent memCardCreateIntent = new Intent(this, nextActivityClass);
			
			// Pass card data to next view
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", resultHolder);
			
			// Only the three codes that open MemCardCouponListActivity get a "type" extra: coupon1
			// gives "0", coupon0 gives "1" and integral gives "2". Other codes start their screen
			// with only "data".
			if ("coupon1".equals(typeCode)) {
				bundle.putString("type", "0");
			} else if ("coupon0".equals(typeCode)) {
				bundle.putString("type", "1");
			} else if ("integral".equals(typeCode)) {
				bundle.putString("type", "2");
			}
			
			memCardCreateIntent.putExtras(bundle);
			startActivity(memCardCreateIntent);
		}
	}
	
	/** Handles the feature buttons */
	View.OnClickListener clickListener = new MemCardManageClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_manage);
		
		// The launching intent must carry a ResultHolder under "data"; without extras this line
		// throws.
		ResultHolder resultHolder = (ResultHolder)getIntent().getExtras().get("data");
		this.cardData = resultHolder.getValues();
		
		this.activityClasses.put("open", MemCardCreateListActivity.class);
		this.activityClasses.put("notice", MemCardNoticeListActivity.class);
		this.activityClasses.put("privilege", MemCardPrivilegeListActivity.class);
		this.activityClasses.put("integral", MemCardCouponListActivity.class);
		this.activityClasses.put("coupon0", MemCardCouponListActivity.class);
		this.activityClasses.put("coupon1", MemCardCouponListActivity.class);
		this.activityClasses.put("exchange", MemCardExchangeActivity.class);
		this.activityClasses.put("mem", MemCardMemberListActivity.class);
		this.activityClasses.put("gifs", MemCardGifsListActivity.class);
		this.activityClasses.put("flash", MemCardFlashListActivity.class);
		// setupViews must run after cardData is assigned, because it reads the card map to fill
		// the views.
		this.setupViews();
	}
}
