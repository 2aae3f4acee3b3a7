/*
 * Edits one survey question: its text, its type, and for choice types a list of lettered option
 * rows, each able to link to another question. The question map comes from the intent and is
 * filled into the views by initViews. For choice types it also builds one option row per stored
 * answer, or three blank rows. Each row's index is tied to its letter, its delete button's tag and
 * its own FieldActivityLauncher in optionList, and removeOption renumbers rows to keep all of
 * these aligned. save writes the question and its non-empty options back into the map as indexed
 * keys and starts ResearchQuestionSaveTask.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.FieldActivityLauncher;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.ResultHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ResearchQuestionDetailsActivity extends BaseActivity {
	/**
	 * The ResultHolder map from the intent. initViews reads it and save writes the edited question
	 * into it.
	 */
	Map data;
	/**
	 * Row labels by index. addOption stops at 26 rows, one per letter.
	 */
	String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private EditText nameInput = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	private Spinner typeSpinner = null;
	LinearLayout answerLayout = null;
	Button addAnswerButton = null;
	/**
	 * Holds one FieldActivityLauncher per option row, in the same order as the views inside
	 * answerLayout.
	 */
	List optionList;
	View.OnClickListener clickListener;

	public ResearchQuestionDetailsActivity() {
		optionList = new ArrayList();
		clickListener = new ResearchQuestionDetailsClickListener(this);
	}

	/**
	 * Type is the spinner position: 0 single choice, 1 multiple choice, 2 text input. Text input
	 * saves no options and skips the option count check.
	 */
	final void save() {
		String name = nameInput.getText().toString();
		if (name == null || name.equals("")) {
			Toast.makeText(this, "问题不能为空!", Toast.LENGTH_SHORT).show();
			nameInput.requestFocus();
			return;
		}
		int type = typeSpinner.getSelectedItemPosition();
		String stype = type + "";
		data.put("type", stype);
		data.put("name", name);
		int childCount = 0;
		int islink = 0;
		if (!stype.equals("2")) {

			childCount = answerLayout.getChildCount();
			int oidx = 0;
			// Rows with an empty name are skipped, and kept options are numbered without gaps. For
			// example, with rows A "yes", B empty and C "no", option[0] is "yes" and option[1] is
			// "no".
			for (int i = 0; i < childCount; ++i) {
				Map option = readOption(i);
				String oname = (String) option.get("name");
				if (oname == null || oname.equals("")) {
					continue;
				}
				String oid = (String) option.get("id");
				String olinkto = (String) option.get("linkto");
				data.put("option[" + oidx + "]", oname);
				data.put("oid[" + oidx + "]", oid);
				data.put("linkto[" + oidx + "]", olinkto);
				++oidx;
				if (olinkto != null && !olinkto.equals("")) {
					// islink counts the kept options whose link is not empty.
					++islink;
				}
			}
			// From here childCount means the number of kept options, not the number of rows, so
			// the check below fails when every row is blank.
			childCount = oidx;
		}
		if ((!stype.equals("2")) && childCount == 0) {
			Toast.makeText(this, "选项至少要一个以上!", Toast.LENGTH_SHORT).show();
			return;
		}
		data.put("islink", islink + "");
		new ResearchQuestionSaveTask(this).execute();

	}

	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("问题信息");
		nameInput = (EditText) findViewById(R.id.et_research_question_name);
		answerLayout = (LinearLayout) findViewById(R.id.ll_research_question_answer);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		addAnswerButton = (Button) findViewById(R.id.bt_research_question_add_answer);

		typeSpinner = (Spinner) findViewById(R.id.sp_research_question_lx);
		ArrayAdapter adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("单选");
		adapter.add("多选");
		adapter.add("文本输入");
		typeSpinner.setAdapter(adapter);
		typeSpinner
				.setOnItemSelectedListener(new ResearchQuestionDetailsTypeListener(
						this));
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		addAnswerButton.setOnClickListener(clickListener);
		// A missing or empty type counts as "0", single choice. Any other value must be a whole
		// number string, or parseInt throws.
		if (data != null) {
			nameInput.setText((CharSequence) data.get("name"));
			String type = (String) data.get("type");
			if (type == null || type.equals("")) {
				type = "0";
			}

			int itype = Integer.parseInt(type);
			typeSpinner.setSelection(itype);
			String answers = (String) data.get("answer");
			// With no stored answers, a choice-type question starts with three blank rows, A to C.
			if (answers == null || answers.equals("")) {
				if (type != null && !type.equals("2")) {
					addOption();
					addOption();
					addOption();
				}
			} else {
				JSONArray array;
				try {
					// Answers arrive as a JSON array of maps, one row each, in array order. A
					// parse failure is only printed, which leaves no rows.
					array = new JSONArray(answers);
					List maps = JsonUtils.toMapList(array);
					for (int i = 0; i < maps.size(); ++i) {
						Map option = (Map) maps.get(i);
						addOptionView(i, option);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * statecode is the row's index and must equal answerLayout's current child count, so that it
	 * matches the view position and the optionList position. It sets the letter, the "a_" tag on
	 * the delete button and the launcher's statecode.
	 */
	private void addOptionView(int statecode, Map option) {
		LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_research_question_item, null);
		TextView titleText = (TextView) itemLayout
				.findViewById(R.id.tv_research_question_item_title);
		String title = "    " + letterFor(statecode) + " ";
		titleText.setText(title);
		TextView nameText = (TextView) itemLayout
				.findViewById(R.id.et_research_question_item_name);
		nameText.setText((CharSequence) option.get("name"));
		TextView linkToText = (TextView) itemLayout
				.findViewById(R.id.et_research_question_item_linkto);
		linkToText.setText((CharSequence) option.get("linkto"));
		// The link section is shown only for single choice (position 0). setLinkVisible handles
		// later changes of type.
		if (typeSpinner.getSelectedItemPosition() > 0) {
			LinearLayout ll_linkto = (LinearLayout) itemLayout
					.findViewById(R.id.ll_research_question_item_linkto);
			ll_linkto.setVisibility(View.GONE);
		}

		// These values go with the link picker so its result can name the row it belongs to.
		Map extra = new HashMap();
		extra.put("rid", (String) data.get("rid"));
		extra.put("statecode", statecode + "");
		extra.put("rowindex", (String) data.get("rowindex"));

		FieldActivityLauncher lin1 = new FieldActivityLauncher(this,
				linkToText, ResearchQuestionSelectActivity.class, extra);
		optionList.add(lin1);
		linkToText.setTag(lin1);

		Button delBt = (Button) itemLayout
				.findViewById(R.id.bt_research_question_item_del);
		delBt.setTag("a_" + statecode);
		// The row view's tag keeps the server id of the option, which readOption sends back as
		// "id".
		itemLayout.setTag(option.get("id"));
		delBt.setOnClickListener(clickListener);
		answerLayout.addView(itemLayout);
		answerLayout.postInvalidate();
	}

	/**
	 * The tag is "a_" followed by the row index. Rows after the removed one are renumbered before
	 * it is taken out, so every row ends up with its new index. For example, removing "a_1" from
	 * A, B and C relabels the old C as B with the tag "a_1", then drops the old B from both the
	 * layout and optionList.
	 */
	public void removeOption(String tagname) {
		String stat = tagname.substring(2);
		int statecode = Integer.parseInt(stat);
		int childCount = answerLayout.getChildCount();
		for (int i = statecode + 1; i < childCount; ++i) {
			renumberOption(i);
		}

		answerLayout.removeViewAt(statecode);
		optionList.remove(statecode);
	}

	public void setLinkVisible(boolean visible) {
		int childCount = answerLayout.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			LinearLayout child = (LinearLayout) answerLayout.getChildAt(i);
			LinearLayout linkLayout = (LinearLayout) child
					.findViewById(R.id.ll_research_question_item_linkto);
			if (visible) {
				linkLayout.setVisibility(View.VISIBLE);
			} else {
				linkLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * index must be 0 to 25, or substring throws.
	 */
	String letterFor(int index) {
		return letters.substring(index, index + 1);
	}

	public void addOption() {
		int childCount = answerLayout.getChildCount();
		if (childCount >= 26) {
			Toast.makeText(this, "不支持这么多的选项!", Toast.LENGTH_SHORT).show();
		} else {
			Map option = new HashMap();
			option.put("name", "");
			option.put("linkto", "");
			addOptionView(childCount, option);
		}
	}

	/**
	 * Moves row index down by one place: its delete tag, its letter and its launcher's statecode
	 * all become index - 1. This must be called before the row above it is removed.
	 */
	public void renumberOption(int index) {
		LinearLayout itemLayout = (LinearLayout) answerLayout.getChildAt(index);
		Button delBt = (Button) itemLayout
				.findViewById(R.id.bt_research_question_item_del);
		delBt.setTag("a_" + (index - 1));

		TextView titleText = (TextView) itemLayout
				.findViewById(R.id.tv_research_question_item_title);
		String title = "    " + letterFor(index - 1) + " ";
		titleText.setText(title);
		FieldActivityLauncher linkToText = (FieldActivityLauncher) optionList
				.get(index);
		linkToText.getExtras().put("statecode", (index - 1) + "");
	}

	/**
	 * A blank name gives an empty map, which save skips. Otherwise the map always has name, linkto
	 * and id, with id empty when the row has no tag.
	 */
	public Map readOption(int index) {
		Map option = new HashMap();
		LinearLayout itemLayout = (LinearLayout) answerLayout.getChildAt(index);
		TextView nameText = (TextView) itemLayout
				.findViewById(R.id.et_research_question_item_name);
		String name = nameText.getText().toString();
		if (name == null || name.equals("")) {
			return option;
		}
		option.put("name", name);
		TextView linkToText = (TextView) itemLayout
				.findViewById(R.id.et_research_question_item_linkto);
		String linkTo = linkToText.getText().toString();
		if (linkTo == null || linkTo.equals("")) {
			linkTo = "";
		}
		option.put("linkto", linkTo);
		Object id = itemLayout.getTag();
		if (id != null) {
			String sid = id.toString();
			option.put("id", sid);
		} else {
			option.put("id", "");
		}
		return option;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first row's launcher reads every link-picker result. The returned statecode then
		// picks the row to update, so a result arriving with no rows is ignored.
		if (optionList.size() > 0) {
			FieldActivityLauncher launcher = (FieldActivityLauncher) optionList
					.get(0);
			String status = launcher.handleActivityResult(requestCode,
					resultCode, data);
			if (status.equals("1")) {
				Map values = launcher.getResult();
				String flag = (String) values.get("status");
				String sstatecode = (String) values.get("statecode");
				if (sstatecode != null) {
					int statecode = Integer.parseInt(sstatecode);
					FieldActivityLauncher editor = (FieldActivityLauncher) optionList
							.get(statecode);
					// Flag "3" shows the linked question's order, "1" clears the link and "2"
					// shows an end message. Other flags leave the text unchanged.
					if (flag.equals("3")) {
						editor.getTextView().setText(
								"问题 " + (String) values.get("order"));
					} else if (flag.equals("1")) {
						editor.getTextView().setText("");
					} else if (flag.equals("2")) {
						editor.getTextView().setText(
								"结束 " + (String) values.get("message"));
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_research_question_details);
		// The map must be set before initViews, which reads it to build the rows.
		ResultHolder hodler = (ResultHolder) getIntent().getExtras().get("data");
		data = hodler.getValues();
		initViews();

	}
}
