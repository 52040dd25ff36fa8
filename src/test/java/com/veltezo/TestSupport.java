package com.veltezo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltezo.model.PaiMaSetMessage;
import com.veltezo.model.UserLogin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Runs each test against a fresh stand-in server at the app's setting (127.0.0.1:18080), with the
 * install-time permissions granted and the app's shared settings as a fresh install has them.
 */
public abstract class TestSupport {

	protected StandInServer server;
	private final ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void startServer() throws Exception {
		AppTest.grantInstallPermissions();
		UserLogin login = new UserLogin("0", null, null, null);
		login.setUpdateTime(null);
		login.setPushOk("0");
		login.setLixian("0");
		login.setSoundOk("0");
		login.setPaimaSound("0");
		login.setPaimaVibrate("0");
		PaiMaSetMessage.setYiWeiMa("0");
		PaiMaSetMessage.setQRMa("0");
		PaiMaSetMessage.setJuZhenMa("0");
		PaiMaSetMessage.setTiShiSound("0");
		PaiMaSetMessage.setZhenDong("0");
		PaiMaSetMessage.setQuanJing("0");
		PaiMaSetMessage.setQuJing("0");
		delete(new File("/sdcard/newyipai"));
		delete(new File("/sdcard/gray.dat"));
		new File("/sdcard").mkdirs(); // the device's storage
		stdout = System.out;
		System.setOut(new PrintStream(new TeeStream(stdout, serverOutput), true, "UTF-8"));
		server = new StandInServer(StandInServer.DEFAULT_PORT);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
		System.setOut(stdout);
	}

	/** an operator or app request to the stand-in server */
	protected static String request(String path, String... params) throws Exception {
		StringBuilder url = new StringBuilder("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + path);
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		InputStream in = new URL(url.toString()).openStream();
		String body = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return body;
	}

	/** registers an account through the service and returns the password it "mailed" */
	protected String register(String email) throws Exception {
		request("/register", "email", email);
		return mailedPassword(email);
	}

	protected String mailedPassword(String email) throws Exception {
		Matcher m = Pattern.compile("mail to " + Pattern.quote(email) + ": your password is (\\d+)")
				.matcher(serverOutput.toString("UTF-8"));
		String password = null;
		while (m.find()) {
			password = m.group(1);
		}
		return password;
	}

	/** runs the main looper until the condition holds, as the device's UI thread would */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
				// the app is still writing (a locked database): look again
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	private static class TeeStream extends java.io.OutputStream {
		private final java.io.OutputStream a, b;

		TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
			this.a = a;
			this.b = b;
		}

		@Override
		public synchronized void write(int c) throws java.io.IOException {
			a.write(c);
			b.write(c);
		}

		@Override
		public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
			a.write(buf, off, len);
			b.write(buf, off, len);
		}
	}
}
