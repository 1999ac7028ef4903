/*
 * Opens a service web page whose title and URL come from the launching Intent's "title" and "url"
 * extras.
 */
package com.garrolix.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrolix.base.BaseActivity;
import com.wenmingwang.newsapp.R;

/**
 * 便民服务详情：标题栏显示服务名，WebView打开服务网页
 */
public class ServiceDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_details);
		((TextView) findViewById(R.id.header_title)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.service_web);
		// With a WebViewClient set, links followed inside the page load in this WebView instead of
		// being handed to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
