/*
 * Opens a scan result's link in an in-app WebView titled by the MYURLNAME extra, and the back view
 * closes the screen.
 */
package com.veltezo.activity.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veltezo.R;

/**
 * 打开拍码结果中的链接：MYURL 为地址，MYURLNAME 为标题
 */
public class ResultWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultweb);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("MYURLNAME"));
		WebView web = (WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// another app.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("MYURL"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
