/*
 * Turns an EditText into a template chooser: a click or focus opens TemplateActivity for a result,
 * and the caller hands that result to handleActivityResult. The chosen template id is written into
 * the field's text and, when a data map was given, stored in it under key, which is also where the
 * current id is read from when the chooser opens.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.miravik.wdb.ui.TemplateActivity;

import java.util.Map;

/**
 * 模板选择
 */
public class TemplatePicker {
    private Activity activity = null;
    private EditText editText = null;

    /**
     * Map key for the template id; the four-argument constructor overrides it after the
     * three-argument one has attached the listeners.
     */
    String key = "tpid";
    Map data = null;

    public TemplatePicker(Activity activity, EditText editText, Map data) {
        this.activity = activity;
        this.editText = editText;
        this.data = data;
        attachListeners();
    }

    public TemplatePicker(Activity activity, EditText editText, Map data, String key) {
        this(activity, editText, data);
        this.key = key;
    }

    private void attachListeners() {
        editText.setOnClickListener(new TemplateClickListener(this));
        editText.setOnFocusChangeListener(new TemplateFocusListener(this));
    }


    void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = view.getWindowToken();
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (Exception e) {
        }
    }


    void openTemplate() {
        Intent intent = new Intent(activity, TemplateActivity.class);
        // The extra is always named tpid, whatever key is; with no data map the chooser is sent
        // "1".
        intent.putExtra("tpid", data != null ? (String) data.get(key) : "1");
        // handleActivityResult matches templateRequestCode.
        activity.startActivityForResult(intent, RequestCodes.templateRequestCode);
    }

    /**
     * Returns {"1", id, logo url} when a template was chosen, else {"0"}; for example tpltypeid
     * "3" sets the text to "模板3".
     */
    public String[] handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RequestCodes.templateRequestCode && resultCode == Activity.RESULT_OK) {
            ResultHolder rh = (ResultHolder) intent.getSerializableExtra("data");
            if (rh != null) {
                Map map = rh.getValues();
                String tpltypeid = (String) map.get("tpltypeid");
                String logourl = (String) map.get("logourl");
                editText.setText("模板" + tpltypeid);
                if (data != null) {
                    data.put(key, tpltypeid);
                }
                return new String[]{"1", tpltypeid, logourl};
            }
        }
        return new String[]{"0"};
    }
}
