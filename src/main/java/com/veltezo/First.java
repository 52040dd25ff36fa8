/*
 * Runs the app's three-tab main screen, with its own bottom buttons, slide animations between
 * tabs, and the startup work. onCreate records the screen size, builds the views, animations and
 * tab intents, then starts two plain threads. They fetch a column list and version info from the
 * server and pass each reply back to the UI thread as a Handler message. It loads stored login
 * fields from a database and scan settings from a text file on external storage. When the user
 * confirms exit from the back-key dialog, it writes the scan settings and a login row back out.
 * The version handler parses the reply and may offer an optional or a required update through a
 * download link.
 */
package com.veltezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.activity.camera.BarcodeActivity;
import com.veltezo.activity.camera.CaptureActivity;
import com.veltezo.activity.home.HomeActivity;
import com.veltezo.activity.home.HomeTagActivity;
import com.veltezo.activity.myyipai.MyVelteZoActivity;
import com.veltezo.db.UserLoginDBHelper;
import com.veltezo.model.PaiMaSetMessage;
import com.veltezo.model.UpdataMessage;
import com.veltezo.model.UserLogin;
import com.veltezo.tools.FileDao;
import com.veltezo.tools.FileService;
import com.veltezo.tools.ShouYeDBHelper;
import com.veltezo.tools.XMLTools;
import com.veltezo.utils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidpn.client.Constants;
import org.androidpn.client.ServiceManager;

public class First extends TabActivity implements View.OnClickListener {

	/**
	 * Static so that setCurrentTabByTag can switch tabs from other classes without an instance. It
	 * is assigned in setupIntent, so it stays null until an instance of this activity has run
	 * onCreate.
	 */
	static public TabHost mTabHost;

	/**
	 * These tags name the tabs in the TabHost, and lookups by tag must use the same values. They
	 * are public and not final, so changing one after setupIntent makes later lookups by the new
	 * value miss.
	 */
	public static String TAB_TAG_ZIXUN = "1拍资讯";
	public static String TAB_TAG_PAIMA = "拍码";
	public static String TAB_TAG_MYYIPAI = "我的一拍";

	/**
	 * COLOR1 colors the labels of unselected tabs and COLOR2 the selected one. onClick greys all
	 * three labels, then brightens the chosen one.
	 */
	static final int COLOR1 = Color.parseColor("#787878");
	static final int COLOR2 = Color.parseColor("#ffffff");

	private String fileName = "login.txt";

	ImageView mBut1;
	ImageView mBut2;
	ImageView mBut3;
	Intent zixunItent, paimaIntent, mVeltezoIntent;
	private Animation left_in, right_out, left_out, right_in;

	private MainActivity mainActivity = new MainActivity();

	TextView zixun, paima, myyipai;
	public MyColumnHandler columnHandler;
	private ShouYeDBHelper shouYeDBHelper;
	private String lastTime = null;
	private UserLogin userLogin;
	private HomeActivity homeActivity = new HomeActivity();
	private String shouyeString;

	private HttpUtils httpUtils;
	private XMLTools xmlTools;

	public MyVersionHandler versionHandler;

	private String pushId;
	private String version;

	/**
	 * Holds the activities to finish when exit is confirmed; this class adds only itself, in
	 * onCreate.
	 */
	private ArrayList<Activity> mList;

	ArrayList<UpdataMessage> updataMessage;
	public ProgressDialog proDialog;

	/**
	 * Id of the button whose tab is showing. It starts at channel1 to match the tab onCreate
	 * selects. onClick compares these raw view ids to pick the slide direction, so the field must
	 * hold a view id, not a tab index.
	 */
	int mCurTabId = R.id.channel1;

