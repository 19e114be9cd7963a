package com.welrelin.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrelin.R;

import unnamed.WebViewCloseClickListener;

/**
 * Shows a web page under a title. Extras: "TitleText", "WebURl" and, optionally, "cookie" (a query
 * string such as "?cookie=token") appended to the URL.
 */
public class WebViewActivity extends BaseActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		Bundle extras = getIntent().getExtras();
		String title = extras == null ? null : extras.getString("TitleText");
		String url = extras == null ? null : extras.getString("WebURl");
		String cookie = extras == null ? null : extras.getString("cookie");

		((TextView) findViewById(R.id.txtTitle)).setText(title);
		findViewById(R.id.btn_back).setOnClickListener(new WebViewCloseClickListener(this));

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// links open inside this screen rather than in a browser
		webView.setWebViewClient(new WebViewClient());
		if (url != null) {
			webView.loadUrl(cookie == null ? url : url + cookie);
		}
	}
}
