/*
 * Shows a guide screen of function labels. Each label opens another activity, which MenuRouter
 * picks from the label's string tag. Labels and arrows for functions already marked in SharedPrefs
 * are highlighted. Tags are read as "key_unitId": the part before the first underscore selects the
 * activity and the group preference, and the part after selects one of nine arrows. onCreate
 * inflates the layout, binds views, attaches listeners, then restores marks and section visibility
 * from preferences. A click stores its tag in currentTag, which onActivityResult reads when the
 * launched activity returns.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is itself the click listener for every function label, so all clicks arrive in
 * onClick.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ImageView arrow1 = null;
	private ImageView arrow2 = null;
	private ImageView arrow3 = null;
	private ImageView arrow4 = null;
	private ImageView arrow5 = null;
	private ImageView arrow6 = null;
	private ImageView arrow7 = null;
	private ImageView arrow8 = null;
	private ImageView arrow9 = null;

	private TextView funLabel1 = null;
	private TextView funLabel2 = null;
	private TextView funLabel3 = null;
	private TextView funLabel4 = null;
	private TextView funLabel5 = null;
	private TextView funLabel6_1 = null;
	private TextView funLabel6_2 = null;
	private TextView funLabel6_3 = null;
	private TextView funLabel6_4 = null;
	private TextView funLabel6_5 = null;
	private TextView funLabel6_6 = null;
	private TextView funLabel6_7 = null;
	private TextView funLabel7_1 = null;
	private TextView funLabel7_2 = null;
	private TextView funLabel7_3 = null;
	private TextView funLabel7_4 = null;
	private TextView funLabel7_5 = null;
	private TextView funLabel8_1 = null;
	private TextView funLabel8_2 = null;
	private TextView funLabel8_3 = null;
	private TextView funLabel8_4 = null;
	private TextView funLabel8_5 = null;
	private TextView funLabel8_6 = null;
	private TextView funLabel9_1 = null;
	private TextView funLabel9_2 = null;
	private TextView funLabel9_3 = null;
	private TextView funLabel9_4 = null;
	private TextView funLabel9_5 = null;
	private TextView funLabel10 = null;

	private Map unusedArrowMap = null;// 没有使用
	/**
	 * Filled in a fixed order by initViews; findLabelByTag returns the first match in this order,
	 * so the order decides which label wins when several tags share a prefix.
	 */
	private List funLabels = null;
	/**
	 * Maps the unit id strings "1" to "9" to arrow1 to arrow9, so the text after the underscore in
	 * a tag selects an arrow without a switch.
	 */
	private Map arrowsByKey = null;

	/**
	 * Sections shown or hidden by updateVisibility from preference values.
	 */
	LinearLayout cysLayout = null;
	LinearLayout wxscLayout = null;
	LinearLayout layout7_1 = null;
	LinearLayout layout7_2 = null;
	LinearLayout layout7_3 = null;
	LinearLayout layout7_4 = null;
	LinearLayout layout7_5 = null;

	/**
	 * Tag of the function last opened; starts empty and is replaced only when openFunction gets a
	 * non-null tag, so onActivityResult always works on the most recent click.
	 */
	String currentTag = "";

	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout,
	 * and before initListeners and applySavedState, which use the fields and collections built
	 * here.
	 */
	protected void initViews() {
		arrow1 = (ImageView) findViewById(R.id.iv_guide_arrow_1);
		arrow2 = (ImageView) findViewById(R.id.iv_guide_arrow_2);
		arrow3 = (ImageView) findViewById(R.id.iv_guide_arrow_3);
		arrow4 = (ImageView) findViewById(R.id.iv_guide_arrow_4);
		arrow5 = (ImageView) findViewById(R.id.iv_guide_arrow_5);
		arrow6 = (ImageView) findViewById(R.id.iv_guide_arrow_6);
		arrow7 = (ImageView) findViewById(R.id.iv_guide_arrow_7);
		arrow8 = (ImageView) findViewById(R.id.iv_guide_arrow_8);
		arrow9 = (ImageView) findViewById(R.id.iv_guide_arrow_9);
		
		funLabel1 = (TextView) findViewById(R.id.tv_guide_fun_1);
		funLabel2 = (TextView) findViewById(R.id.tv_guide_fun_2);
		funLabel3 = (TextView) findViewById(R.id.tv_guide_fun_3);
		funLabel4 = (TextView) findViewById(R.id.tv_guide_fun_4);
		funLabel5 = (TextView) findViewById(R.id.tv_guide_fun_5);
		funLabel6_1 = (TextView) findViewById(R.id.tv_guide_fun_6_1);
		funLabel6_2 = (TextView) findViewById(R.id.tv_guide_fun_6_2);
		funLabel6_3 = (TextView) findViewById(R.id.tv_guide_fun_6_3);
		funLabel6_4 = (TextView) findViewById(R.id.tv_guide_fun_6_4);
		funLabel6_5 = (TextView) findViewById(R.id.tv_guide_fun_6_5);
		funLabel6_6 = (TextView) findViewById(R.id.tv_guide_fun_6_6);
		funLabel6_7 = (TextView) findViewById(R.id.tv_guide_fun_6_7);
		funLabel7_1 = (TextView) findViewById(R.id.tv_guide_fun_7_1);
		funLabel7_2 = (TextView) findViewById(R.id.tv_guide_fun_7_2);
		funLabel7_3 = (TextView) findViewById(R.id.tv_guide_fun_7_3);
		funLabel7_4 = (TextView) findViewById(R.id.tv_guide_fun_7_4);
		funLabel7_5 = (TextView) findViewById(R.id.tv_guide_fun_7_5);
		funLabel8_1 = (TextView) findViewById(R.id.tv_guide_fun_8_1);
		funLabel8_2 = (TextView) findViewById(R.id.tv_guide_fun_8_2);
		funLabel8_3 = (TextView) findViewById(R.id.tv_guide_fun_8_3);
		funLabel8_4 = (TextView) findViewById(R.id.tv_guide_fun_8_4);
		funLabel8_5 = (TextView) findViewById(R.id.tv_guide_fun_8_5);
		funLabel8_6 = (TextView) findViewById(R.id.tv_guide_fun_8_6);
		funLabel9_1 = (TextView) findViewById(R.id.tv_guide_fun_9_1);
		funLabel9_2 = (TextView) findViewById(R.id.tv_guide_fun_9_2);
		funLabel9_3 = (TextView) findViewById(R.id.tv_guide_fun_9_3);
		funLabel9_4 = (TextView) findViewById(R.id.tv_guide_fun_9_4);
		funLabel9_5 = (TextView) findViewById(R.id.tv_guide_fun_9_5);

		cysLayout = (LinearLayout) this.findViewById(R.id.ll_guide_fun_cysz);
		wxscLayout = (LinearLayout) this.findViewById(R.id.ll_guide_fun_wxsc);
		layout7_1 = (LinearLayout) this.findViewById(R.id.ll_guide_fun_7_1);
		layout7_2 = (LinearLayout) this.findViewById(R.id.ll_guide_fun_7_2);
		layout7_3 = (LinearLayout) this.findViewById(R.id.ll_guide_fun_7_3);
		layout7_4 = (LinearLayout) this.findViewById(R.id.ll_guide_fun_7_4);
		layout7_5 = (LinearLayout) this.findViewById(R.id.ll_guide_fun_7_5);

		arrowsByKey = new HashMap();
		arrowsByKey.put("1", arrow1);
		arrowsByKey.put("2", arrow2);
		arrowsByKey.put("3", arrow3);
		arrowsByKey.put("4", arrow4);
		arrowsByKey.put("5", arrow5);
		arrowsByKey.put("6", arrow6);
		arrowsByKey.put("7", arrow7);
		arrowsByKey.put("8", arrow8);
		arrowsByKey.put("9", arrow9);
		funLabel10 = (TextView) this.findViewById(R.id.tv_guide_fun_10);

		// Holds 29 labels, including funLabel10, which is not part of the 6 to 9 groups but is
		// still searched by tag.
		funLabels = new ArrayList();
		funLabels.add(funLabel1);
		funLabels.add(funLabel2);
		funLabels.add(funLabel3);
		funLabels.add(funLabel4);
		funLabels.add(funLabel5);
		funLabels.add(funLabel6_1);
		funLabels.add(funLabel6_2);
		funLabels.add(funLabel6_3);
		funLabels.add(funLabel6_4);
		funLabels.add(funLabel6_5);
		funLabels.add(funLabel6_6);
		funLabels.add(funLabel6_7);
		funLabels.add(funLabel7_1);
		funLabels.add(funLabel7_2);
		funLabels.add(funLabel7_3);
		funLabels.add(funLabel7_4);
		funLabels.add(funLabel7_5);
		funLabels.add(funLabel8_1);
		funLabels.add(funLabel8_2);
		funLabels.add(funLabel8_3);
		funLabels.add(funLabel8_4);
		funLabels.add(funLabel8_5);
		funLabels.add(funLabel8_6);
		funLabels.add(funLabel9_1);
		funLabels.add(funLabel9_2);
		funLabels.add(funLabel9_3);
		funLabels.add(funLabel9_4);
		funLabels.add(funLabel9_5);
		funLabels.add(funLabel10);

	}

	/**
	 * A null tag, for example from a view with no tag, does nothing and leaves currentTag
	 * unchanged.
	 */
	void openFunction(String tag) {
		if (tag != null) {
			this.currentTag = tag;
			// The split pattern escapes the underscore and splits on "_"; a tag with no underscore
			// yields the whole tag as the key, so "setting_3" gives "setting" and "setting" also
			// gives "setting".
			String key = this.currentTag.split("\\_")[0];
			Class activityClass = MenuRouter.getActivityClass(key);
			
			if (activityClass != null) {
				Intent intent = new Intent(this, activityClass);
				MenuRouter.putExtrasFor(key, intent);
				// Request code 101 is passed, but onActivityResult does not check it and relies on
				// currentTag instead.
				startActivityForResult(intent, 101);
			} else {
				Toast.makeText(this, "对不起，该功能在本版中未实现！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Matches by prefix rather than equality: a preference key "abc" finds a label tagged "abc_4",
	 * and a full tag such as "abc_4" finds that same label; labels without a tag are skipped, and
	 * null is returned when nothing matches.
	 */
	TextView findLabelByTag(String tag) {
		for (int i = 0; i < this.funLabels.size(); i++) {
			TextView label = (TextView) funLabels.get(i);

			if (label.getTag() == null) {
				continue;
			}

			String key = label.getTag().toString();

			if (key.startsWith(tag)) {
				return label;
			}
		}
		return null;
	}

	/**
	 * Runs once at creation. For each group preference whose value is "1", it gives the matching
	 * label the edit border and turns its arrow blue; a null map or unmatched keys change nothing.
	 */
	void applySavedState() {
		Map funcs = SharedPrefs.getGroupPrefs();

		if (funcs != null) {
			Set keys = funcs.keySet();

			Iterator it = keys.iterator();

			while (it.hasNext()) {
				String key = (String) it.next();

				if ("1".equals((String) funcs.get(key))) { // 已加在设置中
					TextView label = findLabelByTag(key);

					if (label != null) { // 在向导中找到
						label
								.setBackgroundResource(R.drawable.button_guide_border_edit);

						if (label.getTag() != null) {
							// Takes the unit id after the first underscore and trims spaces so it
							// matches the map keys; for a tag "abc_ 7" this yields "7" and arrow7.
							String unitId = label.getTag().toString().split(
									"\\_")[1].trim();
							ImageView arrow = (ImageView) arrowsByKey
									.get(unitId);

							if (arrow != null) {
								arrow
										.setImageResource(R.drawable.arrow_down_blue);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Hides the title bar add button, sets the title, and registers this activity on all 29
	 * labels; the labels must already be bound, or these calls fail on null.
	 */
	protected void initListeners() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) this.findViewById(R.id.tv_title_bar_add_title))
				.setText("设置向导");

		funLabel1.setOnClickListener(this);
		funLabel2.setOnClickListener(this);
		funLabel3.setOnClickListener(this);
		funLabel4.setOnClickListener(this);
		funLabel5.setOnClickListener(this);
		funLabel6_1.setOnClickListener(this);
		funLabel6_2.setOnClickListener(this);
		funLabel6_3.setOnClickListener(this);
		funLabel6_4.setOnClickListener(this);
		funLabel6_5.setOnClickListener(this);
		funLabel6_6.setOnClickListener(this);
		funLabel6_7.setOnClickListener(this);
		funLabel7_1.setOnClickListener(this);
		funLabel7_2.setOnClickListener(this);
		funLabel7_3.setOnClickListener(this);
		funLabel7_4.setOnClickListener(this);
		funLabel7_5.setOnClickListener(this);
		funLabel8_1.setOnClickListener(this);
		funLabel8_2.setOnClickListener(this);
		funLabel8_3.setOnClickListener(this);
		funLabel8_4.setOnClickListener(this);
		funLabel8_5.setOnClickListener(this);
		funLabel8_6.setOnClickListener(this);
		funLabel9_1.setOnClickListener(this);
		funLabel9_2.setOnClickListener(this);
		funLabel9_3.setOnClickListener(this);
		funLabel9_4.setOnClickListener(this);
		funLabel9_5.setOnClickListener(this);
		funLabel10.setOnClickListener(this);
	}

	/*
	 * 更新功能显示的控制
	 */
	public void updateVisibility() {
		// For each preference, only the exact value "0" hides its sections; a missing preference
		// or any other value shows them.
		String HY_CY = SharedPrefs.getPref("hy_cy");
		if (HY_CY != null && HY_CY.equals("0")) {
			this.cysLayout.setVisibility(View.GONE);
		} else {
			this.cysLayout.setVisibility(View.VISIBLE);
		}

		String HY_SC = SharedPrefs.getPref("hy_sc");
		if (HY_SC != null && HY_SC.equals("0")) {
			this.layout7_2.setVisibility(View.GONE);
			this.layout7_3.setVisibility(View.GONE);
			this.layout7_1.setVisibility(View.GONE);
		} else {
			this.layout7_1.setVisibility(View.VISIBLE);
			this.layout7_2.setVisibility(View.VISIBLE);
			this.layout7_3.setVisibility(View.VISIBLE);
			// arrow7 and wxscLayout are made visible here and in the next else branch, but are
			// never hidden in those branches.
			this.arrow7.setVisibility(View.VISIBLE);
			this.wxscLayout.setVisibility(View.VISIBLE);
		}

		String HY_TG = SharedPrefs.getPref("hy_tg");
		if (HY_TG != null && HY_TG.equals("0")) {
			this.layout7_4.setVisibility(View.GONE);
			this.layout7_5.setVisibility(View.GONE);
		} else {
			this.layout7_4.setVisibility(View.VISIBLE);
			this.layout7_5.setVisibility(View.VISIBLE);
			this.arrow7.setVisibility(View.VISIBLE);
			this.wxscLayout.setVisibility(View.VISIBLE);
		}
		// This check has to come last, because either else branch above may have just made
		// wxscLayout visible; it is hidden only when both preferences are "0". For example,
		// "hy_sc"="0" with "hy_tg"="1" keeps it shown.
		if (HY_TG != null && HY_TG.equals("0") && HY_SC != null
				&& HY_SC.equals("0")) {
			this.wxscLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles every returned result the same way, whatever the request or result code, using
		// the tag saved by openFunction; the tag is expected to contain an underscore so that a
		// unit id exists.
		if (this.currentTag != null) {
			String[] tagArray = this.currentTag.split("\\_");
			String key = tagArray[0];
			String unitId = tagArray[1];
			// Rereads the group preference after the launched activity returns, so a function
			// marked "1" there is highlighted here at once without a full applySavedState pass.
			String isManager = SharedPrefs.getGroupPref(key);

			if (isManager != null
					&& isManager.equals("1")) {
				ImageView arrow = (ImageView) arrowsByKey.get(unitId.trim());

				if (arrow != null) {
					arrow.setImageResource(R.drawable.arrow_down_blue);
				}
				TextView label = findLabelByTag(this.currentTag);

				if (label != null) {
					label.setBackgroundResource(R.drawable.button_guide_border_edit);
				}
			}

			// Returning from the function keyed "setting" may have changed the "hy_" preferences,
			// so section visibility is recomputed.
			if (key.equals("setting")) {
				this.updateVisibility();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicks on this id are ignored; every other view is treated as a function label whose tag
		// is expected to be a String.
		case R.id.personal_login_button:

			break;

		default:
			String tag = (String) v.getTag();

			openFunction(tag);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout first, then views, then listeners; applySavedState and updateVisibility need the
		// views, the label list and the arrow map to be set up already.
		setContentView(R.layout.activity_guide);
		initViews();
		initListeners();
		this.applySavedState();
		this.updateVisibility();
	}

}
