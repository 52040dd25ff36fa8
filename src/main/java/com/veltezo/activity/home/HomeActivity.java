/*
 * Shows the news of the column named by the columnId extra. onCreate wires the list and starts
 * NewsThread, which fetches the column's first page. When the reply parses, the thread replaces
 * the column's stored rows. It then hands the list to NewsHandler, which attaches a MyAdapter on
 * the main thread. Tapping a row opens the article in WebActivity with that row's fields.
 */
package com.veltezo.activity.home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.R;
import com.veltezo.model.ShouYeMessage;
import com.veltezo.tools.MyAdapter;
import com.veltezo.tools.ShouYeDBHelper;
import com.veltezo.tools.XMLTools;
import com.veltezo.ui.XListView;
import com.veltezo.utils.HttpUtils;

import java.util.ArrayList;

/**
 * 资讯栏目：HomeTagActivity 的每个标签页，显示 columnId 栏目的资讯
 */
public class HomeActivity extends Activity {

	/** 资讯数据库、海报数据库正在使用 */
	public static boolean dbOpenFlag = false;
	public static boolean dbPosterOpenFlag = false;

	private String columnId;
	private XListView listView;
	private NewsHandler newsHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		listView = (XListView) findViewById(R.id.xListView);
		columnId = getIntent().getStringExtra("columnId");
		// The handler must exist before NewsThread starts, since the thread posts to it; built
		// here on the main thread, it delivers its messages there.
		newsHandler = new NewsHandler();

		// 点击打开文章
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShouYeMessage message = (ShouYeMessage) parent.getItemAtPosition(position);
				Intent intent = new Intent(HomeActivity.this, WebActivity.class);
				intent.putExtra("url", message.getTableUrl());
				intent.putExtra("commentsUrl", message.getCommentsUrl());
				intent.putExtra("titleId", message.getTableId());
				intent.putExtra("title", message.getTableTitle());
				intent.putExtra("body", message.getTableText());
				intent.putExtra("picture", message.getTablePic());
				intent.putExtra("myColumnId", columnId);
				// "0" marks an article opened from a column; ZiXunShoucang opens its favourites
				// with "1".
				intent.putExtra("flag", "0");
				startActivity(intent);
			}
		});
		// The network request runs off the main thread; only NewsHandler touches the list view.
		new Thread(new NewsThread()).start();
	}

	public String getPushId() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String pushId = tm.getDeviceId();
		// The device id is replaced by the secure ANDROID_ID when it is null, empty or one of two
		// fixed strings; the "" + turns a null ANDROID_ID into the text "null".
		if (pushId == null || "".equals(pushId) || "B0000000".equals(pushId)
				|| "00000000000000".equals(pushId)) {
			pushId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Appends the fixed suffix, lower-cases, and strips hyphens: "AB-12" becomes
		// "ab12veltezo2android".
		return (pushId + "veltezo2android").toLowerCase().replaceAll("-", "");
	}

	// 取栏目资讯，存入数据库；没有应答时列表为空，由 MyAdapter 读取数据库
	class NewsThread implements Runnable {
		public void run() {
			ArrayList<ShouYeMessage> messages = new ArrayList<ShouYeMessage>();
			// Asks for type "1", this column, page "0"; HttpUtils returns "" when the server
			// cannot be reached.
			String shouYe = HttpUtils.getShouYe("1", columnId, getPushId(), "0");
			if (!"".equals(shouYe)) {
				ArrayList<ShouYeMessage> newMessages = XMLTools.parseXMLFromShouye(shouYe, "utf-8");
				// Saving happens only for a parsed list, so a failed fetch leaves the column's
				// stored rows untouched and sends an empty list.
				if (newMessages != null) {
					messages = newMessages;
					saveToDB(messages);
				}
			}
			Message msg = new Message();
			msg.obj = messages;
			newsHandler.sendMessage(msg);
		}
	}

	private void saveToDB(ArrayList<ShouYeMessage> messages) {
		ShouYeDBHelper sdbHelper = new ShouYeDBHelper(this);
		// open 等待数据库可用并占用它
		sdbHelper.open(columnId);
		// Clearing the column first leaves the store holding exactly the latest fetch, with no
		// rows repeated from earlier runs.
		sdbHelper.delete(columnId);
		for (ShouYeMessage message : messages) {
			ContentValues cv = new ContentValues();
			cv.put("message_id", String.valueOf(message.getTableId()));
			cv.put("message_title_id", columnId);
			cv.put("message_nums", String.valueOf(message.getTotalItem()));
			cv.put("message_title", String.valueOf(message.getTableTitle()));
			cv.put("message_pic", String.valueOf(message.getTablePic()));
			cv.put("message_body", String.valueOf(message.getTableText()));
			cv.put("message_url", String.valueOf(message.getTableUrl()));
			cv.put("lastTime", String.valueOf(message.getPosterLastTime()));
			cv.put("pinglun_url", String.valueOf(message.getCommentsUrl()));
			cv.put("time", String.valueOf(message.getTime()));
			sdbHelper.insert(cv);
		}
		// close releases the store; until then another helper's open for it waits, as NewsTest
		// checks.
		sdbHelper.close();
	}

	class NewsHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is the list NewsThread built, possibly empty; the cast relies on NewsThread
			// being the only sender.
			listView.setAdapter(new MyAdapter(HomeActivity.this,
					(ArrayList<ShouYeMessage>) msg.obj, listView, columnId));
		}
	}
}
