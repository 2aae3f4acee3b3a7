package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.htmleditor.widget.ColorPickerDialog;
import com.miravik.wdb.net.FooterMenuApi;
import com.miravik.wdb.net.FooterMenuPicker;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.treelistview.TreeItemData;
import com.miravik.wdb.widgets.treelistview.TreeListAdapter;
import com.miravik.wdb.widgets.treelistview.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部导航菜单 界面
 */
public class FooterMenuActivity extends BaseActivity {

    List pendingItems = new ArrayList();
    private FooterMenuListener loadMenusCallback = new FooterMenuListener(this);
    private FooterMenuDeleteCallback deleteMenuCallback = new FooterMenuDeleteCallback(this);
    private FooterMenuSaveCallback extraCallback = new FooterMenuSaveCallback(this);
    private ToggleButton enableToggle = null;
    private EditText styleInput = null;
    EditText colorInput = null;
    private EditText copyrightInput = null;

    Map settings = new HashMap();
    private List treeData = new ArrayList();
    ListView menuListView;
    /**
     * These three key names tell TreeItemData which map entries hold a node's id, parent id and
     * label when a returned entry is turned into a tree node.
     */
    String keyId = "id";
    String keyParentId = "fid";
    String keyName = "name";
    FooterMenuPicker footerMenuPicker = null;
    LinearLayout styleContainer = null;
    LinearLayout listContainer = null;
    LinearLayout styleSetContainer = null;
    private Button saveButton = null;
    private Button cancelButton = null;
    Button addButton = null;

    TreeListAdapter treeAdapter;

    View.OnClickListener clickListener = new FooterMenuClickListener(this);


    /**
     * When enabling, an unset or "0" style is shown as "样式 1", and the colour field is set to
     * #FF0000 only when settings has no colour, so a colour already typed stays. Disabling clears
     * the style text, and that empty text is what makes showMenuEditor and openMenuDetail refuse
     * to go on.
     */
    void setStyleEnabled(boolean enabled) {
        if (enabled) {
            styleInput.setEnabled(true);
            colorInput.setEnabled(true);
            String style = (String) settings.get("radiogroup");
            if (style == null || style.equals("0")) {
                styleInput.setText("样式 1");
            } else {
                styleInput.setText("样式 " + style);
            }
            String color = (String) settings.get("plugmenucolor");
            if (color == null || color.equals("")) {
                color = "#FF0000";
                colorInput.setText(color);
                colorInput.setBackgroundColor(Color.parseColor(color));
            }
        } else {
            styleInput.setEnabled(false);
            colorInput.setEnabled(false);
            styleInput.setText("");
        }

    }

    // 保存样式后切换到菜单编辑（FooterMenuSaveTask）
    static void reloadMenus(FooterMenuActivity activity, int way) {
        activity.showMenuEditor(way);
    }

