/*
 * Covers the screens that call the web service through HttpUtils: registration and password
 * recovery by email, login from the comment prompt, password change, posting a comment, the
 * version check and column load that First starts, and the points tab with its offline copy. Each
 * test drives an activity under Robolectric, types into its fields and clicks, then waits for the
 * toast or state change that the background request brings. Server-side state is arranged and read
 * through the request, register and mailedPassword helpers, and HttpUtils.getLogin is called
 * directly to confirm which password the service accepts. HttpUtils.server is static and shared,
 * so the one test that changes it restores it in a finally block.
 */
package com.veltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.activity.home.Login;
import com.veltezo.activity.home.PingLunActivity;
import com.veltezo.activity.home.WebActivity;
import com.veltezo.activity.myyipai.ChangePassword;
import com.veltezo.activity.myyipai.FindPassWord;
import com.veltezo.activity.myyipai.MyJifenLogin;
import com.veltezo.activity.myyipai.Register;
import com.veltezo.db.UserLoginDBHelper;
import com.veltezo.model.UserLogin;
import com.veltezo.tools.JiFenDBHelper;
import com.veltezo.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What talks to the web service (its stand-in): account, comments, version, columns, points. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends TestSupport {

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Idles the main looper after the click so that work posted by the dialog button has run
	 * before the caller asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void logIn(String name, String pass) {
		// Stores the account as logged in directly, so a test can reach screens that need a login
		// without going through Login.
		new UserLogin("1", name, pass, "now");
	}

	@Test
	public void registerByEmail() throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// Empty and malformed addresses are rejected with a toast that is already there after the
		// click, so these checks need no wait.
		type(register, R.id.ems, "");
		register.findViewById(R.id.ems_register).performClick();
		assertEquals("email不能为空", ShadowToast.getTextOfLatestToast());
		type(register, R.id.ems, "not-an-address");
		register.findViewById(R.id.ems_register).performClick();
		assertEquals("email格式不正确,请核实", ShadowToast.getTextOfLatestToast());

		type(register, R.id.ems, "li@example.com");
		register.findViewById(R.id.ems_register).performClick();
		waitForToast("注册成功,请查收邮件获取登录密码!");
		// The password is only sent by mail; getLogin returning 1000 confirms it works, whereas
		// changePassword shows 1001 for a rejected password.
		String password = mailedPassword("li@example.com");
		assertNotNull(password);
		assertEquals("1000", HttpUtils.getLogin("li@example.com", password, "p"));

		// Registering the same address a second time is refused.
		register.findViewById(R.id.ems_register).performClick();
		waitForToast("此邮箱已注册");

		String service = HttpUtils.server;
		// Nothing listens on port 1, so the request fails; the failure toast must appear and the
		// progress dialog must have been dismissed.
		HttpUtils.server = "http://127.0.0.1:1";
		try {
			type(register, R.id.ems, "zhang@example.com");
			register.findViewById(R.id.ems_register).performClick();
			waitForToast("注册失败");
			assertFalse(((ProgressDialog) ReflectionHelpers.getField(register, "mProgressDialog")).isShowing());
		} finally {
			HttpUtils.server = service;
		}
	}

	@Test
	public void findPasswordByEmail() throws Exception {
		String password = register("wang@example.com");
		FindPassWord find = Robolectric.buildActivity(FindPassWord.class).setup().get();
		type(find, R.id.ems, "wang@example.com");
		find.findViewById(R.id.ems_find).performClick();
		waitForToast("密码已找回,并发送到你邮箱,请查收!");
		// Recovery mails the same password that registration issued.
		assertEquals(password, mailedPassword("wang@example.com"));

		type(find, R.id.ems, "nobody@example.com");
		find.findViewById(R.id.ems_find).performClick();
		waitForToast("找回失败");
	}

	@Test
	public void loginFromTheCommentPrompt() throws Exception {
		String password = register("zhao@example.com");
		PingLunActivity comments = Robolectric.buildActivity(PingLunActivity.class,
				new Intent().putExtra("url", "http://127.0.0.1:18080/comments?titleId=1")).setup().get();
		comments.findViewById(R.id.pinglun).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Without a login, the comment button opens this prompt; confirming it starts Login.
		assertEquals("请先登陆!", shadowOf(prompt).getTitle());
		click(prompt, AlertDialog.BUTTON_POSITIVE);
		Intent toLogin = shadowOf(comments).getNextStartedActivity();
		assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());

		Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
		login.findViewById(R.id.register).performClick();
		assertEquals(Register.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.find_pass).performClick();
		assertEquals(FindPassWord.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		type(login, R.id.user_name, "zhao@example.com");
		type(login, R.id.password, "wrong");
		login.findViewById(R.id.login_button).performClick();
		waitForToast("登陆失败");
		// A failed login leaves the login flag at 0.
		assertEquals("0", new UserLogin().getLoginFlag());

		type(login, R.id.user_name, "zhao@example.com");
		type(login, R.id.password, password);
		login.findViewById(R.id.login_button).performClick();
		waitForToast("登陆成功");
		assertEquals("1", new UserLogin().getLoginFlag());
		assertEquals("zhao@example.com", new UserLogin().getUserName());
		// The kept user file names the account but must not hold its password.
		String kept = new String(java.nio.file.Files.readAllBytes(new java.io.File("/sdcard/newyipai/loginflag/user").toPath()));
		assertTrue(kept.contains("zhao@example.com") && !kept.contains(password));
		assertTrue(login.isFinishing());
	}

	@Test
	public void changePassword() throws Exception {
		String password = register("sun@example.com");
		logIn("sun@example.com", password);
		ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
		type(change, R.id.number, "sun@example.com");
		type(change, R.id.old_pass, password);
		type(change, R.id.new_pass, "abc123");
		type(change, R.id.ok_newpass, "abc124");
		change.findViewById(R.id.change).performClick();
		// Mismatched new passwords are reported at once, so no wait is needed.
		assertEquals("请确认新密码填写一致", ShadowToast.getTextOfLatestToast());

		type(change, R.id.old_pass, "wrong");
		type(change, R.id.ok_newpass, "abc123");
		change.findViewById(R.id.change).performClick();
		waitForToast("修改失败");

		type(change, R.id.old_pass, password);
		change.findViewById(R.id.change).performClick();
		waitForToast("修改成功");
		// The local account row is updated in the background, so the test waits for it before
		// reading the stored password.
		final UserLoginDBHelper db = new UserLoginDBHelper(change);
		waitFor(() -> db.getcount() == 1);
		assertEquals("abc123", db.getQueryAccountList("select * from userLogin", new String[0]).get(0).getPassWord());
		// The service now accepts the new password with 1000 and rejects the old one with 1001.
		assertEquals("1000", HttpUtils.getLogin("sun@example.com", "abc123", "p"));
		assertEquals("1001", HttpUtils.getLogin("sun@example.com", password, "p"));
	}

	@Test
	public void commentOnAnArticle() throws Exception {
		String password = register("zhou@example.com");
		logIn("zhou@example.com", password);
		String page = "http://127.0.0.1:18080/comments?titleId=7";
		PingLunActivity comments = Robolectric.buildActivity(PingLunActivity.class, new Intent()
				.putExtra("url", page).putExtra("titleId", "7").putExtra("myColumnId", "1")).setup().get();

		comments.findViewById(R.id.pinglun).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("  ");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		comments.findViewById(R.id.pinglun).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("写得好");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		waitForToast("评论成功");
		// After a successful comment the page is loaded again, and the server's listing for
		// titleId 7 holds the new text.
		assertEquals(page, shadowOf((android.webkit.WebView) comments.findViewById(R.id.web)).getLastLoadedUrl());
		assertTrue(request("/comments", "titleId", "7").contains("写得好"));
	}

	private First startFirst() {
		return Robolectric.buildActivity(First.class).setup().get();
	}

	@Test
	public void versionCheckOffersAnUpdate() throws Exception {
		// opera 2 with a newer version gives an optional update; confirming opens the apk URL
		// through an ACTION_VIEW intent.
		request("/op/version", "opera", "2", "version", "2.0", "url", "http://127.0.0.1:18080/app.apk");
		First first = startFirst();
		// The version reply arrives in the background after First starts, so the dialog is
		// awaited.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本!", shadowOf(dialog).getTitle());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent download = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:18080/app.apk", download.getDataString());
	}

	@Test
	public void versionCheckRequiresAnUpdate() throws Exception {
		// opera 1 marks the newer version as required; declining it closes First.
		request("/op/version", "opera", "1", "version", "2.0", "url", "http://127.0.0.1:18080/app.apk");
		First first = startFirst();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前版本已不可用,是否更新？", shadowOf(dialog).getTitle());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(first.isFinishing());
	}

	@Test
	public void sameVersionShowsNoDialogAndColumnsReachTheHandler() throws Exception {
		// Version 1.0 counts as current, so no dialog should appear, while the column reply from
		// /column reaches columnHandler's column field unchanged.
		request("/op/version", "opera", "2", "version", "1.0", "url", "http://127.0.0.1:18080/app.apk");
		request("/op/news", "columnId", "2", "title", "活动一");
		final First first = startFirst();
		waitFor(() -> ReflectionHelpers.getField(first.columnHandler, "column") != null);
		assertEquals(request("/column"), ReflectionHelpers.getField(first.columnHandler, "column"));
		assertTrue(request("/column").contains("<tableId>2</tableId>"));
		// The pause and idle give a late version reply time to raise a dialog before asserting
		// that none did.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// a reply that holds no update entry offers nothing
		first.versionHandler.obtainMessage(0, "<Updates></Updates>").sendToTarget();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pointsAfterLoggingInOnTheirTab() throws Exception {
		String password = register("qian@example.com");
		// Seeds one points entry for this user, with a picture from the image endpoint.
		request("/op/points", "user", "qian@example.com", "name", "茶馆", "text", "老字号", "integral", "120",
				"assess", "好", "pic", "http://127.0.0.1:18080/image?color=3366cc");
		MyJifenLogin points = Robolectric.buildActivity(MyJifenLogin.class).setup().get();
		type(points, R.id.user_name, "qian@example.com");
		type(points, R.id.password, "wrong");
		points.findViewById(R.id.login_button).performClick();
		// A wrong password keeps the form and shows the failure toast.
		waitForToast("登录失败,用户名或密码错误");

		type(points, R.id.user_name, "qian@example.com");
		type(points, R.id.password, password);
		points.findViewById(R.id.login_button).performClick();
		// lstUsers is checked for null as well, since it may not be in the view until the login
		// reply is handled.
		waitFor(() -> points.findViewById(R.id.lstUsers) != null
				&& ((ListView) points.findViewById(R.id.lstUsers)).getAdapter() != null);
		ListView shown = (ListView) points.findViewById(R.id.lstUsers);
		// Row 0 is built from the adapter directly rather than read from the list's children.
		View row = shown.getAdapter().getView(0, null, shown);
		assertEquals("茶馆", ((TextView) row.findViewById(R.id.textView)).getText().toString());
		assertEquals("老字号", ((TextView) row.findViewById(R.id.massage)).getText().toString());
		assertEquals("积分:120", ((TextView) row.findViewById(R.id.jifen)).getText().toString());
		// The entry is also written to the local jifen table under the account id, in the
		// background.
		final JiFenDBHelper kept = new JiFenDBHelper(points);
		waitFor(() -> kept.getQueryAccountList("select * from jifen where accountId = ?",
				new String[] { "qian@example.com" }).size() == 1);

		shadowOf(shown).performItemClick(0);
		Intent web = shadowOf(points).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// Clicking the row opens WebActivity with flag 2 and a url carrying the stored enterprise
		// id.
		assertEquals("2", web.getStringExtra("flag"));
		assertTrue(web.getStringExtra("url").contains("eid=" + kept.getQueryAccountList(
				"select * from jifen", new String[0]).get(0).getEnterpriseId()));

		// the picture came through AsyncImageLoader, which keeps it for offline use
		final java.io.File picture = new java.io.File("/sdcard/newyipai/enterpriseId/"
				+ kept.getQueryAccountList("select * from jifen", new String[0]).get(0).getEnterpriseId());
		waitFor(() -> picture.length() > 0);

		// without network the kept list shows, its picture read from that file

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the screen must show the rows kept in the jifen table.
		shadowOf(cm).setActiveNetworkInfo(null);
		MyJifenLogin offline = Robolectric.buildActivity(MyJifenLogin.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView keptList = (ListView) offline.findViewById(R.id.lstUsers);
		View keptRow = keptList.getAdapter().getView(0, null, keptList);
		assertEquals("茶馆", ((TextView) keptRow.findViewById(R.id.textView)).getText().toString());
		assertEquals("积分:120", ((TextView) keptRow.findViewById(R.id.jifen)).getText().toString());
		android.graphics.drawable.Drawable image = ((android.widget.ImageView) keptRow.findViewById(R.id.imageView1)).getDrawable();
		// The row's drawable must not come from image_failed, so the fallback image was not used.
		assertTrue(shadowOf(image).getCreatedFromResId() != R.drawable.image_failed);
	}
}
