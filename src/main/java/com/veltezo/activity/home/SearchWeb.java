package com.veltezo.activity.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.R;

public class SearchWeb extends Activity {
	private WebView view;

	private ImageButton button;

	private ProgressDialog proDialog;

	private ImageView pinglun;

	private ImageView shoucang;

	private TextView title;

	private String urlString;
	
	private ImageView black;

	/**
	 * The framework uses the no-argument constructor, and onCreate replaces urlString from the
	 * intent, so a value passed here does not outlast onCreate.
	 */
	public SearchWeb(String myUrl) {
		this.urlString = myUrl;
	}

	public SearchWeb() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		view = (WebView) findViewById(R.id.web);
		button = (ImageButton) findViewById(R.id.back);
		pinglun = (ImageView) findViewById(R.id.pinglun);
		shoucang = (ImageView) findViewById(R.id.shoucang);
		black = (ImageView) findViewById(R.id.black);
		// The layout is the same one the comment screen uses, so its action icons are hidden here
		// rather than absent.
		pinglun.setVisibility(View.INVISIBLE);
		shoucang.setVisibility(View.INVISIBLE);
		black.setVisibility(View.INVISIBLE);
		
		title = (TextView) findViewById(R.id.title);

		urlString = this.getIntent().getStringExtra("url");
		System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<url=" + urlString);
		view.setFocusable(true);
		view.requestFocus();
		WebSettings ws = view.getSettings();

		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);

		view.setWebViewClient(new WebViewClientDemo());
		view.setWebChromeClient(new WebViewChromeClientDemo());

		// A missing extra or, e.g., a "mailto:" value gets the toast, and no progress dialog is
		// created.
		if (urlString != null && urlString.length() > 0 && (urlString.startsWith("http:") || urlString.startsWith("https:") || urlString.startsWith("tel:") || urlString.startsWith("geo:") || urlString.startsWith("http://www.") || urlString.startsWith("www."))) {

			view.loadUrl(urlString);
			progressDilog(this);
		} else {
			Toast.makeText(this, "没有此网址", Toast.LENGTH_LONG).show();
		}

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SearchWeb.this.finish();
			}
		});

	}

	public void progressDilog(Context cnt) {
		proDialog = ProgressDialog.show(cnt, "加载中", "");
		proDialog.setCancelable(true);
		// Cancelling only hides the dialog; loading goes on because the listener does nothing.
		proDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the pages opened in this WebView first, and falls to the default
		// handling only when there is no earlier page.
		if ((view.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			view.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class WebViewChromeClientDemo extends WebChromeClient {
		public void onProgressChanged(WebView view, int progress) {
			if (progress == 100) {
				// The null check covers the case where no dialog was created.
				if (proDialog != null) {
					proDialog.dismiss();
				}
				title.setText("企业搜索");
			} else {
				title.setText("加载中.....");
			}
		}

		public void onReceivedTitle(WebView view, String title) {
		};

		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		};
	}

	private class WebViewClientDemo extends WebViewClient {
		/**
		 * Loading the URL here and returning true keeps navigation inside this WebView, and each
		 * page loaded this way joins the history that onKeyDown walks.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			return true;
		}
	}

}