	/**
	 * Order matters here. requestWindowFeature must run before setContentView, and the views and
	 * intents must exist before setupIntent builds the tab specs. The handlers must exist before
	 * getVersion and getColumn start threads that post to them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Screen width and height go into shared static fields so other classes can read them.
		com.veltezo.common.Constans.screenWidth = this.getWindowManager()
				.getDefaultDisplay().getWidth();
		com.veltezo.common.Constans.screenHeight = this.getWindowManager()
				.getDefaultDisplay().getHeight();
		mList = new ArrayList<Activity>();
		mList.add(this);
		versionHandler = new MyVersionHandler();

		columnHandler = new MyColumnHandler();
		xmlTools = new XMLTools();
		prepareView();
		prepareAnim();
		prepareIntent();
		setupIntent();
		// Both calls return at once; their replies arrive later through the handlers, possibly
		// after the user has begun using the tabs.
		getVersion();
		getColumn();

		// 读取登录信息
		readFile();
		// 读取拍码文本
		readPaMa();
		// 默认启动拍首页
		mTabHost.setCurrentTabByTag(TAB_TAG_ZIXUN);
		// The first tab is highlighted by hand because onClick returns early while mCurTabId
		// already equals channel1.
		mBut1.setImageResource(R.drawable.news_btn_tap);
		zixun.setTextColor(COLOR2);

		userLogin = new UserLogin();

		// 判断是否书push
		if ("0".equals(userLogin.getPushOk())) {
			// When pushOk is "0", a marker file on external storage is deleted first, and then the
			// push service is started with the logo as its notification icon.
			String path = "/sdcard/newyipai/ispush";
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			ServiceManager serviceManager = new ServiceManager(this);
			serviceManager.setNotificationIcon(R.drawable.logo);
			serviceManager.startService();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void syso() {
		Toast.makeText(this, "sdfsdfasdfasfd", Toast.LENGTH_LONG).show();
	}

	// 读取拍码设置文档信息
	private void readPaMa() {
		// The file holds seven settings joined with "/#/", in the order savePaMaSet writes them.
		// Parsing needs all seven fields to be present.
		String path = "/sdcard/newyipai/loginflag/pama";
		File file = new File(path);
		if (file.exists()) {
			try {
				FileInputStream fi = new FileInputStream(path);
				// available() is taken as the whole file length, and one read() fills the buffer.
				// The bytes decode with the platform default charset, the same charset getBytes()
				// uses in savePaMaSet.
				byte[] buffer = new byte[fi.available()];
				fi.read(buffer);
				fi.close();
				String results = new String(buffer);
				// For example, "1/#/1/#/0/#/1/#/0/#/1/#/0" splits into seven entries, from
				// message[0]="1" to message[6]="0". split drops trailing empty strings, so a file
				// whose last fields are empty yields fewer than seven entries.
				String[] message = results.split("/#/");
				String yiwei = message[0];
				String qr = message[1];
				String juzhen = message[2];
				String shengyin = message[3];
				String zhendong = message[4];
				String quanjing = message[5];
				String qujing = message[6];
				// 保存拍码设置信息
				PaiMaSetMessage.setYiWeiMa(yiwei);
				PaiMaSetMessage.setQRMa(qr);
				PaiMaSetMessage.setJuZhenMa(juzhen);
				PaiMaSetMessage.setTiShiSound(shengyin);
				PaiMaSetMessage.setZhenDong(zhendong);
				PaiMaSetMessage.setQuanJing(quanjing);
				PaiMaSetMessage.setQuJing(qujing);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 加载进度的菊花
	public void progressDilog() {
		// Each call builds and shows a new spinner dialog and replaces the reference in proDialog.
		// Dismissing it is left to code that holds proDialog.
		proDialog = new ProgressDialog(First.this);
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		proDialog.setMessage("加载中...");// 设置提示信息
		proDialog.setIndeterminate(false);// 设置进度条是否为不明确
		proDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
		proDialog.show();
	}

	/**
	 * Copies the first row of the userLogin table into a new UserLogin. Any exception is
	 * swallowed, including the one get(0) throws on an empty table, and then userLogin keeps its
	 * earlier value.
	 */
	private void readFile() {
		try {

			UserLoginDBHelper userLoginDBHelper = new UserLoginDBHelper(this);

			// The query has no placeholders, so it is given an empty argument array.
			String sql = "select * from userLogin";

			List<UserLogin> uList = userLoginDBHelper.getQueryAccountList(sql,
					new String[] {});

			String loginFlag = uList.get(0).getLoginFlag();
			String userName = uList.get(0).getUserName();
			String passWord = uList.get(0).getPassWord();
			String time = uList.get(0).getLoginTime();
			String updataTime = uList.get(0).getUpdateTime();
			String pushOk = uList.get(0).getPushOk();
			String lixian = uList.get(0).getLixian();
			String soundOk = uList.get(0).getSoundOk();
			String paimaSound = uList.get(0).getPaimaSound();
			String paimaVibrate = uList.get(0).getPaimaVibrate();
			userLogin = new UserLogin();
			userLogin.setLoginFlag(loginFlag);
			userLogin.setUserName(userName);
			userLogin.setPassWord(passWord);
			userLogin.setLoginTime(time);
			// updateTime is copied only when it is non-null and is not the text "null" in any
			// letter case, after trimming. For example, " NULL " is skipped and the default is
			// kept.
			if (updataTime != null) {
				if (!updataTime.trim().toLowerCase().equals("null")) {
					userLogin.setUpdateTime(updataTime);
				}
			}
			userLogin.setPushOk(pushOk);
			userLogin.setLixian(lixian);
			userLogin.setSoundOk(soundOk);
			userLogin.setPaimaSound(paimaSound);
			userLogin.setPaimaVibrate(paimaVibrate);

		} catch (Exception e) {

		}

	}

