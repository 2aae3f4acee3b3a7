/*
 * Provides a rich-text editing screen: HTML from the launching Intent's "content" extra is parsed
 * into spans in an HtmlEditText, toolbar buttons and a font-size spinner add or remove spans, and
 * saving converts the editor's HTML back and returns it as the "content" result extra. After a
 * selection change, updateToolbarState reads the spans around the selection and uses
 * shouldKeepSpan to decide which ones apply. For each format with a plain and a checked button, it
 * then shows just one of the two. Images come back from ImagePicker through onActivityResult and
 * are either uploaded by a task or downloaded through the shared ImageLoader, then placed in the
 * text as ImageUrlSpans by insertImage. The listener and task classes receive this activity and
 * call its package-private fields and methods.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ImageUtils;
import com.miravik.wdb.net.TextHelper;
import com.miravik.wdb.htmleditor.image.HtmlSerializer;
import com.miravik.wdb.htmleditor.image.UrlImageGetter;
import com.miravik.wdb.htmleditor.widget.html.HtmlEditText;
import com.miravik.wdb.htmleditor.widget.html.HtmlTagHandler;
import com.miravik.wdb.htmleditor.widget.html.ImageUrlSpan;
import com.miravik.wdb.htmleditor.widget.html.OlBulletSpan;

public class H1HtmlEditorActivity extends Activity {

	HtmlEditText editor;
	/**
	 * Each format has a plain button and a ...Checked twin at the same place; updateToolbarState
	 * hides one of each pair to show whether the format applies at the selection.
	 */
	Button btnAlignLeft;
	Button btnAlignLeftChecked;
	Button btnAlignCenter;
	Button btnAlignCenterChecked;
	Button btnAlignRight;
	Button btnAlignRightChecked;
	Button btnUnorderedList;
	Button btnOrderedList;
	Button btnBold;
	Button btnItalic;
	Button btnUnderline;
	Button btnStrikethrough;
	private Button btnForegroundColor;
	Button btnUnorderedListChecked;
	Button btnOrderedListChecked;
	Button btnBoldChecked;
	Button btnItalicChecked;
	Button btnUnderlineChecked;
	Button btnStrikethroughChecked;
	private Button btnSave;
	private Button btnInsertImage;
	Spinner fontSizeSpinner;
	View foregroundColorView;
	ImageLoader dataManager = null;

	/**
	 * Holds the HTML read from the Intent until displayContent shows it, and after save holds the
	 * converted text returned to the caller; it is null if the extra was absent.
	 */
	String content = "";

	ArrayAdapter fontSizeAdapter = null;
	/**
	 * Set to false just before the code moves the spinner selection itself; the spinner's key,
	 * touch and selection listeners all receive this activity.
	 */
	boolean userTouched = false;

	/**
	 * Given to the editor in onCreate through setHandler.
	 */
	private Handler handler = new EditorHandler(this);

	ImagePicker pickerHelper = null;

	/**
	 * Returns how many spans of classType the editor text reports for the range; for example, two
	 * bold spans touching the selection give 2.
	 */
	int countSpans(int selectionStart, int selectionEnd, Class classType) {
		Editable p = editor.getText();
		Object spans[] = p.getSpans(selectionStart, selectionEnd, classType);
		return spans.length;
	}

	/**
	 * Widens the selection to whole paragraphs and clears alignment there: a span inside them is
	 * removed, a span overlapping one side is trimmed, and a span covering them is split in two.
	 * For example, a span over 0..30 with paragraphs 10..20 becomes 0..10 plus a new span over
	 * 20..30 with the same alignment.
	 */
	void resetAlignment(Editable e, int selectionStart, int selectionEnd) {
		AlignmentSpan.Standard spans[] = e.getSpans(selectionStart, selectionEnd, AlignmentSpan.Standard.class);
		if (spans != null && spans.length > 0) {
			for (AlignmentSpan.Standard span : spans) {
				int ss = e.getSpanStart(span);
				int se = e.getSpanEnd(span);

				int lineStart = getLineBounds(e.toString(), selectionStart, selectionStart)[0];
				int lineEnd = getLineBounds(e.toString(), selectionEnd, selectionEnd)[1];

				// Branch order matters: a span exactly equal to the paragraph range satisfies
				// several conditions and must be removed by this first one.
				if (lineStart <= ss && se <= lineEnd) {
					// span需要被完全清除
					e.removeSpan(span);
				} else if (ss <= lineStart && lineStart <= se && se <= lineEnd) {
					// span需要切一段留一段
					e.setSpan(span, ss, lineStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				} else if (lineStart <= ss && ss <= lineEnd && lineEnd <= se) {
					// span需要切一段留一段
					e.setSpan(span, lineEnd, se, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				} else if (ss <= lineStart && lineEnd <= se) {
					// span从中间切一段
					e.setSpan(span, ss, lineStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					e.setSpan(new AlignmentSpan.Standard(span.getAlignment()), lineEnd, se, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
	}

	/**
	 * Runs resetAlignment before measuring, which changes spans but not text, so the bounds
	 * computed next still match.
	 */
	void setAlignment(Editable str, int selectionStart, int selectionEnd, Layout.Alignment align) {
		resetAlignment(str, selectionStart, selectionEnd);

		resetAlignmentButtons();

		int lines[] = getLineBounds(str.toString(), selectionStart, selectionEnd);

		// 空行时先插入占位字符，使对齐格式有可附着的范围
		if (lines[0] == lines[1]) {
			str.insert(lines[0], HtmlEditText.LINE_PLACEHOLDER);
			lines[1]++;
		}

		// EXCLUSIVE_INCLUSIVE lets text typed at the paragraph's end take the alignment, but not
		// text typed before its start.
		str.setSpan(new AlignmentSpan.Standard(align), lines[0], lines[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	}

	/**
	 * Decides whether a span counts as active for the toolbar. A caret counts a span that
	 * surrounds it, and at a span edge the answer follows where typed text would pick the style
	 * up. A range counts any span that overlaps it.
	 */
	private boolean shouldKeepSpan(Editable e, int selectionStart, int selectionEnd, Object span) {
		int sps = e.getSpanStart(span);
		int spe = e.getSpanEnd(span);

		boolean editing = false;
		if (selectionStart == selectionEnd) {
			editing = true;
		}

		if (!editing) {
			// For a range, a span ending exactly at selectionStart or starting exactly at
			// selectionEnd is judged again as if the caret sat at that point. For example,
			// selection 10..15 with a span over 5..10 is tested with a caret at 10. A reversed
			// range is never counted.
			if (selectionStart < selectionEnd) {
				// 非编辑模式
				if (selectionStart > spe) {
					// 不考虑已经结束的格式
					return false;
				} else if (selectionEnd < sps) {
					// 不考虑尚未开始的格式
					return false;
				} else if (sps <= selectionStart && selectionEnd <= spe) {
					// 正好在范围内包含的
					return true;
				} else if ((sps <= selectionStart && selectionStart < spe && spe < selectionEnd) || (sps < selectionEnd && selectionEnd <= spe && selectionStart < sps) || (selectionStart < sps && spe < selectionEnd)) {
					// 与选择区域部分重叠
					return true;
				} else if (spe == selectionStart && spe < selectionEnd) {
					// 最后相等
					return shouldKeepSpan(e, selectionStart, selectionStart, span);
				} else if (sps == selectionEnd && sps > selectionStart) {
					// 开始相等
					return shouldKeepSpan(e, selectionEnd, selectionEnd, span);
				} else {
					// 无关格式
					return false;
				}
			} else {
				// 错误的情况
				return false;
			}
		} else {
			// 编辑模式
			if (selectionStart == sps || selectionStart == spe) {
				// At a span edge, list and alignment spans always count, whatever their flags.
				if (span instanceof BulletSpan || span instanceof OlBulletSpan) {
					return true;
				} else if(span instanceof AlignmentSpan.Standard){
					return true;
				} else {
					// Flags are compared whole. For a bold span over 5..10 with
					// EXCLUSIVE_INCLUSIVE, a caret at 10 counts and a caret at 5 does not. A flag
					// value with extra bits set matches none of the four constants.
					int flags = e.getSpanFlags(span);
					if (flags == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
						// 前向后向都排除
						return false;
					} else if (flags == Spanned.SPAN_EXCLUSIVE_INCLUSIVE) {
						// 后生效
						return selectionStart != sps;
					} else if (flags == Spanned.SPAN_INCLUSIVE_EXCLUSIVE) {
						// 前生效
						return selectionStart == sps;
					} else if (flags == Spanned.SPAN_INCLUSIVE_INCLUSIVE) {
						// 无条件
						return true;
					}
				}
			} else if (sps < selectionStart && selectionStart < spe) {
				// A caret strictly inside the span always counts.
				return true;
			} else {
				return false;
			}
		}
		// Reached only when a boundary span's flags matched none of the four constants.
		return false;
	}

	/**
	 * Returns [start, end) of the paragraphs covering the selection, with end stopping before the
	 * newline. For example, in "ab\ncd\nef" a caret at 4 scans back to the '\n' at 2 and forward
	 * to the '\n' at 5, giving [3,5], which is "cd". A caret at 2 gives [0,2].
	 */
	private int[] getLineBounds(String text, int selectionStart, int selectionEnd) {
		int lines[] = new int[2];
		int i = selectionStart - 1;
		for (; i >= 0; i--) {
			if (text.substring(i, i + 1).equals("\n")) {
				break;
			}
		}

		//backward to the first character of the paragraph.
		if (i < 0) {
			// i=-1，需要包含开始不包含结束
			lines[0] = 0;
		} else {
			lines[0] = i + 1;
		}

		// forward to the end of the paragraph, stopping before the \n char.
		i = text.indexOf("\n", selectionEnd);
		if (i < 0) {
			// i=-1,不包含结束字符的\n
			lines[1] = text.length();
		} else {
			lines[1] = i;
		}

		return lines;
	}

	/**
	 * 显示图片来源选择对话框
	 */
	final void chooseImage() {
		pickerHelper.showSourceDialog();
	}

	/**
	 * 将保存的 HTML 内容解析后显示到编辑器中
	 */
	private void displayContent() {
		if (content != null) {
			try {
				String html = content;
				final UrlImageGetter imgGetter = new UrlImageGetter(editor);
				HtmlTagHandler tagHandler = new HtmlTagHandler();
				Spanned spanned = (Spanned) HtmlSerializer.fromHtml(html, imgGetter, tagHandler);
				
				editor.setText(spanned);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取内容输出到content
	 */
	final void save() {
		String html = editor.getHtml();
		try {
			content = TextHelper.convertNoteFromHtml(html);
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnResult();
	}

	/**
	 * 根据当前状态改变界面元素的可视性
	 */
	final void updateToolbarState() {
		btnAlignLeft.setVisibility(View.VISIBLE);
		btnAlignCenter.setVisibility(View.VISIBLE);
		btnAlignRight.setVisibility(View.VISIBLE);
		btnUnorderedList.setVisibility(View.VISIBLE);
		btnOrderedList.setVisibility(View.VISIBLE);
		btnBold.setVisibility(View.VISIBLE);
		btnItalic.setVisibility(View.VISIBLE);
		btnUnderline.setVisibility(View.VISIBLE);
		btnStrikethrough.setVisibility(View.VISIBLE);

		btnAlignLeftChecked.setVisibility(View.GONE);
		btnAlignCenterChecked.setVisibility(View.GONE);
		btnAlignRightChecked.setVisibility(View.GONE);
		btnUnorderedListChecked.setVisibility(View.GONE);
		btnOrderedListChecked.setVisibility(View.GONE);
		btnBoldChecked.setVisibility(View.GONE);
		btnItalicChecked.setVisibility(View.GONE);
		btnUnderlineChecked.setVisibility(View.GONE);
		btnStrikethroughChecked.setVisibility(View.GONE);

		if (editor.hasFocus()) {
			Editable str = editor.getText();
			int selectionStart = editor.getSelectionStart();
			int selectionEnd = editor.getSelectionEnd();

			userTouched = false;
			fontSizeSpinner.setSelection(0);
            foregroundColorView.setBackgroundColor(Color.BLACK);

			Object spans[] = str.getSpans(selectionStart, selectionEnd, Object.class);
			for (Object span : spans) {
				if (shouldKeepSpan(str, selectionStart, selectionEnd, span)) {
					if (span instanceof StyleSpan) {
						// StyleSpan类型，有 STYLE_BOLD(1), STYLE_ITALIC(2)两种
						StyleSpan s = (StyleSpan) span;
						// A BOLD_ITALIC style equals neither constant, so it marks neither button.
						if (s.getStyle() == android.graphics.Typeface.BOLD) {
							btnBold.setVisibility(View.GONE);
							btnBoldChecked.setVisibility(View.VISIBLE);
						}
						if (s.getStyle() == android.graphics.Typeface.ITALIC) {
							btnItalic.setVisibility(View.GONE);
							btnItalicChecked.setVisibility(View.VISIBLE);
						}
					} else if (span instanceof UnderlineSpan) {
						btnUnderline.setVisibility(View.GONE);
						btnUnderlineChecked.setVisibility(View.VISIBLE);
					} else if (span instanceof StrikethroughSpan) {
						btnStrikethrough.setVisibility(View.GONE);
						btnStrikethroughChecked.setVisibility(View.VISIBLE);
					} else if (span instanceof BulletSpan) {
						btnUnorderedList.setVisibility(View.GONE);
						btnUnorderedListChecked.setVisibility(View.VISIBLE);
					} else if (span instanceof OlBulletSpan) {
						btnOrderedList.setVisibility(View.GONE);
						btnOrderedListChecked.setVisibility(View.VISIBLE);
					} else if (span instanceof AlignmentSpan.Standard) {
						AlignmentSpan.Standard alignSpan = (AlignmentSpan.Standard) span;
						if (alignSpan.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
							btnAlignLeft.setVisibility(View.GONE);
							btnAlignLeftChecked.setVisibility(View.VISIBLE);
						} else if (alignSpan.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
							btnAlignCenter.setVisibility(View.GONE);
							btnAlignCenterChecked.setVisibility(View.VISIBLE);
						} else if (alignSpan.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
							btnAlignRight.setVisibility(View.GONE);
							btnAlignRightChecked.setVisibility(View.VISIBLE);
						}
					} else if (span instanceof AbsoluteSizeSpan) {
						int fontSize = ((AbsoluteSizeSpan) span).getSize();
						// The size is looked up by its label. For example, 18 becomes "18px",
						// which is at position 5. A size not in the list, such as 15, gives -1 and
						// leaves the spinner on the default entry.
						int i = fontSizeAdapter.getPosition(fontSize + "px");
						if (i >= 0) {
							userTouched = false;
							fontSizeSpinner.setSelection(i);
						}
					} else if (span instanceof ForegroundColorSpan) {
						int foreColor = ((ForegroundColorSpan) span).getForegroundColor();
						foregroundColorView.setBackgroundColor(foreColor);
					}
				} else if (span instanceof ForegroundColorSpan) {
					int foreColor = ((ForegroundColorSpan) span).getForegroundColor();
					foregroundColorView.setBackgroundColor(foreColor);
				}
			}
		}
	}

	/**
	 * Touches only the three alignment pairs, so other format buttons keep their state.
	 */
	private void resetAlignmentButtons() {
		btnAlignLeft.setVisibility(View.VISIBLE);
		btnAlignCenter.setVisibility(View.VISIBLE);
		btnAlignRight.setVisibility(View.VISIBLE);

		btnAlignLeftChecked.setVisibility(View.GONE);
		btnAlignCenterChecked.setVisibility(View.GONE);
		btnAlignRightChecked.setVisibility(View.GONE);

	}

	/**
	 * Does nothing when no view has focus.
	 */
	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view != null) {
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * Reuses the launching Intent as the result data, so its other extras go back to the caller as
	 * well.
	 */
	public void returnResult() {
		// 返回编辑内容。
		Intent data = getIntent();
		data.putExtra("content", content);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 设置当前选择文字的字号大小
	 * 
	 * @param size
	 */
	void applyFontSize(int size) {
		Editable str = editor.getText();
		int selectionStart = editor.getSelectionStart();
		int selectionEnd = editor.getSelectionEnd();
		AbsoluteSizeSpan spans[] = str.getSpans(selectionStart, selectionEnd, AbsoluteSizeSpan.class);

		if (spans != null && spans.length > 0) {
			for (AbsoluteSizeSpan span : spans) {
				editor.clearSpan(str, span, selectionStart, selectionEnd);
			}
		}

		if (size > 0) {
			str.setSpan(new AbsoluteSizeSpan(size, true), selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * 实现图文混排的插入接口，插入本地URL资源
	 * 
	 * @param url
	 */
	public void insertImage(Bitmap bmp, String url) {

		ImageUrlSpan imageSpan = new ImageUrlSpan(this, bmp, url);
		int selectionStart = editor.getSelectionStart();
		int selectionEnd = editor.getSelectionEnd();
		int start;
		int end;
		if (selectionStart > selectionEnd) {
			start = selectionEnd;
			end = selectionStart;
		} else {
			start = selectionStart;
			end = selectionEnd;
		}

		int boundary = 0;
		if (editor.getLayout() != null) {
			boundary = editor.getLayout().getLineForOffset(start);

			boundary = editor.getSelectionStart() - editor.getLayout().getLineStart(boundary);
		}

		// 先判断是否要插入 \n，然后插入换行符，然后插入图片。
		Editable str = editor.getText();
		// Worked case with a caret at 12 and column 2: a "\n" goes in at 12 and start and end move
		// to 13. A space is inserted at 13 and the image spans 13..14, then "\n\n" follows at 14.
		// This leaves the image on its own line with a blank line after it. If the selection
		// already holds an image, two newlines are inserted first instead of one.
		if (str != null) {
			ImageSpan spans[] = str.getSpans(start, end, ImageUrlSpan.class);
			if (spans.length != 0) {
				str.insert(end, "\n\n");
				start = start + 2;
				end = end + 2;
			} else {
				if (boundary != 0) {
					str.insert(end, "\n");
					start = start + 1;
					end = end + 1;
				}
			}

			str.insert(start, " ");
			str.setSpan(imageSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			str.insert(end + 1, "\n\n");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String paths[] = pickerHelper.onActivityResult(requestCode, resultCode, data);
		if (paths[0] == ImagePicker.RESULT_LOCAL) {
			// 暂时不用处理
		} else if (paths[0] == ImagePicker.RESULT_EDITED) {
			// 图片编辑后本地结果
			String path =paths[1];

			if (path != null) {
				new EditorImageUploadTask(this).execute(path);
			}
		} else if (paths[0] == ImagePicker.RESULT_URL) {
			// 来自于网络的图片
			loadContent(paths[1]);
		}
	}

	/**
	 * 处理从网络上下载的图片。
	 * 
	 * @param url
	 */
	void loadContent(String url) {

		if (url != null) {
			int maxWidth = ImageUtils.getContentWidth(this);
			EditorImageLoadListener listener = new EditorImageLoadListener(this,maxWidth,url);
			dataManager.loadImage(url, listener);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h1editor);

		Intent intent = getIntent();
		content = intent.getStringExtra("content");

		editor = (HtmlEditText) findViewById(R.id.editNoteContent);
		btnAlignLeft = (Button) findViewById(R.id.btnAlignLeft);
		btnAlignLeftChecked = (Button) findViewById(R.id.btnAlignLeftChecked);
		btnAlignCenter = (Button) findViewById(R.id.btnAlignCenter);
		btnAlignCenterChecked = (Button) findViewById(R.id.btnAlignCenterChecked);
		btnAlignRight = (Button) findViewById(R.id.btnAlignRight);
		btnAlignRightChecked = (Button) findViewById(R.id.btnAlignRightChecked);
		btnUnorderedList = (Button) findViewById(R.id.btnUL);
		btnOrderedList = (Button) findViewById(R.id.btnOL);
		btnBold = (Button) findViewById(R.id.btnBold);
		btnItalic = (Button) findViewById(R.id.btnItalic);
		btnUnderline = (Button) findViewById(R.id.btnUnderline);
		btnStrikethrough = (Button) findViewById(R.id.btnMiddleline);
		btnForegroundColor = (Button) findViewById(R.id.btnForegroundColor);
		btnUnorderedListChecked = (Button) findViewById(R.id.btnULChecked);
		btnOrderedListChecked = (Button) findViewById(R.id.btnOLChecked);
		btnBoldChecked = (Button) findViewById(R.id.btnBoldChecked);
		btnItalicChecked = (Button) findViewById(R.id.btnItalicChecked);
		btnUnderlineChecked = (Button) findViewById(R.id.btnUnderlineChecked);
		btnStrikethroughChecked = (Button) findViewById(R.id.btnMiddlelineChecked);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnInsertImage = (Button) findViewById(R.id.btnImage);

		fontSizeSpinner = (Spinner) findViewById(R.id.mSpFontsize);
		foregroundColorView = (View) findViewById(R.id.mViewForegroundColor);
		dataManager = ImageLoader.getInstance();

		fontSizeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Index 0 is the default entry chosen when no size span applies. The other labels must
		// keep the "Npx" form that updateToolbarState builds for its lookup.
		fontSizeAdapter.add("默认");
		fontSizeAdapter.add("10px");
		fontSizeAdapter.add("12px");
		fontSizeAdapter.add("14px");
		fontSizeAdapter.add("16px");
		fontSizeAdapter.add("18px");
		fontSizeAdapter.add("20px");
		fontSizeAdapter.add("24px");
		fontSizeAdapter.add("36px");
		fontSizeAdapter.add("48px");
		fontSizeSpinner.setAdapter(fontSizeAdapter);
		fontSizeSpinner.setOnKeyListener(new EditorKeyListener(this));
		fontSizeSpinner.setOnTouchListener(new EditorTouchListener(this));
		fontSizeSpinner.setOnItemSelectedListener(new EditorFontSizeSelectedListener(this));

		editor.setHandler(handler);
		editor.setOnSelectionChangedListener(new EditorSelectionListener(this));

        foregroundColorView.setBackgroundColor(Color.BLACK);
		editor.setOnFocusChangeListener(new EditorFocusListener(this));
		

		EditorToolbarClickListener listener = new EditorToolbarClickListener(this);
		btnAlignLeft.setOnClickListener(listener);
		btnAlignLeftChecked.setOnClickListener(listener);
		btnAlignCenter.setOnClickListener(listener);
		btnAlignCenterChecked.setOnClickListener(listener);
		btnAlignRight.setOnClickListener(listener);
		btnAlignRightChecked.setOnClickListener(listener);
		btnUnorderedList.setOnClickListener(listener);
		btnOrderedList.setOnClickListener(listener);
		btnBold.setOnClickListener(listener);
		btnItalic.setOnClickListener(listener);
		btnUnderline.setOnClickListener(listener);
		btnStrikethrough.setOnClickListener(listener);
		btnForegroundColor.setOnClickListener(listener);
		btnUnorderedListChecked.setOnClickListener(listener);
		btnOrderedListChecked.setOnClickListener(listener);
		btnBoldChecked.setOnClickListener(listener);
		btnItalicChecked.setOnClickListener(listener);
		btnUnderlineChecked.setOnClickListener(listener);
		btnStrikethroughChecked.setOnClickListener(listener);
		btnSave.setOnClickListener(listener);
		btnInsertImage.setOnClickListener(listener);

		pickerHelper = new ImagePicker(this, 6, 1);
		displayContent();
	}

}
