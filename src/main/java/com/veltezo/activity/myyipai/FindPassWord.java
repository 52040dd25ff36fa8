/*
 * Offers two ways to recover a password. The SMS option opens the messaging app with a fixed
 * recipient and text already filled in. The email option checks the address, sets type to "Email"
 * and starts a worker thread. That thread sends type and address to the server and posts the reply
 * to a Handler on the main thread, which shows the result as a toast.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.utils.CheckInputResource;
import com.veltezo.utils.HttpUtils;

public class FindPassWord extends Activity {
	String input_value; // 用户输入的邮箱
	private EditText num;
	private EditText email;
	private ImageButton button;
	private RelativeLayout numFind;
	private RelativeLayout emailFind;
	HttpUtils httpUtils;
	// 得到类型
	String type;
	// 找回的状态
	String changeOk;
	MyFindPassWordThread myThread;
	MyFindPassWordHandler changePasswordHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pass);
		button = (ImageButton) findViewById(R.id.title_back);
		email = (EditText) findViewById(R.id.ems);
		numFind = (RelativeLayout) findViewById(R.id.num_find);
		emailFind = (RelativeLayout) findViewById(R.id.ems_find);
		// Created on the main thread, so handleMessage runs where toasts are allowed.
		changePasswordHandler = new MyFindPassWordHandler();
		numFind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands over to the messaging app with a fixed recipient and body; nothing is sent
				// from this screen and no result comes back.
				Uri uri = Uri.parse("smsto:12114");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", "81315#mm");
				startActivity(it);
			}
		});

		emailFind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input_value = email.getText().toString().trim();
				// An empty address is reported first, then the format check; only an address that
				// passes both starts the request.
				if (input_value.equals("")) {
					Toast.makeText(FindPassWord.this, "email不能为空",
							Toast.LENGTH_LONG).show();
				} else if (!CheckInputResource.checkEmail(input_value)) {
					Toast.makeText(FindPassWord.this, "email格式不正确,请核实",
							Toast.LENGTH_LONG).show();
				} else {
					type = "Email";
					myThread = new MyFindPassWordThread();
					new Thread(myThread).start();
					// This toast echoes the address at once, before any reply arrives; the handler
					// shows a second toast with the outcome.
					Toast.makeText(FindPassWord.this, input_value,
							Toast.LENGTH_LONG).show();
				}
			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 找回密码的线程
	class MyFindPassWordThread implements Runnable {

		@Override
		public void run() {
			httpUtils = new HttpUtils();
			String result = "";
			try {
				result = httpUtils.getFingPass(type, input_value);
			} catch (Exception e) {
				// Any exception becomes an empty reply, which the handler reports as failure.
				result = "";
			}
			Message message = new Message();
			message.obj = result;
			changePasswordHandler.sendMessage(message);
		}
	}

	// 找回密码的handler
	class MyFindPassWordHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			changeOk = (String) msg.obj;
			// Only the exact reply "1000" counts as success; the screen stays open in both cases,
			// so the user can try again.
			if (changeOk != null && changeOk.equals("1000")) {
				Toast.makeText(FindPassWord.this, "密码已找回,并发送到你邮箱,请查收!",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(FindPassWord.this, "找回失败", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

}
