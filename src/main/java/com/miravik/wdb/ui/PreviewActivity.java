/*
 * Shows a preview page inside a WebView under a title bar that reads "预览", with the title bar's
 * add button hidden. JavaScript and automatic window opening are enabled, and zoom is off. The
 * page URL is built from the API base URL, the configured token and a fixed wecha_id.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

/**
 * 预览
 */
public class PreviewActivity extends BaseActivity
{
    private WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);
        setupWebView();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

	public void setupWebView()
	{
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView tv = (TextView)findViewById(R.id.tv_title_bar_add_title);
		tv.setText("预览");
		webView = (WebView)findViewById(R.id.wv_preview);
		
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(false);
		
		// SINGLE_COLUMN reflows page content to the screen width.
		this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
		// to an external browser.
		this.webView.setWebViewClient(new WebViewClient());
		// The base URL is followed by "/index.php?g=Wap&m=Index&a=index&token=", then the token,
		// then "&wecha_id=demo". The token is inserted as is.
		String urlToLoad = ApiUrls.getBaseUrl() + "/index.php?g=Wap&m=Index&a=index&" + "token=" + AppConfig.getToken() + "&" + "wecha_id=" + "demo";
		this.webView.loadUrl(urlToLoad);
	}
    
}
