package com.veltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.veltezo.activity.myyipai.About;
import com.veltezo.activity.myyipai.ChangePassword;
import com.veltezo.activity.myyipai.Help;
import com.veltezo.activity.myyipai.More;
import com.veltezo.activity.myyipai.PaiMaSet;
import com.veltezo.db.UserLoginDBHelper;
import com.veltezo.model.PaiMaSetMessage;
import com.veltezo.model.UserLogin;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 我的一拍's More and the scan settings, kept across an exit and a new start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {

	static boolean checked(Activity activity, int id) {
		return ReflectionHelpers.getField(activity.findViewById(id), "nowChoose");
	}

	static String tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void moreSwitchesStoreTheirFlags() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		UserLogin login = new UserLogin();
		assertEquals("离线阅读关", tap(more, R.id.slipButton1));
		assertEquals("1", login.getLixian());
		assertEquals("离线阅读开", tap(more, R.id.slipButton1));
		assertEquals("0", login.getLixian());
		assertEquals("推送声音关", tap(more, R.id.slipButton2));
		assertEquals("1", login.getSoundOk());
		assertEquals("推送声音开", tap(more, R.id.slipButton2));
		assertEquals("0", login.getSoundOk());
		assertEquals("拍码声音关", tap(more, R.id.slipButton3));
		assertEquals("1", login.getPaimaSound());
		assertEquals("拍码振动关", tap(more, R.id.slipButton4));
		assertEquals("1", login.getPaimaVibrate());

		tap(more, R.id.slipButton);
		assertEquals("1", login.getPushOk());
		assertEquals("打开推送开关后才能打开声音开关", tap(more, R.id.slipButton2));
		assertEquals("1", login.getSoundOk());
		assertFalse(checked(more, R.id.slipButton2));
		// a stored push flag may be null: push counts as on
		login.setPushOk(null);
		assertEquals("推送声音开", tap(more, R.id.slipButton2));
	}

	@Test
	public void moreRows() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		assertEquals(View.GONE, more.findViewById(R.id.remove_login).getVisibility());
		assertEquals("请先登录", tap(more, R.id.change_password));
		more.findViewById(R.id.paima_set).performClick();
		assertEquals(PaiMaSet.class.getName(), opened(more));

		more.findViewById(R.id.help).performClick();
		assertEquals(Help.class.getName(), opened(more));
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		help.findViewById(R.id.title_back).performClick();
		assertTrue(help.isFinishing());
		more.findViewById(R.id.about).performClick();
		assertEquals(About.class.getName(), opened(more));
		About about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(R.id.title_back).performClick();
		assertTrue(about.isFinishing());

		new UserLogin("1", "zheng@example.com", "111111", "now");
		UserLoginDBHelper db = new UserLoginDBHelper(more);
		db.open();
		android.content.ContentValues row = new android.content.ContentValues();
		row.put("loginFlag", "1");
		row.put("userName", "zheng@example.com");
		db.insert(row);
		db.close();
		More loggedIn = Robolectric.buildActivity(More.class).setup().get();
		loggedIn.findViewById(R.id.change_password).performClick();
		assertEquals(ChangePassword.class.getName(), opened(loggedIn));
		assertEquals(View.VISIBLE, loggedIn.findViewById(R.id.remove_login).getVisibility());
		loggedIn.findViewById(R.id.remove_login).performClick();
		assertEquals(0, db.getcount());
		assertEquals("0", new UserLogin().getLoginFlag());
		assertTrue(loggedIn.isFinishing());
	}

	@Test
	public void scanSettings() {
		PaiMaSet set = Robolectric.buildActivity(PaiMaSet.class).setup().get();
		int[] ids = { R.id.yiweima, R.id.qr, R.id.juzhenma, R.id.tishiyin, R.id.zhendong, R.id.quanjing, R.id.qujing };
		String[] toasts = { "one关", "two关", "three关", "the four关", "the five关", "the six关", "the seven关" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(toasts[i], tap(set, ids[i]));
		}
		assertEquals("1/1/1/1/1/1/1", settings());
		assertEquals("two开", tap(set, R.id.qr));
		assertEquals("1/0/1/1/1/1/1", settings());
		set.findViewById(R.id.title_back).performClick();
		assertTrue(set.isFinishing());
	}

	static String settings() {
		return PaiMaSetMessage.getYiWeiMa() + "/" + PaiMaSetMessage.getQRMa() + "/" + PaiMaSetMessage.getJuZhenMa()
				+ "/" + PaiMaSetMessage.getTiShiSound() + "/" + PaiMaSetMessage.getZhenDong() + "/"
				+ PaiMaSetMessage.getQuanJing() + "/" + PaiMaSetMessage.getQuJing();
	}

	@Test
	public void settingsAreKeptAcrossExitAndRestart() throws Exception {
		new UserLogin("1", "feng@example.com", "222222", "now");
		First first = Robolectric.buildActivity(First.class).setup().get();
		More more = Robolectric.buildActivity(More.class).setup().get();
		tap(more, R.id.slipButton1);
		tap(more, R.id.slipButton4);
		PaiMaSet set = Robolectric.buildActivity(PaiMaSet.class).setup().get();
		tap(set, R.id.juzhenma);
		tap(set, R.id.quanjing);

		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(first.isFinishing());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(first.getString(R.string.sure_exit), shadowOf(exit).getMessage().toString());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.isFinishing());
		final UserLoginDBHelper db = new UserLoginDBHelper(first);
		waitFor(() -> db.getcount() == 1);
		assertTrue(new File("/sdcard/newyipai/loginflag/pama").exists());

		// a new process: the shared settings start as a fresh install has them
		UserLogin fresh = new UserLogin("0", null, null, null);
		fresh.setLixian("0");
		fresh.setPaimaVibrate("0");
		PaiMaSetMessage.setJuZhenMa("0");
		PaiMaSetMessage.setQuanJing("0");
		Robolectric.buildActivity(First.class).setup();
		assertEquals("feng@example.com", new UserLogin().getUserName());
		assertEquals("0/0/1/0/0/1/0", settings());
		More again = Robolectric.buildActivity(More.class).setup().get();
		assertFalse(checked(again, R.id.slipButton1));
		assertFalse(checked(again, R.id.slipButton4));
		assertTrue(checked(again, R.id.slipButton3));
		PaiMaSet setAgain = Robolectric.buildActivity(PaiMaSet.class).setup().get();
		assertFalse(checked(setAgain, R.id.juzhenma));
		assertFalse(checked(setAgain, R.id.quanjing));
		assertTrue(checked(setAgain, R.id.qr));
	}
}
