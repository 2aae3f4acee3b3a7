/*
 * Edits one input field of a form: the field map arrives under "data", and its values fill the
 * text views and two spinners. saveForm copies the edited values back into that same map before
 * starting LoadInputDetailTask, and editMode records whether the map had a non-blank "id".
 * returnResult sends the map back under "data" with RESULT_OK, which the list screen uses to add
 * or replace a row. The spinner indices chosen when showing a saved field must match the order in
 * which labels are added to the adapters in initViews.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class SelfformInputDetailActivity extends BaseActivity {

	private TextView displayNameView = null;
	private TextView fieldNameView = null;
	private TextView optionsView = null;
	private TextView regexView = null;
	private TextView orderView = null;
	private TextView errorTipView = null;
	private Spinner inputTypeSpinner = null;
	private Spinner requireSpinner = null;
	LinearLayout optionsLayout = null;
	LinearLayout selectLayout = null;

	private Button saveButton = null;
	private Button cancelButton = null;
	int editMode = 0;
	boolean isSaving = false;

	Map formData;
	View.OnClickListener clickListener;

	/**
	 * The click listener exists before initViews, which attaches this same instance to both the
	 * save and cancel buttons.
	 */
	public SelfformInputDetailActivity() {
		this.clickListener = new InputDetailClickListener(this);
	}

	/**
	 * Only the display name is validated; an empty name shows a toast, focuses the field and
	 * leaves formData unchanged.
	 */
	final void saveForm() {
		String displayName = this.displayNameView.getText().toString();
		if (displayName == null || displayName.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			this.displayNameView.requestFocus();
		} else {
			String options = this.optionsView.getText().toString();
			if (options == null) {
				options = "";
			}

			String errorTip = this.errorTipView.getText().toString();
			if (errorTip == null) {
				errorTip = "";
			}

			String order = this.orderView.getText().toString();
			if (order == null) {
				order = "";
			}

			String regex = this.regexView.getText().toString();
			if (regex == null) {
				regex = "";
			}

			// Maps the shown label to a stored type: the second label gives "textarea", the third
			// "select", and anything else "text".
			String inputTypeLabel = this.inputTypeSpinner.getSelectedItem()
					.toString();
			// options only apply to a drop-down list, the regex only to text inputs
			String inputType = "text";
			if ("多行文本输入框".equals(inputTypeLabel)) {
				inputType = "textarea";
				options = "";
			} else if ("下拉列表".equals(inputTypeLabel)) {
				inputType = "select";
				regex = "";
			} else {
				options = "";
			}

			String requireLabel = this.requireSpinner.getSelectedItem()
					.toString();
			// Only the first require label stores "1"; the second stores "0".
			String required = "0";
			if ("必填".equals(requireLabel)) {
				required = "1";
			}

			// Writes into the map received from the caller, under the same keys initViews reads,
			// with "taxis" holding the order text, so returnResult later hands back the edited
			// values.
			this.formData.put("displayname", displayName);
			this.formData.put("options", options);
			this.formData.put("errortip", errorTip);
			this.formData.put("taxis", order);
			this.formData.put("regex", regex);
			this.formData.put("require", required);
			this.formData.put("inputtype", inputType);

			// The map is already updated when the task starts; the task gets an empty argument
			// array.
			new LoadInputDetailTask(this)
					.execute(new Bitmap[0]);
		}

	}

	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("表单信息");

		this.displayNameView = (TextView) findViewById(R.id.et_selffrom_input_displayname);
		this.optionsView = (TextView) findViewById(R.id.et_selffrom_input_options);
		this.regexView = (TextView) findViewById(R.id.et_selffrom_input_regex);
		this.orderView = (TextView) findViewById(R.id.et_selffrom_input_order);
		this.errorTipView = (TextView) findViewById(R.id.et_selffrom_input_foult);
		this.fieldNameView = (TextView) findViewById(R.id.et_selffrom_input_fieldname);
		this.inputTypeSpinner = (Spinner) findViewById(R.id.sp_selfform_input_inputtype);
		this.requireSpinner = (Spinner) findViewById(R.id.sp_selfform_input_require);
		this.optionsLayout = (LinearLayout) findViewById(R.id.ll_selffrom_input_options);
		this.selectLayout = (LinearLayout) findViewById(R.id.ll_selffrom_input_srxz);

		this.saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		this.cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		ArrayAdapter selAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		selAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// This order fixes the indices chosen in the inputtype branch below: 0 for text, 1 for
		// textarea, 2 for select.
		selAdapter.add("文本输入框");
		selAdapter.add("多行文本输入框");
		selAdapter.add("下拉列表");
		this.inputTypeSpinner.setAdapter(selAdapter);
		this.inputTypeSpinner
				.setOnItemSelectedListener(new InputTypeSelectListener(
						this));

		ArrayAdapter requireAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		requireAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Index 0 is chosen for a saved "1" and stores "1" in saveForm; index 1 covers every other
		// value.
		requireAdapter.add("必填");
		requireAdapter.add("可空");
		this.requireSpinner.setAdapter(requireAdapter);

		this.saveButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);

		if (this.formData != null) {
			this.displayNameView.setText((CharSequence) this.formData
					.get("displayname"));
			this.optionsView.setText((CharSequence) this.formData
					.get("options"));
			this.regexView.setText((CharSequence) this.formData.get("regex"));
			this.orderView.setText((CharSequence) this.formData.get("taxis"));
			this.errorTipView.setText((CharSequence) this.formData
					.get("errortip"));
			String inputType = (String) this.formData
					.get("inputtype");
			// A null or empty inputtype leaves the spinner on its first item, so saving such a
			// field stores "text".
			if (inputType != null && !inputType.equals("")) {
				if ("select".equals(inputType)) {
					this.inputTypeSpinner.setSelection(2);
				} else if ("textarea".equals(inputType)) {
					this.inputTypeSpinner.setSelection(1);
				} else {
					this.inputTypeSpinner.setSelection(0);
				}
			}
			String require = (String) this.formData.get("require");
			// Likewise, a missing require leaves index 0 selected, so saving stores "1".
			if (require != null && !require.equals("")) {
				if ("1".equals(require)) {
					this.requireSpinner.setSelection(0);
				} else {
					this.requireSpinner.setSelection(1);
				}
			}

		}
	}

	/**
	 * Reuses the launching intent as the result, putting a holder around the edited formData under
	 * its "data" extra.
	 */
	void returnResult() {
		MenuRouter.markTipShown("tggl");
		Intent intent = this.getIntent();
		ResultHolder result = new ResultHolder();
		result.setValues(formData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfform_input_details);

		Bundle bunde = this.getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bunde.get("data");
		formData = holder.getValues();
		// 1: new input item, 2: editing an existing one
		if (formData.get("id") == null
				|| "".equals(((String) formData.get("id")).trim())) {
			editMode = 1;
		} else {
			editMode = 2;
		}

		initViews();
	}
}
