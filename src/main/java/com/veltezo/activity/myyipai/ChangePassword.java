/*
 * Changes the user's password on the server and then in the local login table. Tapping the finish
 * button reads the account, old, new and confirm fields into string fields. If the new and confirm
 * values match, a worker thread sends the request with those fields. The worker posts the server
 * reply to a Handler on the main thread. On success, that Handler starts another thread to rewrite
 * the local login row, then closes the screen.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.ContentValues;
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
import com.veltezo.db.UserLoginDBHelper;
import com.veltezo.model.UserLogin;
import com.veltezo.utils.HttpUtils;

public class ChangePassword extends Activity {
	private EditText newPass; // 用来接收新密码
	private EditText oldPass; // 用来接受旧密码
	private EditText OK;// 确认新密码
	private ImageButton back;
	private EditText zhangHao;

	private UserLogin userLogin;
	private String numberString;
	private String oldPassString;
	private String newPassString;
	private String OKString;
	private RelativeLayout change; // 完成按钮
	/**
	 * myThread sends the request off the main thread, and changePasswordHandler carries its reply
	 * back; changeOk holds the last reply.
	 */
	MyChangePasswordThread myThread;
	MyChangePasswordHandler changePasswordHandler;
	HttpUtils httpUtils;
	String changeOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		zhangHao = (EditText) findViewById(R.id.number);
		oldPass = (EditText) findViewById(R.id.old_pass);
		newPass = (EditText) findViewById(R.id.new_pass);
		OK = (EditText) findViewById(R.id.ok_newpass);
		change = (RelativeLayout) findViewById(R.id.change);
		back = (ImageButton) findViewById(R.id.title_back);
		// Created in onCreate on the main thread, so it is bound to the main looper and
		// handleMessage can show toasts and call finish.
		changePasswordHandler = new MyChangePasswordHandler();
		change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				numberString = zhangHao.getText().toString().trim();

				oldPassString = oldPass.getText().toString().trim();
				newPassString = newPass.getText().toString().trim();
				OKString = OK.getText().toString().trim();
				// Only the two new-password fields are compared after trimming, so "abc" and "abc
				// " match; empty old or new values are not rejected here.
				if (newPassString.equals(OKString)) {
					myThread = new MyChangePasswordThread();
					new Thread(myThread).start();

				} else {
					Toast.makeText(ChangePassword.this, "请确认新密码填写一致",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 更改密码的线程
	class MyChangePasswordThread implements Runnable {

		@Override
		public void run() {
			// Any exception from the request becomes an empty string, which the handler treats as
			// failure.
			httpUtils = new HttpUtils();
			String result = "";
			try {
				result = httpUtils.getChangePass(numberString, newPassString,
						oldPassString);
			} catch (Exception e) {
				result = "";
			}
			Message message = new Message();
			message.obj = result;
			changePasswordHandler.sendMessage(message);
		}
	}

	// 更改密码的handler
	class MyChangePasswordHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			changeOk = (String) msg.obj;
			// Only the exact reply "1000" counts as success; null, empty or any other string shows
			// the failure toast.
			if (changeOk != null && changeOk.equals("1000")) {
				userLogin = new UserLogin();
				userLogin.setPassWord(newPassString);

				Toast.makeText(ChangePassword.this, "修改成功", Toast.LENGTH_LONG)
						.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 修改成功以后,将本地密码修改了
						UserLoginDBHelper dbHelper = new UserLoginDBHelper(
								ChangePassword.this);
						// The local row is deleted and replaced by one whose passWord is the new
						// password and whose other columns come from this freshly created
						// UserLogin's getters.
						userLogin = new UserLogin();
						ContentValues values = new ContentValues();
						values.put("loginFlag", userLogin.getLoginFlag());
						values.put("userName", userLogin.getUserName());
						values.put("passWord", newPassString);
						values.put("loginTime", userLogin.getLoginTime());
						values.put("updateTime", userLogin.getUpdateTime());
						values.put("pushOk", userLogin.getPushOk());
						values.put("lixian", userLogin.getLixian());
						values.put("soundOk", userLogin.getSoundOk());
						values.put("paimaSound", userLogin.getPaimaSound());
						values.put("paimaVibrate", userLogin.getPaimaVibrate());
						dbHelper.deleteUserLogin();// 修改前先要删除表里的数据
						dbHelper.open();// 再根据上面得到的 ContentValues
						// 生成这个表的新值，同时插入到数据库里去
						try {
							dbHelper.insert(values);
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							dbHelper.close();
						}
					}
				}).start();
				// finish is called right after the database thread starts, so the activity can
				// close before the local write completes.
				finish();
			} else {
				Toast.makeText(ChangePassword.this, "修改失败", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
