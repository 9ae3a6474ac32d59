package com.brivetec.carcrm.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbera.http.OkHttpClientDelegage;
import com.brivetec.carcrm.base.BaseActivity;

/**
 * Shows the web page given in the "url" extra.
 */
public class Html5Activity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUserAgentString(OkHttpClientDelegage.getUserAgent());
		setZoomControlGone(webView);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public static void setZoomControlGone(WebView view) {
		view.getSettings().setBuiltInZoomControls(true);
		view.getSettings().setDisplayZoomControls(false);
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
