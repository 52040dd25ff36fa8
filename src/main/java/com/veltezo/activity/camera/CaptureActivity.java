/*
 * Runs a landscape camera scanning screen that opens the camera through CameraManager once a
 * preview surface exists, leaves decoding to a CaptureActivityHandler, and routes each decoded
 * BarCode by its leading name. onCreate sets up the views and the camera manager. onResume opens
 * the camera at once if the surface already exists, and otherwise surfaceCreated does it. onPause
 * stops the preview and closes the driver, so every resume has to reopen it. handleDecode either
 * builds a MyCard from a payload whose name before the first ':' matches the first entry of apps
 * and opens MyCardActivity, or passes the raw bytes to ResultActivity. The isScanking flag is
 * passed to the handler and read by key handling to pause and restart scanning.
 */
package com.veltezo.activity.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sigmatrix.barcode.BarCode;
import com.sigmatrix.model.MyCard;
import com.veltezo.First;
import com.veltezo.R;
import com.veltezo.model.MyResult;
import com.veltezo.model.UserLogin;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback, LocationListener, MyAttribute {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Delay in milliseconds before the handler gets the scan result to return, in
	 * handleDecodeForScanIntent.
	 */
	private static final int INTENT_RESULT_DURATION = 1500;
	private static final long VIBRATE_DURATION = 200L;
	private static final float BEEP_VOLUME = 0.15f;

	private ViewfinderView mViewfinderView;
	public CaptureActivityHandler mHandler;

	/**
	 * toHref uses this pattern; each call compiles it again.
	 */
	private static String regex = "((http://)?([a-z]+[.])|(www.))" + "\\w+" +
	        "[.]([a-z]{2,4})?[[.]([a-z]{2,4})]+" +
	        "((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?" +
	        "([.][a-z]{2,4}+|/?)";


	private boolean mHasSurface;
	private boolean mPlayBeep;
	/**
	 * Separator bytes of the decoded payload: sep[1] ';' ends a card field, sep[2] ':' splits a
	 * name from its value, and sep[3] '%' escapes the byte after it; esc lists the escaped forms
	 * that are turned back into plain characters.
	 */
	public final char[] sep = { ',', ';', ':', '%' };
	public final String[] esc = { "%,", "%;", "%:", "%%" };

	private boolean mCopyToClipboard;
	private static String blankText1 = "";
	private static String blankText2 = "";

	private boolean mScanIntent;
	private String mDecodeMode;

	public String sRadio = null;

	private int requestCode;
	private int resultCode;

	private MediaPlayer mMediaPlayer;
	private boolean mVibrate;
	private final MediaPlayer.OnCompletionListener mBeepListener = new BeepListener();
	private View mStatusView;

	/**
	 * Request code that onActivityResult acts on; any other code is only recorded in requestCode
	 * and resultCode.
	 */
	public final int alertRequestCode = 100;

	/**
	 * True while the camera is looking for a code. handleDecode and onPause set it to false, and
	 * the DPAD_CENTER key uses it to decide whether to restart scanning.
	 */
	public boolean isScanking = false;
	private TextView statusTextView;
	public int valScannerAlpha = 1;

	private int height = 0;
	private int width = 0;

	String urlStr = "http://service.example:80/SmokeWap/v.html?u=";


	@Override
	public void onCreate(Bundle icicle) {
		Log.i(TAG, ".....Creating CaptureActivity");
		
		super.onCreate(icicle);

		Window window = getWindow();

		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.capture);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();

		// The display size is read first, because CameraManager.init receives it before the views
		// that depend on the camera are looked up.
		CameraManager.init(CaptureActivity.this, width, height);

		mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		mViewfinderView.setActivity(this);
		mViewfinderView.ca = this;
		mStatusView = findViewById(R.id.status_view);

		statusTextView = (TextView) findViewById(R.id.status_text_view);

		// With mHasSurface false, the first onResume registers the surface callback and does not
		// open the camera itself.
		mHandler = null;
		mHasSurface = false;

		isScanking = true;
	}

	@Override
	protected void onResume() {
		Log.v(TAG, "$$$ CaptureActivity OnResume");
		
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a pause the surface is still alive, so surfaceCreated will not run again and the
		// camera has to be reopened here.
		if (mHasSurface) {
			try {
				initCamera(surfaceHolder);
			} catch (Exception e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请检查您的相机是否正常,可能被其他应用占用,\r\n您可以重启手机后再次尝试。");
				builder.setPositiveButton("关 闭",
						new DialogInterface.OnClickListener() {
							public void onClick(View v) {
							}

							public void onClick(DialogInterface dialog,
									int which) {
								// Closing the camera error dialog ends the activity, since
								// scanning cannot go on without the camera.
								CaptureActivity.this.finish();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();

				return;
			}

		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		isScanking = true;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		mPlayBeep = prefs.getBoolean("preferences_play_beep", true);
		UserLogin userLogin = new UserLogin();
		// A stored preference of true is still overridden when UserLogin reports "1" for the sound
		// setting; vibration follows the same rule below.
		if (mPlayBeep && "1".equals(userLogin.getPaimaSound())) {
			mPlayBeep = false;
		}

		mVibrate = prefs.getBoolean("preferences_vibrate", true);
		if (mVibrate && "1".equals(userLogin.getPaimaVibrate())) {
			mVibrate = false;
		}

		sRadio = prefs.getString("depart_value", "002");

		// This runs after mPlayBeep is settled, because initBeepSound builds the player only when
		// the beep is on.
		initBeepSound();
	}

	@Override
	protected void onPause() {
		Log.v(TAG, "$$$ CaptureActivity onPause");
		
		super.onPause();

		// The preview stops and the driver is let go here, so other apps can use the camera;
		// onResume opens it again through initCamera.
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();

		isScanking = false;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			// mScanIntent is only read in this file. When it is true, back or home returns to
			// First instead of cancelling.
			if (mScanIntent) {
				Intent intent = new Intent(this, First.class);
				startActivity(intent);
				this.finish();
				return true;
			}

			if (mHandler != null) {
				// The handler is stopped before the driver closes. Clearing mHandler makes a later
				// initCamera build a new handler.
				mHandler.quitSynchronously();
				mHandler = null;
			}
			
			Log.v(TAG, "$$$ keycode_back.........captrue");
			
			CameraManager.get().closeDriver();
			
			setResult(RESULT_CANCELED);
			finish();
			return true;

		case KeyEvent.KEYCODE_CALL:
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;

		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			// Camera and focus keys are consumed so the system does not act on them while
			// scanning.
			return true;

		case KeyEvent.KEYCODE_DPAD_CENTER:
			// This only acts after a decode, when isScanking is false. It marks the handler state
			// SUCCESS and posts restart_preview, which is the same path initCamera uses for an
			// existing handler.
			if (!isScanking) {
				isScanking = true;
				mHandler.mState = CaptureActivityHandler.State.SUCCESS;
				Message message = Message.obtain(mHandler,
						R.id.restart_preview);
				message.sendToTarget();
			}
			break;
		}

		ret = super.onKeyDown(keyCode, event);

		return ret;
	}

	public int getRequestCode() {
		return requestCode;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;

		try {
			if (this.requestCode == alertRequestCode) {
				if (resultCode == RESULT_OK) {
					// On OK the decode thread's table is cleared first. If the last BarCode
					// reports a positive total, its group id and its index/result pair seed the
					// table and sendMSG(1, 0) follows; otherwise sendMSG(0, 0) is sent.
					mHandler.mDecodeThread.clearHashTable();

					if (mHandler.mDecodeThread.bc.total > 0) {
						mHandler.mDecodeThread.curGruopId = mHandler.mDecodeThread.bc.groupId;
						mHandler.mDecodeThread.putHashTable(
								mHandler.mDecodeThread.bc.index,
								mHandler.mDecodeThread.bc.result);

						mHandler.mDecodeThread.sendMSG(1, 0);
					} else {
						mHandler.mDecodeThread.sendMSG(0, 0);
					}
				} else if (resultCode == RESULT_CANCELED) {
					// On cancel the handler gets decode_failed. Any exception here, such as
					// mHandler being null, is only logged.
					Message message = Message.obtain(mHandler,
							R.id.decode_failed);
					message.sendToTarget();
				}
			}
		} catch (Exception e) {
			Log.e("onResult", e.toString());
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (!mHasSurface) {
			try {
				// mHasSurface is set only after initCamera succeeds. On failure it stays false and
				// the error dialog is shown instead.
				initCamera(surfaceHolder);
			} catch (Exception e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请检查您的相机是否正常,可能被其他应用占用,\r\n您可以重启手机后再次尝试。");
				builder.setPositiveButton("关 闭",
						new DialogInterface.OnClickListener() {
							public void onClick(View v) {
							}

							public void onClick(DialogInterface dialog,
									int which) {
								CaptureActivity.this.finish();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				return;
			}

			mHasSurface = true;
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Clearing the flag makes the next onResume register the callback again instead of opening
		// the camera on a dead surface.
		mHasSurface = false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void refreshViewText(String txt) {
		statusTextView.setText(txt);
		statusTextView.invalidate();
	}


	public static String toHref(String title) {
		Pattern pat = Pattern.compile(regex);
		Matcher mat = pat.matcher(title);
		String rl = null;
		while (mat.find()) {
			rl = mat.group();
			if (rl.indexOf("http://") != 0) {
				rl = "http://" + rl;
			}
		}
		return rl;
	}

	public void handleDecode(MyResult mr) {
		Log.v("handeldecode", "llll");
		
		// Scanning stops here. It resumes only through DPAD_CENTER, onActivityResult or a new
		// initCamera.
		isScanking = false;
		if (mScanIntent) {
			Log.v("handeldecode", "22222");
			handleDecodeForScanIntent(mr.bc);
			return;
		} else {
			Log.v("handeldecode", "33333");
			// A null BarCode leaves the screen as it is, with no activity started.
			if (mr.bc != null) {
				int start = 0;
				try {
					String app = null;
					for (int i = 0, max = mr.bc.result.length; i < max; i++) {
						// Finds the first ':' and decodes the bytes before it as GB2312 to get
						// app; start points just past the ':'. For a payload "X:abc", app is "X"
						// and start is 2.
						if (mr.bc.result[i] == sep[2] && start == 0) {
							byte[] dest = new byte[i];
							System.arraycopy(mr.bc.result, 0, dest, 0, i);
							app = new String(dest, "gb2312");
							start = i + 1;
							break;
						}
					}

					if (app != null) {

						for (int m = 0; m < apps.length; m++) {

							// Only a match on apps[0] is acted on. A match at any later index
							// breaks out of the switch and the loop goes on.
							if (apps[m].equalsIgnoreCase(app)) {
								switch (m) {
								case 0:
									handleCard(mr, start);
									return;
								default:
									break;
								}
							} else if (m == apps.length - 1) {
								if (app.length() > 2) {
									app = app.substring(2);
									if (app.equalsIgnoreCase(apps[0])) {
										handleCard(mr, start);
										return;
									}
								}
								Bundle b = new Bundle();
								b.putByteArray("result", mr.bc.result);
								System.out
										.println("CaptureAc>>>>>>>>>>>>>>>>>>>>>>>mr.bc.result"
												+ mr.bc.result);
								b.putInt("width", mr.width);
								b.putInt("height", mr.height);
								b.putInt("codeType", mr.bc.type);
								b.putInt("resultFrom", 0);
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.setClassName(CaptureActivity.this,
										ResultActivity.class.getName());
								intent.putExtras(b);
								startActivity(intent);
							}

						}

						return;
					} else {
						// With no ':' in the payload there is no name to route by, so the raw
						// bytes go straight to ResultActivity; resultFrom 0 marks it as coming
						// from this screen.
						Bundle b = new Bundle();
						b.putByteArray("result", mr.bc.result);
						b.putInt("width", mr.width);
						b.putInt("height", mr.height);
						b.putInt("codeType", mr.bc.type);
						b.putInt("resultFrom", 0);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setClassName(CaptureActivity.this,
								ResultActivity.class.getName());
						intent.putExtras(b);
						startActivity(intent);

						return;
					}

				} catch (Exception e) {
					Log.d("handleCode", e.toString());
				}
			}
		}

	}

	/**
	 * 此方法为二维码扫码提供
	 */
	private void handleDecodeForScanIntent(BarCode bc) {
		// Builds a reply Intent with the action of the Intent that launched this screen, holding
		// the GB2312-decoded result. If decoding throws, SCAN_RESULT is left out. The handler gets
		// the Intent as return_scan_result after INTENT_RESULT_DURATION.
		mStatusView
				.setBackgroundColor(getResources().getColor(
						R.color.transparent));

		if (mCopyToClipboard) {
			ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cm.setText("test");
		}

		Intent intent = new Intent(getIntent().getAction());
		try {
			intent.putExtra("SCAN_RESULT",
					new String(bc.result, "gb2312"));
		} catch (Exception e) {
		}
		intent.putExtra("SCAN_RESULT_FORMAT", "");
		Message message = Message.obtain(mHandler, R.id.return_scan_result);
		message.obj = intent;
		mHandler.sendMessageDelayed(message, INTENT_RESULT_DURATION);
	}

	/**
	 * 预加载蜂鸣声资源
	 */
	private void initBeepSound() {
		// Built once, and later calls reuse the prepared player. On IOException the player is
		// released and no beep plays.
		if (mPlayBeep && mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
			mMediaPlayer.setOnCompletionListener(mBeepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mMediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mMediaPlayer.prepare();
			} catch (IOException e) {
				mMediaPlayer.release();
				mMediaPlayer = null;
				try {
					file.close();
				} catch (IOException closing) {
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the beep player, which initBeepSound built once for the whole life of the
		// activity.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 播放蜂鸣 ,震动,只能按照设置 进行提示
	 */
	public void playBeepSoundAndVibrate() {
		// Both cues follow the settings that onResume read. The beep also needs a player that was
		// prepared without error.
		if (mPlayBeep && mMediaPlayer != null) {
			mMediaPlayer.start();
		}

		if (mVibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private static class BeepListener implements
			MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding after each play lets the next start() play the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// The driver is opened before the handler is made or restarted, and the preview starts
		// last.
		CameraManager.get().openDriver(surfaceHolder);
		
		if (mHandler == null) {
			// The first call builds the handler with the current decode mode and scanning flag.
			// Later calls reuse it, set its state to SUCCESS and post restart_preview.
			mHandler = new CaptureActivityHandler(this, mDecodeMode, isScanking);
		} else {
			mHandler.mState = CaptureActivityHandler.State.SUCCESS;
			Message message = Message.obtain(mHandler, R.id.restart_preview);
			message.sendToTarget();
		}

		CameraManager.get().startPreview();
	}

	private void resetStatusView() {
		mStatusView.setVisibility(View.VISIBLE);
		mStatusView.setBackgroundColor(getResources().getColor(
				R.color.status_view));
		mViewfinderView.setVisibility(View.VISIBLE);
	}

	public void drawViewfinder() {
		mViewfinderView.drawViewfinder();
	}


	private void openGPSSettings() {
		// Returns without doing anything when GPS is on or the check throws. Otherwise it shows a
		// toast and opens security settings with request code 0, which onActivityResult ignores
		// because only alertRequestCode is handled.
		boolean isGPS = false;
		try {
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			isGPS = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			Log.e(TAG, "openGPSSettings:" + e.toString());
			return;
		}
		if (isGPS) {
			return;
		}

		Toast.makeText(this, "为了更好的体验，请开启GPS！", Toast.LENGTH_LONG).show();
		Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		startActivityForResult(intent, 0);

	}

	private void handleCard(MyResult mr, int start) {
		byte[] result = mr.bc.result;
		if (result != null) {
			MyCard card = new MyCard();
			// index marks where the current field starts. A ';' closes a field only when it is
			// neither the first nor the last byte and is not preceded by '%'. For "N:Li;M:139;X"
			// after start, the first ';' yields "N:Li" and the second yields "M:139".
			for (int i = start, index = start, max = result.length; i < max; i++) {
				try {
					if (result[i] == sep[1] && i != max - 1 && i != 0) {
						// A '%' before the ';' means the ';' is part of the value. index stays
						// put, so the escaped ';' remains inside the field and is turned back into
						// ';' later.
						if (result[i - 1] == sep[3]) {

						} else {
							byte[] eleb = new byte[i - index];
							System.arraycopy(result, index, eleb, 0, eleb.length);
							String eles;
							// Each field picks its own charset: UTF-8 when its bytes form valid
							// UTF-8 sequences, otherwise GB2312.
							if (convertUTF8(eleb, eleb.length)) {
								eles = new String(eleb, "UTF-8");
							} else {
								eles = new String(eleb, "GB2312");
							}
							index = i + 1;
							// The name runs up to the first ':' only, so a value may itself
							// contain ':'. A field with no ':' is dropped.
							int attriIndex = eles.indexOf(sep[2]);
							if (attriIndex != -1) {
								String attriName = eles.substring(0,
										attriIndex);
								if (attriName.equalsIgnoreCase("N")) {
									// Text fields have their escapes undone; ZIP, FIX, TEL, PHS, M
									// and FAX are stored as they are.
									card.name = eles.substring(attriIndex + 1)
											.replaceAll(esc[0], ",")
											.replaceAll(esc[1], ";")
											.replaceAll(esc[2], ":")
											.replaceAll(esc[3], "%");// 姓名
								} else if (attriName.equalsIgnoreCase("TIL")) {
									card.til = eles.substring(attriIndex + 1)
											.replaceAll(esc[0], ",")
											.replaceAll(esc[1], ";")
											.replaceAll(esc[2], ":")
											.replaceAll(esc[3], "%");// 职务
								} else if (attriName.equalsIgnoreCase("DIV")) {
									card.div = eles.substring(attriIndex + 1)
											.replaceAll(esc[0], ",")
											.replaceAll(esc[1], ";")
											.replaceAll(esc[2], ":")
											.replaceAll(esc[3], "%");// 部门
								} else if (attriName.equalsIgnoreCase("COR")) {
									card.cor = eles.substring(attriIndex + 1)
											.replaceAll(esc[0], ",")
											.replaceAll(esc[1], ";")
											.replaceAll(esc[2], ":")
											.replaceAll(esc[3], "%");// 公司
								} else if (attriName.equalsIgnoreCase("ADR")) {
									card.adr = eles.substring(attriIndex + 1)
											.replaceAll(esc[0], ",")
											.replaceAll(esc[1], ";")
											.replaceAll(esc[2], ":")
											.replaceAll(esc[3], "%");
								} else if (attriName.equalsIgnoreCase("ZIP")) {
									card.zip = eles.substring(attriIndex + 1);// 邮编
								} else if (attriName.equalsIgnoreCase("FIX")) {
									card.fix = eles.substring(attriIndex + 1);// 办公室
								} else if (attriName.equalsIgnoreCase("TEL")) {
									card.tel = eles.substring(attriIndex + 1);// 公司
								} else if (attriName.equalsIgnoreCase("PHS")) {
									card.phs = eles.substring(attriIndex + 1);// 家庭
								} else if (attriName.equalsIgnoreCase("M")) {
									card.mobiles = eles.substring(attriIndex + 1);// 手机号码
								} else if (attriName.equalsIgnoreCase("FAX")) {
									card.fax = eles.substring(attriIndex + 1);// 传真
								} else if (attriName.equalsIgnoreCase("EM")) {
									card.email = eles.substring(attriIndex + 1)
											.replaceAll(esc[0], ",")
											.replaceAll(esc[1], ";")
											.replaceAll(esc[2], ":")
											.replaceAll(esc[3], "%");
								} else if (attriName.equalsIgnoreCase("URI")) {
									card.uri = eles.substring(attriIndex + 1)
											.replaceAll(esc[0], ",")
											.replaceAll(esc[1], ";")
											.replaceAll(esc[2], ":")
											.replaceAll(esc[3], "%");
								}
							}
						}
					}
				} catch (Exception e) {
					Log.d("handleCard", e.toString());
					// Any failure while parsing abandons the card, and MyCardActivity is not
					// started.
					return;
				}
			}

			try {
				Bundle b = new Bundle();

				// The card is passed as a Serializable extra together with the image size and code
				// type.
				b.putSerializable("result", card);
				
				System.out.println("拍名片返回的结果>>>>>>>>>>>>>>>>card"+card);
				Log.e("error", "拍名片返回的结果>>>>>>>>>>>>>>>>["+card+"]");
				b.putInt("width", mr.width);
				b.putInt("height", mr.height);
				b.putInt("codeType", mr.bc.type);

				Intent intent = new Intent(CaptureActivity.this,
						MyCardActivity.class);
				intent.putExtras(b);
				startActivity(intent);
			} catch (Exception e) {
				Log.d("handleCard", e.toString());
			}
		}
	}

	/**
	 * Returns true when eleb holds only 1-byte, 2-byte (110xxxxx 10xxxxxx) or 3-byte (1110xxxx
	 * 10xxxxxx 10xxxxxx) UTF-8 forms. A 4-byte lead or a stray continuation byte gives false. An
	 * empty field, as between two separators, gives true.
	 */
	private boolean convertUTF8(byte[] eleb, int length) {
		byte nCurrentByte = 0;
		if (length == 0) {
			return true;
		}

		int index = 0;
		int nStartSum = 0;
		do {
			nCurrentByte = eleb[index++];
			byte leadByte = nCurrentByte;
			// Bytes are sign-extended when shifted, so each shift is followed by a byte cast or a
			// mask to keep only the bits being tested.
			if ((byte) (nCurrentByte >>> 7) == 0) {
				nStartSum++;
				continue;
			}

			nCurrentByte = (byte) (nCurrentByte >>> 5);

			// For a 2-byte lead such as 0xD6, the top three bits 110 give 6. For the next byte
			// 0xD0, the top two bits 11 give 3 rather than 2, so the field is treated as GB2312.
			nCurrentByte = (byte) (nCurrentByte & 0x7);

			if (nCurrentByte == 6) {
				if (index < length) {
					index++;
					nCurrentByte = eleb[index - 1];
					nCurrentByte = (byte) (nCurrentByte >>> 6);
					nCurrentByte = (byte) (nCurrentByte & 0x3);
					if (nCurrentByte == 2) {
						nStartSum++;
						continue;
					} else {
						return false;
					}
				}
				// a lead that is the last byte has no continuation byte to check
				continue;
			}

			// The lead is shifted again from its saved value. Its top four bits must be 1110 (14)
			// for a 3-byte form; anything else, including a 4-byte lead, gives false.
			nCurrentByte = (byte) (leadByte >>> 4);

			nCurrentByte = (byte) (nCurrentByte & 0xF);

			if (nCurrentByte != 14) {
				return false;
			}

			// As in the 2-byte case, a 3-byte lead within the last two bytes is not checked, and
			// the loop ends.
			if (index < length - 1) {

				nCurrentByte = eleb[index++];
				nCurrentByte = (byte) (nCurrentByte >>> 6);
				nCurrentByte = (byte) (nCurrentByte & 0x3);

				byte nCurrentByte1 = eleb[index++];
				nCurrentByte1 = (byte) (nCurrentByte1 >>> 6);
				nCurrentByte1 = (byte) (nCurrentByte1 & 0x3);

				if (nCurrentByte == 2 && nCurrentByte1 == 2) {
					nStartSum++;
					continue;
				} else {
					return false;
				}
			}
		} while (index < length);

		return true;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	/**
	 * Shows an update dialog whose button finishes the activity. Because it shows a dialog, it has
	 * to run on the UI thread.
	 */
	class InitThread implements Runnable {
		public void run() {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					CaptureActivity.this);
			builder.setTitle("检测到新版本!");
			builder.setPositiveButton("更 新", new DialogInterface.OnClickListener() {
				public void onClick(View v) {
				}

				public void onClick(DialogInterface dialog, int which) {
					CaptureActivity.this.finish();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		}
	};
}
