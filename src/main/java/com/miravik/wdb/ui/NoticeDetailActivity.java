/*
 * Shows one notice passed as a map under the "data" extra: title and formatted time in text views,
 * and the content in a WebView. The content is decoded with Html.fromHtml, stored back into the
 * map under "info", and loaded against the API base url.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class NoticeDetailActivity extends Activity {

	Map notice;

	private TextView titleView = null;
	private TextView timeView = null;
	private WebView contentView = null;

	View.OnClickListener clickListener = new NoticeDetailClickListener(this);

	private void initViews() {

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title_bar_add_title);
		title.setText("相册信息");

		contentView = (WebView) findViewById(R.id.wv_notice_detail_content);

		titleView = (TextView) findViewById(R.id.tv_notice_detail_title);
		timeView = (TextView) findViewById(R.id.tv_notice_detail_time);

		WebSettings cfg = contentView.getSettings();
		// SINGLE_COLUMN makes the WebView fit the content to the view width.
		cfg.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// With no map nothing is filled in; empty or blank content leaves the WebView empty.
		if (notice != null) {

			titleView.setText((CharSequence) notice.get("title"));
			timeView.setText(DateFormatter.formatDateTime((String) notice
					.get("time")));


			String info = (String) notice.get("content");

			if (info != null && !info.trim().equals("")) {
				try {
					// toString keeps only the plain text of the parsed HTML, so tags are dropped
					// and entities turn into characters; "&lt;b&gt;" becomes "<b>", which the
					// WebView then renders as markup.
					info = Html.fromHtml(info).toString(); // html解码
					notice.put("info", info);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The base url lets relative links and images in the content resolve against the
				// API host.
				contentView.loadDataWithBaseURL(
						ApiUrls.getBaseUrl(), info, "text/html", "utf-8", null);

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_details);

		ResultHolder resultData = (ResultHolder) this.getIntent().getExtras()
				.get("data");
		this.notice = resultData.getValues();

		initViews();
	}
}