	/**
	 * Runs ColumnThread on a new plain thread; its result comes back through columnHandler.
	 */
	private void getColumn() {
		ColumnThread columnThread = new ColumnThread();
		Thread thread = new Thread(columnThread);
		thread.start();
	}

	/**
	 * Runs VersionThread on a new plain thread; its result comes back through versionHandler.
	 */
	private void getVersion() {
		VersionThread versionThread = new VersionThread();
		Thread thread = new Thread(versionThread);
		thread.start();
	}

	// 获取版本号
	public String getVersionNun() {
		// Returns the versionName of this package, or null if the package lookup fails.
		String version = null;
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;

			System.out
					.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>version="
							+ version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	// 获取Push
	public String getPushId() {

		// Builds the device id sent to the server. It takes the IMEI, or ANDROID_ID when the IMEI
		// is null, empty or one of the two literal values listed. It then appends a fixed suffix,
		// lowercases the result and removes hyphens. For example, "AB-12" becomes "ab12" followed
		// by the suffix.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// The leading "" turns a null ANDROID_ID into the text "null" rather than null.
		String androidId = "" + Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);
		
		//获取imei，第一步
		String imeiphone = tm.getDeviceId();
		if(imeiphone==null || "".equals(imeiphone) ||"B0000000".equals(imeiphone) || "00000000000000".equals(imeiphone))
		{
			imeiphone = androidId;
		}
		
		String imei =imeiphone + "veltezo2android";
		imei = imei.toLowerCase();
		System.out.println ("<>>>>>>/<<<<<<<<<<<<home<<<<<<<<<<<" + imei
					+ ">>>>>>>>>>>>>>>>>>>>>>>>");	
		String setString = imei.replaceAll("-", "");//将所有的“-”替换成""
		return setString;
	}

