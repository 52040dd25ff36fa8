/*
 * Runs the start-up path under Robolectric, with install permissions granted before each test.
 * Within 100 ms of simulated time the splash MainActivity must start First and finish itself.
 * First must hold three tabs whose indicator labels match their tags. Each tab's intent must start
 * an activity whose window is shown.
 */
package com.veltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** The start: the splash hands over to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** the permissions an install grants */
	static void grantInstallPermissions() {
		// HomeActivity.getPushId reads the device id, which needs READ_PHONE_STATE.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@SuppressWarnings("unchecked")
	static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// Turns the intent's explicit component into its class so Robolectric can build it; an
		// intent with no component would throw here.
		return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
	}

	@Before
	public void setUp() {
		grantInstallPermissions();
	}

	@Test
	public void splashHandsOverToFirst() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the main-looper tasks due within the next 100 ms of simulated time, so the splash's
		// hand-over must be scheduled by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(First.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		First first = Robolectric.buildActivity(First.class, next).setup().get();
		ShadowTabHost tabs = shadowOf(first.getTabHost());
		for (String tab : new String[] { "1拍资讯", "拍码", "我的一拍" }) {
			ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(tab));
			assertEquals(tab, spec.getIndicatorLabel());
			// the tab's screen starts, as the real TabHost would start it
			Intent content = spec.getContentAsIntent();
			// Each tab's intent is built directly, because the test TabHost holds no views to host
			// it; isShown confirms the screen reached a visible window.
			assertTrue(Robolectric.buildActivity(activityClass(content), content).setup().get().getWindow()
					.getDecorView().isShown());
		}
	}
}
