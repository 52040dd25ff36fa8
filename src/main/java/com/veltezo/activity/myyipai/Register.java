package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.utils.CheckInputResource;
import com.veltezo.utils.HttpUtils;

/**
 * 注册
 */
public class Register extends Activity {
	private RelativeLayout duanxinZhuce, youxiangZhuce;
	private ProgressDialog mProgressDialog = null;
	MyRegisterHandler registerHandler;
	MyRegisterThread myThread;
	HttpUtils httpUtils;
	String registerOk;//注册结果返回值
	private EditText editText;
	String ems;// 用户输入的email
ImageButton back;
	/**
	 * requestWindowFeature must run before setContentView, or Android throws because the content
	 * has already been added.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		duanxinZhuce = (RelativeLayout) findViewById(R.id.duanxin_zhuce);
		youxiangZhuce = (RelativeLayout) findViewById(R.id.ems_register);
		editText = (EditText) findViewById(R.id.ems);
		back = (ImageButton) findViewById(R.id.title_back);
		registerHandler = new MyRegisterHandler();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/*
		 * 短信注册
		 */
		duanxinZhuce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("smsto:12114");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", "81315#zc");
				startActivity(it);
			}
		});
		/*
		 * 邮箱注册
		 */
		youxiangZhuce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ems = editText.getText().toString().trim();// 用户输入email
				if (ems.equals("")) {
					Toast.makeText(Register.this, "email不能为空", Toast.LENGTH_LONG)
							.show();
				} else if (!CheckInputResource.checkEmail(ems)) {
					Toast.makeText(Register.this, "email格式不正确,请核实",
							Toast.LENGTH_LONG).show();
				} else {
					mProgressDialog = new ProgressDialog(Register.this);
					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("注册中...");
					mProgressDialog.setIndeterminate(true);
					mProgressDialog.setCancelable(true);
					mProgressDialog.show();
					// 开线程请求网路
					myThread = new MyRegisterThread();
					new Thread(myThread).start();
				}
			}
		});
	}

	/**
	 * Builds the push id from the device id, falling back to ANDROID_ID when the device id is
	 * null, empty or one of the two listed values. It then appends "veltezo2android", lowercases,
	 * and strips hyphens. Example: "ABC-123" becomes "abc123veltezo2android".
	 */
	public String getPushId() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		String tmDevice, androidId, pushId;
		// The "" + prefix turns a null ANDROID_ID into the text "null" instead of null.
		androidId = "" + Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);
		tmDevice = tm.getDeviceId();
		if (tmDevice == null || "".equals(tmDevice)
				|| "B0000000".equals(tmDevice)
				|| "00000000000000".equals(tmDevice)) {
			pushId = androidId;
		} else {
			pushId = tmDevice;
		}
		pushId = pushId + "veltezo2android";
		pushId = pushId.toLowerCase();
		System.out.println("<>>>>>>/<<<<<<<<<<<<home<<<<<<<<<<<" + pushId
				+ ">>>>>>>>>>>>>>>>>>>>>>>>");
		return pushId.replaceAll("-", "");
	}

	/**
	 * Created in onCreate, so messages are handled on the UI thread, where Toast and dismiss are
	 * allowed. Replies 1000, 1005 and 1021 and a failed request dismiss the dialog. Any other reply
	 * leaves it open, and setCancelable(true) lets the user close it.
	 */
	class MyRegisterHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			registerOk = (String) msg.obj;//获取返回值
			// 对展示的结果进行处理
			if (registerOk!=null&&registerOk.equals("1000")) {//成功
				Toast.makeText(Register.this, "注册成功,请查收邮件获取登录密码!",
						Toast.LENGTH_LONG).show();
				mProgressDialog.dismiss();
			} else if (registerOk!=null&&registerOk.equals("1005")) {
				Toast.makeText(Register.this, "此邮箱已注册", Toast.LENGTH_LONG).show();
				mProgressDialog.dismiss();
			} else if (registerOk!=null&&registerOk.equals("1021")) {
				Toast.makeText(Register.this, "此邮箱不合法", Toast.LENGTH_LONG).show();
				mProgressDialog.dismiss();
			} else if ("".equals(registerOk)) {
				Toast.makeText(Register.this, "注册失败", Toast.LENGTH_LONG).show();
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Runs the request off the UI thread. A thrown exception posts an empty reply, as a failed
	 * request does.
	 */
	class MyRegisterThread implements Runnable {
		public void run() {
			httpUtils = new HttpUtils();
			String x;
			try {
				// 邮箱注册
				x = httpUtils.getRegister(ems, getPushId());//邮箱和push_id
			} catch (Exception e) {
				x = "";
			}
			Message message = new Message();
			message.obj = x;
			registerHandler.sendMessage(message);
		}
	}
}
