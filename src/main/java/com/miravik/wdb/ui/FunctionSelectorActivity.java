/*
 * Lets the user pick which function a button should launch from collapsible groups of function
 * items. initViews looks up each group's header, content panel, arrow icon and items, gives each a
 * string tag, and routes their clicks through onClick to handleItemClick. initData then hides the
 * groups whose module preference is off. A header tag starting with "ll_per" expands or collapses
 * its group; an item tag starting with "rl_per" is checked against MenuRouter and, if it has a
 * target, stored in the selectedFunction fields and confirmed in a dialog. finishWithSelection
 * returns a tag and name to the caller with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the click listener of each bound header and item, so one onClick serves the
 * whole screen.
 */
public class FunctionSelectorActivity extends BaseActivity implements View.OnClickListener {
	
	private ScrollView scrollView=null;
	private Intent moreIntent=null;
	
	/**
	 * Each group has a clickable header row (xxxLayout) and a content panel (xxxContentLayout)
	 * that is shown or hidden under it.
	 */
	private LinearLayout 
		replyLayout=null,
		wapSettingLayout=null,
		generalLayout=null,
		lotteryLayout=null,
		staticsLayout=null,
		cyszLayout=null,
		lyltLayout=null,
		wxscLayout=null,
		wxtgLayout=null,
		staticsContentLayout=null,
		replyContentLayout=null,
		wapSettingContentLayout=null,
		generalContentLayout=null,
		lotteryContentLayout=null,
		cyszContentLayout=null,
		lyltContentLayout=null,
		wxscContentLayout=null,
		wxtgContentLayout=null;
	
	
	/**
	 * Function items; the string tag bound to each, not its view id, is the key passed to
	 * MenuRouter, and several tags differ from the ids.
	 */
	private RelativeLayout threeGItem=null,
				fltwItem=null,
				ddtjItem=null,
				fstjItem=null,
				generalSettingItem=null,
				ggkItem=null,
				gzszdhfItem=null,
				hykItem=null,
				lbbjtItem=null,
				lybItem=null,
				qfxxItem=null,
				syfdpItem=null,
				syhfItem=null,
				twtjItem=null,
				wbhfItem=null,
				spflglItem=null,
				xgmmItem=null,
				xydzpItem=null,
				xysgjItem=null,
				yhqItem=null,
				zdycdItem=null,
				zjdItem=null,
				zxzfpzItem=null,
				generalWxszItem=null,
				generalJgszItem=null,
				scszItem=null,
				dchfszItem=null,
				ctszItem=null,
				cdszItem=null,
				szxdItem=null,
				ltglItem=null,
				schfpzItem=null,
				scddglItem=null,
				tghfszItem=null,
				tgglItem=null,
				tgddglItem=null,
				cyddItem=null,
				lyszItem=null,
				ltszItem=null,
				cjhdItem=null,
				scddtjItem=null,
				scpzItem=null,
				symbItem=null;
	/**
	 * Arrow icons of the groups; each is swapped between the expanded and collapsed drawables when
	 * its group toggles.
	 */
	private ImageView staticsIndicator=null,generalIndicator=null,lotteryIndicator=null,
			replyIndicator=null,wapSettingIndicator=null,cyszIndicator=null,lyltIndicator=null,wxscIndicator=null,wxtgIndicator=null;
	
	/**
	 * Raw maps from a header's tag to its content panel and to its arrow, filled by
	 * bindToggleSection and read by handleItemClick.
	 */
	private Map toggleContents=new HashMap(),toggleIndicators=new HashMap();
	
