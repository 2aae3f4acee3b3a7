/*
 * Loads the store's settings for the current cid from the server, shows them in the form, saves
 * edits and returns them to the caller. The settings map is the one shared store: applySettings
 * reads it into the views, saveSettings and setDefaultTemplate write to it, TemplatePicker
 * receives a reference to it, and returnResult sends it back in a ResultHolder under "data". All
 * four buttons share one StoreSettingClickListener built with this activity. Pay mode uses spinner
 * positions as codes, 0 for "不支持" and 1 for "支持".
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;
import com.miravik.wdb.net.TemplatePicker;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class StoreSettingActivity extends BaseActivity {
  private Spinner payModeSpinner = null;

  ArrayAdapter payModeAdapter;

  private TextView priceEdit = null;

  private TextView scoreEdit = null;

  private EditText templateEdit = null;

  private Button saveButton = null;

  private Button cancelButton = null;

  private Button templateButton = null;

  private Button restoreDefaultButton = null;

  // 隐藏的付款模式值
  int payMode = 0;

  // 设置加载状态
  boolean loaded = false;

  // 设置数据在这个值中维护
  Map settings = new HashMap();

  // 加载结果处理器
  StoreSettingLoadHandler loadHandler = new StoreSettingLoadHandler(this);

  View.OnClickListener clickListener = new StoreSettingClickListener(this);

  // 预览：打开微站首页（PreviewActivity）
  void preview() {
    startActivity(new Intent(this, PreviewActivity.class));
  };

  // 将模板设置为默认模式
  void setDefaultTemplate() {

    // "0" is the tpid value that applySettings also shows as the default template.
    settings.put("tpid", "0");
    templateEdit.setText("默认模板");

  }

  // 将设置应用到界面上
  void applySettings() {

    if (settings != null) {

      String paymode = (String) settings.get("paymode");
      if (paymode == null || paymode.equals("0")) {
        payModeSpinner.setSelection(0);
      } else {
        payModeSpinner.setSelection(1);
      }

      String tpId = (String) settings.get("tpid");
      if (tpId == null || tpId.equals("0")) {
        templateEdit.setText("默认模板");
      } else {
        templateEdit.setText("模板 " + tpId);
      }

      CharSequence price = (CharSequence) settings.get("price");

      priceEdit.setText(price);

      CharSequence score = (CharSequence) settings.get("score");
      scoreEdit.setText(score);

    }

  }

  // 返回设置结果
  void returnResult() {

    // Marks the "scpz" tip as shown, then returns the whole settings map, including any cid and
    // token written by saveSettings.
    Intent intent = getIntent();

    MenuRouter.markTipShown("scpz");

    ResultHolder rh = new ResultHolder();
    rh.setValues(settings);

    Bundle bundle = new Bundle();
    bundle.putSerializable("data", rh);
    intent.putExtras(bundle);

    setResult(RESULT_OK, intent);

    this.finish();

  }

  // 保存设置
  final void saveSettings() {

    // The spinner position gives "0" or "1", the same codes applySettings reads.
    String paymode = payModeSpinner.getSelectedItemPosition() + "";

    String myprice = priceEdit.getText().toString();

    // An empty price field is saved as "0"; score below gets the same treatment.
    if (myprice == null || myprice.equals("")) {
      myprice = "0";
    }

    String score = scoreEdit.getText().toString();

    if (score == null || score.equals("")) {
      score = "0";
    }

    // Values are written into the shared settings map itself, so they stay there after the save
    // task runs and are later returned by returnResult.
    settings.put("cid", AppConfig.getCid());
    settings.put("token", AppConfig.getToken());
    settings.put("paymode", paymode);
    settings.put("score", score);
    settings.put("price", myprice);

    // StoreSettingSaveTask receives the activity and no arguments, so it must read the settings
    // map from it.
    new StoreSettingSaveTask(this).execute();

  }

  // 加载设置
  private void loadSettings() {

    // The reply is handled by loadHandler, which gets both callbacks.
    String url = StoreApi.storeConfigGet;
    Map params = HttpHelper.toMap("cid", AppConfig.getCid());

    Toast.makeText(StoreSettingActivity.this, "正在加载...", Toast.LENGTH_SHORT)
        .show();

    HttpHelper.getWithParams(url, params, loadHandler, loadHandler);

  }

  /**
   * 初始化按钮和下拉列表
   */
  public void initViews() {

    Button b = (Button) findViewById(R.id.bt_title_bar_add_add);
    b.setVisibility(View.GONE);

    ((TextView) this.findViewById(R.id.tv_title_bar_add_title)).setText("商城设置");

    // 支付方式
    payModeSpinner = (Spinner) findViewById(R.id.sp_store_setting_hdfk);

    priceEdit = (EditText) this.findViewById(R.id.et_store_setting_mysz);
    scoreEdit = (EditText) this.findViewById(R.id.et_store_setting_jfdh);
    templateEdit = (EditText) this.findViewById(R.id.et_store_setting_symb);

    // 保存设置btn
    saveButton = (Button) this.findViewById(R.id.bt_save_bar_item_save);
    cancelButton = (Button) this.findViewById(R.id.bt_save_bar_item_cancel);
    templateButton = (Button) this.findViewById(R.id.bt_store_setting_yl);
    restoreDefaultButton = (Button) this
        .findViewById(R.id.bt_store_setting_hfmrmb);

    // 支付方式下拉列表
    payModeAdapter = new ArrayAdapter(this,
        android.R.layout.simple_spinner_item);
    payModeAdapter
        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    payModeSpinner.setAdapter(payModeAdapter);

    // Add order sets the positions: "不支持" is 0 and "支持" is 1, matching the paymode codes.
    payModeAdapter.add("不支持");
    payModeAdapter.add("支持");

    templateButton.setOnClickListener(clickListener);
    restoreDefaultButton.setOnClickListener(clickListener);
    saveButton.setOnClickListener(clickListener);
    cancelButton.setOnClickListener(clickListener);

  }

  // 页面结果处理
  TemplatePicker resultHandler;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is forwarded to the picker; it is created at the end of onCreate.
    resultHandler.handleActivityResult(requestCode, resultCode, data);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_setting);

    initViews();
    loadSettings();

    // Created after initViews so templateEdit already exists; it receives the same settings map
    // the rest of the screen uses.
    resultHandler = new TemplatePicker(this, templateEdit, settings);

  }

}
