/*
 * Activity that shows either a login form or the signed-in user's points ranking list, choosing
 * again on every resume from the stored login flag and the network state. Login runs
 * HttpUtils.getLogin on a worker thread (MyThread) and posts the result string to MyHandler, which
 * on success stores the credentials through UserLogin and UserLoginDBHelper and then opens the
 * ranking. Online, the ranking is fetched as XML by JiFenThread, handed to MyJiFenHandler, parsed
 * with XMLTools, bound to MyJiFenAdapter and cached per account through JiFenDBHelper. Offline
 * with a stored login, NoWangHandler fills the list from that cache. The fields name, pass, view
 * and jifenMessages are shared between the UI thread, the worker threads and the list click
 * listeners.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.activity.home.WebActivity;
import com.veltezo.db.UserLoginDBHelper;
import com.veltezo.model.JifenMessage;
import com.veltezo.model.NetOk;
import com.veltezo.model.UserLogin;
import com.veltezo.tools.JiFenDBHelper;
import com.veltezo.tools.MyJiFenAdapter;
import com.veltezo.tools.SaveLogin;
import com.veltezo.tools.XMLTools;
import com.veltezo.utils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 登录密码第三方积分排行榜
 * 
 */
public class MyJifenLogin extends Activity {

	/**
	 * Raw ranking response last delivered to MyJiFenHandler, kept before it is parsed.
	 */
	String jiFenString;
	HttpUtils httpUtils;
	public static boolean dbOpenFlag = false;

	private JiFenDBHelper db;// 建立数据库连接

	/**
	 * Rows currently shown in the list; every load replaces it, and the click listeners index it
	 * by list position, so it must be the same list given to the adapter.
	 */
	private ArrayList<JifenMessage> jifenMessages;

	private ListView view;

	/**
	 * Account name and password, filled from UserLogin in creat() or from the form on login click;
	 * worker threads and the cache queries read them later.
	 */
	String name;
	String pass;
	String loginOk;

	private RelativeLayout login;

	private RelativeLayout findPass;

	private RelativeLayout register;

	private TextView textView2;

	private TextView textView3;

	private EditText username;

	private EditText password;

	private RelativeLayout title;

	private String ifLogin = "0";

	private String fileName = "login.txt"; // 保存登陆状态

	private String imageString = "http://i2.itc.cn/20110903/708_2022c2ac_5814_46ec_0080_ef6c6cb0a7df_1.jpg";

	/**
	 * Built in creatLogin() with the no-argument Handler constructor, so it is bound to the main
	 * thread's looper and can update the UI when MyThread posts to it.
	 */
	public MyHandler myHandler;

	private UserLogin userLogin;

	private SaveLogin saveLogin;

	private TextView textView;

