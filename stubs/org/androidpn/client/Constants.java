/*
 * Stand-in for the androidpn push client, which no registry serves: its constants.
 */
package org.androidpn.client;

public class Constants {

	/** the device id the app registers for its pushes (First sets it) */
	public static String DEVICE_ID_VALUE = null;

	public static final String SHARED_PREFERENCE_NAME = "client_preferences";
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
}
