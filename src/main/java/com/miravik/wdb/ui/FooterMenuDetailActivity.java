/*
 * Edits one footer menu entry passed in as a ResultHolder map under "data". onCreate reads that
 * map before initViews fills the fields from it, then creates the image picker and the link
 * picker. saveMenu validates the form, writes the fields back into the same map and starts
 * FooterMenuDetailSaveTask. finishWithResult returns the map under "data" with RESULT_OK.
 * onActivityResult updates the picture from image-picker results and passes non-local results to
 * the link picker.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

/**
 * 底部导航菜单 详情页 界面
 */
public class FooterMenuDetailActivity extends Activity {

    /**
     * The same map object is read by initViews, updated by saveMenu and onActivityResult, and sent
     * back by finishWithResult. Its keys include "name", "orderss", "url", "status", "picurl" and
     * "color".
     */
    Map menuData;
    ImagePicker imageChooser;

    EditText nameInput = null;
    EditText orderInput = null;
    EditText linkInput = null;
    ToggleButton statusToggle = null;

    ImageView picView = null;
    private Button saveButton = null;
    private Button cancelButton = null;

    String picKey = "picurl";

    int pendingRequest = 0;
    boolean dirty = false;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set to true when a locally edited image is shown, with its path kept in the picView tag and
     * not yet in menuData. A URL result resets it and writes the URL straight into menuData.
     */
    boolean picChanged = false;

    View.OnClickListener clickListener = new FooterMenuDetailClickListener(this);
    InnerLinkPicker titleBar = null;

    private void initViews() {
        View linksBtn = this.findViewById(R.id.bt_title_bar_add_add);
        linksBtn.setVisibility(View.GONE);

        TextView titleTv = (TextView) this.findViewById(R.id.tv_title_bar_add_title);
        titleTv.setText("商品分类");

        this.orderInput = (EditText) this.findViewById(R.id.et_footermenu_detail_orderss);
        this.linkInput = (EditText) this.findViewById(R.id.et_footermenu_detail_link);
        this.nameInput = (EditText) this.findViewById(R.id.et_footermenu_detail_name);
        this.statusToggle = (ToggleButton) this.findViewById(R.id.tb_footermenu_detail_status);

        this.saveButton = (Button) this.findViewById(R.id.bt_save_bar_item_save);
        this.cancelButton = (Button) this.findViewById(R.id.bt_save_bar_item_cancel);
        this.picView = (ImageView) this.findViewById(R.id.iv_footermenu_detail_pic);

        this.picView.setOnClickListener(clickListener);
        this.saveButton.setOnClickListener(clickListener);
        this.cancelButton.setOnClickListener(clickListener);

        if (menuData != null) {
            String name = (String) menuData.get("name");
            nameInput.setText(name);

            String orders = (String) menuData.get("orderss");
            orderInput.setText(orders);

            String link = (String) menuData.get("url");
            linkInput.setText(link);

            // Only the exact string "1" turns the status toggle on.
            String status = (String) menuData.get("status");
            if ("1".equals(status)) {
                statusToggle.setChecked(true);
            } else {
                statusToggle.setChecked(false);
            }

            // "color" is the footer colour added by the list screen, and here it only tints the
            // area behind the picture.
            String color = (String) menuData.get("color");
            if (color != null) {
                picView.setBackgroundColor(Color.parseColor(color));
            }

            String pic = (String) menuData.get(picKey);
            if (pic != null && !pic.trim().equals("")) {
                imageLoader.displayImageNoSize(picView, pic);
            } else {
                picView.setImageResource(R.drawable.empty_image);
            }
        }

    }


    /**
     * Only the name is required. The order text is not checked for being a number, so empty text
     * is stored as "". Status is stored as "1" or "0", and token and cid are added to the map
     * before the save task runs.
     */
    final void saveMenu() {
        String name = nameInput.getText().toString();
        String orders = orderInput.getText().toString();
        String url = linkInput.getText().toString();

        String status = "0";
        if (statusToggle.isChecked()) {
            status = "1";
        }
        if (name == null || name.equals("")) {
            Toast.makeText(FooterMenuDetailActivity.this, "名称不能为空!", Toast.LENGTH_SHORT).show();
            nameInput.requestFocus();
            return;
        }
        if (orders == null) {
            orders = "0";
        }
        if (url == null) {
            url = "";
        }

        menuData.put("name", name);
        menuData.put("orderss", orders);
        menuData.put("url", url);
        menuData.put("status", status);
        menuData.put("token", AppConfig.getToken());
        menuData.put("cid", AppConfig.getCid());
        new FooterMenuDetailSaveTask(this).execute(new Bitmap[0]);

    }

    /**
     * Reuses the launching intent as the result, so its "data" extra is replaced by the updated
     * map.
     */
    void finishWithResult() {
        //finish
        Intent data = getIntent();
        //将数据传回
        ResultHolder holder = new ResultHolder();
        holder.setValues(menuData);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", holder);
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        // 结束页面
        this.finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String[] result = imageChooser.onActivityResult(requestCode, resultCode, data);
        // A RESULT_LOCAL result is ignored entirely, and the link picker is not called for it
        // either.
        if (result[0] != ImagePicker.RESULT_LOCAL) {

            // An edited image is only displayed and tagged here, while menuData keeps its old
            // "picurl".
            if (result[0] == ImagePicker.RESULT_EDITED) {

                String pic = result[1];
                if (pic != null) {
                    picChanged = true;
                    imageLoader.displayFileImage(picView, pic);
                    picView.setTag(pic);
                }
            } else if (result[0] == ImagePicker.RESULT_URL) {
                String pic = result[1];
                picChanged = false;
                picView.setTag(null);
                imageLoader.displayImageNoSize(picView, pic);
                menuData.put(picKey, pic);
            }
            // Every result that is not RESULT_LOCAL also reaches the link picker, which can then
            // fill linkInput.
            titleBar.onLinkResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_footermenu_details);
        Intent intent = this.getIntent();
        Bundle extra = intent.getExtras();
        // The launching screen always puts a ResultHolder under "data", and menuData must be set
        // before initViews runs.
        ResultHolder holder = (ResultHolder) extra.get("data");
        menuData = holder.getValues();
        //initViews 放在menuData 之后
        initViews();
        imageChooser = new ImagePicker(this, 5, 4);
        imageChooser.setInitValue("plugmenu");//菜单
        titleBar = new InnerLinkPicker(this, linkInput, InnerLinkPicker.FLAG_OFF);
    }
}