	/**
	 * Must run after setContentView because every lookup searches the inflated activity_function
	 * layout; an id not found there leaves a field null and the bind calls below throw on it.
	 */
	protected void initViews() {
		scrollView=(ScrollView)findViewById(R.id.personal_scrollView);
		
		replyLayout=(LinearLayout)findViewById(R.id.ll_personal_reply);
		replyContentLayout=(LinearLayout)findViewById(R.id.ll_personal_reply_content);
		
		wapSettingLayout=(LinearLayout)findViewById(R.id.ll_personal_wapsetting);
		wapSettingContentLayout=(LinearLayout)findViewById(R.id.ll_personal_wapsetting_content);
		
		generalLayout=(LinearLayout)findViewById(R.id.ll_personal_gen);
		generalContentLayout=(LinearLayout)findViewById(R.id.ll_personal_gen_content);
		
		lotteryLayout=(LinearLayout)findViewById(R.id.ll_personal_lottery);
		lotteryContentLayout=(LinearLayout)findViewById(R.id.ll_personal_lottery_content);
		
		staticsLayout=(LinearLayout)findViewById(R.id.ll_personal_statics);
		staticsContentLayout=(LinearLayout)findViewById(R.id.ll_personal_statics_content);
		
		cyszLayout=(LinearLayout)findViewById(R.id.ll_personal_cysz);
		cyszContentLayout=(LinearLayout)findViewById(R.id.ll_personal_cysz_content);
		
		lyltLayout=(LinearLayout)findViewById(R.id.ll_personal_lylt);
		lyltContentLayout=(LinearLayout)findViewById(R.id.ll_personal_lylt_content);
		
		wxscLayout=(LinearLayout)findViewById(R.id.ll_personal_wxsc);
		wxscContentLayout=(LinearLayout)findViewById(R.id.ll_personal_wxsc_content);
		
		wxtgLayout=(LinearLayout)findViewById(R.id.ll_personal_wxtg);
		wxtgContentLayout=(LinearLayout)findViewById(R.id.ll_personal_wxtg_content);
		 
		 
		threeGItem=(RelativeLayout)findViewById(R.id.rl_personal_3gxc);
		
		ddtjItem=(RelativeLayout)findViewById(R.id.rl_personal_ddtj);
		
		fstjItem=(RelativeLayout)findViewById(R.id.rl_personal_fstj);
		 
		generalSettingItem=(RelativeLayout)findViewById(R.id.rl_personal_gen_setting);
		
		ggkItem=(RelativeLayout)findViewById(R.id.rl_personal_ggk);
		 
		gzszdhfItem=(RelativeLayout)findViewById(R.id.rl_personal_gzszdhf);
		 
		hykItem=(RelativeLayout)findViewById(R.id.rl_personal_hyk);
		 
		lbbjtItem=(RelativeLayout)findViewById(R.id.rl_personal_lbbjt);
		
		lybItem=(RelativeLayout)findViewById(R.id.rl_personal_lyb);
		 
		qfxxItem=(RelativeLayout)findViewById(R.id.rl_personal_qfxx);
		
		
		syfdpItem=(RelativeLayout)findViewById(R.id.rl_personal_syfdp);
		
		syhfItem=(RelativeLayout)findViewById(R.id.rl_personal_syhf);
		
		twtjItem=(RelativeLayout)findViewById(R.id.rl_personal_twtj);

		wbhfItem=(RelativeLayout)findViewById(R.id.rl_personal_wbhf);
		
		spflglItem=(RelativeLayout)findViewById(R.id.rl_personal_spflgl);

		xgmmItem=(RelativeLayout)findViewById(R.id.rl_personal_xgmm);
		
		xydzpItem=(RelativeLayout)findViewById(R.id.rl_personal_xydzp);
		
		xysgjItem=(RelativeLayout)findViewById(R.id.rl_personal_xysgj);
		
		yhqItem=(RelativeLayout)findViewById(R.id.rl_personal_yhq);
		
		zdycdItem=(RelativeLayout)findViewById(R.id.rl_personal_zdycd);
		
		zjdItem=(RelativeLayout)findViewById(R.id.rl_personal_zjd);
		
		zxzfpzItem=(RelativeLayout)findViewById(R.id.rl_personal_zxzfpz);
		
		generalWxszItem=(RelativeLayout)findViewById(R.id.rl_personal_gen_wxsz);
		
		generalJgszItem=(RelativeLayout)findViewById(R.id.rl_personal_gen_jgsz);
		
		scszItem=(RelativeLayout)findViewById(R.id.rl_personal_scsz); 
		 
		dchfszItem=(RelativeLayout)findViewById(R.id.rl_personal_dchfsz); 
	
		ctszItem=(RelativeLayout)findViewById(R.id.rl_personal_ctsz); 
		
		cdszItem=(RelativeLayout)findViewById(R.id.rl_personal_cdsz); 
		
		szxdItem=(RelativeLayout)findViewById(R.id.rl_personal_szxd); 
		
		ltglItem=(RelativeLayout)findViewById(R.id.rl_personal_ltgl);
		
		schfpzItem=(RelativeLayout)findViewById(R.id.rl_personal_schfpz);
		
		scddglItem=(RelativeLayout)findViewById(R.id.rl_personal_scddgl);
		
		tghfszItem=(RelativeLayout)findViewById(R.id.rl_personal_tghfsz);
		
		tgglItem=(RelativeLayout)findViewById(R.id.rl_personal_tggl);
		
		tgddglItem=(RelativeLayout)findViewById(R.id.rl_personal_tgddgl);
		
		cyddItem=(RelativeLayout)findViewById(R.id.rl_personal_cydd);
		
		lyszItem=(RelativeLayout)findViewById(R.id.rl_personal_lysz);
	
		ltszItem=(RelativeLayout)findViewById(R.id.rl_personal_ltsz);
	
		fltwItem=(RelativeLayout)findViewById(R.id.rl_personal_fltw);
		
		cjhdItem=(RelativeLayout)findViewById(R.id.rl_personal_cjhd);
		
		scddtjItem=(RelativeLayout)findViewById(R.id.rl_personal_scddtj);
		
				
		scpzItem=(RelativeLayout)findViewById(R.id.rl_personal_scpz);
		symbItem=(RelativeLayout)findViewById(R.id.rl_personal_symb);
		
		 
		// 分组展开状态的指示图标
		staticsIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_statics);
		generalIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_gen);
		lotteryIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_lottery);
		replyIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_reply);
		wapSettingIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_wapsetting);
		cyszIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_cysz);
		lyltIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_lylt);
		wxscIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_wxsc);
		wxtgIndicator=(ImageView)findViewById(R.id.iv_personal_indicator_wxtg);
		
		// The last argument becomes the header's tag and map key, so it must start with ll_per for
		// a click to be treated as a header toggle.
		bindToggleSection(generalLayout,generalContentLayout,generalIndicator,"ll_personal_gen");
		bindToggleSection(staticsLayout,staticsContentLayout,staticsIndicator,"ll_personal_statics");
		bindToggleSection(replyLayout,replyContentLayout,replyIndicator,"ll_personal_reply");
		bindToggleSection(wapSettingLayout,wapSettingContentLayout,wapSettingIndicator,"ll_personal_wapsetting");
		bindToggleSection(lotteryLayout,lotteryContentLayout,lotteryIndicator,"ll_personal_lottery");
		bindToggleSection(cyszLayout,cyszContentLayout,cyszIndicator,"ll_personal_cysz");
		bindToggleSection(lyltLayout,lyltContentLayout,lyltIndicator,"ll_personal_lylt");
		bindToggleSection(wxscLayout,wxscContentLayout,wxscIndicator,"ll_personal_wxsc");
		bindToggleSection(wxtgLayout,wxtgContentLayout,wxtgIndicator,"ll_personal_wxtg");

		// Item tags must start with rl_per, and the tag is what MenuRouter resolves to a target
		// activity and title.
		bindSettingItem("rl_personal_gzszdhf",gzszdhfItem);
		
		bindSettingItem("rl_personal_syhf",syhfItem);
		bindSettingItem("rl_personal_syfdp",syfdpItem);
		bindSettingItem("rl_personal_lbbjt",lbbjtItem);
		bindSettingItem("rl_personal_setting",generalSettingItem);
		bindSettingItem("rl_personal_cjhd",cjhdItem);
		bindSettingItem("rl_personal_scddtj",scddtjItem);
		bindSettingItem("rl_personal_3gxc",threeGItem);
		bindSettingItem("rl_personal_qfxx",qfxxItem);
		bindSettingItem("rl_personal_hyk",hykItem);
		bindSettingItem("rl_personal_zxzfpz",zxzfpzItem);
		bindSettingItem("rl_personal_wbhf",wbhfItem);
		bindSettingItem("rl_personal_zdycd",zdycdItem);
		bindSettingItem("rl_personal_xgmm",xgmmItem);
		bindSettingItem("rl_personal_wxsz",generalWxszItem);
		bindSettingItem("rl_personal_jgsz",generalJgszItem);
		bindSettingItem("rl_personal_scsz",scszItem);
		bindSettingItem("rl_personal_dchfsz",dchfszItem);
		bindSettingItem("rl_personal_ctsz",ctszItem);
		bindSettingItem("rl_personal_cdsz",cdszItem); 
		bindSettingItem("rl_personal_szxd",szxdItem); 
		
		bindSettingItem("rl_personal_lyb",lybItem); 
		// Tags here need not match view ids: ltglItem is registered as rl_personal_lt and
		// spflglItem as rl_personal_wxsc, just as generalSettingItem uses rl_personal_setting.
		bindSettingItem("rl_personal_lt",ltglItem); 
		bindSettingItem("rl_personal_wxsc",spflglItem); 
		bindSettingItem("rl_personal_fstj",fstjItem); 
		bindSettingItem("rl_personal_ddtj",ddtjItem); 
		
		bindSettingItem("rl_personal_schfpz" ,schfpzItem); 
		bindSettingItem("rl_personal_scddgl" ,scddglItem); 
		bindSettingItem("rl_personal_tghfsz" ,tghfszItem); 
		bindSettingItem("rl_personal_tggl" ,tgglItem); 
		bindSettingItem("rl_personal_tgddgl" ,tgddglItem); 
		bindSettingItem("rl_personal_lysz" ,lyszItem); 
		bindSettingItem("rl_personal_ltsz" ,ltszItem);
		bindSettingItem("rl_personal_fltw" ,fltwItem);
		bindSettingItem("rl_personal_cydd" ,cyddItem);
		
		bindSettingItem("rl_personal_scpz" ,scpzItem);
		bindSettingItem("rl_personal_symb" ,symbItem);
		
	}
	
	/**
	 * Starts every group collapsed with its header visible, and keys both maps by the tag so a
	 * later header click can find its panel and arrow.
	 */
	void bindToggleSection(LinearLayout root,LinearLayout contentPart,ImageView indicator,String tag)
	{
		root.setVisibility(View.VISIBLE);
		contentPart.setVisibility(View.GONE);
		root.setTag(tag);
		
		toggleContents.put(tag, contentPart);
		toggleIndicators.put(tag, indicator);
		root.setOnClickListener(this);
	}
	
	/**
	 * Dispatches by tag prefix; a null tag, from a clicked view that was never bound, is ignored.
	 * The two prefix checks run independently, but no bound tag starts with both.
	 */
	void handleItemClick(String function) {
		if (function!=null)
		{
			// 分组标题：展开或收起分组内容
			if (function.startsWith("ll_per")) {
				LinearLayout content=(LinearLayout) toggleContents.get(function);
				// A tag that was never put in toggleContents passes through without any change.
				if (content!=null)
				{
					// GONE means collapsed, so the panel is shown and the arrow set to the
					// expanded drawable; otherwise the panel is hidden and the arrow points right
					// again.
					if (content.getVisibility()==View.GONE)
					{
						content.setVisibility(View.VISIBLE);
						((ImageView)toggleIndicators.get(function)).setImageResource(R.drawable.android_order_trace_info_more);
					}
					else
					{
						content.setVisibility(View.GONE);
						((ImageView)toggleIndicators.get(function)).setImageResource(R.drawable.android_list_idex_right);
					}
				}
			}
			// 功能项：确认后选为按钮的功能
			if (function.startsWith("rl_per")) {
				// Only functions with a registered activity class can be chosen; any other just
				// shows a toast saying it is not implemented in this version.
				if (MenuRouter.getActivityClass(function) != null) {
					// Kept in fields because the dialog's Confirm listener runs later, after this
					// method has returned.
					selectedFunctionTag=function;
					
					String title = MenuRouter.getTitle(function);
					if(title!=null){
						// The title is split on underscores into display name and short alias,
						// e.g. "Orders_Ord" gives name "Orders" and alias "Ord"; when the title is
						// null both fields keep what the previous selection left.
						String[]  t = title.split("\\_");
						selectedFunctionName=t[0];
						selectedFunctionAlias=t[1];
					}
					// Confirm hands control to FunctionSelectorCancelListener with this activity;
					// Cancel has no listener, so it only closes the dialog and the selection
					// fields stay set.
					new AlertDialog.Builder(this)
							.setTitle("确认")
							.setMessage("您确定要将该按钮的功能设置为："+selectedFunctionName+" ?")
							.setPositiveButton("确认", new FunctionSelectorCancelListener(this))
							.setNegativeButton("取消", null).show();
					
				} else {
					Toast.makeText(this, "对不起，该功能在本版中未实现！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	
	/**
	 * Sets only the tag and the listener; visibility is left to the layout and to
	 * updateVisibility.
	 */
	void bindSettingItem(String function,RelativeLayout item){
		item.setTag(function);
		item.setOnClickListener(this);
	}
	
	/**
	 * Writes the result into the intent that started this activity, so the caller reads the extras
	 * "tag" and "name" in its result callback; then the screen closes.
	 */
	void finishWithSelection(String tag,String name)
	{
		Intent intent = getIntent();
		Bundle bd=new Bundle();
		intent.putExtra("tag", tag);
		intent.putExtra("name", name);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Must follow initViews, since updateVisibility dereferences the views found there.
	 */
	protected void initData() { 
		 updateVisibility();
	}
	
	// 根据模块开关显示或隐藏对应的分组
	public void updateVisibility()
	{
		// Each module flag is a string preference: missing or "0" disables it, and any other
		// value, such as "1", enables it.
		String hasCy=SharedPrefs.getPref("hy_cy");
		if (hasCy==null || hasCy.equals("0"))
		{
			// Disabling hides the header and its panel together, so an expanded group is collapsed
			// too, and it also hides ddtjItem.
			cyszLayout.setVisibility(View.GONE);
			cyszContentLayout.setVisibility(View.GONE);
			ddtjItem.setVisibility(View.GONE);
		}
		else
		{ 
			// Enabling shows only the header; the panel keeps whatever collapsed or expanded state
			// it had.
			cyszLayout.setVisibility(View.VISIBLE);
			ddtjItem.setVisibility(View.VISIBLE);
		}
		
		String hasSc=SharedPrefs.getPref("hy_sc");
		if (hasSc==null || hasSc.equals("0"))
		{
			wxscLayout.setVisibility(View.GONE);
			wxscContentLayout.setVisibility(View.GONE);
			scddtjItem.setVisibility(View.GONE);
		}
		else
		{ 
			wxscLayout.setVisibility(View.VISIBLE);
			scddtjItem.setVisibility(View.VISIBLE);
		}

		// Unlike the other two modules, this one hides no extra item.
		String hasTg=SharedPrefs.getPref("hy_tg");
		if (hasTg==null || hasTg.equals("0"))
		{
			wxtgLayout.setVisibility(View.GONE);
			wxtgContentLayout.setVisibility(View.GONE);
		}
		else
		{ 
			wxtgLayout.setVisibility(View.VISIBLE);
		} 	
	}
	
	/**
	 * Selection state written by handleItemClick and read by showRenameDialog; the fields stay
	 * empty strings until an item with a title is picked.
	 */
	String selectedFunctionName="";
	String selectedFunctionAlias="";
	String selectedFunctionTag="";
	
	void showRenameDialog() {
		
		// The input is prefilled with the alias parsed from the title, so confirming without
		// editing keeps it; FunctionSelectorNameListener receives this activity and the EditText.
		final EditText input = new EditText(this);
		input.setText(selectedFunctionAlias);
		new AlertDialog.Builder(this).setTitle("名称")
				.setMessage("您输入功能"+selectedFunctionName+"的简短名称 (最多3个字)").setView(input)
				.setPositiveButton("确认",
						new FunctionSelectorNameListener(this, input))
				.setNegativeButton("取消", null).show();

	}
	
	
	@Override
	public void onClick(View v) {
		// The More and login buttons are matched by id, and every other click is routed by its
		// tag, so bound headers and items must not reuse these two ids.
		switch (v.getId()) {
			
			case R.id.personal_more_button: {
				moreIntent = new Intent(this, MoreActivity.class);
				startActivity(moreIntent);
			}
				break;
				// 登录
			case R.id.personal_login_button: {
				// A login click is consumed here and does nothing.
				break;
			}
		default:
			// The tag is cast to String, so any view reaching this line must carry a String tag or
			// none; bindToggleSection and bindSettingItem always set strings.
			handleItemClick((String)v.getTag());
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function);
		
		// Views first, then data: initData reads preferences and changes the visibility of the
		// views found here.
		initViews();
		initData();
	}
	
}
