/*
 * Shows a points screen whose three text views receive fixed text from initText: last login time,
 * a greeting with a phone number and a points total. onCreate binds the views and the list, fills
 * the texts, then creates a ShouYeDBHelper and builds a select statement string on the
 * shouyemessage table.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.R;
import com.veltezo.model.ListMessage;
import com.veltezo.tools.ShouYeDBHelper;

import java.util.ArrayList;

public class MyJiFen extends Activity {
	
	private ShouYeDBHelper db;
	private ArrayList<ListMessage> messages;
	private String imageString ="http://i2.itc.cn/20110903/708_2022c2ac_5814_46ec_0080_ef6c6cb0a7df_1.jpg";
	
	/**
	 * 上次登录时间
	 */
	private TextView textView;
	/**
	 * 手机号
	 */
	private TextView textView2;
	/**
	 * 积分
	 */
	private TextView textView3;
	
	private ListView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_jifen);
		//初始化
		textView = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		view = (ListView)findViewById(R.id.lstUsers);
		
		initText();
		
		db = new ShouYeDBHelper(this);
		StringBuffer sb = new StringBuffer();
        sb.append("select * from  ").append("shouyemessage");
		
	}
	
	private void initText(){
		// All three values are literals set here, not read from the database or the user record.
		this.textView.setText("上次登录时间：2012-11-20 09:30");
		this.textView2.setText("尊敬的 12345678901 上午好");
		this.textView3.setText("您的总积分为：5120");
	}
	
}