	/**
	 * Returns true only when there is an active network that reports it is connected and whose
	 * state is CONNECTED. Any exception is logged and yields false.
	 */
	public static boolean isConnect(Context context) {

		boolean flag = false;
		try {

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm != null) {
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
					}
				}
			}

		} catch (Exception e) {
			Log.v("error", e.toString());
		}

		return flag;

	}

	// 判断文件login.txt是否存在
	public boolean fileIsExists() {
		// The path is relative, so it resolves against the process's current working directory.
		File f = new File("login.txt");
		if (!f.exists()) {
			return false;
		}

		return true;
	}

	/**
	 * Stores the text "0" under fileName through the FileService that FileDao provides.
	 */
	public void saveFile() {
		FileService service = new FileDao(this);

		service.saveFile(fileName, "0");
	}

	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	/**
	 * The three channel containers send clicks to onClick. The middle image has its own listener,
	 * so tapping that image opens CaptureActivity.
	 */
	private void prepareView() {
		mBut1 = ((ImageView) findViewById(R.id.imageView1));
		mBut2 = ((ImageView) findViewById(R.id.imageView2));
		mBut3 = ((ImageView) findViewById(R.id.imageView3));

		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);

		mBut2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(First.this, CaptureActivity.class);
				startActivity(intent);
			}
		});

		zixun = (TextView) findViewById(R.id.zixun);
		paima = (TextView) findViewById(R.id.pama);
		myyipai = (TextView) findViewById(R.id.wodeyipai);
	}

	/**
	 * Each tab hosts one activity, and these intents must exist before setupIntent builds the
	 * specs.
	 */
	private void prepareIntent() {
		zixunItent = new Intent(this, HomeTagActivity.class);
		paimaIntent = new Intent(this, BarcodeActivity.class);
		mVeltezoIntent = new Intent(this, MyVelteZoActivity.class);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down of the back key is handled here. Repeats and key-up events fall
		// through to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			new AlertDialog.Builder(this)
					.setMessage(R.string.sure_exit)
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}

							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									zixun.performClick();

									// The login fields are saved on a separate thread while the
									// activity finishes. That thread reads a new UserLogin and
									// replaces the stored rows with one row, but only when
									// loginFlag and userName are both non-null.
									new Thread(new Runnable() {

										public void run() {
											userLogin = new UserLogin();
											String loginFlag = userLogin
													.getLoginFlag();
											String userName = userLogin
													.getUserName();
											String passWord = userLogin
													.getPassWord();
											String loginTime = userLogin
													.getLoginTime();
											String updateTime = userLogin
													.getUpdateTime();
											String pushOk = userLogin
													.getPushOk();
											String lixian = userLogin
													.getLixian();
											String soundOk = userLogin
													.getSoundOk();
											String paimaSound = userLogin
													.getPaimaSound();
											String paimaVibrate = userLogin
													.getPaimaVibrate();

											if (loginFlag != null
													&& userName != null) {
												UserLoginDBHelper userLoginDBHelper = new UserLoginDBHelper(
														First.this);
												ContentValues values = new ContentValues();
												values.put("loginFlag",
														loginFlag);
												values.put("userName",
														userName);
												values.put("passWord",
														passWord);
												values.put("loginTime",
														loginTime);
												values.put("updateTime",
														updateTime);
												values.put("pushOk", pushOk);
												values.put("lixian", lixian);
												values.put("soundOk", soundOk);
												values.put("paimaSound",
														paimaSound);
												values.put("paimaVibrate",
														paimaVibrate);

												// deleteUserLogin runs before open(), and the insert
												// runs between open and close. close runs in finally
												// even when insert throws.
												userLoginDBHelper
														.deleteUserLogin();
												userLoginDBHelper.open();
												try {
													userLoginDBHelper
															.insert(values);
												} catch (Exception e) {
													e.printStackTrace();
												} finally {
													userLoginDBHelper.close();
												}
											}
										}
									}).start();

									// The scan settings are saved on the UI thread before any
									// activity is finished.
									savePaMaSet();
									for (int i = 0; i < mList.size(); i++) {
										mList.get(i).finish();
									}

									finish();
									mainActivity.finish();

								}

							}).show();
			// The back press is used up here, so the dialog's choice decides whether the app
			// closes.
			return true;
		}

		return super.dispatchKeyEvent(event);

	}

	/**
	 * Joins the seven settings with "/#/" in the order readPaMa splits them and deletes the old
	 * file. It then makes sure the folder exists and writes the new text. A null setting is
	 * written as the text "null", and any exception makes the method return false.
	 */
	private boolean savePaMaSet() {
		boolean success = true;
		String yiWeiMa = PaiMaSetMessage.getYiWeiMa();
		String qrMa = PaiMaSetMessage.getQRMa();
		String juZhenMa = PaiMaSetMessage.getJuZhenMa();
		String tiShiSound = PaiMaSetMessage.getTiShiSound();
		String zhenDong = PaiMaSetMessage.getZhenDong();
		String quanJing = PaiMaSetMessage.getQuanJing();
		String quJing = PaiMaSetMessage.getQuJing();
		File file = new File("/sdcard/newyipai/loginflag/pama");
		if (file.exists()) {
			file.delete();
		}
		try {
			String userMessage = yiWeiMa + "/#/" + qrMa + "/#/" + juZhenMa
					+ "/#/" + tiShiSound + "/#/" + zhenDong + "/#/" + quanJing
					+ "/#/" + quJing;
			makeTextPath("loginflag");
			File f = new File("/sdcard/newyipai/loginflag/pama");
			// The stream is opened in append mode, but the file was deleted earlier, so it ends up
			// holding only this write.
			FileOutputStream fo = new FileOutputStream(f, true);

			fo.write(userMessage.getBytes());
			fo.close();

		} catch (Exception e) {
			success = false;
		}

		return success;
	}

	/**
	 * Ignores all its arguments and always returns true.
	 */
	public boolean saveFile(String loginFlag, String userName,
			String passWord, String loginTime, String updateTime,
			String pushOk,String lixian,String soundOk) {

		return true;
	}

	// 创建文件夹
	private void makeTextPath(String path) {
		try {
			File urlF = new File("/sdcard/newyipai/" + path);
			if (!urlF.exists()) {
				urlF.mkdirs();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The order of the addTab calls sets the tab indexes: home first, barcode second, my page
	 * third.
	 */
	private void setupIntent() {
		this.mTabHost = getTabHost();

		mTabHost.addTab(buildTabSpec(TAB_TAG_ZIXUN, R.string.category_home,
				R.drawable.news_btn_grey, zixunItent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_PAIMA,
				R.string.category_channel, R.drawable.code_btn_grey,
				paimaIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_MYYIPAI,
				R.string.category_search, R.drawable.profile_btn_grey,
				mVeltezoIntent));

	}

	/**
	 * Each spec gets its label from a string resource, its icon from a drawable and its content
	 * from an activity intent.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * Throws NullPointerException if called before any instance has run setupIntent.
	 */
	public static void setCurrentTabByTag(String tab) {
		mTabHost.setCurrentTabByTag(tab);
	}

	@Override
	public void onClick(View v) {
		// Tapping the button of the tab already showing does nothing.
		if (mCurTabId == v.getId())
			return;

		mBut1.setImageResource(R.drawable.news_btn_grey);
		mBut2.setImageResource(R.drawable.code_btn_grey);
		mBut3.setImageResource(R.drawable.profile_btn_grey);

		zixun.setTextColor(COLOR1);
		paima.setTextColor(COLOR1);
		myyipai.setTextColor(COLOR1);

		boolean leftToRight;

		int checkedId = v.getId();

		// The direction comes from comparing resource id values, so it follows tab position only
		// while the channel ids rise in tab order. For example, going from channel1 to channel3
		// gives leftToRight=true: the old view plays left_out and the new view left_in.
		if (mCurTabId < checkedId)
			leftToRight = true;
		else
			leftToRight = false;

		// The outgoing animation starts before the switch. After setCurrentTabByTag,
		// getCurrentView returns the new tab's view, which gets the incoming animation.
		if (leftToRight)
			mTabHost.getCurrentView().startAnimation(left_out);
		else
			mTabHost.getCurrentView().startAnimation(right_out);

		switch (checkedId) {
		case R.id.channel1:
			mTabHost.setCurrentTabByTag(TAB_TAG_ZIXUN);
			mBut1.setImageResource(R.drawable.news_btn_tap);

			zixun.setTextColor(COLOR2);
			break;
		case R.id.channel2:
			mTabHost.setCurrentTabByTag(TAB_TAG_PAIMA);
			mBut2.setImageResource(R.drawable.code_btn_tap);

			paima.setTextColor(COLOR2);
			break;
		case R.id.channel3:
			mTabHost.setCurrentTabByTag(TAB_TAG_MYYIPAI);
			mBut3.setImageResource(R.drawable.profile_btn_tap);

			myyipai.setTextColor(COLOR2);
			break;
		}

		if (leftToRight)
			mTabHost.getCurrentView().startAnimation(left_in);
		else
			mTabHost.getCurrentView().startAnimation(right_in);

		// Updated last, so the next tap is compared against this choice.
		mCurTabId = checkedId;
	}

	// 获取客户端的栏目
	class ColumnThread implements Runnable {

		/**
		 * Sends the device id and lastTime to the server for the column XML. Nothing in this class
		 * assigns lastTime, so it stays null here. An empty reply ends the thread without a
		 * message, and exceptions are swallowed.
		 */
		public void run() {
			httpUtils = new HttpUtils();
			pushId = getPushId();
			try {
				String columnXML = HttpUtils.getColumn(pushId, lastTime);
				if ("".equals(columnXML)) {
					return;
				}
				// 获取客户端的栏目
				Message message = new Message();
				message.obj = columnXML;
				columnHandler.sendMessage(message);
			} catch (Exception e) {
			}
		}
	}

	class MyColumnHandler extends Handler {

		private String column;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Keeps only the latest reply in column and prints it.
			column = (String) msg.obj;
			System.out
					.println("column>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>column"
							+ column);
		}
	}

	// 连线版本更新
	class VersionThread implements Runnable {
		/**
		 * Also publishes the device id in Constants.DEVICE_ID_VALUE before the fetch. It sets the
		 * version field, which the version handler reads later.
		 */
		public void run() {
			httpUtils = new HttpUtils();
			pushId = getPushId();
			Constants.DEVICE_ID_VALUE = pushId;

			version = getVersionNun();
			try {

				String versionXML = HttpUtils.getVersion(pushId, version);
				if ("".equals(versionXML)) {
					return;
				}

				Message message = new Message();
				message.obj = versionXML;
				versionHandler.sendMessage(message);

			} catch (Exception e) {

			}
		}
	}

	class MyVersionHandler extends Handler {

		private String httpVersion;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			httpVersion = (String) msg.obj;
			if (httpVersion == null || httpVersion.equals("")
					|| httpVersion.equals(null)) {
				return;
			}
			try {
				// If parsing fails, a toast about the network is shown and handling stops.
				updataMessage = XMLTools.parseXMLFromUpdata(httpVersion,
						"utf-8");
			} catch (Exception e) {
				Toast.makeText(First.this, "网络环境不正常", 2).show();
				return;
			}
			// A reply with no update entry offers nothing.
			if (updataMessage == null || updataMessage.isEmpty()) {
				return;
			}

			Log.e("remoteVersion>>>>>>>>>", updataMessage.get(0).getVersion());
			Log.e("httpVersion>>>>>>>>>>", version);
			// The first entry's updateOpera picks the mode. "2" offers an optional update only
			// when the local version is null or differs from the remote one. "1" prompts whatever
			// the version, and either button then closes the activity. For example, local "1.0"
			// with remote "1.1" and "2" shows the optional dialog.
			if (updataMessage.get(0).getUpdateOpera().equals("2")
					&& (version == null || !version.equals(updataMessage.get(0)
							.getVersion()))) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						First.this);
				// 设置标题
				builder.setTitle("检测到新版本!");
				builder.setPositiveButton("更 新",
						new DialogInterface.OnClickListener() {

							public void onClick(View v) {
							}

							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(First.this, "更新",
										Toast.LENGTH_LONG).show();

								// The download URL from the reply is opened with ACTION_VIEW, and
								// the system picks an app to handle it.
								String url = new String(updataMessage.get(0)
										.getDownUrl());

								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));

								startActivity(i);
							}
						});
				builder.setNegativeButton("取 消",
						new DialogInterface.OnClickListener() {
							public void onClick(View v) {
							}

							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				// 生成一个alertDialog
				AlertDialog alertDialog = builder.create();
				// 显示出来
				alertDialog.show();
			} else if (updataMessage.get(0).getUpdateOpera().equals("1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						First.this);
				// 设置标题
				builder.setTitle("当前版本已不可用,是否更新？");
				builder.setPositiveButton("更 新",
						new DialogInterface.OnClickListener() {

							public void onClick(View v) {

							}

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(First.this, "更新",
										Toast.LENGTH_LONG).show();

								String url = new String(updataMessage.get(0)
										.getDownUrl());

								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url.toString()));

								startActivity(i);
								// After the download link is launched, this screen closes.
								finish();
							}
						});
				builder.setNegativeButton("取 消",
						new DialogInterface.OnClickListener() {

							public void onClick(View v) {
								finish();
							}

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Declining a required update closes the activity as well.
								finish();
								return;
							}
						});
				// 生成一个alertDialog
				AlertDialog alertDialog = builder.create();
				// 显示出来
				alertDialog.show();
			}

		}
	}
}
