/*
 * Lets the user pick a footer menu template. search() fetches templates over HTTP, and the
 * response listener fills allItems and the waterfall, which shows two columns and 12 items per
 * page. loadNextPage moves through allItems page by page. A picked template is returned under
 * "data" with RESULT_OK. When the current style (radiogroupid from the launching intent) is above
 * 8 and the chosen one is 8 or below, a confirm dialog is shown first.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.FooterMenuApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.waterfall.WaterFall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部导航菜单选择模板界面
 */
public class FooterMenuTemplateActivity extends BaseActivity {

    ArrayAdapter adapter;
    List allItems = new ArrayList();
    List<Map<String, String>> selectedItems = new ArrayList();
    private int colCount = 2;
    private int pageSize = 12;
    int pageIndex = 1;

    /**
     * Holds the current style number as text. A value above 8 means sub-menus are allowed, the
     * same threshold openMenuDetail uses.
     */
    String radioGroupId = "";//判断是否要弹出提示信息 当用户选择的模板不支持二级时

    List<String> styleNames = new ArrayList();
    Map<String, String> styleValues = new HashMap();
    private FooterMenuTemplateResponseListener searchCallback = new FooterMenuTemplateResponseListener(this);
    private Spinner styleSpinner = null;
    WaterFall waterFall = null;
    private String imageUrlKey = "url";

    private void search() {

        Toast.makeText(FooterMenuTemplateActivity.this, "正在搜索...", Toast.LENGTH_SHORT).show();

        String url = FooterMenuApi.footerMenuChooseTmpl;
        Map params = HttpHelper.toMap();
        HttpHelper.getWithParams(url, params, searchCallback, searchCallback);
    }


    /**
     * pageIndex is advanced before checking, so with 12 per page, going from page 1 to page 2
     * gives startRow 12. If allItems holds only 12 items, a toast is shown and pageIndex stays
     * increased.
     */
    public void loadNextPage() {
        pageIndex++;
        int startRow = (pageIndex - 1) * pageSize;
        if (startRow < allItems.size()) {
            waterFall.loadPage(allItems, startRow);
        } else {
            Toast.makeText(FooterMenuTemplateActivity.this, "已没有更多模板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For example, a current style of "9" with a chosen "8" asks for confirmation, while "9" to
     * "10" returns at once. If either value is not an integer, such as a missing radiogroupid, the
     * exception is printed and nothing is returned.
     */
    public void onTemplateSelected(final Map item) {
        try {
            int groupId = Integer.parseInt((String) item.get("radiogroupid"));
            if (Integer.parseInt(radioGroupId) > 8 && groupId <= 8) {
                new AlertDialog.Builder(this)
                        .setTitle("确认")
                        .setMessage("您选择的样式不支持二级菜单，可能导致二级菜单不可用，确定是否还要继续？")
                        .setPositiveButton("确认", new FooterMenuTemplateDialogClickListener(this, item))
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                returnTemplate(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The waterfall is released before finishing, as it is in onBackPressed.
     */
    public void returnTemplate(final Map item) {

        waterFall.release();
        Intent data=new Intent();
        ResultHolder holder=new ResultHolder();
        holder.setValues(item);
        data.putExtra("data",holder);
        this.setResult(Activity.RESULT_OK,data);
        this.finish();
    }


    @Override
    public void onBackPressed() {
        waterFall.release();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_image_icon);

        Intent intent=this.getIntent();
        radioGroupId=intent.getStringExtra("radiogroupid");

        this.styleSpinner = (Spinner) this.findViewById(R.id.sp_icon_image_Spinner);
        styleSpinner.setOnItemSelectedListener(new FooterMenuTemplateSpinnerListener(this));
        adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(adapter);


        // The two spinner labels map to the query values "all" and "ck".
        styleNames.add("全部风格样式");
        styleNames.add("我选中的样式");
        styleValues.put("全部风格样式", "all");
        styleValues.put("我选中的样式", "ck");

        waterFall = (WaterFall) this.findViewById(R.id.wf_icon_image_waterfall);
        waterFall.setColCount(colCount);
        waterFall.setPageCount(pageSize);
        waterFall.setImageUrlKey(imageUrlKey);
        waterFall.setItemLongClickListener(new FooterMenuTemplateItemClickListener(this));
        waterFall.setLoadNextPageListener(new FooterMenuTemplateLoadMoreListener(this));
        search();
    }
}
