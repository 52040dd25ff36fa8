/*
 * Login screen: the login button copies the typed name and password into fields, and a worker
 * thread sends them with a device-derived id through HttpUtils.getLogin. The reply is posted to
 * MyHandler on the main thread. A reply of "1000" fills a UserLogin with flag "1", the credentials
 * and the current time, calls SaveLogin.save and closes the screen. Any other reply, null
 * included, shows a failure toast and rebuilds the form through creatLogin.
 */
package com.veltezo.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.activity.myyipai.FindPassWord;
import com.veltezo.activity.myyipai.Register;
import com.veltezo.model.UserLogin;
import com.veltezo.tools.SaveLogin;
import com.veltezo.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Login extends Activity {

	private EditText username;

	private EditText password;

	private RelativeLayout login;

	private RelativeLayout register;

	private RelativeLayout findPass;

	private String fileName = "login.txt";

	/**
	 * name and pass are written on the main thread by the login click and read by MyThread and
	 * MyHandler, so both hold whatever was typed at the last click.
	 */
	String name;

	String pass;

	private SaveLogin saveLogin;

	String loginOk;

	private UserLogin userLogin;

	public MyHandler myHandler;

	HttpUtils httpUtils;

	ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		creatLogin();

	}

	/**
	 * Inflates the layout and binds every view and listener. It runs again after a failed login,
	 * so the fields come back empty and a fresh MyHandler replaces the old one.
	 */
	private void creatLogin() {
		setContentView(R.layout.login);
		username = (EditText) this.findViewById(R.id.user_name);
		password = (EditText) this.findViewById(R.id.password);
		login = (RelativeLayout) this.findViewById(R.id.login_button);
		findPass = (RelativeLayout) this.findViewById(R.id.find_pass);
		register = (RelativeLayout) this.findViewById(R.id.register);
		back = (ImageButton) this.findViewById(R.id.title_back);
		// Created on the main thread, so messages sent from MyThread are handled on that thread,
		// where toasts and finish may run.
		myHandler = new MyHandler();
		// 按键返回
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Login.this.finish();

			}
		});

		// 按键登录
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取用户名密码
				name = username.getText().toString();
				pass = password.getText().toString();

				MyThread myThread = new MyThread();
				new Thread(myThread).start();

			}
		});

		// 找回密码
		findPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Login.this, FindPassWord.class);
				Login.this.startActivity(intent);

			}
		});

		// 会员注册
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login.this, Register.class);
				Login.this.startActivity(intent);

			}
		});
	}

	/**
	 * Takes the telephony device id, or ANDROID_ID when that id is null, empty or equal to either
	 * of two fixed strings. It then appends a fixed suffix, lowercases the result and strips
	 * hyphens; e.g. "AB-12" becomes "ab12" followed by the lowercased suffix.
	 */
	public String getPushId() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null ANDROID_ID into the text "null" rather than a null
		// reference.
		String android_id = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

		String szImeiTemp = tm.getDeviceId();
		if (szImeiTemp == null || "".equals(szImeiTemp) || "B0000000".equals(szImeiTemp) || "00000000000000".equals(szImeiTemp)) {
			szImeiTemp = android_id;
		}
		szImeiTemp += "veltezo2android";
		szImeiTemp = szImeiTemp.toLowerCase();
		System.out.println("<>>>>>>/<<<<<<<<<<<<home<<<<<<<<<<<" + szImeiTemp + ">>>>>>>>>>>>>>>>>>>>>>>>");
		return szImeiTemp.replaceAll("-", "");
	}

	/**
	 * Runs the network request off the main thread; the reply, possibly null, travels to MyHandler
	 * as the message object.
	 */
	class MyThread implements Runnable {
		@Override
		public void run() {
			httpUtils = new HttpUtils();

			// 登陆
			String string = httpUtils.getLogin(name, pass, getPushId());
			Message message = new Message();
			message.obj = string;
			myHandler.sendMessage(message);
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			loginOk = (String) msg.obj;

			// Only the exact text "1000" counts as success, and the null check keeps a missing
			// reply on the failure branch.
			if (loginOk != null && loginOk.equals("1000")) {

				Toast.makeText(Login.this, "登陆成功", Toast.LENGTH_LONG).show();

				// 保存用户名密码，登陆状态
				userLogin = new UserLogin();
				userLogin.setLoginFlag("1");
				userLogin.setUserName(name);
				userLogin.setPassWord(pass);
				// The login time is stored as local date-and-time text, with three spaces between
				// the date and the time.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
				String wa;
				wa = sDateFormat.format(new Date());
				userLogin.setLoginTime(wa);
				saveLogin = new SaveLogin();
				saveLogin.save();

				Login.this.finish();
			} else {
				Toast.makeText(Login.this, "登陆失败", Toast.LENGTH_LONG).show();
				creatLogin();
			}

		}

	}

}