	/**
	 * Must exist before JiFenThread starts, because that thread posts its result straight to this
	 * field.
	 */
	public MyJiFenHandler fenHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than in onCreate, so returning from FindPassWord, Register
		// or WebActivity rebuilds the screen and checks login state again.
		creat();

	}

	/**
	 * 判断网络
	 * 
	 * @param context
	 * @return
	 */

	public static boolean isConnect(Context context) {
		// Returns true only when an active network exists and reports CONNECTED, and records "0"
		// on a NetOk for that case and "1" for every other path.
		NetOk ok = new NetOk();
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						ok.setNewOk("0");
						return true;
					}
				}
			}
		} catch (Exception e) {
			// Any failure while querying connectivity is logged and treated as no network.
			Log.v("error", e.toString());
		}
		ok.setNewOk("1");
		return false;
	}

	/**
	 * 判断登录状态
	 * 
	 */
	private void creat() {
		// Login flag "1" means a stored login; any other value shows the login form whether or not
		// there is a network.
		userLogin = new UserLogin();
		String loginFlag = userLogin.getLoginFlag();
		name = userLogin.getUserName();
		pass = userLogin.getPassWord();

		if (isConnect(this) == false) {// 无网络
			if (loginFlag.equals("1")) {
				// 显示积分排名
				setContentView(R.layout.my_jifen);
				textView2 = (TextView) findViewById(R.id.textView2);
				textView3 = (TextView) findViewById(R.id.textView3);
				view = (ListView) findViewById(R.id.lstUsers);
				initText();

				// Posting an empty message to a handler created on the main thread defers the
				// cache lookup and list binding until after this layout setup has finished.
				Message message = new Message();
				NoWangHandler noWangHandler = new NoWangHandler();
				noWangHandler.sendMessage(message);

			} else {
				// 显示登陆页面
				creatLogin();
			}
		} else {// 有网络
			if (loginFlag.equals("1")) {
				// 显示积分排名
				creatMyjifen();
				System.out.println("><><>>>>>>>>>已登录>>>>>>>>>>loginFlag"
						+ loginFlag);

			} else {
				// 显示登陆页面
				creatLogin();
				System.out.println("><><>>>>>>>>>>未登录>>>>>>>>>loginFlag"
						+ loginFlag);

			}

		}

	}

	/**
	 * * 读取登录状态
	 * 
	 */
	public String readFile() {
		// Reads the whole login flag file and returns its text, or null when the file is missing
		// or cannot be read.
		String ea = "/sdcard/newyipai/loginflag/flag";
		try {
			FileInputStream fi = new FileInputStream(ea);

			// The buffer is sized from available(), which for a local file is normally the whole
			// remaining length, so a single read() takes the entire content.
			byte[] buffer = new byte[fi.available()];

			fi.read(buffer);
			fi.close();

			String string = new String(buffer);

			return string;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 无网登录
	 * 
	 */
	class NoWangHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Fills the list from the local cache: only the rows whose accountId equals the
			// current name, as written by MyJiFenHandler on an earlier online load.
			JiFenDBHelper jiFenDBHelper = new JiFenDBHelper(MyJifenLogin.this);
			String sql = "select * from jifen where accountId = ?";
			jifenMessages = jiFenDBHelper.getQueryAccountList(sql,
					new String[] { name });
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					Intent intent = new Intent(MyJifenLogin.this,
							WebActivity.class);

					String uName = "";

					UserLogin userLogin = new UserLogin();

					if ((userLogin.getUserName() != null)
							&& !(userLogin.getUserName().equals(""))) {
						uName = "&un=" + userLogin.getUserName();
					}

					// Opens the clicked row's enterprise page in WebActivity, appending the un
					// parameter only when a non-empty user name is stored.
					String url1 = "http://fw.shop.example/validationWapNew/enterprise?eid="
							+ jifenMessages.get(position).getEnterpriseId()
							+ uName;

					intent.putExtra("url", url1);
					intent.putExtra("flag", "2");
					startActivity(intent);
				}
			});
			// The adapter also receives the current connectivity result; offline this is false.
			Boolean flag = isConnect(MyJifenLogin.this);
			view.setAdapter(new MyJiFenAdapter(MyJifenLogin.this, jifenMessages,
					view, flag));
		}
	}

	/**
	 * 无网登录
	 * 
	 */
	class NoWangThread implements Runnable {

		@Override
		public void run() {
			// Performs the same cached lookup, click handling and adapter binding as
			// NoWangHandler, but as a Runnable.
			JiFenDBHelper jiFenDBHelper = new JiFenDBHelper(MyJifenLogin.this);
			String sql = "select * from jifen where accountId = ?";
			jifenMessages = jiFenDBHelper.getQueryAccountList(sql,
					new String[] { name });
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					Intent intent = new Intent(MyJifenLogin.this,
							WebActivity.class);

					String uName = "";

					UserLogin userLogin = new UserLogin();

					if ((userLogin.getUserName() != null)
							&& !(userLogin.getUserName().equals(""))) {
						uName = "&un=" + userLogin.getUserName();
					}

					String url1 = "http://fw.shop.example/validationWapNew/enterprise?eid="
							+ jifenMessages.get(position).getEnterpriseId()
							+ uName;

					intent.putExtra("url", url1);
					intent.putExtra("flag", "2");
					startActivity(intent);
				}
			});
			Boolean flag = isConnect(MyJifenLogin.this);
			view.setAdapter(new MyJiFenAdapter(MyJifenLogin.this, jifenMessages,
					view, flag));
		}
	}

	/**
	 * 登陆页
	 * 
	 */
	private void creatLogin() {
		// Builds the login screen with its title bar hidden and wires the login, find password and
		// register buttons.
		setContentView(R.layout.login);
		username = (EditText) findViewById(R.id.user_name);
		password = (EditText) findViewById(R.id.password);
		login = (RelativeLayout) findViewById(R.id.login_button);
		title = (RelativeLayout) findViewById(R.id.titile_layout_ry);
		findPass = (RelativeLayout) findViewById(R.id.find_pass);
		register = (RelativeLayout) findViewById(R.id.register);
		title.setVisibility(View.GONE);

		// Created before the login listener is set, so any click already has a handler to receive
		// MyThread's result.
		myHandler = new MyHandler();
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 登陆
				name = username.getText().toString();
				pass = password.getText().toString();

				// The field values are copied into name and pass on the UI thread before the
				// worker starts, so the network call uses what was typed at click time.
				MyThread myThread = new MyThread();
				new Thread(myThread).start();
			}

		});
		// 找回密码
		findPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyJifenLogin.this,
						FindPassWord.class);
				startActivity(intent);

			}

		});
		// 注册
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyJifenLogin.this, Register.class);
				startActivity(intent);

			}

		});

	}

	/**
	 * 登陆成功后页面跳转至积分排名
	 */
	private void creatMyjifen() {
		// Shows the ranking layout with the greeting, then loads the ranking from the network; the
		// list stays empty until MyJiFenHandler runs.
		setContentView(R.layout.my_jifen);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		view = (ListView) findViewById(R.id.lstUsers);
		initText();

		// The handler is assigned before the thread starts, since JiFenThread posts to fenHandler
		// directly.
		fenHandler = new MyJiFenHandler();

		JiFenThread myThread = new JiFenThread();
		new Thread(myThread).start();

	}

	private void initDB() {

		// Loads every row of the jifenmessage table into jifenMessages with no filter.
		db = new JiFenDBHelper(MyJifenLogin.this);

		StringBuffer sb = new StringBuffer();

		sb.append("select * from  ").append("jifenmessage");

		jifenMessages = db.getQueryAccountList(sb.toString(), new String[] {});

	}

	private void initText() {
		// Greets the stored user by name, or with a generic customer greeting when the name is
		// null or empty.
		userLogin = new UserLogin();
		String userName = userLogin.getUserName();

		if (userName != null && !(userName.equals(""))) {

			textView2.setText("尊敬的 " + userName + "您好");

		} else {

			textView2.setText("尊敬的 " + "客户" + "您好");

		}
		textView3.setVisibility(View.GONE);
	}

	/**
	 * 保存用户名；密码不写到外部存储
	 * 
	 */
	public boolean saveFile(String userName, String passWord) {
		// Appends the user name followed by the "/#/" separator to the user file and returns false
		// if any step throws.
		boolean flag = true;
		try {
			String userMessage = userName + "/#/";
			makeTextPath("loginflag");
			File f = new File("/sdcard/newyipai/loginflag/user");

			// Append mode means saving "a" and then "b" leaves "a/#/b/#/" in the file.
			FileOutputStream fo = new FileOutputStream(f, true); // 追加到原来内容之后
			// 将文件写入
			fo.write(userMessage.getBytes());
			fo.close();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 
	 * 此方法描述的是：写入登录状态
	 * 
	 */
	private boolean saveText(String flag2) {
		// Appends the given flag text to the flag file that readFile() reads back in full; returns
		// false on any exception.
		boolean flag = true;
		try {
			makeTextPath("loginflag");
			File f = new File("/sdcard/newyipai/loginflag/flag");
			FileOutputStream fo = new FileOutputStream(f, true); // 追加到原来内容之后
			// 将文件写入
			fo.write(flag2.getBytes());
			fo.close();
		} catch (Exception e) {
			flag = false;
		}
		return flag;

	}

	/**
	 * Creates the named folder under the app directory on external storage if it is absent;
	 * failures are ignored, so the write that follows is what reports an error.
	 */
	private void makeTextPath(String path1) {
		try {
			// 创建文件地址
			File urlF = new File("/sdcard/newyipai" + "/" + path1);
			if (!urlF.exists()) {
				urlF.mkdirs();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * * 客户端 * 推送ID * *
	 * 
	 * @return
	 */

	public String getPushId() {
		// Builds the client push identifier sent with each login request.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String androidId;
		// String concatenation turns a null ANDROID_ID into the text "null" rather than a null
		// reference.
		androidId = "" + Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);
		String pushId = tm.getDeviceId();
		// An empty, null or one of two fixed placeholder device ids falls back to ANDROID_ID.
		if (pushId == null || "".equals(pushId) || "B0000000".equals(pushId)
				|| "00000000000000".equals(pushId)) {
			pushId = androidId;
		}
		pushId += "veltezo2android";
		pushId = pushId.toLowerCase();
		System.out.println("<>>>>>>/<<<<<<<<<<<<home<<<<<<<<<<<" + pushId
				+ ">>>>>>>>>>>>>>>>>>>>>>>>");

		// A fixed suffix is appended, the whole is lowercased and hyphens are removed, so an id
		// "AB-12" becomes "ab12" followed by the lowercase suffix.
		return pushId.replaceAll("-", "");

	}

	/**
	 * 此方法描述的时间：写入登录时间
	 * 
	 */
	private boolean saveTime(String time) {
		// Appends the login time text to the time file; returns false on any exception.
		boolean flag = true;
		try {
			makeTextPath("loginflag");
			File f = new File("/sdcard/newyipai/loginflag/time");
			FileOutputStream fo = new FileOutputStream(f, true); // 追加到原来内容之后
			// 将文件写入
			fo.write(time.getBytes());
			fo.close();
		} catch (Exception e) {
			flag = false;
		}
		return flag;

	}

	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				// The message carries MyThread's login result: "1000" means success, other
				// non-blank text means rejected credentials, and null or blank means the request
				// failed.
				loginOk = (String) msg.obj;
				if ((loginOk != null) && loginOk.equals("1000")) {
					Toast.makeText(MyJifenLogin.this, "登陆成功", Toast.LENGTH_LONG)
							.show();
					// creat() and save() read these values back through new UserLogin instances,
					// so these setters are what they see.
					userLogin = new UserLogin();
					userLogin.setLoginFlag("1");
					userLogin.setUserName(name);
					userLogin.setPassWord(pass);
					// 得到当前时间
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd   HH:mm:ss");
					// The time text has three spaces between the date and the time.
					String wa = sDateFormat.format(new java.util.Date());
					userLogin.setLoginTime(wa);
					// 保存登陆信息
					try {
						// Any failure while starting the save is ignored, so the ranking is still
						// shown.
						save();
					} catch (Exception e) {
					}

					// 隐藏输入键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Only hides the keyboard when some view still has focus, as the window token
					// is taken from that view.
					if (getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}

					// 显示积分排行榜
					creatMyjifen();

				} else if (loginOk != null && !(loginOk.trim().equals(""))) {

					// Any non-blank reply other than "1000" is reported as a wrong user name or
					// password.
					Toast toast = Toast.makeText(MyJifenLogin.this,
							"登录失败,用户名或密码错误", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				} else {
					// A null result, including one left by an exception in MyThread, is reported
					// as a network problem.
					Toast toast = Toast.makeText(MyJifenLogin.this,
							"网络连接不正常, 请检查网络设置", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} catch (Exception e) {
			}

		}

		/**
		 * 存储登陆信息
		 * 
		 */

		private void save() {
			// Persists the login on a worker thread: all stored logins are deleted first, then one
			// row is inserted.
			new Thread(new Runnable() {

				@Override
				public void run() {
					UserLogin userLogin = new UserLogin();

					String loginFlag = userLogin.getLoginFlag();
					String userName = userLogin.getUserName();
					String passWord = userLogin.getPassWord();
					String loginTime = userLogin.getLoginTime();
					String updateTime = userLogin.getUpdateTime();
					String pushOk = userLogin.getPushOk();
					String lixian = userLogin.getLixian();
					String soundOk = userLogin.getSoundOk();
					String paimaSound = userLogin.getPaimaSound();
					String paimaVibrate = userLogin.getPaimaVibrate();

					UserLoginDBHelper userLoginDBHelper = new UserLoginDBHelper(
							MyJifenLogin.this);

					ContentValues values = new ContentValues();
					values.put("loginFlag", loginFlag);
					values.put("userName", userName);
					values.put("passWord", passWord);
					values.put("loginTime", loginTime);
					values.put("updateTime", updateTime);
					values.put("pushOk", pushOk);
					values.put("lixian", lixian);
					values.put("soundOk", soundOk);
					values.put("paimaSound", paimaSound);
					values.put("paimaVibrate", paimaVibrate);

					// Deleting before inserting keeps at most one stored login row after this
					// method runs.
					userLoginDBHelper.deleteUserLogin();
					// If either the flag or the user name reads back null, nothing is inserted and
					// the table stays empty.
					if (loginFlag != null && userName != null) {
						userLoginDBHelper.open();
						try {

							userLoginDBHelper.insert(values);

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The helper is closed even when the insert throws.
							userLoginDBHelper.close();
						}
					}
				}
			}).start();

		}
	}

	class MyThread implements Runnable {

		public void run() {

			// Runs the login request off the UI thread and always posts a message, with a null
			// result if the request throws.
			httpUtils = new HttpUtils();
			String loginResult = null;

			try {
				loginResult = httpUtils.getLogin(name, pass, getPushId());

			} catch (Exception e) {
			}

			Message message = new Message();
			message.obj = loginResult;
			myHandler.sendMessage(message);

		}

	}

	/**
	 * 下载积分排名
	 * 
	 */

	class JiFenThread implements Runnable {

		public void run() {

			// Fetches the ranking off the UI thread for the current name and password.
			httpUtils = new HttpUtils();
			String jiFen;
			try {

				jiFen = HttpUtils.getJiFen(name, pass);
			} catch (Exception e) {
				// A failed request returns without posting, so no toast appears and the list stays
				// empty.
				return;
			}

			// An empty reply also posts nothing; a null reply is posted and handled as a failure
			// in MyJiFenHandler.
			if (!"".equals(jiFen)) {
				Message message = new Message();
				message.obj = jiFen;
				fenHandler.sendMessage(message);
			}

		}

	}

	/**
	 * 显示积分排名
	 * 
	 */

	class MyJiFenHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Runs on the main thread because fenHandler is created there.
			jiFenString = (String) msg.obj;

			System.out.println("==============" + jiFenString);
			if (jiFenString != null) {
				try {
					// Parses the UTF-8 XML reply into rows; a parse failure returns silently and
					// leaves the earlier list in place.
					jifenMessages = XMLTools.parseXMLFromWeb(jiFenString,
							"utf-8");
				} catch (Exception e) {
					return;
				}

				view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent,
							View itemView, int position, long id) {
						Intent intent = new Intent(MyJifenLogin.this,
								WebActivity.class);

						String uName = "";

						UserLogin userLogin = new UserLogin();

						if ((userLogin.getUserName() != null)
								&& !(userLogin.getUserName().equals(""))) {
							uName = "&un=" + userLogin.getUserName();
						}

						String url1 = "http://fw.shop.example/validationWapNew/enterprise?eid="
								+ jifenMessages.get(position)
										.getEnterpriseId() + uName;

						intent.putExtra("url", url1);
						intent.putExtra("flag", "2");
						startActivity(intent);
					}
				});
				// The adapter receives the current connectivity result alongside the rows.
				Boolean flag = isConnect(MyJifenLogin.this);

				view.setAdapter(new MyJiFenAdapter(MyJifenLogin.this,
						jifenMessages, view, flag));

				/**
				 * 保存到数据库
				 */

				new Thread(new Runnable() {

					@Override
					public void run() {
						// Replaces this account's cache: its rows are deleted, then each parsed
						// row is inserted with accountId set to name, which is what NoWangHandler
						// later queries.
						JiFenDBHelper jiFenDBHelper = new JiFenDBHelper(
								MyJifenLogin.this);
						jiFenDBHelper.deleteById(name);
						for (int i = 0; i < jifenMessages.size(); i++) {
							ContentValues values = new ContentValues();

							// Each row's id is the current time in milliseconds as text.
							values.put("id", new Date().getTime() + "");
							values.put("accountId", name);
							values.put("enterpriseAssess", jifenMessages
									.get(i).getEnterpriseAssess());
							values.put("enterpriseId", jifenMessages.get(i)
									.getEnterpriseId());
							values.put("enterpriseName", jifenMessages.get(i)
									.getEnterpriseName());
							values.put("enterprisePic", jifenMessages.get(i)
									.getEnterprisePic());
							values.put("enterpriseText", jifenMessages.get(i)
									.getEnterpriseText());
							values.put("enterpriseUrl", jifenMessages.get(i)
									.getEnterpriseUrl());
							values.put("integral", jifenMessages.get(i)
									.getIntegral());

							// The helper is opened and closed around each single insert.
							jiFenDBHelper.open();
							jiFenDBHelper.insert(values);
							jiFenDBHelper.close();
						}

					}
				}).start();

			} else {

				// Reached only when the posted reply is null.
				Toast.makeText(MyJifenLogin.this, "登陆失败", Toast.LENGTH_LONG)
						.show();

			}

		}

	}

}
