/*
 * Shows a page in a WebView and lets a logged-in user post a comment on it. onCreate reads "url",
 * "titleId" and "myColumnId" from the intent, hides the favorite and separator icons, shows the
 * comment icon and loads the page under a progress dialog. Tapping the icon rereads the login flag
 * from UserLogin: "1" opens a comment box, and anything else offers to open Login. A submitted
 * comment goes to HttpUtils.comment on a worker thread, and MyPingLunHandler reloads the page when
 * the reply is "1000".
 */
package com.veltezo.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.model.UserLogin;
import com.veltezo.utils.HttpUtils;

public class PingLunActivity extends Activity {
	private WebView view;
	private ImageButton button;
	private ProgressDialog proDialog;
	private ImageView pinglun;
	private ImageView shoucang;
	private TextView title;
	private String urlString;
	private String userName;
	private String passWord;
	private String myColumnId;
	private String titleId;
	private String pingLunMessage;
	private HttpUtils utils;
	private String pinglunOk;
	/**
	 * Holds the last login flag read from UserLogin; only "1" opens the comment box.
	 */
	private String ifLogin = "0";
	private UserLogin userLogin;
	private MyPingLunHandler mypingluHandler;
	private String loginTime;
	private String newUrl;
	private ImageView shu;

	/**
	 * The framework creates activities through the no-argument constructor, and onCreate replaces
	 * urlString from the intent, so a value passed here does not outlast onCreate.
	 */
	public PingLunActivity(String myUrl) {
		this.urlString = myUrl;
	}

	public PingLunActivity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		view = (WebView) findViewById(R.id.web);
		button = (ImageButton) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		pinglun = (ImageView) findViewById(R.id.pinglun);
		shoucang = (ImageView) findViewById(R.id.shoucang);
		shu = (ImageView) findViewById(R.id.black);
		shoucang.setVisibility(View.INVISIBLE);
		shu.setVisibility(View.INVISIBLE);

		pinglun.setBackgroundResource(R.drawable.publish);

		urlString = this.getIntent().getStringExtra("url");
		titleId = this.getIntent().getStringExtra("titleId");
		myColumnId = this.getIntent().getStringExtra("myColumnId");

		// Built on the main thread, so comment replies posted by MyThread are handled there.
		mypingluHandler = new MyPingLunHandler();

		// 取得是否登陆
		userLogin = new UserLogin();
		ifLogin = userLogin.getLoginFlag();
		userName = userLogin.getUserName();
		passWord = userLogin.getPassWord();
		loginTime = userLogin.getLoginTime();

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

