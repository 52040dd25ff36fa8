/*
 * Shows a web page inside a WebView and, depending on the "flag" extra, offers comment and
 * favourite actions for it. onCreate reads the Intent extras into fields, picks a layout,
 * configures the WebView, loads the URL if its scheme is accepted and opens a progress dialog. The
 * chrome client closes that dialog and sets the title when loading reaches 100. The comment icon
 * starts PingLunActivity with the comment URL, titleId and myColumnId. The favourite icon calls
 * saveCard, which updates or inserts a row keyed by titleId. The back key steps through the
 * WebView history before leaving the activity.
 */
package com.veltezo.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import com.veltezo.db.ZiXunShouCangDBHelper;
import com.veltezo.model.ShouYeMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WebActivity extends Activity {
	private WebView view;
	private ProgressDialog proDialog = null;
	/**
	 * Defaults to "0". "2" selects the layout without the comment, favourite and divider icons,
	 * and "1" keeps those icons but hides them. onProgressChanged also uses this value to choose
	 * the title text.
	 */
	private String flag = "0";
	/**
	 * Used both as the comment page address and as a stored column of the favourite record; it is
	 * replaced only when a non-empty commentsUrl extra arrives.
	 */
	private String pinglunUrl = "http://www.taobao.com";
	private String titleId;
	private String myColumnId;
	private ZiXunShouCangDBHelper ziXunShouCangDBHelper;
	private ShouYeMessage shouYeMessage;
	private String biaoti;
	private String jianjie;
	private String picture;
	private ImageButton button;
	private TextView title;
	private ImageView pinglun, shoucang;
	private ImageView shu;

	/**
	 * Set by the one-argument constructor or by the url extra; onCreate loads it only if it passes
	 * the scheme check below.
	 */
	private String urlString;
	private String message;

	/**
	 * The system creates activities through the no-argument constructor, so a URL passed here only
	 * matters when this object is built directly.
	 */
	public WebActivity(String myUrl) {
		this.urlString = myUrl;
	}

	public WebActivity() {

	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView adds content, so this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		super.onCreate(savedInstanceState);

		// Each extra below is taken only when it is non-null and non-empty, so a missing or empty
		// extra leaves the field at its earlier value, either the default or null.
		if (getIntent().getStringExtra("flag") != null
				&& !getIntent().getStringExtra("flag").equals("")) {
			flag = getIntent().getStringExtra("flag");
		}
		// With flag "2", pinglun, shoucang and shu are never looked up and stay null; every later
		// use of them is guarded by flag being "0" or "1".
		if ("2".equals(flag)) {
			setContentView(R.layout.web_no_shoucang);
		} else {
			setContentView(R.layout.web);
			pinglun = (ImageView) findViewById(R.id.pinglun);
			shoucang = (ImageView) findViewById(R.id.shoucang);
			shu = (ImageView) findViewById(R.id.black);
		}
		view = (WebView) findViewById(R.id.web);
		view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		button = (ImageButton) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);

		shouYeMessage = new ShouYeMessage();
		// 获取要加载页面的url
		if (getIntent().getStringExtra("url") != null
				&& !getIntent().getStringExtra("url").equals("")) {
			urlString = getIntent().getStringExtra("url");
		}
		// 获取评论的路径
		if (getIntent().getStringExtra("commentsUrl") != null
				&& !getIntent().getStringExtra("commentsUrl").equals("")) {
			pinglunUrl = getIntent().getStringExtra("commentsUrl");
			shouYeMessage.setTableUrl(urlString);
		}
		// 获取这条消息的ID
		if (getIntent().getStringExtra("titleId") != null
				&& !getIntent().getStringExtra("titleId").equals("")) {
			titleId = getIntent().getStringExtra("titleId");
			shouYeMessage.setTableId(titleId);
		}

		// 接收标题
		if (getIntent().getStringExtra("title") != null
				&& !getIntent().getStringExtra("title").equals("")) {
			biaoti = getIntent().getStringExtra("title");
			shouYeMessage.setTableTitle(biaoti);
		}
		// 接收信息简介
		if (getIntent().getStringExtra("body") != null
				&& !getIntent().getStringExtra("body").equals("")) {
			jianjie = getIntent().getStringExtra("body");
			shouYeMessage.setTableText(jianjie);
		}

		// 接收图片信息
		if (getIntent().getStringExtra("picture") != null
				&& !getIntent().getStringExtra("picture").equals("")) {
			picture = getIntent().getStringExtra("picture");
			shouYeMessage.setTablePic(picture);
		}

		// 接收信息的类型
		if (getIntent().getStringExtra("myColumnId") != null
				&& !getIntent().getStringExtra("myColumnId").equals("")) {
			myColumnId = getIntent().getStringExtra("myColumnId");
		}
		// View.INVISIBLE hides the three icons but keeps their space in the layout; their
		// listeners are still attached further down.
		if (flag.equals("1")) {
			shoucang.setVisibility(View.INVISIBLE);
			pinglun.setVisibility(View.INVISIBLE);
			shu.setVisibility(View.INVISIBLE);
		}
		view.setFocusable(true);
		view.requestFocus();
		WebSettings ws = view.getSettings();
		// 设置WebView是否支持JavaScript。若支持JavaScript,则传为true，不支持JavaScript则传false
		ws.setJavaScriptEnabled(true);
		// 设置是否支持访问本地文件
		ws.setAllowFileAccess(false);
		// 设置是否启用内置的缩放控制
		ws.setBuiltInZoomControls(true);
		// 设置是否支持缩放
		ws.setSupportZoom(true);
		// 向WebView的JavaScript Context注入一个“外部”对象
		// 4.2 以前的系统会把对象的全部方法交给页面，所以只在 4.2 起注入
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			view.addJavascriptInterface(this, "java2js");
		}

		// The WebViewClient keeps link navigation inside this view, and the chrome client drives
		// the progress dialog and the title text.
		view.setWebViewClient(new WebViewClientDemo());
		view.setWebChromeClient(new WebViewChromeClientDemo());
		// 对url做一个判断，如果可加载则执行
		if (urlString != null
				&& urlString.length() > 0
				&& (urlString.startsWith("http:")
						|| urlString.startsWith("https:")
						|| urlString.startsWith("tel:")
						|| urlString.startsWith("geo:")
						|| urlString.startsWith("http://www.") || urlString
						.startsWith("www."))) {
			view.loadUrl(urlString.startsWith("www.") ? "http://" + urlString : urlString); // 加载页面
			progressDilog(WebActivity.this);
		} else {
			Toast.makeText(WebActivity.this, "没有此网址", Toast.LENGTH_LONG)
					.show();
		}
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Listeners are attached only for flags "0" and "1", the only cases where these views were
		// looked up.
		if ("0".equals(flag) || "1".equals(flag)) {
			pinglun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(WebActivity.this,
							PingLunActivity.class);
					intent.putExtra("url", pinglunUrl);
					intent.putExtra("titleId", titleId);
					intent.putExtra("myColumnId", myColumnId);
					startActivity(intent);
				}
			});

			shoucang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// saveCard returns true after inserting a new row and false after updating an
					// existing one, so tapping again on the same titleId shows the duplicate
					// message.
					if (saveCard()) {
						Toast.makeText(WebActivity.this, "收藏成功!",
								2).show();
					} else {
						Toast.makeText(WebActivity.this, "重复收藏!",
								2).show();
					}
				}
			});
		}

	}

	/**
	 * 1拍新闻的收藏，新插入时返回true，已存在则更新并返回false
	 */
	private boolean saveCard() {
		// This timestamp fills both lastTime and time on insert, but only lastTime on update, so a
		// record keeps the time it was first saved.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd   HH:mm:ss");
		String wa = sDateFormat.format(new Date());

		boolean alreadyExit;

		// A new helper is created on each call and opened only around each lookup, update or
		// insert.
		ziXunShouCangDBHelper = new ZiXunShouCangDBHelper(this);

		// 判断表里是否已经存在了点击过来的这条消息
		ziXunShouCangDBHelper.open();
		ShouYeMessage shouYeMessage = ziXunShouCangDBHelper.getUserById(titleId);
		ziXunShouCangDBHelper.close();
		// If a row already exists, all its fields are refreshed from the current extras and
		// written back, while its stored time is kept.
		if (shouYeMessage != null) { // 如果存在,则更新

			alreadyExit = false;
			shouYeMessage.setTableId(titleId);
			shouYeMessage.setColumnId(myColumnId);
			shouYeMessage.setCommentsUrl(pinglunUrl);
			shouYeMessage.setPosterLastTime(wa);
			shouYeMessage.setTablePic(picture);
			shouYeMessage.setTime(shouYeMessage.getTime());
			shouYeMessage.setTableText(jianjie);
			shouYeMessage.setTableTitle(biaoti);
			shouYeMessage.setTotalItem("null");
			shouYeMessage.setTableUrl(urlString);
			ziXunShouCangDBHelper.open();
			ziXunShouCangDBHelper.updateShouYe(shouYeMessage);
			ziXunShouCangDBHelper.close();

		} else { // 没有则插入一条新数据
			ziXunShouCangDBHelper.close();
			alreadyExit = true;
			ziXunShouCangDBHelper.open();
			ContentValues cv = new ContentValues();
			cv.put("message_id", titleId);
			cv.put("message_title_id", myColumnId);
			cv.put("message_nums", "null");
			cv.put("message_title", biaoti);
			cv.put("message_pic", picture);
			cv.put("message_body", jianjie);
			cv.put("message_url", urlString);
			cv.put("lastTime", wa);
			cv.put("pinglun_url", pinglunUrl);
			cv.put("time", wa);
			ziXunShouCangDBHelper.insert(cv);
			ziXunShouCangDBHelper.close();
		}
		return alreadyExit;
	}

	// 显示进度条
	public void progressDilog(Context cnt) {
		proDialog = ProgressDialog.show(cnt, "加载中", "");
		proDialog.setCancelable(true);
		proDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; when there is no earlier page, or for any other
		// key, Activity's default handling takes over.
		if ((view.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			view.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	private class WebViewChromeClientDemo extends WebChromeClient {

		/**
		 * onProgressChanged是用来监听加载的进度改变
		 * 当加载进度到100%时即网页加载完成时，取消进度条
		 * */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Any progress below 100 shows the loading text. At 100 the dialog is dismissed if one
			// was shown, and flags "0" and "1" get one title while any other flag gets the other.
			if (newProgress == 100) {
				if (proDialog != null) {
					proDialog.dismiss();
				}
				if (flag.equals("1")) {// 新闻信息处理
					title.setText("1拍新闻");
				} else if (flag.equals("0")) {
					title.setText("1拍新闻");
				} else {
					title.setText("企业简介");
					return;
				}
			} else {
				title.setText("加载中.....");
			}
		}

		/** 由onReceivedTitle方法可监听网页的标题 **/
		@Override
		public void onReceivedTitle(WebView view, String title) {

		}

		/** js信息的监听 **/
		// js中的警告框
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		// js中的输入框
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		// js中的确认框
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}
	}

	/** webView的监听 **/
	private class WebViewClientDemo extends WebViewClient {

		// 不用系统自带的浏览器进行页面加载
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView that the app has handled the navigation; the load
			// itself happens here in the same view.
			view.loadUrl(url); // loadUrl(url)表示用WebView进行页面加载
			return true;
		}
	}

}
