/*
 * Tests the scanning screens by faking the camera: a back camera is registered, CaptureActivity is
 * built, its fake preview surface is raised by hand, and hand-built NV21 frames holding a QR code
 * or a PNG image are handed to the one-shot preview callback the scanner registered. The scan's
 * outcome is read as the Intent the scanner starts, which is then replayed into ResultActivity or
 * MyCardActivity to check their text, buttons, toasts and the intents they launch. Other tests
 * drive typed codes, the history and favourites lists and the history database helper directly,
 * and one builds the scanner with no camera. The static CameraManager instance and the shadow
 * camera list are reset before each test so no camera state carries over.
 */
package com.veltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sigmatrix.model.MyCard;
import com.veltezo.activity.camera.BarcodeActivity;
import com.veltezo.activity.camera.CameraManager;
import com.veltezo.activity.camera.CaptureActivity;
import com.veltezo.activity.camera.InputCodeActivity;
import com.veltezo.activity.camera.MyCardActivity;
import com.veltezo.activity.camera.ResultActivity;
import com.veltezo.activity.camera.ResultWebActivity;
import com.veltezo.activity.myyipai.MyShouCang;
import com.veltezo.activity.myyipai.PaiMaJilu;
import com.veltezo.db.ResultDBHelper;
import com.veltezo.model.UserLogin;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The 拍码 tab: scanning with the camera, results, typed codes, history and favourites. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends TestSupport {

	/**
	 * Set by openScanner; the controller is kept so a test can pause and resume the scanner, while
	 * capture is the activity its views and started intents are read from.
	 */
	private ActivityController<CaptureActivity> scanner;
	private CaptureActivity capture;

	@Before
	public void device() {
		// CameraManager keeps a static instance; nulling it makes this test build a new manager
		// instead of reusing one tied to an earlier test's camera.
		ReflectionHelpers.setStaticField(CameraManager.class, "cameraManager", null);
		// Drops cameras registered by earlier tests; noCameraToOpen depends on the list being
		// empty.
		ShadowCamera.clearCameraInfo();
		// Any media the scanner loads reports a 150 ms duration and no preparation delay, so the
		// beep can be prepared and played at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	/** the device has a back camera; the scanner starts and its preview surface comes up */
	private void startScanner() {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		openScanner();
	}

	private void openScanner() {
		scanner = Robolectric.buildActivity(CaptureActivity.class).setup();
		capture = scanner.get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The fake surface never calls back on its own, so surfaceCreated is fired for each
		// registered callback; without it the scanner would not open the camera or request frames.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private Camera camera() {
		// Reads the camera field CameraManager holds at the moment; it is null after the scanner
		// has let the camera go on pause.
		return ReflectionHelpers.getField(CameraManager.get(), "camera");
	}

	/** an NV21 preview frame of the camera's preview size with the code in its middle */
	private byte[] frame(boolean[][] code, int scale) {
		Camera.Size size = camera().getParameters().getPreviewSize();
		// NV21 is a full-size luma plane followed by an interleaved chroma plane half that size,
		// so a 480x320 preview needs 153600 + 76800 = 230400 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Luma 255 makes the whole frame white, and chroma 128 is the neutral value, so the image
		// carries no colour.
		Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		// Centres the code: for a 480-pixel-wide preview and a 37-module code at scale 4 (148 px),
		// left = (480 - 148) / 2 = 166; the scaled code must fit in the preview or the offsets go
		// negative.
		int left = (size.width - code[0].length * scale) / 2;
		int top = (size.height - code.length * scale) / 2;
		for (int y = 0; y < code.length * scale; y++) {
			for (int x = 0; x < code[0].length * scale; x++) {
				// Each module becomes a scale-by-scale block of black luma pixels; only the luma
				// plane is written, so the chroma stays neutral.
				if (code[y / scale][x / scale]) {
					frame[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		return frame;
	}

	private static boolean[][] qr(String text) throws Exception {
		// Width and height 0 let ZXing choose the smallest matrix, one pixel per module; the UTF-8
		// hint is needed for the Chinese texts used in these tests.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// Adds a white border of 4 modules on every side, so a 29x29 matrix becomes 37x37 with the
		// code at offset 4.
		boolean[][] code = new boolean[m.getHeight() + 8][m.getWidth() + 8];
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				code[y + 4][x + 4] = m.get(x, y);
			}
		}
		return code;
	}

	private static boolean[][] png(String name) throws Exception {
		BufferedImage img = ImageIO.read(ScanTest.class.getResourceAsStream("/" + name));
		boolean[][] code = new boolean[img.getHeight()][img.getWidth()];
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				// A pixel counts as dark when its lowest byte, the blue channel, is below 128; for
				// grey images that is the same as its brightness.
				code[y][x] = (img.getRGB(x, y) & 0xff) < 128;
			}
		}
		return code;
	}

	/** the next frame reaches the callback that asked for it, once, as a one-shot callback does */
	private void frameArrives(boolean[][] code, int scale) throws Exception {
		// The scanner asks for frames from its own thread, so this waits until a preview callback
		// has been registered on the shadow camera.
		waitFor(() -> ReflectionHelpers.getField(shadowOf(camera()), "previewCallback") != null);
		Camera.PreviewCallback asked = ReflectionHelpers.getField(shadowOf(camera()), "previewCallback");
		// Clearing the field before delivering means a later frameArrives must wait for the
		// scanner to ask again instead of reusing this callback.
		ReflectionHelpers.setField(shadowOf(camera()), "previewCallback", null);
		asked.onPreviewFrame(frame(code, scale), camera());
	}

	/** the camera delivers a frame; returns the screen the scan opens */
	private Intent scan(boolean[][] code, int scale) throws Exception {
		frameArrives(code, scale);
		// Decoding happens off the main thread; peek waits without consuming the intent, and get
		// then removes it from the queue.
		waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
		return shadowOf(capture).getNextStartedActivity();
	}

	private static String text(android.app.Activity root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void aUrlCodeShowsItsResult() throws Exception {
		startScanner();
		// Scale 4 makes every module four pixels square in the frame.
		Intent result = scan(qr("http://127.0.0.1:18080/page"), 4);
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// Only checks that some non-zero code type was passed on, not which one.
		assertTrue(result.getIntExtra("codeType", 0) != 0);
		// With default settings a scan plays the beep and vibrates for 200 ms.
		MediaPlayer beep = ReflectionHelpers.getField(capture, "mMediaPlayer");
		assertTrue(shadowOf(beep).isReallyPlaying());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());

		// The intent the scanner started is replayed into a real ResultActivity to check what is
		// shown for a URL.
		ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		assertEquals("http://127.0.0.1:18080/page", text(shown, R.id.paima_message));
		assertNotNull(((ImageView) shown.findViewById(R.id.image_result)).getDrawable());
		assertEquals("打开链接", text(shown, R.id.button_7));
		shown.findViewById(R.id.button_7).performClick();
		Intent web = shadowOf(shown).getNextStartedActivity();
		assertEquals(ResultWebActivity.class.getName(), web.getComponent().getClassName());
		ResultWebActivity page = Robolectric.buildActivity(ResultWebActivity.class, web).setup().get();
		assertEquals("http://127.0.0.1:18080/page",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());

		// Favouriting twice: the second press is reported as a duplicate rather than adding
		// another entry.
		shown.findViewById(R.id.button_5).performClick();
		assertEquals("收藏成功。", ShadowToast.getTextOfLatestToast());
		shown.findViewById(R.id.button_5).performClick();
		assertEquals("重复收藏。", ShadowToast.getTextOfLatestToast());
		// Leaving through the title back button saves the result and finishes the screen.
		shown.findViewById(R.id.title_back_mycard).performClick();
		assertEquals("保存完成。", ShadowToast.getTextOfLatestToast());
		assertTrue(shown.isFinishing());
	}

	@Test
	public void beepAndVibrationFollowTheScanSwitches() throws Exception {
		// With both scan settings at 1, the scanner creates no media player and the vibrator
		// records no vibration.
		new UserLogin().setPaimaSound("1");
		new UserLogin().setPaimaVibrate("1");
		startScanner();
		scan(qr("静音"), 4);
		assertNull(ReflectionHelpers.getField(capture, "mMediaPlayer"));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void aBusinessCardCode() throws Exception {
		startScanner();
		// A CARD: payload makes the scanner open MyCardActivity instead of ResultActivity, and no
		// second activity is queued.
		Intent result = scan(qr("CARD:N:张三;TEL:010-12345678;M:13800000000;EM:zs@example.com;;"), 4);
		assertEquals(MyCardActivity.class.getName(), result.getComponent().getClassName());
		assertNull(shadowOf(capture).getNextStartedActivity());

		MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, result).setup().get();
		assertEquals("姓名:张三", text(card, R.id.name));
		assertEquals("电话:010-12345678", text(card, R.id.tel));
		assertEquals("手机:13800000000", text(card, R.id.phone));
		assertEquals("邮箱:zs@example.com", text(card, R.id.email));
		assertEquals(View.VISIBLE, card.findViewById(R.id.name_layout).getVisibility());
		// The company row is hidden because this payload has no company field.
		assertEquals(View.GONE, card.findViewById(R.id.gongsi_layout).getVisibility());

		// The contact intent puts the mobile number in phone and the landline in secondary_phone.
		card.findViewById(R.id.add).performClick();
		Intent contact = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		assertEquals("张三", contact.getCharSequenceExtra("name").toString());
		assertEquals("13800000000", contact.getCharSequenceExtra("phone").toString());
		assertEquals("010-12345678", contact.getCharSequenceExtra("secondary_phone").toString());
		assertEquals("zs@example.com", contact.getCharSequenceExtra("email").toString());

		card.findViewById(R.id.imageView0001).performClick();
		Intent sms = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("张三") && sms.getStringExtra("sms_body").contains("13800000000"));
		card.findViewById(R.id.imageView0003).performClick();
		// The mail button's started intent wraps the mail intent in EXTRA_INTENT, as a chooser
		// does; its text matches the SMS body.
		Intent mail = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(sms.getStringExtra("sms_body"), mail.getStringExtra(Intent.EXTRA_TEXT));

		// Favouriting, favouriting again and leaving give three different toasts: done, duplicate
		// and saved.
		card.findViewById(R.id.shoucang_mycard).performClick();
		assertEquals("收藏完成。", ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.shoucang_mycard).performClick();
		assertEquals("重复收藏。", ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.title_back_mycard).performClick();
		assertEquals("保存完成。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCardWithAnEmptyFieldAndSeveralNumbers() throws Exception {
		startScanner();
		// The empty field between two semicolons is skipped, and comma-separated values are shown
		// one per line, the second labelled with a 1 suffix.
		Intent result = scan(qr("CARD:N:Zoë;;M:13800000000,13900000000;EM:a@example.com,b@example.com;;"), 4);
		MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, result).setup().get();
		assertEquals("姓名:Zoë", text(card, R.id.name));
		assertEquals("手机:13800000000\n手机1:13900000000", text(card, R.id.phone));
		assertEquals("邮箱:a@example.com\n邮箱1:b@example.com", text(card, R.id.email));
	}

	@Test
	public void aKeptCardFromElsewhereStillClosesAndKeeps() throws Exception {
		// A card that is already stored (from 1) arrives with resultFrom 2 and no scan at all;
		// favouriting and closing must still work for it.
		MyCard kept = new MyCard();
		kept.name = "王五";
		kept.from = 1;
		MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, new Intent()
				.putExtra("result", kept).putExtra("resultFrom", 2)).setup().get();
		card.findViewById(R.id.shoucang_mycard).performClick();
		assertEquals("收藏完成。", ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.title_back_mycard).performClick();
		assertTrue(card.isFinishing());
	}

	@Test
	public void theCameraIsLetGoWhileTheScannerIsAway() throws Exception {
		startScanner();
		// Pausing must release the camera; after resuming, a new camera is opened and a scan still
		// goes through.
		scanner.pause();
		assertNull(camera());
		scanner.resume();
		assertEquals(ResultActivity.class.getName(), scan(qr("回来再扫"), 4).getComponent().getClassName());
	}

	@Test
	public void aStructuredAppendGroup() throws Exception {
		startScanner();
		// sa-01.png is one part of a two-part structured-append group, so the scanner reports
		// progress in the status text and opens no result yet.
		frameArrives(png("sa-01.png"), 4);
		final TextView status = (TextView) capture.findViewById(R.id.status_text_view);
		waitFor(() -> status.getText().length() > 0);
		assertEquals("扫描为结构链接信息，一共有2个码，当前已扫描第1，还剩下第2未扫描。", status.getText().toString());
		assertNull(shadowOf(capture).getNextStartedActivity());

		// A DPAD centre key press, handled by idling the main looper, comes before the next frames
		// are delivered.
		capture.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		shadowOf(Looper.getMainLooper()).idle();
		// a single code while the group is open leaves the group open and scanning goes on
		frameArrives(qr("单个码"), 4);
		// The second part completes the group, and the result shows both parts' texts joined in
		// order.
		Intent result = scan(png("sa-02.png"), 4);
		ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		assertEquals("structured append: 第一部分, second part", text(shown, R.id.paima_message));
	}

	@Test
	public void anAntiCounterfeitCodeQueriesWithTheLogin() throws Exception {
		// Stores a logged-in user whose name and password are used in the query below.
		new UserLogin("1", "wu@example.com", "654321", "now");
		ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, new Intent()
				.putExtra("result", "http://qr.example?k=A1B2C3".getBytes("UTF-8"))).setup().get();
		assertEquals("查询防伪信息", text(shown, R.id.button_7));
		shown.findViewById(R.id.button_7).performClick();
		// The scanned link is rewritten: the scheme becomes https, the key A1B2C3 becomes a1b2c3,
		// and u and p are appended from the stored login.
		assertEquals("https://qr.example?k=a1b2c3&u=wu@example.com&p=654321",
				shadowOf(shown).getNextStartedActivity().getStringExtra("MYURL"));
	}

	@Test
	public void aTypedCode() {
		// A typed code takes the same path as a scan: InputCodeActivity starts ResultActivity with
		// the text as typed.
		BarcodeActivity tab = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
		tab.findViewById(R.id.input_code).performClick();
		Intent typing = shadowOf(tab).getNextStartedActivity();
		InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, typing).setup().get();
		((EditText) input.findViewById(R.id.query_text_view)).setText("手工输入的编码 123");
		input.findViewById(R.id.query_button).performClick();
		Intent result = shadowOf(input).getNextStartedActivity();
		ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		assertEquals("手工输入的编码 123", text(shown, R.id.paima_message));
	}

	private static void saveScan(String text) throws Exception {
		// Builds a result screen for codeType 1 and leaves it through the title back button, which
		// saves the text to history.
		Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("result", text.getBytes("UTF-8"))
				.putExtra("codeType", 1)).setup().get().findViewById(R.id.title_back_mycard).performClick();
		// The 2 ms pause keeps consecutive saves apart; the history below is expected newest
		// first.
		Thread.sleep(2);
	}

	@Test
	public void scanHistoryAndFavourites() throws Exception {
		BarcodeActivity tab = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
		tab.findViewById(R.id.scan_history).performClick();
		Intent toHistory = shadowOf(tab).getNextStartedActivity();
		Robolectric.buildActivity(PaiMaJilu.class, toHistory).setup();
		// An empty history shows the empty-list toast.
		assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());

		saveScan("普通文本");
		saveScan("http://127.0.0.1:18080/a");
		saveScan("http://acode.cn/q?k=ABCDEFGH1234");
		startScanner();
		// The card comes from a real scan and is saved by closing its screen.
		Intent cardResult = scan(qr("CARD:N:李四;M:13900000000;;"), 4);
		Robolectric.buildActivity(MyCardActivity.class, cardResult).setup().get()
				.findViewById(R.id.title_back_mycard).performClick();

		PaiMaJilu history = Robolectric.buildActivity(PaiMaJilu.class, toHistory).setup().get();
		ListView list = (ListView) history.findViewById(R.id.myHistoryView);
		assertEquals(4, list.getAdapter().getCount());
		String[][] rows = { { "李四", "电话:13900000000" }, { "防伪查询", "http://acode.cn/q?k=" },
				{ "网址", "http://127.0.0.1:18080/a" }, { "文本信息", "普通文本" } };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.pro_title)).getText().toString());
			assertEquals(rows[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.pro_info)).getText().toString());
		}
		// Row 0, the card, reopens MyCardActivity with resultFrom 2; row 3, the plain text, opens
		// ResultActivity with the string itself.
		shadowOf(list).performItemClick(0);
		Intent card = shadowOf(history).getNextStartedActivity();
		assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals(2, card.getIntExtra("resultFrom", 0));
		shadowOf(list).performItemClick(3);
		Intent text = shadowOf(history).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), text.getComponent().getClassName());
		assertEquals("普通文本", text.getStringExtra("result"));
		// Deleting row 1 removes the anti-counterfeit entry, so the URL entry moves up to index 1.
		NewsTest.deleteRow(list, 1);
		list = (ListView) history.findViewById(R.id.myHistoryView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("网址", ((TextView) list.getChildAt(1).findViewById(R.id.pro_title)).getText().toString());

		// scan favourites, from 我的一拍's favourites
		ResultActivity fresh = Robolectric.buildActivity(ResultActivity.class,
				new Intent().putExtra("result", "收藏的文本".getBytes("UTF-8"))).setup().get();
		// A favourite saved from a result screen appears in the scan favourites reached from
		// MyShouCang, and opening it passes resultFrom 1.
		fresh.findViewById(R.id.button_5).performClick();
		MyShouCang favourites = Robolectric.buildActivity(MyShouCang.class).setup().get();
		favourites.findViewById(R.id.paima_shoucang).performClick();
		PaiMaJilu kept = Robolectric.buildActivity(PaiMaJilu.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
		ListView keptList = (ListView) kept.findViewById(R.id.myHistoryView);
		assertEquals(1, keptList.getAdapter().getCount());
		assertEquals("收藏的文本", ((TextView) keptList.getChildAt(0).findViewById(R.id.pro_info)).getText().toString());
		shadowOf(keptList).performItemClick(0);
		assertEquals(1, shadowOf(kept).getNextStartedActivity().getIntExtra("resultFrom", 0));

		// the history's helper drops its table in its own database file
		ResultDBHelper results = new ResultDBHelper(RuntimeEnvironment.getApplication());
		results.open();
		assertTrue(results.tabIsExist(ResultDBHelper.TABLE_NAME));
		results.close();
		// deleteTable is called while the helper is closed, with a create statement as well as the
		// table name, and reports true; reopening shows the table is gone.
		assertTrue(results.deleteTable("create table " + ResultDBHelper.TABLE_NAME + " (id text)", ResultDBHelper.TABLE_NAME));
		results.open();
		assertFalse(results.tabIsExist(ResultDBHelper.TABLE_NAME));
		results.close();
	}

	@Test
	public void noCameraToOpen() {
		// No camera was registered, so opening fails and an alert appears; confirming it finishes
		// the scanner.
		openScanner();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().startsWith("请检查您的相机是否正常"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(capture.isFinishing());
	}
}
