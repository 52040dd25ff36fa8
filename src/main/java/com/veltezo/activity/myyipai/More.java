/*
 * Shows a settings screen whose five slip switches mirror string flags held by UserLogin, where
 * "1" means off and any other value, null included, means on. onCreate reads the flags and
 * registers this activity as the listener under a fixed tag for each switch. It then sets each
 * switch's state. OnChanged dispatches on that tag and writes the new flag back. The push switch
 * also starts or stops the push ServiceManager and keeps a marker file on external storage in
 * step, and turning push off forces the push-sound switch off. Other rows open help, about,
 * scan-code settings and password change, and logout clears the stored login.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.db.UserLoginDBHelper;
import com.veltezo.model.UserLogin;
import com.veltezo.tools.SaveLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.androidpn.client.ServiceManager;

public class More extends Activity implements OnChangedListener{
	private SlipButton button,button2,button3,button4,button5;
	private RelativeLayout zidingyiDaohang,changePas;
	private Button removeLogin;// 退出登录
	private ImageButton back;  //返回
	private RelativeLayout help,about,paimaSet;
	/**
	 * Switch states computed in onCreate, inverted from the stored flags: true means checked (on).
	 */
	private boolean push;
	private boolean li;
	private boolean sound;
	private boolean paima;
	private boolean zhendong;
	private View view;
	private UserLogin userLogin;
	private SaveLogin saveLogin;
	private String ifLogin = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before setContentView, because Android rejects window features
		// once content has been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more);
		view = getLayoutInflater().inflate(R.layout.more, null);
		button = (SlipButton)findViewById(R.id.slipButton);
		button2 = (SlipButton)findViewById(R.id.slipButton1);
		button3 = (SlipButton)findViewById(R.id.slipButton2);
		button4 = (SlipButton)findViewById(R.id.slipButton3);
		button5 = (SlipButton)findViewById(R.id.slipButton4);
		
		changePas = (RelativeLayout)findViewById(R.id.change_password);
		removeLogin = (Button)findViewById(R.id.remove_login);  //退出登录按钮
		
		help = (RelativeLayout)findViewById(R.id.help);  //帮助按钮
		about = (RelativeLayout)findViewById(R.id.about);  //关于按钮
		back = (ImageButton)findViewById(R.id.back);
		paimaSet = (RelativeLayout)findViewById(R.id.paima_set);  //拍码设置
		paimaSet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(More.this, PaiMaSet.class));
			}
		});
		
		// Its getters supply the saved flags, and this instance receives the setter calls from
		// OnChanged until the logout or password row replaces it with a new one.
		userLogin = new UserLogin();
		 //登陆标志
		String loginFlag = userLogin.getLoginFlag();
		//推送通知
		String pushOk = userLogin.getPushOk();
		//离线阅读
		String lixian = userLogin.getLixian();
		//推送声音
		String soundOk = userLogin.getSoundOk();
		//拍码声音
		String paimaSound = userLogin.getPaimaSound();
		//拍码震动
		String paimaVibrate = userLogin.getPaimaVibrate();
		//推送通知
		if("1".equals(pushOk)){
			// Example: pushOk "1" gives push false, so the first switch starts unchecked; "0" or
			// null gives true and a checked switch.
			push = false;
		}else{
			push = true;
		}
		//离线阅读
		if("1".equals(lixian)){
			li = false;
		}else{
			li = true;
		}
		//推送声音
		if("1".equals(soundOk)){
			sound = false;
		}else{
			sound = true;
		}
		//拍码声音
		if("1".equals(paimaSound)){
			paima = false;
		}else{
			paima = true;
		}
		//拍码震动
		if("1".equals(paimaVibrate)){
			zhendong = false;
		}else{
			zhendong = true;
		}
		
		// These tags are the exact strings OnChanged compares against, so changing one on either
		// side leaves that switch without effect.
		button.SetOnChangedListener("the one",this);
		button2.SetOnChangedListener("the two",this);
		button3.SetOnChangedListener("the three",this);
		button4.SetOnChangedListener("the four", this);
		button5.SetOnChangedListener("the five", this);
		

		// Only the exact flag "1" shows logout; null or any other value hides it.
		if("1".equals(loginFlag)){// 已登陆-显示退出登录按钮
			removeLogin.setVisibility(View.VISIBLE);
		}else{// 未登陆-不显示退出登录按钮
			removeLogin.setVisibility(View.GONE);
		}
		
		//帮助
		help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(More.this, Help.class);
				startActivity(intent);
			}
		});
		//关于
		about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(More.this, About.class);
				startActivity(intent);
			}
		});
		 // 退出登陆按钮点击事件
		removeLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 退出登陆--改变登陆标志，清空用户名和密码
				// Marks a new UserLogin as logged out with flag "0" and clears name and password,
				// then has the helper delete the stored login before the screen closes.
				userLogin = new UserLogin();// 登陆标志：1-已登陆，0-未登录
				userLogin.setLoginFlag("0");
				userLogin.setUserName(null);
				userLogin.setPassWord(null);
				saveLogin = new SaveLogin();
				UserLoginDBHelper userLoginDBHelper = new UserLoginDBHelper(More.this);
				userLoginDBHelper.deleteUserLogin();
				finish();
			}
		});
		// States come from the booleans computed above and are applied after the listeners are
		// attached.
		button.setChecked(push);
		button2.setChecked(li);
		button3.setChecked(sound);
		button4.setChecked(paima);
		button5.setChecked(zhendong);
		//返回按钮
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//修改密码
		changePas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否用户登录
		 		userLogin = new UserLogin();// 登陆标志：1-已登陆，0-未登录
		 		String loginFlag=userLogin.getLoginFlag();
		 		// Only flag "1" opens ChangePassword; otherwise a toast asks the user to log in
		 		// first.
		 		if(loginFlag.equals("1")){
		 		Intent intent = new Intent(More.this, ChangePassword.class);
				startActivity(intent);
		 		System.out.println("><><>>>>>>>>>已登录>>>>>>>>>>loginFlag"+loginFlag);
		 		}else{
		 			 Toast.makeText(More.this, "请先登录", Toast.LENGTH_LONG).show();
			 		System.out.println("><><>>>>>>>>>>未登录>>>>>>>>>loginFlag"+loginFlag);
			 		
		 		}
			}
		});
	}
	/**
	 * Reads the whole file into a string with the platform default charset, sizing the buffer from
	 * available() and doing a single read; returns null when the file is missing or reading fails.
	 */
	private String readFile(){
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream("/sdcard/newyipai/loginflag/flag");
			byte[] buffer=new byte[inputStream.available()];                      
			inputStream.read(buffer);
			return new String(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public void OnChanged(String strName, boolean CheckState) {
		
		   if (strName != null && strName.equals("the one"))
		   {
			   System.out.println("strName>>>>>>>>>>>>>>>>>>="+strName);
			   if(CheckState){
				   userLogin.setPushOk("0");
				   Toast.makeText(More.this, "推送通知开", 2).show();
					String detailsUrl = "/sdcard/newyipai/ispush";
				    File file = new File(detailsUrl);
				    // Turning push on removes the marker file that the off branch writes; delete
				    // just returns false if it is absent.
				    file.delete();
				  try {
					   // Start failures are printed and swallowed, so the flag stays "0" even if
					   // the service did not start.
					   ServiceManager serviceManager = new ServiceManager(this);
					   serviceManager.setNotificationIcon(R.drawable.logo);
					   serviceManager.startService();
				   } catch (Exception e) {
					  e.printStackTrace();
				   }
			   }else{
				   
				   /*
				    * 推送通知关
				    */
				   userLogin.setPushOk("1");
				   // Push off also clears push sound, matching the reset of switch three below.
				   userLogin.setSoundOk("1");
					String detailsUrl = "/sdcard/newyipai/ispush";
					File file = new File(detailsUrl);
					try {
						// false overwrites the file instead of appending, so it always holds just
						// "0". Its folder may not exist yet on a fresh install.
						file.getParentFile().mkdirs();
						FileOutputStream fileOutputStream = new FileOutputStream(file, false);
						fileOutputStream.write("0".getBytes());
						fileOutputStream.close();
					} catch (Exception e) {
					}
				try {
					ServiceManager serviceManager = new ServiceManager(this);
					serviceManager.setNotificationIcon(R.drawable.logo);
					serviceManager.stopService();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			       //推送声音  关
					button3.setChecked(false);
					button3.invalidate();

			   }
		   }else if(strName != null && strName.equals("the two")){
			   System.out.println("strName>>>>>>>>>>>>>>>>>>="+strName);
				if(CheckState){
					userLogin.setLixian("0");
					Toast.makeText(More.this, "离线阅读开", 2).show();
				}else{
					userLogin.setLixian("1");
					Toast.makeText(More.this, "离线阅读关", 2).show();
				}
		   }else if(strName != null && strName.equals("the three")){
			   System.out.println("strName>>>>>>>>>>>>>>>>>>="+strName);
			   // push is recomputed from the live flag, not taken from onCreate, so it reflects
			   // the first switch's latest change.
			   if("1".equals(userLogin.getPushOk())){
				   push = false;
			   }else{
				   push = true;
			   }
				   if(push){ //推送通知开
					   if(CheckState){
							userLogin.setSoundOk("0");
							Toast.makeText(More.this, "推送声音开", 2).show();
						}else{
							userLogin.setSoundOk("1");
							Toast.makeText(More.this, "推送声音关", 2).show();
						}
				   }else{  //推送通知关
					   // With push off, sound cannot turn on: the flag stays "1", a toast explains
					   // why and switch three is set back to unchecked.
					   if (CheckState) { 
						   userLogin.setSoundOk("1");
						    Toast.makeText(More.this, "打开推送开关后才能打开声音开关", 2).show();
							button3.setChecked(false);
						} else {
							userLogin.setSoundOk("1");
						    Toast.makeText(More.this, "推送声音关", 2).show();
						}
				  }
		   }else if(strName != null && strName.equals("the four")){
			   // Switches four and five follow the same rule, "0" on and "1" off, for scan sound
			   // and scan vibration.
			   if(CheckState){
				   userLogin.setPaimaSound("0");
				   Toast.makeText(this, "拍码声音开", 2).show();
			   }else{
				   userLogin.setPaimaSound("1");
				   Toast.makeText(this, "拍码声音关", 2).show();
			   }
		   }else if(strName != null && strName.equals("the five")){
			   if(CheckState){
				   userLogin.setPaimaVibrate("0");
				   Toast.makeText(this, "拍码振动开", 2).show();
			   }else{
				   userLogin.setPaimaVibrate("1");
				   Toast.makeText(this, "拍码振动关", 2).show();
			   }
		   }
	}
}
