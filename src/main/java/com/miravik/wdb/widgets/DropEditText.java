/*
 * Registers itself as its own click listener; each click with a non-empty list opens a fresh popup
 * of the strings under the field, and choosing one copies it into the field.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉关键字列表的输入框：点击时在下方列出关键字，选中一项即填入输入框
 */
public class DropEditText extends EditText implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Starts empty, so clicks do nothing until setData supplies a non-empty list.
     */
    private List<String> data = new ArrayList<String>();
    private ListPopupWindow popup;

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * 设置下拉列表的关键字
     */
    public void setData(List<String> data) {
        // The list reference is stored as given, so the caller's later changes to it show up at
        // the next click.
        this.data = data;
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // An empty list opens no popup; a null list passed to setData would throw here instead.
        if (data.isEmpty()) {
            return;
        }
        // A new popup is built on every click and replaces the reference held in popup, which
        // onItemClick later dismisses.
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, data));
        popup.setOnItemClickListener(this);
        popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes data directly because the popup's adapter was built over the same list.
        setText(data.get(position));
        // Moves the caret to the end of the chosen text.
        setSelection(length());
        popup.dismiss();
    }
}
