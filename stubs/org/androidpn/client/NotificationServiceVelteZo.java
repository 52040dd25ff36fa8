/*
 * Stand-in for the androidpn push client, which no registry serves: instead of XMPP it asks the
 * push server's stand-in (the stand-in server's /push/poll, at xmppHost and xmppPort of
 * res/raw/androidpn.properties) for the messages queued for this device, stores each in
 * PushInfoDBHelper and shows it as a notification.
 */
package org.androidpn.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Xml;

import com.veltezo.db.PushInfoDBHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

public class NotificationServiceVelteZo extends Service {

	private static final String CHANNEL = "push";
	private static final long POLL_INTERVAL = 1000;

	private volatile boolean running;
	private Thread poller;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (poller == null) {
			running = true;
			poller = new Thread(new Runnable() {
				public void run() {
					poll();
				}
			});
			poller.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		if (poller != null) {
			poller.interrupt();
		}
		super.onDestroy();
	}

	private void poll() {
		Properties props = new Properties();
		try {
			InputStream in = getResources().openRawResource(
					getResources().getIdentifier("androidpn", "raw", getPackageName()));
			props.load(in);
			in.close();
		} catch (Exception e) {
			return;
		}
		String base = "http://" + props.getProperty("xmppHost") + ":" + props.getProperty("xmppPort")
				+ "/push/poll?device=";
		while (running) {
			try {
				String device = Constants.DEVICE_ID_VALUE == null ? "" : Constants.DEVICE_ID_VALUE;
				HttpURLConnection conn = (HttpURLConnection) new URL(base
						+ URLEncoder.encode(device, "UTF-8")).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				InputStream in = conn.getInputStream();
				receive(in);
				in.close();
			} catch (Exception e) {
				// the push server can't be reached now: ask again later
			}
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Reads &lt;Item&gt;s of id, title, message and url, and delivers each. */
	private void receive(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		HashMap<String, String> item = null;
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				if ("Item".equals(parser.getName())) {
					item = new HashMap<String, String>();
				} else if (item != null) {
					item.put(parser.getName(), parser.nextText());
				}
			} else if (type == XmlPullParser.END_TAG && "Item".equals(parser.getName())) {
				deliver(item);
				item = null;
			}
		}
	}

	private void deliver(HashMap<String, String> item) {
		PushInfoDBHelper db = new PushInfoDBHelper(this);
		ContentValues values = new ContentValues();
		values.put(PushInfoDBHelper.PUSH_ID, item.get("id"));
		values.put(PushInfoDBHelper.PUSH_TITLE, item.get("title"));
		values.put(PushInfoDBHelper.PUSH_MESSAGE, item.get("message"));
		values.put(PushInfoDBHelper.PUSH_URL, item.get("url"));
		values.put(PushInfoDBHelper.PUSH_TIME,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
		db.open();
		db.insert(values);
		db.close();
		db.checkCountMax();

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL);
		} else {
			builder = new Notification.Builder(this);
		}
		int icon = getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getInt(Constants.NOTIFICATION_ICON, android.R.drawable.stat_notify_chat);
		Notification notification = builder.setSmallIcon(icon).setContentTitle(item.get("title"))
				.setContentText(item.get("message")).build();
		manager.notify(item.get("id").hashCode(), notification);
	}
}