    /**
     * Needs the toggle on and a non-empty style text. Only way == 1 explains a refusal caused by
     * the toggle being off, and any other value returns silently.
     */
    void showMenuEditor(int way) {
        boolean enabled = enableToggle.isChecked();
        if (!enabled) {
            if (way == 1) {
                Toast.makeText(FooterMenuActivity.this, "请先打开底部导航的开关!", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String style = styleInput.getText().toString();
        if (style == null || style.equals("")) {
            Toast.makeText(FooterMenuActivity.this, "请先选择一个风格样式!", Toast.LENGTH_SHORT).show();
            return;
        }
        addButton.setVisibility(View.VISIBLE);

        styleSetContainer.setVisibility(View.GONE);
        menuListView.setVisibility(View.VISIBLE);

        listContainer.setBackgroundResource(R.color.burlywood);
        styleContainer.setBackgroundResource(R.drawable.background_grid_item);
    }

    /**
     * The style number is the second space-separated token of the style text, and it must be an
     * integer. For example, "样式 12" gives 12. Text with no space gives 0. At most 4 top-level
     * menus are allowed, counted over every node at level 0. A child can be added only to a
     * top-level node, with at most 10 per node, and only when the style number is above 8.
     */
    void openMenuDetail(boolean forceTopLevel) {
        String style = styleInput.getText().toString();
        if (style == null || style.equals("")) {
            Toast.makeText(FooterMenuActivity.this, "请先选择一个风格样式!", Toast.LENGTH_SHORT).show();
            return;
        }

        // With no selection, or when forceTopLevel is set, the new entry will be top-level, so the
        // level-0 nodes are counted. With 4 already present, the add is refused.
        if (selectedNode == null || forceTopLevel) {
            int topLevelNodesCount = 0;
            List allNodes = treeAdapter.getAllNodes();
            for (Object nodeObj : allNodes) {
                TreeNode node = (TreeNode) nodeObj;
                if (node.getLevel() == 0) {
                    topLevelNodesCount++;
                }
            }
            if (topLevelNodesCount >= 4) {
                Toast.makeText(FooterMenuActivity.this, "一级菜单只能有4个！", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            String styleId = styleInput.getText().toString();
            if (styleId == null || styleId.equals("")) {
                Toast.makeText(FooterMenuActivity.this, "请先选择一个风格样式!", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, "样式 9" gives index 9 and a child may be added under a top-level node,
            // while "样式 8" gives 8 and the add is refused.
            String[] t = styleId.split(" ");
            int index = 0;
            if (t.length > 1) {
                index = Integer.parseInt(t[1].trim());
            }
            if (selectedNode.getLevel() != 0 || index <= 8) {
                Toast.makeText(FooterMenuActivity.this, "本样式不能添加子分类", Toast.LENGTH_SHORT).show();
                return;
            }
            List children = selectedNode.getChildren();
            if (children.size() >= 10) {
                Toast.makeText(FooterMenuActivity.this, "二级菜单只能有10个！", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        Map newItem = new HashMap();
        if (selectedNode != null) {
            // selectedNode is cleared here so that onActivityResult, which adds under
            // selectedNode, puts the returned entry at the top level to match fid "0".
            if (forceTopLevel) {
                selectedNode = null;
                newItem.put("fid", "0");
            } else {
                TreeItemData itemData = selectedNode.getItemData();
                Map values = itemData.getValues();
                newItem.put("fid", (String) values.get("id"));
            }
        } else {
            newItem.put("fid", "0");
        }
        newItem.put("token", AppConfig.getToken());
        // The colour is passed only so the detail screen can tint the picture background.
        // onActivityResult removes it again before the map reaches the tree.
        String color = colorInput.getText().toString();
        if (color == null || color.equals("")) {
            color = "#FF0000";
        }
        newItem.put("color", color);

        Intent intent = new Intent(this, FooterMenuDetailActivity.class);
        ResultHolder holder = new ResultHolder();
        holder.setValues(newItem);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", holder);
        intent.putExtras(bundle);
        // Request code 101 marks an add in onActivityResult.
        startActivityForResult(intent, 101);

    }

    final void loadSettings() {
        if (settings == null) {
            settings = new HashMap();
        } else {
            String style = (String) settings.get("radiogroup");
            if (style == null || style.equals("0")) {
                enableToggle.setChecked(false);
                setStyleEnabled(false);
            } else {
                enableToggle.setChecked(true);
                styleInput.setText("样式 " + style);
                setStyleEnabled(true);
            }
            String color = (String) settings.get("plugmenucolor");
            if (color != null && !color.equals("")) {
                colorInput.setText(color);
                colorInput.setBackgroundColor(Color.parseColor(color));
            }
            String copyright = (String) settings.get("copyright");
            copyrightInput.setText(copyright);

        }
    }


    /**
     * Opens the detail screen on a copy of the selected node's values, with the current colour
     * added under "color".
     */
    final void editMenu() {
        TreeItemData itemData = selectedNode.getItemData();
        Map data = new HashMap(itemData.getValues());
        String color = colorInput.getText().toString();
        if (color == null || color.equals("")) {
            color = "#FF0000";
        }
        data.put("color", color);
        ResultHolder holder = new ResultHolder();
        holder.setValues(data);
        Intent intent = new Intent(this, FooterMenuDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", holder);
        intent.putExtras(bundle);
        // Request code 100 marks an edit, which onActivityResult applies to selectedNode in place.
        startActivityForResult(intent, 100);

    }

    /**
     * The dialog shows the name of the selected entry, and the confirm button is handled by
     * FooterMenuDialogListener.
     */
    final void confirmDeleteMenu() {
        TreeItemData itemData = selectedNode.getItemData();
        Map data = itemData.getValues();
        final String name = (String) data.get("name");
        //确认
        new AlertDialog.Builder(this)
                .setTitle("确认")
                .setMessage("您确定要将菜单:" + name + " 删除吗？")
                .setPositiveButton("确认", new FooterMenuDialogListener(this))
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Sends only the selected entry's "id". Each delete creates a new callback that replaces the
     * field, and the same object is passed in both callback positions. The tree itself is not
     * changed here.
     */
    final void deleteMenu() {
        Toast.makeText(FooterMenuActivity.this, "正在删除...", Toast.LENGTH_SHORT).show();
        TreeItemData itemData = selectedNode.getItemData();
        Map data = itemData.getValues();
        String id = (String) data.get("id");
        //delete
        Map params = HttpHelper.toMap("id", id);
        deleteMenuCallback = new FooterMenuDeleteCallback(this);
        HttpHelper.getWithParams(FooterMenuApi.footerMenuDel, params, deleteMenuCallback, deleteMenuCallback);

    }

    /**
     * Requests the menu list with no extra parameters, and loadMenusCallback receives the
     * response.
     */
    private void loadMenus() {
        Toast.makeText(FooterMenuActivity.this, "正在加载...", Toast.LENGTH_SHORT).show();
        String url = FooterMenuApi.footerMenuGet;
        Map params = HttpHelper.toMap();
        HttpHelper.getWithParams(url, params, loadMenusCallback, loadMenusCallback);
    }

    /**
     * A disabled toggle is saved as style "0". An enabled one saves the number with its prefix
     * removed, so "样式 12" becomes "12". A stored value that is missing counts as a change, because
     * equals with null is false. Token and cid are put into the same map before FooterMenuSaveTask
     * starts. Identical values only show a toast.
     */
    final void saveSettings() {
        boolean enabled = enableToggle.isChecked();
        String style = "0";
        if (enabled) {
            style = styleInput.getText().toString();
            if (style == null || style.equals("")) {
                Toast.makeText(FooterMenuActivity.this, "请选择一个风格样式", Toast.LENGTH_SHORT).show();
                styleInput.requestFocus();
                return;
            }
            style = style.replace("样式 ", "");
        }
        String color = colorInput.getText().toString();
        String copyright = copyrightInput.getText().toString();
        String style0 = (String) settings.get("radiogroup");
        String color0 = (String) settings.get("plugmenucolor");
        String copyright0 = (String) settings.get("copyright");
        if (!style.equals(style0) || !color.equals(color0) || !copyright.equals(copyright0)) {
            settings.put("token", AppConfig.getToken());
            settings.put("cid", AppConfig.getCid());
            settings.put("radiogroup", style);
            settings.put("plugmenucolor", color);
            settings.put("copyright", copyright);
            new FooterMenuSaveTask(this).execute(new Bitmap[0]);

        } else {
            Toast.makeText(FooterMenuActivity.this, "内容没有发生改变，不需要保存！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores alpha and writes each channel as two upper-case hex digits. For example, 0xFF00A0FF
     * gives R "0", padded to "00", then "A0" and "FF", so the result is "#00A0FF".
     */
    public String toHexColor(int color) {
        StringBuffer sb = new StringBuffer();

        String R, G, B;
        R = Integer.toHexString((color & 0xff0000) >> 16);
        G = Integer.toHexString((color & 0xff00) >> 8);
        B = Integer.toHexString((color & 0xff));
        R = R.length() == 1 ? ("0" + R) : R;
        G = G.length() == 1 ? ("0" + G) : G;
        B = B.length() == 1 ? ("0" + B) : B;
        return sb.append("#").append(R.toUpperCase()).append(G.toUpperCase()).append(B.toUpperCase()).toString();
    }

    /**
     * The picker always opens on black, whatever colour is currently in the field.
     */
    void pickColor() {
        //选择颜色
        final ColorPickerDialog colorPicker = new ColorPickerDialog(this, Color.BLACK, "选择颜色", new FooterMenuColorPickListener(this));
        //弹出对话框
        colorPicker.show();
    }

    /**
     * Records the pressed node in selectedNode so the chosen action works on it. "添加" follows the
     * same rule as openMenuDetail (top-level node and style above 8). "修改" is always offered,
     * and "删除" only when canDelete() allows it. The listener receives the same array, so it can
     * match the tapped position to its label.
     */
    void showItemActions(AdapterView parent, View view, int pos, long id) {
        final TreeNode node = (TreeNode) menuListView.getAdapter().getItem(pos);
        selectedNode = node;
        List actionArray = new ArrayList();
        String styleId = styleInput.getText().toString();
        // An empty style text leaves index at 0, so "添加" is not offered.
        String[] t = null;
        int index = 0;
        if (styleId != null && !styleId.equals("")) {
            t=styleId.split(" ");
            if (t.length > 1) {
                index = Integer.parseInt(t[1].trim());
            }
        }
        if(node.getLevel()==0&&index>8){
            actionArray.add("添加");
        }
        actionArray.add("修改");
        if (node.canDelete()) {
            actionArray.add("删除");
        }
        String[] arr = (String[]) actionArray.toArray(new String[actionArray.size()]);
        AlertDialog.Builder menuDlg = new AlertDialog.Builder(this);
        menuDlg.setItems(arr, new FooterMenuItemDialogListener(this, arr));
        AlertDialog dialog = menuDlg.create();
        dialog.setCanceledOnTouchOutside(true);

        // Places the dialog relative to the pressed row, 60 pixels to the left and 10 below its
        // position.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = Math.round(view.getX() - 60);
        lp.y = Math.round(view.getY() + 10);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


    /**
     * The list and the add button start hidden, and showMenuEditor reveals them once a style is
     * set. The colour field reacts to both clicks and focus changes.
     */
    public void initViews() {
        this.menuListView = (ListView) this.findViewById(R.id.lv_treelistview);

        this.enableToggle = (ToggleButton) this.findViewById(R.id.tb_footermenu_ispoen);
        this.styleInput = (EditText) this.findViewById(R.id.et_footermenu_styleSet);
        this.colorInput = (EditText) this.findViewById(R.id.et_footermenu_color);
        this.copyrightInput = (EditText) this.findViewById(R.id.et_footermenu_copyright);

        saveButton = (Button) this.findViewById(R.id.bt_save_bar_item_save);
        cancelButton = (Button) this.findViewById(R.id.bt_save_bar_item_cancel);
        styleContainer = (LinearLayout) this.findViewById(R.id.ll_footermenu_style);
        listContainer = (LinearLayout) this.findViewById(R.id.ll_footermenu_list);
        styleSetContainer = (LinearLayout) this.findViewById(R.id.ll_footermenu_styleset);


        this.enableToggle.setOnCheckedChangeListener(new FooterMenuCheckListener(this));
        this.styleContainer.setOnClickListener(clickListener);
        this.listContainer.setOnClickListener(clickListener);
        this.saveButton.setOnClickListener(clickListener);
        this.cancelButton.setOnClickListener(clickListener);

        colorInput.setOnClickListener(new FooterMenuLoadListener(this));
        colorInput.setOnFocusChangeListener(new FooterMenuFocusListener(this));


        // The adapter is built over treeData with 0 passed as its last argument. The reflection
        // exceptions it declares are only printed.
        try {
            this.treeAdapter = new TreeListAdapter(this.menuListView, this, this.treeData, 0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        this.menuListView.setAdapter(treeAdapter);


        treeAdapter.setOnNodeClickListener(new FooterMenuTreeItemListener(this));

        menuListView.setOnItemLongClickListener(new FooterMenuItemLongClickListener(this));

        TextView titleTv = (TextView) this.findViewById(R.id.tv_title_bar_add_title);
        titleTv.setText("菜单列表");
        this.addButton = (Button) this.findViewById(R.id.bt_title_bar_add_add);
        addButton.setOnClickListener(new FooterMenuDisplayToggleListener(this));

        this.menuListView.setVisibility(View.GONE);
        this.addButton.setVisibility(View.GONE);
    }

    /**
     * A null value means no entry is selected. openMenuDetail then creates a top-level entry, and
     * an add result is attached at the top level.
     */
    TreeNode selectedNode;

    /**
     * "color" is stripped because it is the footer colour, not a field of the menu. An edit (100)
     * renames selectedNode and replaces its values. An add (101) creates a node from the returned
     * map under selectedNode, or at the top level when it is null. Every result, including 100 and
     * 101, is also passed to footerMenuPicker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            ResultHolder holder = (ResultHolder) extras.get("data");
            Map map = holder.getValues();
            map.remove("color");
            selectedNode.setName((String) map.get("name"));
            TreeItemData newItemData = selectedNode.getItemData();
            newItemData.setValues(map);
            treeAdapter.notifyDataSetChanged();
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            ResultHolder holder = (ResultHolder) extras.get("data");
            Map map = holder.getValues();
            map.remove("color");
            TreeItemData newItemData = new TreeItemData(keyId, keyParentId, keyName, map);
            treeAdapter.addNode(selectedNode, newItemData);
            treeAdapter.notifyDataSetChanged();

        }
        footerMenuPicker.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_footermenu);
        initViews();
        loadMenus();
        // footerMenuPicker is built after initViews because it needs styleInput. It shares this
        // activity's settings map.
        this.footerMenuPicker = new FooterMenuPicker(this, this.styleInput, this.settings);
    }
}
