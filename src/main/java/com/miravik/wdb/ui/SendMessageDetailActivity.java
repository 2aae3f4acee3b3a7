/*
 * Edits one news message made of up to six picked articles. The first slot shows that article's
 * title, summary, date and picture, and slots 2 to 6 show only a title and a picture. The message
 * map arrives in the launching intent, and when it carries an id its stored content is requested
 * from the server. Each article picked in the selector goes into the next free slot, while
 * imageIds collects the shown ids as a comma-separated list that saving writes under imgids.
 * Within this class only restoreArticles enables the send button, and any new pick disables it
 * again; a mass send also needs a non-empty imageIds.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SendMessageApi;
import com.miravik.wdb.session.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMessageDetailActivity extends Activity {
    private TextView dateText = null;
    private TextView descText = null;
    private TextView lookAllText = null;
    private TextView title1Text = null;
    private TextView title2Text = null;
    private TextView title3Text = null;
    private TextView title4Text = null;
    private TextView title5Text = null;
    private TextView title6Text = null;
    private TextView title1AltText = null;

    private RelativeLayout layout2 = null;
    private RelativeLayout layout3 = null;
    private RelativeLayout layout4 = null;
    private RelativeLayout layout5 = null;
    private RelativeLayout layout6 = null;

    private ImageView pic1Image = null;
    private ImageView pic2Image = null;
    private ImageView pic3Image = null;
    private ImageView pic4Image = null;
    private ImageView pic5Image = null;
    private ImageView pic6Image = null;

    private Button saveButton = null;
    Button sendButton = null;
    private Button cancelButton = null;
    private Button addButton = null;
    private Button deleteButton = null;

    /**
     * Default header picture; resetViews shows it when it is non-blank and shows the empty-image
     * drawable otherwise.
     */
    String coverPath = ApiUrls.getOidImageUrl();

    /**
     * Handles the response to loadArticle and is passed as both listener arguments of the request.
     */
    SendMessageDetailLoadListener loadCallback = new SendMessageDetailLoadListener(this);

    /**
     * Article maps in slot order; onActivityResult uses its size to choose the slot for the next
     * pick.
     */
    List articles = new ArrayList();
    /**
     * The message being edited: it starts with token, status, msgtype and time, and gets
     * headerpic, title and imgids written into it.
     */
    Map article;
    int count = 0;
    boolean initialized = false;
    ImageLoader imageLoader = ImageLoader.getInstance();
    String articleId = "";
    /**
     * Ids of the shown items joined in slot order, e.g. "7,9,12"; when blank there is nothing to
     * save or send.
     */
    String imageIds = "";
    boolean saved = false;
    String pendingAction = "";

    /**
     * Fills the slot given by position (1 to 6) from one article map; any other position is
     * ignored, so that article is neither shown nor added to imageIds.
     */
    private void showItem(int position, Map article) {
        if (position == 1) {
            title1Text.setText((String) article.get("title"));
            title1AltText.setText((String) article.get("title"));
            descText.setText((String) article.get("text"));
            long time;
            // The time is read from the message map, not from the item. It holds seconds as text,
            // and appending "000" gives milliseconds, e.g. "1700000000" becomes 1700000000000; a
            // missing or empty value falls back to the current time.
            if (this.article.get("time") != null && !((String) this.article.get("time")).equals("")) {
                time = Long.parseLong((String) this.article.get("time") + "000");
            } else {
                time = System.currentTimeMillis();
            }
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = format.format(date);
            dateText.setText(dateString);
            // Slot 1 restarts the id list, so refilling from the first slot rebuilds imageIds
            // rather than extending it.
            imageIds = (String) article.get("id");
            // The header article's picture and title are copied into the message so the saved
            // message carries its cover and headline.
            this.article.put("headerpic", (String) article.get("pic"));
            this.article.put("title", (String) article.get("title"));
            imageLoader.displayImageNoSize(pic1Image, (String) article.get("pic"));
        } else if (position == 2) {
            // A second slot switches the header to its compact form, which shows only the
            // alternate title over the picture; resetViews switches it back.
            layout2.setVisibility(View.VISIBLE);
            title1AltText.setVisibility(View.VISIBLE);
            title1Text.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            lookAllText.setVisibility(View.GONE);
            imageIds += "," + article.get("id");
            imageLoader.displayImageNoSize(pic2Image, (String) article.get("pic"));
            title2Text.setText((String) article.get("title"));
        } else if (position == 3) {
            layout3.setVisibility(View.VISIBLE);
            imageLoader.displayImageNoSize(pic3Image, (String) article.get("pic"));
            title3Text.setText((String) article.get("title"));
            imageIds += "," + article.get("id");
        } else if (position == 4) {
            layout4.setVisibility(View.VISIBLE);
            imageIds += "," + article.get("id");
            imageLoader.displayImageNoSize(pic4Image, (String) article.get("pic"));
            title4Text.setText((String) article.get("title"));
        } else if (position == 5) {
            layout5.setVisibility(View.VISIBLE);
            imageIds += "," + article.get("id");
            imageLoader.displayImageNoSize(pic5Image, (String) article.get("pic"));
            title5Text.setText((String) article.get("title"));
        } else if (position == 6) {
            layout6.setVisibility(View.VISIBLE);
            imageLoader.displayImageNoSize(pic6Image, (String) article.get("pic"));
            title6Text.setText((String) article.get("title"));
            imageIds += "," + article.get("id");
        }
    }

    private void initViews() {
        findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
        TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
        titleView.setText("图文消息");

        title1Text = (TextView) findViewById(R.id.tv_sendmessage_1_title);
        title2Text = (TextView) findViewById(R.id.tv_sendmessage_2_title);
        title3Text = (TextView) findViewById(R.id.tv_sendmessage_3_title);
        title4Text = (TextView) findViewById(R.id.tv_sendmessage_4_title);
        title5Text = (TextView) findViewById(R.id.tv_sendmessage_5_title);
        title6Text = (TextView) findViewById(R.id.tv_sendmessage_6_title);
        dateText = (TextView) findViewById(R.id.tv_sendmessage_date);
        descText = (TextView) findViewById(R.id.tv_sendmessage_des);
        lookAllText = (TextView) findViewById(R.id.tv_sendmessage_lookall);
        title1AltText = (TextView) findViewById(R.id.tv_sendmessage_1_title_2);

        layout2 = (RelativeLayout) findViewById(R.id.rl_sendmessage_2);
        layout3 = (RelativeLayout) findViewById(R.id.rl_sendmessage_3);
        layout4 = (RelativeLayout) findViewById(R.id.rl_sendmessage_4);
        layout5 = (RelativeLayout) findViewById(R.id.rl_sendmessage_5);
        layout6 = (RelativeLayout) findViewById(R.id.rl_sendmessage_6);

        pic1Image = (ImageView) findViewById(R.id.iv_sendmessage_1_pic);
        pic2Image = (ImageView) findViewById(R.id.iv_sendmessage_2_pic);
        pic3Image = (ImageView) findViewById(R.id.iv_sendmessage_3_pic);
        pic4Image = (ImageView) findViewById(R.id.iv_sendmessage_4_pic);
        pic5Image = (ImageView) findViewById(R.id.iv_sendmessage_5_pic);
        pic6Image = (ImageView) findViewById(R.id.iv_sendmessage_6_pic);


        saveButton = (Button) findViewById(R.id.bt_sendmessage_save);
        sendButton = (Button) findViewById(R.id.bt_sendmessage_send);
        cancelButton = (Button) findViewById(R.id.bt_sendmessage_cancel);
        addButton = (Button) findViewById(R.id.bt_sendmessage_add);
        deleteButton = (Button) findViewById(R.id.bt_sendmessage_del);

        sendButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        // The view starts from the empty template before any loaded content arrives, and sending
        // stays off until restoreArticles enables it.
        resetViews();
        sendButton.setEnabled(false);

        // A message created from the list has no id, so nothing is fetched for it.
        if (article.get("id") != null) {
            loadArticle();
        }
    }

    private void loadArticle() {
        String url = SendMessageApi.querySendMessageItem;
        // articleId is captured in onCreate from the message map's id.
        Map params = HttpHelper.toMap("id", articleId);
        Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
        HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
    }

    /**
     * Throws away all picks and starts an unsaved message with the same defaults the list screen
     * uses; time is stored in whole seconds.
     */
    final void createArticle() {
        imageIds = "";
        articles = new ArrayList();
        article = new HashMap();
        article.put("token", AppConfig.getToken());
        article.put("status", "0");
        article.put("msgtype", "news");
        article.put("time", System.currentTimeMillis() / 1000 + "");
        resetViews();
        sendButton.setEnabled(false);
    }

    /**
     * Restores only the view; imageIds and articles are left unchanged, so callers clear them when
     * a fresh message is needed.
     */
    private void resetViews() {
        if (coverPath == null || coverPath.trim().equals("")) {
            pic1Image.setImageResource(R.drawable.empty_image);
        } else {
            imageLoader.displayImageNoSize(pic1Image, coverPath);
        }

        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(date);
        dateText.setText(dateString);

        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        layout6.setVisibility(View.GONE);

        title1AltText.setVisibility(View.GONE);
        title1Text.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        lookAllText.setVisibility(View.VISIBLE);

        title1Text.setText("图文消息标题");
        descText.setText("消息简介");

    }

    final void openSelector() {
        Intent intent = new Intent(this, ArticleSelectorActivity.class);
        // Request code 101 is the one onActivityResult accepts for a picked article.
        startActivityForResult(intent, 101);
    }

    View.OnClickListener clickListener = new SendMessageDetailClickListener(this);

    final void confirmMassSend() {
        // A mass send needs at least one shown article.
        if (imageIds == null || imageIds.trim().equals("")) {
            Toast.makeText(this, "没有内容，不能群发！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The demo account may send only when the cached "demochange" value is something other
        // than blank or "0".
        if (AppConfig.getUsername().equalsIgnoreCase("demo")) {
            String demochange = (String) AppConfig.getCache().get("demochange");
            if ((demochange == null) || demochange.trim().equals("") || demochange.trim().equals("0")) {
                Toast.makeText(this, "测试环境下不允许发送微信消息", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The send itself is started by the dialog's positive-button listener, after the user has
        // confirmed.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("对于认证订阅号，每天可群发1次,认证服务号,每月只能发送4条.").setPositiveButton("确定", new SendMessageDetailSendListener(this)).setIcon(R.drawable.ic_launcher).create().show();
    }

    final void saveDraft() {
        if (imageIds == null || imageIds.trim().equals("")) {
            Toast.makeText(this, "没有内容，不需要保存！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current slot ids are stored before the task runs, so the save carries what is on
        // screen.
        article.put("imgids", imageIds);

        pendingAction = "保存";
        SendMessageDetailSaveTask task = new SendMessageDetailSaveTask(this);
        task.execute(new String[]{"保存"});
    }

    /**
     * Rebuilds the slots from the message's imgids. For each id in order it finds the article with
     * an equal id in articles and shows it in slot i+1. With imgids "7,9" and both articles
     * present, 7 fills slot 1 and 9 fills slot 2, and imageIds becomes "7,9" again. An id with no
     * match leaves its slot empty. Expects imgids to be set.
     */
    void restoreArticles() {
        String ids = (String) article.get("imgids");
        String[] images = ids.split(",");
        for (int i = 0; i < images.length; i++) {
            String id = images[i];
            for (int j = 0; j < articles.size(); j++) {
                Map item = (Map) articles.get(j);
                if (id.equals(item.get("id"))) {
                    this.showItem(i + 1, item);
                    break;
                }
            }
        }
        sendButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ResultHolder result = (ResultHolder) bundle.getSerializable("data");
            Map article = (Map) result.getValues();
            // The article is shown before it is added, so its slot is size+1: with no articles yet
            // it lands in slot 1. Sending is disabled because the picks are not saved yet.
            showItem(articles.size() + 1, article);
            articles.add(article);
            sendButton.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sendmessage);
        Bundle extras = getIntent().getExtras();
        // Expects a ResultHolder under "data" in the intent extras.
        ResultHolder result = (ResultHolder) extras.get("data");
        article = result.getValues();
        articleId = (String) article.get("id");
        initViews();

        // A type of "1" or no type gives the subscription-account warning, and "2" gives the
        // service-account warning. Any other type shows no warning and leaves the send button as
        // initViews set it, which is disabled.
        String thisWeixinType = AppConfig.getWinxinType();
        if (thisWeixinType != null && !thisWeixinType.equals("1")) {
            if (thisWeixinType == null || thisWeixinType.equals("2")) {
                sendButton.setEnabled(false);
                Toast.makeText(this, "微信类型是服务号，无法群发微信消息。只要高级服务号(认证过的服务号或订阅号)才能群发消息!", Toast.LENGTH_LONG).show();
            }
        } else {
            sendButton.setEnabled(false);
            Toast.makeText(this, "微信类型是订阅号，无法群发微信消息。只要高级服务号(认证过的服务号或订阅号)才能群发消息!", Toast.LENGTH_LONG).show();
        }
    }
}
