/*
 * Shows the page whose address arrives in the "url" extra of the starting intent, inside a WebView
 * with JavaScript enabled. The back icon closes the screen.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrarix.application.R;

/**
 * 网页：显示传入的地址（extra "url"）
 */
public class WebViewAtivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		findViewById(R.id.iv_activity_web_view_back).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.pull_webview);
		// With a plain WebViewClient set, links the page opens load inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
