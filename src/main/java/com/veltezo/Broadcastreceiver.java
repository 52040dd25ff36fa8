package com.veltezo;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.androidpn.client.NotificationServiceVelteZo;

public class Broadcastreceiver extends BroadcastReceiver {
	private static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	private MainActivity activity;
	public  ProgressDialog proDialog;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		// The presence of this marker file means push was turned off by the user
		String path = "/sdcard/newyipai/ispush";
        File file = new File(path);
		// While the marker file exists, nothing is started, whatever the action.
		if (!file.exists()) {
            if (intent.getAction().equals(ACTION)) {
                Intent i = new Intent("android.intent.action.RUN");
                // setClass makes this an explicit intent for NotificationServiceVelteZo; the RUN
                // action only rides along.
                i.setClass(context, NotificationServiceVelteZo.class);
                context.startService(i);
			}
		}
	}
	 	@SuppressWarnings("deprecation")
	public void progressDilog(Context context) {
		// Kept in the public field so callers can dismiss it later.
		proDialog = new ProgressDialog(context);
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDialog.setMessage("加载中...");
		proDialog.setIndeterminate(false);
		proDialog.setCancelable(true);
		proDialog.show();
	 	}
	 	
}
