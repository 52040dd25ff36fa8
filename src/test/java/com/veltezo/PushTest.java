/*
 * Drives the push-notification path under Robolectric: starting First launches the notification
 * service, which gets a device id, and messages posted through request become notifications that
 * the pushShouCang list later shows, opens and deletes. A second test flips More's slip button to
 * stop and restart the service and to write or remove the ispush file. A third sends
 * boot-completed broadcasts and checks that the service starts with no ispush file and not once
 * that file holds 0. Every test reads the same application shadow, whose queues of started and
 * stopped services are consumed in order by the assertions.
 */
package com.veltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import com.veltezo.activity.home.WebActivity;
import com.veltezo.activity.myyipai.More;
import com.veltezo.activity.myyipai.pushShouCang;
import com.veltezo.model.UserLogin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.androidpn.client.Constants;
import org.androidpn.client.NotificationServiceVelteZo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Push messages: the push service, More's push switch, the start at boot. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestSupport {

	/**
	 * The Robolectric application, whose shadow records the services started and stopped; the
	 * helper below and the assertions pop entries from those queues.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next recorded service start and returns its class name, or null when no start is
	 * queued, so a test can also assert that nothing was started.
	 */
	private String startedService() {
		Intent started = shadowOf(app).getNextStartedService();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void pushedMessagesShowAndAreListed() throws Exception {
		// Cleared first so the wait below can only pass once a new device id has been set, not on
		// one left from an earlier test.
		Constants.DEVICE_ID_VALUE = null;
		pushShouCang list = Robolectric.buildActivity(pushShouCang.class).setup().get();
		// Before anything is pushed, opening the list shows only the empty-list toast.
		assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());

		// Starting First is what starts the notification service; its intent is kept and reused to
		// build the service under test with the same extras.
		Robolectric.buildActivity(First.class).setup();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(NotificationServiceVelteZo.class.getName(), start.getComponent().getClassName());
		// The device id is filled in in the background; the third push below is addressed to it.
		waitFor(() -> Constants.DEVICE_ID_VALUE != null);
		ServiceController<NotificationServiceVelteZo> service = Robolectric
				.buildService(NotificationServiceVelteZo.class, start).create().startCommand(0, 1);

		// Three pushes: one with no device, one for device other and one for this device, so
		// exactly two should become notifications.
		request("/op/push", "title", "早报", "message", "今天的新闻", "url", "http://127.0.0.1:18080/p1");
		request("/op/push", "title", "别人的", "message", "不是给这台手机的", "device", "other");
		request("/op/push", "title", "晚报", "message", "今晚的新闻", "url", "http://127.0.0.1:18080/p2",
				"device", Constants.DEVICE_ID_VALUE);
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
		// The extra pause gives the message for the other device time to show up, so the count of
		// 2 proves it was dropped and not merely late.
		Thread.sleep(1500);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(2, shown.size());
		assertEquals(R.drawable.logo, shown.get(0).getSmallIcon().getResId());
		service.destroy();

		// A fresh list reloads what was kept, newest first: the evening push is row 0 and the
		// morning push row 1.
		list = Robolectric.buildActivity(pushShouCang.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lstUsers);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("晚报", NewsTest.text(rows.getChildAt(0), R.id.textView2));
		assertEquals("今晚的新闻", NewsTest.text(rows.getChildAt(0), R.id.massage2));
		assertEquals("早报", NewsTest.text(rows.getChildAt(1), R.id.textView2));
		// Row 1 is the first push, so WebActivity gets flag 1 and that push's url.
		shadowOf(rows).performItemClick(1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("flag"));
		assertEquals("http://127.0.0.1:18080/p1", open.getStringExtra("url"));
		// The deletion persists: a newly built list still has one row.
		NewsTest.deleteRow(rows, 0);
		assertEquals(1, rows.getAdapter().getCount());
		list = Robolectric.buildActivity(pushShouCang.class).setup().get();
		assertEquals(1, ((ListView) list.findViewById(R.id.lstUsers)).getAdapter().getCount());
		// The Menu.FIRST option clears every kept message, so the next list is empty.
		shadowOf(list).clickMenuItem(Menu.FIRST);
		list = Robolectric.buildActivity(pushShouCang.class).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.lstUsers)).getAdapter().getCount());
	}

	@Test
	public void thePushSwitch() throws Exception {
		More more = Robolectric.buildActivity(More.class).setup().get();
		// The first click turns push off: 0 is written to ispush and the notification service is
		// stopped.
		more.findViewById(R.id.slipButton).performClick();
		File ispush = new File("/sdcard/newyipai/ispush");
		assertEquals("0", new String(Files.readAllBytes(ispush.toPath())));
		assertEquals(NotificationServiceVelteZo.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The same click leaves getSoundOk at 1 and slipButton2 unchecked.
		assertEquals("1", new UserLogin().getSoundOk());
		assertFalse(SettingsTest.checked(more, R.id.slipButton2));

		// A second click turns push back on: the file is deleted and the service is started again.
		more.findViewById(R.id.slipButton).performClick();
		assertEquals("推送通知开", ShadowToast.getTextOfLatestToast());
		assertFalse(ispush.exists());
		assertEquals(NotificationServiceVelteZo.class.getName(), startedService());
	}

	@Test
	public void startedAtBootUnlessPushIsOff() throws Exception {
		// With no ispush file, the boot broadcast starts the service once the main looper has run
		// the receiver.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NotificationServiceVelteZo.class.getName(), startedService());

		// Writing 0 to the same file the switch writes makes the next boot broadcast start
		// nothing.
		new File("/sdcard/newyipai").mkdirs();
		Files.write(new File("/sdcard/newyipai/ispush").toPath(), "0".getBytes());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(startedService());
	}
}