		if (urlString != null && urlString.length() > 0
				&& (urlString.startsWith("http:") || urlString.startsWith("https:") || urlString.startsWith("tel:")
						|| urlString.startsWith("geo:") || urlString.startsWith("http://www.")
						|| urlString.startsWith("www."))) {

			view.loadUrl(urlString);
			progressDilog(this);
		} else {
			Toast.makeText(this, "没有此网址", Toast.LENGTH_LONG).show();
		}

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PingLunActivity.this.finish();
			}
		});

		pinglun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reread on each tap, so the choice of dialog follows the current login state.
				userLogin = new UserLogin();
				ifLogin = userLogin.getLoginFlag();

				if (ifLogin.equals("1")) {

					toastDialog();
				} else {

					toastLoginDialog();
				}
			}
		});
	}

	@Override
	protected void onStart() {
		// Runs on every start, including the return from Login. userName, passWord and loginTime
		// therefore reflect the latest saved login before a comment is sent.
		userLogin = new UserLogin();
		ifLogin = userLogin.getLoginFlag();
		userName = userLogin.getUserName();
		passWord = userLogin.getPassWord();
		loginTime = userLogin.getLoginTime();
		super.onStart();
	}

	// 登录提示框
	protected void toastLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PingLunActivity.this);
		builder.setTitle("请先登陆!");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(PingLunActivity.this, Login.class);
				PingLunActivity.this.startActivity(intent);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 评论框
	protected void toastDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PingLunActivity.this);
		builder.setTitle("请评论....");

		final EditText input = new EditText(PingLunActivity.this);

		builder.setView(input);

		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Trimming first makes whitespace-only input count as empty, which shows a prompt
				// toast instead of starting a request.
				String messageString = input.getText().toString().trim();

				int length = messageString.length();

				if (messageString != null && length != 0) {

					MyThread myThread = new MyThread(messageString);
					new Thread(myThread).start();

					System.out.println("评论的内容>>>>>>>>>>>>>>>>>>>>>>>>>" + messageString);
				} else {
					Toast.makeText(PingLunActivity.this, "请输入内容", Toast.LENGTH_LONG).show();

				}

				// The page reloads as soon as the dialog button is pressed, before any reply
				// arrives; on success the handler reloads it a second time.
				view.loadUrl(urlString);
			}

			/**
			 * 把string封装成xml
			 */
			private String getString(String string) {
				// Wraps the text in comment and text elements behind an XML declaration; the text
				// is appended as given, with no escaping in this method.
				StringBuffer strBuf = new StringBuffer();
				strBuf.append("<?xml version=”1.0” encoding=”utf-8”?>");
				strBuf.append("<comment>");
				strBuf.append("<text>");
				strBuf.append(string);
				strBuf.append("</text>");
				strBuf.append("</comment>");
				return strBuf.toString();

			}

			/**
			 * 转义xml特殊字符
			 */
			private String stringToXml(String string) {
				// Null or blank input comes back unchanged. & is replaced first so that the & of
				// entities added by later replacements is not escaped again: "<" becomes "&lt;",
				// not "&amp;lt;".
				if (string != null && string.trim().length() != 0) {
					string = string.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
							.replaceAll("’", "&apos;").replaceAll("\"", "&quot;");
				}
				return string;
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void progressDilog(Context cnt) {
		// Cancelable, so the back key dismisses the dialog; the cancel listener does nothing, so
		// the page keeps loading.
		proDialog = ProgressDialog.show(cnt, "加载中", "");
		proDialog.setCancelable(true);
		proDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history, and only when no earlier page exists does
		// the default key handling run.
		if ((view.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			view.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class WebViewChromeClientDemo extends WebChromeClient {
		public void onProgressChanged(WebView view, int progress) {
			// At 100 the dialog is dismissed and the fixed title shown, and any lower value shows
			// the loading title. The null check covers the case where no dialog was created.
			if (progress == 100) {
				if (proDialog != null) {
					proDialog.dismiss();
				}
				title.setText("评  论");
			} else {
				title.setText("加载中.....");
			}
		}

		public void onReceivedTitle(WebView view, String title) {
		};

		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		public boolean onJsPrompt(WebView view, String url, String message,

		String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		public boolean onJsConfirm(WebView view, String url, String message,

		JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		};
	}

	private class WebViewClientDemo extends WebViewClient {
		/**
		 * Returning true tells the WebView the host handled the link, and nothing is loaded here,
		 * so links tapped inside the page leave the current page in place.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
	}

	class MyPingLunHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			pinglunOk = (String) msg.obj;

			// Only "1000" counts as success; null, or the empty string from a failed request,
			// shows the failure toast and leaves the page as it is.
			if (pinglunOk != null && pinglunOk.equals("1000")) {
				Toast.makeText(PingLunActivity.this, "评论成功", Toast.LENGTH_LONG).show();

				view.loadUrl(urlString);
			} else {
				Toast.makeText(PingLunActivity.this, "评论失败", Toast.LENGTH_LONG).show();

			}

		}

	}

	/**
	 * Carries the trimmed comment text to the worker thread. userName, passWord, myColumnId and
	 * titleId are read from the activity's fields at the moment run executes.
	 */
	class MyThread implements Runnable {

		String pinglunstring;

		public MyThread(String string) {

			pinglunstring = string;
		}

		@Override
		public void run() {
			utils = new HttpUtils();
			String string;
			try {
				string = utils.comment(pingLunMessage, userName, passWord, myColumnId, titleId, pinglunstring);
			} catch (Exception e) {
				string = "";
			}
			// An empty reply, as after a failed request, shows 评论失败.
			Message message = new Message();
			message.obj = string;
			mypingluHandler.sendMessage(message);
		}
	}

}
