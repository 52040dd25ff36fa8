/*
 * Stand-in for the androidpn push client, which no registry serves: starts and stops the push
 * service.
 */
package org.androidpn.client;

import android.content.Context;
import android.content.Intent;

public final class ServiceManager {

	private final Context context;

	public ServiceManager(Context context) {
		this.context = context;
	}

	/** the icon of the notifications the service shows */
	public void setNotificationIcon(int iconId) {
		context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putInt(Constants.NOTIFICATION_ICON, iconId).commit();
	}

	public void startService() {
		context.startService(new Intent(context, NotificationServiceVelteZo.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, NotificationServiceVelteZo.class));
	}
}
