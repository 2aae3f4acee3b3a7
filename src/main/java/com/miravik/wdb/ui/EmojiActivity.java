/*
 * Shows a grid of face images the user can pick from, then hands a text string back to the calling
 * screen. onCreate inflates the layout, fills the text map and the image list, and only then
 * builds the grid, because setupEmojiGrid reads both collections to make one ImageView per list
 * entry. Each cell gets its looked-up text as its tag and shares a single click listener.
 * returnEmoji puts a string into the launching intent under "emoji", sets RESULT_OK and closes the
 * screen.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiActivity extends BaseActivity {
	/**
	 * 表情明细
	 */
	private FlowLayout emojiDetailLayout = null;
	
	/**
	 * Raw map from a decimal number string to display text. setupEmojiGrid builds its lookup key
	 * from each drawable integer, so a drawable with no matching key leaves that cell's tag null.
	 */
	Map emojiTextById = new HashMap();
	
	/**
	 * Raw list of Integer drawable references in grid order. The grid shows exactly these entries,
	 * and each one is cast back to Integer when it is read.
	 */
	List emojiDrawables = new ArrayList();
	
	/**
	 * A single listener built with this activity is attached to every grid cell in setupEmojiGrid;
	 * the cells differ only in their image and tag.
	 */
	View.OnClickListener itemClickListener = new EmojiClickListener(this);
	
	/**
	 * Reuses the intent that started this screen as the result, so any extras the caller put in
	 * come back alongside "emoji". finish() ends the screen right after the result is set.
	 */
	void  returnEmoji(String emoji){
		Intent intent = getIntent();
		intent.putExtra("emoji", emoji);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dpToPx(float dpVal) {
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 4 dp
		// at density 2.625 is 10.5, plus 0.5 is 11.0, cast to 11 rather than the truncated 10.
		return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**初始化表情文字*/
	void initEmojiTexts(){
		// The size guard runs the fill only on an empty map, so a repeat call adds nothing and the
		// map stays as first filled.
		if(emojiTextById.size() <=0){
			emojiTextById.put("2130837799", "微笑");
			emojiTextById.put("2130837800", "撇嘴");
			emojiTextById.put("2130837813", "色");
			emojiTextById.put("2130837824", "发呆");
			emojiTextById.put("2130837835", "得意");
			emojiTextById.put("2130837846", "流泪");
			emojiTextById.put("2130837854", "害羞");
			emojiTextById.put("2130837864", "闭嘴");
			emojiTextById.put("2130837872", "睡");
			emojiTextById.put("2130837883", "大哭");
			emojiTextById.put("2130837801", "尴尬");
			emojiTextById.put("2130837804", "发怒");
			emojiTextById.put("2130837805", "调皮");
			emojiTextById.put("2130837806", "呲牙");
			emojiTextById.put("2130837807", "惊讶");
			emojiTextById.put("2130837808", "难过");
			emojiTextById.put("2130837809", "酷");
			emojiTextById.put("2130837810", "冷汗");
			emojiTextById.put("2130837811", "抓狂");
			emojiTextById.put("2130837812", "吐");
			emojiTextById.put("2130837814", "偷笑");
			emojiTextById.put("2130837815", "可爱");
			emojiTextById.put("2130837816", "白眼");
			emojiTextById.put("2130837817", "傲慢");
			emojiTextById.put("2130837818", "饥饿");
			emojiTextById.put("2130837819", "困");
			emojiTextById.put("2130837820", "惊恐");
			emojiTextById.put("2130837821", "流汗");
			emojiTextById.put("2130837822", "憨笑");
			emojiTextById.put("2130837823", "大兵");
			emojiTextById.put("2130837825", "奋斗");
			emojiTextById.put("2130837826", "咒骂");
			emojiTextById.put("2130837827", "疑问");
			emojiTextById.put("2130837828", "嘘");
			emojiTextById.put("2130837829", "晕");
			emojiTextById.put("2130837830", "折磨");
			emojiTextById.put("2130837831", "衰");
			emojiTextById.put("2130837832", "骷髅");
			emojiTextById.put("2130837833", "敲打");
			emojiTextById.put("2130837834", "再见");
			emojiTextById.put("2130837836", "擦汗");
			emojiTextById.put("2130837837", "抠鼻");
			emojiTextById.put("2130837838", "鼓掌");
			emojiTextById.put("2130837839", "糗大了");
			emojiTextById.put("2130837840", "坏笑");
			emojiTextById.put("2130837841", "左哼哼");
			emojiTextById.put("2130837842", "右哼哼");
			emojiTextById.put("2130837843", "哈欠");
			emojiTextById.put("2130837844", "鄙视");
			emojiTextById.put("2130837845", "委屈");
			emojiTextById.put("2130837847", "快哭了");
			emojiTextById.put("2130837848", "阴险");
			emojiTextById.put("2130837849", "亲亲");
			emojiTextById.put("2130837850", "吓");
			emojiTextById.put("2130837851", "可怜");
			emojiTextById.put("2130837852", "菜刀");
			emojiTextById.put("2130837853", "啤酒");
			emojiTextById.put("2130837855", "咖啡");
			emojiTextById.put("2130837856", "饭");
			emojiTextById.put("2130837857", "猪头");
			emojiTextById.put("2130837858", "玫瑰");
			emojiTextById.put("2130837859", "凋谢");
			emojiTextById.put("2130837860", "示爱");
			emojiTextById.put("2130837861", "爱心");
			emojiTextById.put("2130837862", "心碎");
			emojiTextById.put("2130837863", "闪电");
			emojiTextById.put("2130837865", "炸弹");
			emojiTextById.put("2130837866", "刀");
			emojiTextById.put("2130837867", "足球");
			emojiTextById.put("2130837868", "瓢虫");
			emojiTextById.put("2130837869", "便便");
			emojiTextById.put("2130837870", "拥抱");
			emojiTextById.put("2130837871", "强");
			emojiTextById.put("2130837873", "弱");
			emojiTextById.put("2130837874", "握手");
			emojiTextById.put("2130837875", "胜利");
			emojiTextById.put("2130837876", "抱拳");
			emojiTextById.put("2130837877", "勾引");
			emojiTextById.put("2130837878", "拳头");
			emojiTextById.put("2130837879", "差劲");
			emojiTextById.put("2130837880", "爱你");
			emojiTextById.put("2130837881", "NO");
			emojiTextById.put("2130837882", "OK");
			emojiTextById.put("2130837884", "跳跳");
			emojiTextById.put("2130837885", "发抖");
			emojiTextById.put("2130837886", "怄火");
			emojiTextById.put("2130837887", "磕头");
			emojiTextById.put("2130837888", "回头");
			emojiTextById.put("2130837802", "激动");
			emojiTextById.put("2130837803", "街舞");
		}	
	}
	
	/**初始化表情图片*/
	void initEmojiDrawables(){
		// Same empty-only guard as the text map. The order of the add calls is the order of cells
		// in the grid. The face numbers skip some values, so a list index is not the number in the
		// drawable name: index 56 holds face_57 and index 57 holds face_60.
		if(emojiDrawables.size() <=0){
			emojiDrawables.add(R.drawable.face_0);
			emojiDrawables.add(R.drawable.face_1);
			emojiDrawables.add(R.drawable.face_2);
			emojiDrawables.add(R.drawable.face_3);
			emojiDrawables.add(R.drawable.face_4);
			emojiDrawables.add(R.drawable.face_5);
			emojiDrawables.add(R.drawable.face_6);
			emojiDrawables.add(R.drawable.face_7);
			emojiDrawables.add(R.drawable.face_8);
			emojiDrawables.add(R.drawable.face_9);
			emojiDrawables.add(R.drawable.face_10);

			emojiDrawables.add(R.drawable.face_11);
			emojiDrawables.add(R.drawable.face_12);
			emojiDrawables.add(R.drawable.face_13);
			emojiDrawables.add(R.drawable.face_14);
			emojiDrawables.add(R.drawable.face_15);
			emojiDrawables.add(R.drawable.face_16);
			emojiDrawables.add(R.drawable.face_17);
			emojiDrawables.add(R.drawable.face_18);
			emojiDrawables.add(R.drawable.face_19);
			emojiDrawables.add(R.drawable.face_20);

			emojiDrawables.add(R.drawable.face_21);
			emojiDrawables.add(R.drawable.face_22);
			emojiDrawables.add(R.drawable.face_23);
			emojiDrawables.add(R.drawable.face_24);
			emojiDrawables.add(R.drawable.face_25);
			emojiDrawables.add(R.drawable.face_26);
			emojiDrawables.add(R.drawable.face_27);
			emojiDrawables.add(R.drawable.face_28);
			emojiDrawables.add(R.drawable.face_29);
			emojiDrawables.add(R.drawable.face_30);
			emojiDrawables.add(R.drawable.face_31);
			emojiDrawables.add(R.drawable.face_32);
			emojiDrawables.add(R.drawable.face_33);
			emojiDrawables.add(R.drawable.face_34);

			emojiDrawables.add(R.drawable.face_35);
			emojiDrawables.add(R.drawable.face_36);
			emojiDrawables.add(R.drawable.face_37);
			emojiDrawables.add(R.drawable.face_38);
			emojiDrawables.add(R.drawable.face_39);
			emojiDrawables.add(R.drawable.face_40);
			emojiDrawables.add(R.drawable.face_41);
			emojiDrawables.add(R.drawable.face_42);
			emojiDrawables.add(R.drawable.face_43);
			emojiDrawables.add(R.drawable.face_44);
			emojiDrawables.add(R.drawable.face_45);
			emojiDrawables.add(R.drawable.face_46);
			emojiDrawables.add(R.drawable.face_47);
			emojiDrawables.add(R.drawable.face_48);

			emojiDrawables.add(R.drawable.face_49);
			emojiDrawables.add(R.drawable.face_50);
			emojiDrawables.add(R.drawable.face_51);
			emojiDrawables.add(R.drawable.face_52);
			emojiDrawables.add(R.drawable.face_53);
			emojiDrawables.add(R.drawable.face_54);
			emojiDrawables.add(R.drawable.face_55);
			emojiDrawables.add(R.drawable.face_57);
			
			emojiDrawables.add(R.drawable.face_60);
			emojiDrawables.add(R.drawable.face_61);
			emojiDrawables.add(R.drawable.face_62);
			emojiDrawables.add(R.drawable.face_63);
			emojiDrawables.add(R.drawable.face_64);
			emojiDrawables.add(R.drawable.face_65);
			emojiDrawables.add(R.drawable.face_66);
			emojiDrawables.add(R.drawable.face_67);
			emojiDrawables.add(R.drawable.face_69);
			emojiDrawables.add(R.drawable.face_70);
			emojiDrawables.add(R.drawable.face_71);
			emojiDrawables.add(R.drawable.face_72);
			emojiDrawables.add(R.drawable.face_73);
			emojiDrawables.add(R.drawable.face_74);
			
			emojiDrawables.add(R.drawable.face_78);
			emojiDrawables.add(R.drawable.face_79);
			emojiDrawables.add(R.drawable.face_80);
			emojiDrawables.add(R.drawable.face_81);
			emojiDrawables.add(R.drawable.face_82);
			emojiDrawables.add(R.drawable.face_83);
			emojiDrawables.add(R.drawable.face_84);
			emojiDrawables.add(R.drawable.face_85);
			emojiDrawables.add(R.drawable.face_86);
			emojiDrawables.add(R.drawable.face_87);
			emojiDrawables.add(R.drawable.face_88);
			emojiDrawables.add(R.drawable.face_89);
			
			emojiDrawables.add(R.drawable.face_92);
			emojiDrawables.add(R.drawable.face_93);
			emojiDrawables.add(R.drawable.face_94);
			
			emojiDrawables.add(R.drawable.face_96);
			emojiDrawables.add(R.drawable.face_97);

			emojiDrawables.add(R.drawable.face_100);
			emojiDrawables.add(R.drawable.face_101);
		}
	}
	
	public void setupEmojiGrid(){
		// GONE also frees the button's space in the title bar, unlike INVISIBLE.
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("表情选择");		
		emojiDetailLayout = (FlowLayout)findViewById(R.id.fl_emoji_detail);
		// One default params object from the FlowLayout is passed to every addView call, so all
		// cells follow the same size rules.
		ViewGroup.LayoutParams layoutParams = emojiDetailLayout.generateDefaultLayoutParams();
		
		ImageView emoView;
		// Converted once before the loop, since the 4 dp padding is the same for every cell.
		int padingSize = dpToPx(4);
		for(int i = 0; i< emojiDrawables.size(); i++){
			emoView = new ImageView(this);
			// The raw list returns Object, so each entry is cast to Integer before it is used as
			// the image resource.
			emoView.setImageResource((Integer)emojiDrawables.get(i));
			emoView.setBackgroundResource(R.drawable.btn_textreply_color);
			// The "" + concatenation turns the drawable integer into its decimal string, which is
			// the key form used by emojiTextById; no match gives a null tag.
			emoView.setTag(emojiTextById.get(""+(Integer)emojiDrawables.get(i)));
			emoView.setScaleType(ImageView.ScaleType.FIT_XY);
			emoView.setOnClickListener(itemClickListener);
			emoView.setAdjustViewBounds(false);
			emoView.setPadding(padingSize, padingSize, padingSize, padingSize);
			// Views are appended in list order, so the FlowLayout places them in the same order
			// the list was filled.
			emojiDetailLayout.addView(emoView, layoutParams);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		// setContentView must come first, since setupEmojiGrid finds its views by id in this
		// layout. Both init calls must also run before setupEmojiGrid, or the loop sees an empty
		// list and builds no cells.
		setContentView(R.layout.activity_emoji_details);
		initEmojiTexts();
		initEmojiDrawables();
		setupEmojiGrid();
	}
	
}
