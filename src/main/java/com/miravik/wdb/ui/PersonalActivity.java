/*
 * Builds the "my" screen as a set of collapsible sections, each holding tappable menu rows, plus
 * more, login and exit buttons. bindViews looks up every view, then gives each section header and
 * menu row a String tag and makes this activity its click listener. onClick handles the three
 * buttons by id and passes every other click to handleItemClick by tag. A header tag toggles its
 * section's content and indicator, found through two maps keyed by that tag. A row tag is resolved
 * through MenuRouter. Three saved preference flags can hide whole sections and single rows, and
 * they are re-read when request 101 returns.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ExitDialog;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The three fixed buttons are the only views that onClick matches by resource id.
     */
    private android.widget.Button loginButton, moreButton, exitButton;
    /**
     * Holds only the intent built for MoreActivity in onClick.
     */
    private Intent intent = null;
	
	/* 分组标题层 */
	private LinearLayout replyLayout = null;
	private LinearLayout wapSettingLayout = null;
	private LinearLayout genLayout = null;
	private LinearLayout lotteryLayout = null;
	private LinearLayout staticsLayout = null;
	private LinearLayout cyszLayout = null;
	private LinearLayout lyltLayout = null;
	private LinearLayout wxscLayout = null;
	private LinearLayout wxtgLayout = null;
	
	/* 展开区层 */
	private LinearLayout staticsContentLayout = null;
	private LinearLayout replyContentLayout = null;
	private LinearLayout wapSettingContentLayout = null;
	private LinearLayout genContentLayout = null;
	private LinearLayout lotteryContentLayout = null;
	private LinearLayout cyszContentLayout = null;
	private LinearLayout lyltContentLayout = null;
	private LinearLayout wxscContentLayout = null;
	private LinearLayout wxtgContentLayout = null;
	/* 菜单项区层 */
	private RelativeLayout rl3gxc = null, rlFltw = null, rlDdtj = null,
			rlFstj = null, rlGenSetting = null, rlGgk = null, rlGzszdhf = null, rlHyk = null, rlLbbjt = null,
			rlLyb = null, rlQfxx = null, rlSyfdp = null, rlSyhf = null, rlTwtj = null, rlWbhf = null,
			rlSpflgl = null, rlXgmm = null, rlXydzp = null, rlXysgj = null, rlYhq = null,
			rlZdycd = null, rlZjd = null, rlZxzfpz = null, rlGenWxsz = null, rlGenJgsz = null,
			rlScsz = null, rlDchfsz = null, rlCtsz = null, rlCdsz = null, rlSzxd = null,
			rlLtgl = null, rlSchfpz = null, rlScddgl = null, rlTghfsz = null, rlTggl = null,
			rlTgddgl = null, rlLysz = null, rlLtsz = null, rlCydd = null, rlSymb = null,
			rlScpz = null, rlScddtj = null, rlWnbd = null, rlWmsz = null, rlWmhfsz = null,
			rlCtydqk = null, rlStaff = null, rlDbcd = null, rlScfdp = null, rlScbjt = null,
			rlWxhb = null, rlWdy = null;
	
	private ImageView staticsIndicator = null;
	private ImageView genIndicator = null;
	private ImageView lotteryIndicator = null;
	private ImageView replyIndicator = null;
	private ImageView wapSettingIndicator = null;
	private ImageView cyszIndicator = null;
	private ImageView lyltIndicator = null;
	private ImageView wxscIndicator = null;
	private ImageView wxtgIndicator = null;
	
	/**
	 * Maps each section tag, such as "ll_personal_gen", to that section's content layout.
	 * bindSection fills this map and handleItemClick reads it.
	 */
	private Map contentViews = (Map)(new HashMap());
	/**
	 * Maps the same section tags to the indicator ImageView that handleItemClick swaps between the
	 * expanded and collapsed drawables.
	 */
	private Map indicatorViews = (Map)(new HashMap());
	/**
	 * Rebuilt on every exit click, so it holds the most recently shown popup.
	 */
	private ExitDialog logoutPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before bindViews, because every findViewById there relies on
        // it. bindListeners comes after bindViews because it dereferences the fields that
        // bindViews fills.
        setContentView(R.layout.activity_personal);
        bindViews();
        bindListeners();
    }

    /**
     * Fills every view field, then registers the sections and rows. bindSection and bindItem set
     * listeners on these fields, so each lookup must come before them.
     */
    protected void bindViews()
    {
        loginButton = (Button) findViewById(R.id.personal_login_button);
        moreButton = (Button) findViewById(R.id.personal_more_button);
        exitButton = (Button) findViewById(R.id.personal_exit);
		this.replyLayout = (LinearLayout)findViewById(R.id.ll_personal_reply);
		this.replyContentLayout = (LinearLayout)findViewById(R.id.ll_personal_reply_content);
		this.wapSettingLayout = (LinearLayout)findViewById(R.id.ll_personal_wapsetting);
		this.wapSettingContentLayout = (LinearLayout)findViewById(R.id.ll_personal_wapsetting_content);
		this.genLayout = (LinearLayout)findViewById(R.id.ll_personal_gen);
		this.genContentLayout = (LinearLayout)findViewById(R.id.ll_personal_gen_content);
		this.lotteryLayout = (LinearLayout)findViewById(R.id.ll_personal_lottery);
		this.lotteryContentLayout = (LinearLayout)findViewById(R.id.ll_personal_lottery_content);
		this.staticsLayout = (LinearLayout)findViewById(R.id.ll_personal_statics);
		this.staticsContentLayout = (LinearLayout)findViewById(R.id.ll_personal_statics_content);
		this.cyszLayout = (LinearLayout)findViewById(R.id.ll_personal_cysz);
		this.cyszContentLayout = (LinearLayout)findViewById(R.id.ll_personal_cysz_content);
		this.lyltLayout = (LinearLayout)findViewById(R.id.ll_personal_lylt);
		this.lyltContentLayout = (LinearLayout)findViewById(R.id.ll_personal_lylt_content);
		this.wxscLayout = (LinearLayout)findViewById(R.id.ll_personal_wxsc);
		this.wxscContentLayout = (LinearLayout)findViewById(R.id.ll_personal_wxsc_content);
		this.wxtgLayout = (LinearLayout)findViewById(R.id.ll_personal_wxtg);
		this.wxtgContentLayout = (LinearLayout)findViewById(R.id.ll_personal_wxtg_content);
		
		this.rl3gxc = ((RelativeLayout)findViewById(R.id.rl_personal_3gxc));
		this.rlDbcd = ((RelativeLayout)findViewById(R.id.rl_personal_dbcd));
		this.rlDdtj = ((RelativeLayout)findViewById(R.id.rl_personal_ddtj));
		this.rlFstj = ((RelativeLayout)findViewById(R.id.rl_personal_fstj));
		this.rlGenSetting = ((RelativeLayout)findViewById(R.id.rl_personal_gen_setting));
		this.rlGgk = ((RelativeLayout)findViewById(R.id.rl_personal_ggk));
		this.rlGzszdhf = ((RelativeLayout)findViewById(R.id.rl_personal_gzszdhf));
		this.rlHyk = ((RelativeLayout)findViewById(R.id.rl_personal_hyk));
		this.rlLbbjt = ((RelativeLayout)findViewById(R.id.rl_personal_lbbjt));
		this.rlLyb = ((RelativeLayout)findViewById(R.id.rl_personal_lyb));
		this.rlQfxx = ((RelativeLayout)findViewById(R.id.rl_personal_qfxx));
		this.rlSyfdp = ((RelativeLayout)findViewById(R.id.rl_personal_syfdp));
		this.rlSyhf = ((RelativeLayout)findViewById(R.id.rl_personal_syhf));
		this.rlTwtj = ((RelativeLayout)findViewById(R.id.rl_personal_twtj));
		this.rlWbhf = ((RelativeLayout)findViewById(R.id.rl_personal_wbhf));
		this.rlSpflgl = ((RelativeLayout)findViewById(R.id.rl_personal_spflgl));
		this.rlXgmm = ((RelativeLayout)findViewById(R.id.rl_personal_xgmm));
		this.rlXydzp = ((RelativeLayout)findViewById(R.id.rl_personal_xydzp));
		this.rlXysgj = ((RelativeLayout)findViewById(R.id.rl_personal_xysgj));
		this.rlYhq = ((RelativeLayout)findViewById(R.id.rl_personal_yhq));
		this.rlZdycd = ((RelativeLayout)findViewById(R.id.rl_personal_zdycd));
		this.rlZjd = ((RelativeLayout)findViewById(R.id.rl_personal_zjd));
		this.rlZxzfpz = ((RelativeLayout)findViewById(R.id.rl_personal_zxzfpz));
		this.rlGenWxsz = ((RelativeLayout)findViewById(R.id.rl_personal_gen_wxsz));
		this.rlGenJgsz = ((RelativeLayout)findViewById(R.id.rl_personal_gen_jgsz));
		this.rlScsz = ((RelativeLayout)findViewById(R.id.rl_personal_scsz));
		this.rlDchfsz = ((RelativeLayout)findViewById(R.id.rl_personal_dchfsz));
		this.rlCtsz = ((RelativeLayout)findViewById(R.id.rl_personal_ctsz));
		this.rlCdsz = ((RelativeLayout)findViewById(R.id.rl_personal_cdsz));
		this.rlSzxd = ((RelativeLayout)findViewById(R.id.rl_personal_szxd));
		this.rlLtgl = ((RelativeLayout)findViewById(R.id.rl_personal_ltgl));
		this.rlSchfpz = ((RelativeLayout)findViewById(R.id.rl_personal_schfpz));
		this.rlScddgl = ((RelativeLayout)findViewById(R.id.rl_personal_scddgl));
		this.rlTghfsz = ((RelativeLayout)findViewById(R.id.rl_personal_tghfsz));
		this.rlTggl = ((RelativeLayout)findViewById(R.id.rl_personal_tggl));
		this.rlTgddgl = ((RelativeLayout)findViewById(R.id.rl_personal_tgddgl));
		this.rlCydd = ((RelativeLayout)findViewById(R.id.rl_personal_cydd));
		this.rlSymb = ((RelativeLayout)findViewById(R.id.rl_personal_symb));
		this.rlLysz = ((RelativeLayout)findViewById(R.id.rl_personal_lysz));
		this.rlLtsz = ((RelativeLayout)findViewById(R.id.rl_personal_ltsz));
		this.rlFltw = ((RelativeLayout)findViewById(R.id.rl_personal_fltw));
		this.rlScpz = ((RelativeLayout)findViewById(R.id.rl_personal_scpz));
		this.rlScddtj = ((RelativeLayout)findViewById(R.id.rl_personal_scddtj));
		this.rlWnbd = ((RelativeLayout)findViewById(R.id.rl_personal_wnbd));
		this.rlWmsz = ((RelativeLayout)findViewById(R.id.rl_personal_wmsz));
		this.rlWmhfsz = ((RelativeLayout)findViewById(R.id.rl_personal_wmhfsz));
		this.rlCtydqk = ((RelativeLayout)findViewById(R.id.rl_personal_ctydqk));
		this.rlStaff = ((RelativeLayout)findViewById(R.id.rl_personal_staff));
		this.rlScfdp = ((RelativeLayout)findViewById(R.id.rl_personal_scfdp));
		this.rlScbjt = ((RelativeLayout)findViewById(R.id.rl_personal_scbjt));
		this.rlWxhb = ((RelativeLayout)findViewById(R.id.rl_personal_wxhb));
		this.rlWdy = ((RelativeLayout)findViewById(R.id.rl_personal_wdy));
		
		this.staticsIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_statics));
		this.genIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_gen));
		this.lotteryIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_lottery));
		this.replyIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_reply));
		this.wapSettingIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_wapsetting));
		this.cyszIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_cysz));
		this.lyltIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_lylt));
		this.wxscIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_wxsc));
		this.wxtgIndicator = ((ImageView)findViewById(R.id.iv_personal_indicator_wxtg));
		
		// Each section starts with its header visible and its content collapsed. handleItemClick
		// can toggle a section only after it has been registered here under its tag.
		bindSection(this.genLayout, this.genContentLayout, this.genIndicator, "ll_personal_gen");
		bindSection(this.staticsLayout, this.staticsContentLayout, this.staticsIndicator, "ll_personal_statics");
		bindSection(this.replyLayout, this.replyContentLayout, this.replyIndicator, "ll_personal_reply");
		bindSection(this.wapSettingLayout, this.wapSettingContentLayout, this.wapSettingIndicator, "ll_personal_wapsetting");
		bindSection(this.lotteryLayout, this.lotteryContentLayout, this.lotteryIndicator, "ll_personal_lottery");
		bindSection(this.cyszLayout, this.cyszContentLayout, this.cyszIndicator, "ll_personal_cysz");
		bindSection(this.lyltLayout, this.lyltContentLayout, this.lyltIndicator, "ll_personal_lylt");
		bindSection(this.wxscLayout, this.wxscContentLayout, this.wxscIndicator, "ll_personal_wxsc");
		bindSection(this.wxtgLayout, this.wxtgContentLayout, this.wxtgIndicator, "ll_personal_wxtg");
		
		// The tag given here is the key later passed to MenuRouter, and it does not always match
		// the view id. For example, rlGenSetting is tagged "rl_personal_setting", so any change to
		// routing must use the tag string.
		bindItem("rl_personal_gzszdhf", this.rlGzszdhf);
		bindItem("rl_personal_syhf", this.rlSyhf);
		bindItem("rl_personal_syfdp", this.rlSyfdp);
		bindItem("rl_personal_lbbjt", this.rlLbbjt);
		bindItem("rl_personal_setting", this.rlGenSetting);
		bindItem("rl_personal_wnbd", this.rlWnbd);
		bindItem("rl_personal_xydzp", this.rlXydzp);
		bindItem("rl_personal_ggk", this.rlGgk);
		bindItem("rl_personal_yhq", this.rlYhq);
		bindItem("rl_personal_zjd", this.rlZjd);
		bindItem("rl_personal_xysgj", this.rlXysgj);
		bindItem("rl_personal_3gxc", this.rl3gxc);
		bindItem("rl_personal_qfxx", this.rlQfxx);
		bindItem("rl_personal_hyk", this.rlHyk);
		bindItem("rl_personal_zxzfpz", this.rlZxzfpz);
		bindItem("rl_personal_wbhf", this.rlWbhf);
		bindItem("rl_personal_zdycd", this.rlZdycd);
		bindItem("rl_personal_xgmm", this.rlXgmm);
		bindItem("rl_personal_wxsz", this.rlGenWxsz);
		bindItem("rl_personal_jgsz", this.rlGenJgsz);
		bindItem("rl_personal_scsz", this.rlScsz);
		bindItem("rl_personal_dchfsz", this.rlDchfsz);
		bindItem("rl_personal_ctsz", this.rlCtsz);
		bindItem("rl_personal_cdsz", this.rlCdsz);
		bindItem("rl_personal_szxd", this.rlSzxd);
		bindItem("rl_personal_lyb", this.rlLyb);
		bindItem("rl_personal_lt", this.rlLtgl);
		bindItem("rl_personal_wxsc", this.rlSpflgl);
		bindItem("rl_personal_fstj", this.rlFstj);
		bindItem("rl_personal_ddtj", this.rlDdtj);
		bindItem("rl_personal_schfpz", this.rlSchfpz);
		bindItem("rl_personal_scddgl", this.rlScddgl);
		bindItem("rl_personal_tghfsz", this.rlTghfsz);
		bindItem("rl_personal_tggl", this.rlTggl);
		bindItem("rl_personal_tgddgl", this.rlTgddgl);
		bindItem("rl_personal_lysz", this.rlLysz);
		bindItem("rl_personal_ltsz", this.rlLtsz);
		bindItem("rl_personal_fltw", this.rlFltw);
		bindItem("rl_personal_cydd", this.rlCydd);
		bindItem("rl_personal_symb", this.rlSymb);
		bindItem("rl_personal_scpz", this.rlScpz);
		bindItem("rl_personal_scddtj", this.rlScddtj);
		bindItem("rl_personal_wmsz", this.rlWmsz);
		bindItem("rl_personal_wmhfsz", this.rlWmhfsz);
		bindItem("rl_personal_ctydqk", this.rlCtydqk);
		bindItem("rl_personal_staff", this.rlStaff);
		bindItem("rl_personal_scfdp", this.rlScfdp);
		bindItem("rl_personal_scbjt", this.rlScbjt);
		bindItem("rl_personal_dbcd", this.rlDbcd);
		bindItem("rl_personal_wxhb", this.rlWxhb);
		bindItem("rl_personal_wdy", this.rlWdy);
    }
	
	/**
	 * Registers one collapsible section. The header gets sectionTag as its tag, and the content
	 * and indicator are stored under that same key. A header click can then reach both from the
	 * tag alone.
	 */
	void bindSection(LinearLayout layout, LinearLayout contentLayout, ImageView indicator, String sectionTag)
	{
		layout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		layout.setTag(sectionTag);
		this.contentViews.put(sectionTag, contentLayout);
		this.indicatorViews.put(sectionTag, indicator);
		layout.setOnClickListener(this);
	}
	
	/**
	 * Dispatches by tag prefix. A null tag, or a tag starting with neither "ll_per" nor "rl_per",
	 * is ignored.
	 */
	void handleItemClick(String tag)
	{
		if(tag != null) {
		    // Section headers carry "ll_personal_..." tags. A tag with no registered content
		    // layout falls through to the early return and does nothing.
		    if(tag.startsWith("ll_per")){
	            LinearLayout content = (LinearLayout)this.contentViews.get(tag);
	            if (content != null) {
	                // Toggles the section. If "ll_personal_gen" is GONE, it becomes VISIBLE and
	                // its indicator shows the expanded drawable. A second click hides it again and
	                // restores the right-arrow drawable.
	                if(content.getVisibility() == View.GONE) {
	                    content.setVisibility(View.VISIBLE);
	                    ((ImageView)this.indicatorViews.get(tag)).setImageResource(R.drawable.android_order_trace_info_more);
	                } else{
	                    content.setVisibility(View.GONE);
	                    ((ImageView)this.indicatorViews.get(tag)).setImageResource(R.drawable.android_list_idex_right);
	                }
	            }
	            // Returning here keeps a header tag from also being tested as a menu row.
	            return;
	        }
		    
		    // Menu rows carry "rl_personal_..." tags. A row opens something only when MenuRouter
		    // returns a class for its tag; otherwise a short toast says the feature is not
		    // available.
		    if(tag.startsWith("rl_per")){
    			Class<?> targetClass = MenuRouter.getActivityClass(tag);
    			
    			if(targetClass != null) {
    				// The lookup here serves only as an availability check; navigateToTarget
    				// receives the tag itself, not the class.
    				navigateToTarget(tag);
    			} else {
    				Toast.makeText(PersonalActivity.this, "对不起，该功能在本版中未实现！", Toast.LENGTH_SHORT).show();
    			}
    			return;
		    }
		    
		}
		
	}
	
	/**
	 * Sets the routing tag on a menu row and sends its clicks to onClick, where they reach
	 * handleItemClick through the default branch.
	 */
	void bindItem(String tag, RelativeLayout layout)
	{
		layout.setTag(tag);
		layout.setOnClickListener(this);
	}

	protected void bindListeners()
	{
    	loginButton.setOnClickListener(this);
    	moreButton.setOnClickListener(this);
    	exitButton.setOnClickListener(this);
		// Applies the saved flags once at startup, so hidden sections never appear
		// collapsed-but-visible first.
		refreshMemberVisibility();
	}

    /**
     * Each flag hides its group only when its stored value is exactly "0". A missing value (null)
     * or any other string shows the group. For example, hy_cy = "0" hides the cysz header, its
     * content and the rlDdtj row, while hy_cy = "1" or no value shows the header and the row.
     */
    public void refreshMemberVisibility() {
        String hy_cy = SharedPrefs.getPref("hy_cy");
        if(hy_cy != null && hy_cy.equals("0")) {
            cyszLayout.setVisibility(View.GONE);
            cyszContentLayout.setVisibility(View.GONE);
            rlDdtj.setVisibility(View.GONE);
        } else {
            // Showing a group makes only the header visible. The content layout keeps its current
            // visibility, so a collapsed section stays collapsed until it is tapped.
            cyszLayout.setVisibility(View.VISIBLE);
            rlDdtj.setVisibility(View.VISIBLE);
        }
        
        String hy_sc = SharedPrefs.getPref("hy_sc");
        if(hy_sc != null && hy_sc.equals("0")) {
            wxscLayout.setVisibility(View.GONE);
            wxscContentLayout.setVisibility(View.GONE);
            rlScddtj.setVisibility(View.GONE);
        } else {
            wxscLayout.setVisibility(View.VISIBLE);
            rlScddtj.setVisibility(View.VISIBLE);
        }
        
        // Unlike the other two flags, hy_tg controls no single row; it only hides or shows the
        // wxtg section.
        String hy_tg = SharedPrefs.getPref("hy_tg");
        if(hy_tg != null && hy_tg.equals("0")) {
            wxtgLayout.setVisibility(View.GONE);
            wxtgContentLayout.setVisibility(View.GONE);
        } else {
            wxtgLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 101 is handled, and the flags are re-read then whatever the result
        // code. All other results are ignored.
        switch (requestCode) {
        case 101: {
                refreshMemberVisibility();
            }
            break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Section headers and menu rows have ids too, but none of them matches a case here, so
        // they reach the default branch. Every such view has a String tag set by bindSection or
        // bindItem.
        switch (v.getId()) {
        case R.id.personal_more_button: {
            intent = new Intent(this, MoreActivity.class);
            startActivity(intent);
            break;
        }
        case R.id.personal_login_button: {
            openActivity(ContactActivity.class);
            break;
        }
        case R.id.personal_exit: {
            logoutPopup = new ExitDialog(PersonalActivity.this, logoutDialogClickListener);
            // The popup is anchored to the root layout_personal view at the bottom center, with no
            // offset.
            logoutPopup.showAtLocation((View) PersonalActivity.this.findViewById(R.id.layout_personal), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        }
        default:
            handleItemClick((String)v.getTag());
        }
    }

    /**
     * Created when the activity object is constructed, before onCreate runs. Exit actions are
     * handled by PersonalClickListener, which receives this activity.
     */
    private View.OnClickListener logoutDialogClickListener = new PersonalClickListener(this);
}
