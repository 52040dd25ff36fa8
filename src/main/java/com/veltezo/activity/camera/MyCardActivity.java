/*
 * Shows a business card passed in the launching intent as the serializable "result" extra, one
 * labelled row per non-null field, with tappable phone numbers and share, contact and save
 * actions. onCreate sizes the scroll area, reads the card, resultFrom and frame size from the
 * extras, tries to render a grayscale image from a file, and wires the buttons. onResume then
 * fills the rows from that card, so it relies on onCreate having set it. Leaving by the title back
 * button or the back key goes through the same resultFrom branches, where value 0 first writes a
 * history row through saveCard. loadContact hands the first value of each field to the contacts
 * insert screen.
 */
package com.veltezo.activity.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sigmatrix.model.MyCard;
import com.veltezo.R;
import com.veltezo.common.Constans;
import com.veltezo.db.ResultDBHelper;
import com.veltezo.db.ShoucangDBHelper;
import com.veltezo.model.Resoult;
import com.veltezo.utils.YUVMonochromeBitmapSource;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCardActivity extends Activity implements MyAttribute {

	/**
	 * Card read from the "result" extra in onCreate; onResume skips all row filling while it is
	 * still null.
	 */
	private MyCard card = null;
	private TextView name;

	private RelativeLayout nameLayout;
	private TextView zhiwei;
	private RelativeLayout zhiweiLayout;
	private TextView bumen;

	private RelativeLayout bumenLayout;
	private TextView gongsi;

	private RelativeLayout gongsiLayout;
	private TextView dizhi;

	private RelativeLayout dizhiLayout;
	private TextView youbian;
	private RelativeLayout youbianLayout;
	private TextView tel;
	private RelativeLayout telLayout;
	private TextView gudingdianhua;
	private RelativeLayout gudingdianhuaLayout;
	private TextView phs;
	private RelativeLayout phsLayout;
	private TextView phone;
	private RelativeLayout phoneLayout;
	private TextView chuanzhen;
	private RelativeLayout chuanzhenLayout;
	private TextView email;
	private RelativeLayout emailLayout;
	private TextView kefu;

	private RelativeLayout kefuLayout;
	private TextView url;
	private RelativeLayout urlLayout;

	private Button addButton;

	private LinearLayout ll = null;
	private LinearLayout.LayoutParams param = null;
	/**
	 * Text width for the rows, recomputed on each onResume from the display width.
	 */
	private int width = 0;
	private ImageButton back;

	private ImageView shoucang;

	/**
	 * Both helpers are created anew on every saveCard call, opened for one operation and closed
	 * again.
	 */
	private ResultDBHelper resultDBHelper;

	private ShoucangDBHelper shoucangDBHelper;
	/**
	 * Bitmap rendered from the gray file in onCreate; it stays null when reading or rendering
	 * fails, and onResume then shows no image.
	 */
	private Bitmap img = null;
	private int codeType = 0;
	/**
	 * Copy of the resultFrom extra: 0 saves a history row when leaving, while 1 and 2 only finish
	 * the screen.
	 */
	private int iFrom = 0;

	/**
	 * Layout comes first so the findViewById calls below resolve; every click handler here reads
	 * the card field when clicked, not when it is wired.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.my_card_resourt);

		LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) findViewById(
				R.id.titile_layout_ry).getLayoutParams();
		LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) findViewById(
				R.id.button_layout_ry).getLayoutParams();
		ScrollView scro = (ScrollView) findViewById(R.id.scrollView_mycard);
		LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) scro
				.getLayoutParams();
		// The scroll view gets whatever height the title bar and button bar leave, e.g. 800 - 60 -
		// 80 = 660 pixels, so the three stack to fill the screen.
		param2.height = Constans.screenHeight - param1.height
				- param3.height;
		scro.setLayoutParams(param2);

		ImageView smsView = (ImageView) findViewById(R.id.imageView0001);
		smsView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An smsto: URI with no number lets the user pick the recipient, and the card's
				// send text becomes the message body.
				Uri uri = Uri.parse("smsto:");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", card.toStringSend());
				startActivity(it);
			}
		});

		ImageView mailView = (ImageView) findViewById(R.id.imageView0003);
		mailView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_SEND);
				// 设置收件人邮件地址      
				it.putExtra(Intent.EXTRA_EMAIL, "");
				// 设置邮件标题      
				it.putExtra(Intent.EXTRA_SUBJECT, "");
				// 设置邮件内容      
				it.putExtra(Intent.EXTRA_TEXT, card.toStringSend());
				// 选择邮件发送Activity
				it.setType("text/plain");
				startActivity(Intent.createChooser(it, "选择邮件客户端"));
			}
		});

		// All remaining setup shares one try block, so an exception (for example no extras, making
		// bundle null) is logged and every step after it is skipped, leaving those buttons
		// unwired.
		try {
			Bundle bundle = getIntent().getExtras();
			card = (MyCard) bundle.getSerializable("result");
			Log.e("error", "card is [" + card + "]");

			codeType = bundle.getInt("codeType");
			Log.e("error", "codeType is [" + codeType + "]");

			// Frame width and height of the grayscale data, used only to build the bitmap source
			// below.
			int iw = bundle.getInt("width");
			int ih = bundle.getInt("height");

			iFrom = bundle.getInt("resultFrom");
			Log.e("error", "iFrom is [" + iFrom + "]");

			// The buffer is sized by available() and filled by one read; a missing or unreadable
			// file is swallowed here, so the screen still opens, only without an image.
			try {
				File f2 = new File("/sdcard/gray.dat");
				FileInputStream fi = new FileInputStream(f2);
				byte[] data = new byte[fi.available()];
				fi.read(data);
				fi.close();
				// The bytes, iw, ih and the remaining offset and size values go to
				// YUVMonochromeBitmapSource, whose renderToBitmap result becomes img.
				YUVMonochromeBitmapSource yb = new YUVMonochromeBitmapSource(
						data, iw, ih, 0, 0, ih, iw);
				img = yb.renderToBitmap();
			} catch (Exception e) {
			}

			Window window = getWindow();
			// Keeps the display on for as long as this window is shown.
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			ll = (LinearLayout) findViewById(R.id.my_content_view);

			addButton = (Button) findViewById(R.id.add);
			addButton.setText("添加到联系人");
			addButton.setVisibility(View.VISIBLE);
			// Same handler as options menu item 1: both end in loadContact.
			addButton.setOnClickListener(addListener);

			// The favourites button is shown only when card.from is 0, and it is made invisible
			// when the screen was opened with resultFrom 1.
			shoucang = (ImageView) findViewById(R.id.shoucang_mycard);
			// For any card.from other than 0 the button keeps the visibility set in the layout.
			if (card.from == 0) {
				if (iFrom == 1) {
					shoucang.setVisibility(View.INVISIBLE);
				} else {
					shoucang.setVisibility(View.VISIBLE);
				}
			}
			shoucang.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// saveCard returns false only when the card text already has a shoucang row,
					// so the second toast reports a duplicate rather than an error.
					if (saveCard("shoucang")) {
						showSavedDia("收藏完成。");
					} else {
						showSavedDia("重复收藏。");
					}

				}
			});

			back = (ImageButton) findViewById(R.id.title_back_mycard);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Same branches as the back key in onKeyDown; for resultFrom 0 the history
					// save and its toast come before RESULT_CANCELED and finish(), and any value
					// outside 0 to 2 leaves the screen open.
					if (iFrom == 0) {
						if (saveCard("results")) {
							showSavedDia("保存完成。");
						} else {
							showSavedDia("保存失败。");
						}
						setResult(RESULT_CANCELED);
						finish();
					} else if (iFrom == 1) {
						finish();
					} else if (iFrom == 2) {
						finish();
					}
				}
			});

		} catch (Exception e) {
			Log.e("createResult", e.toString());
		}
	}

	/* 按键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (returns true), so for resultFrom values outside 0 to 2
		// it does nothing; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (iFrom == 0) {
				if (saveCard("results")) {
					showSavedDia("保存完成。");
				} else {
					showSavedDia("保存失败。");
				}
				setResult(RESULT_CANCELED);
				finish();
			} else if (iFrom == 1) {
				finish();
			} else if (iFrom == 2) {
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Item id 1 opens the contact insert screen and id 2 saves a history row; any id still falls
	 * through to the superclass for the return value.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case (1): {
			this.loadContact();
			break;
		}

		case (2): {
			if (saveCard("results")) {
				showSavedDia("保存完成。");
			} else {
				showSavedDia("保存失败。");
			}
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses the application context, so the toast does not depend on this activity staying alive,
	 * which matters because callers often finish() right after.
	 */
	private void showSavedDia(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * With "results", saveCard always inserts a new history row and returns true. With "shoucang",
	 * it returns false if the card text is already stored and true after a new insert. Any other
	 * path writes nothing and returns true. The row id is the current time in milliseconds, and
	 * "HH" in the pattern gives 24-hour clock hours from 00 to 23.
	 */
	private boolean saveCard(String path) {
		// The id is the millisecond timestamp as a string, type comes from apps[0] supplied
		// through MyAttribute, and the time text has the date, three spaces, then the time.
		if (path.equals("results")) {

			resultDBHelper = new ResultDBHelper(MyCardActivity.this);
			resultDBHelper.open();

			ContentValues values = new ContentValues();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd   HH:mm:ss");
			String wa = sDateFormat.format(new java.util.Date());
			values.put("id", "" + new Date().getTime());
			values.put("result", card.toString());
			values.put("type", apps[0]);
			values.put("time", "" + wa);
			resultDBHelper.insert(values);
			resultDBHelper.close();
		}
		// Duplicates are detected by exact match on card.toString(), the same text that is stored
		// in the result column.
		if (path.equals("shoucang")) {

			shoucangDBHelper = new ShoucangDBHelper(MyCardActivity.this);

			List<Resoult> resoultList = shoucangDBHelper
					.getResoultByResults(card.toString());
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd   HH:mm:ss");
			String wa = sDateFormat.format(new java.util.Date());

			// For an existing entry the first match keeps its id, text and type but gets the new
			// time, so a repeated save refreshes its timestamp before the method reports false.
			if (resoultList != null && resoultList.size() > 0) {

				Resoult resoult = new Resoult();
				resoult.setResoult(resoultList.get(0).getResoult());
				resoult.setId(resoultList.get(0).getId());
				resoult.setType(resoultList.get(0).getType());
				resoult.setTime(wa);

				shoucangDBHelper.open();
				shoucangDBHelper.updatePaiMa(resoult);
				shoucangDBHelper.close();
				return false;
			} else {
				// A new shoucang row uses the same id, result, type and time layout as the history
				// insert above.
				shoucangDBHelper.open();
				ContentValues values = new ContentValues();
				values.put("id", "" + new Date().getTime());
				values.put("result", card.toString());
				values.put("type", apps[0]);
				values.put("time", wa);
				shoucangDBHelper.insert(values);
				shoucangDBHelper.close();

			}

		}
		return true;

	}

	/**
	 * Makes the folder under /sdcard/newyipai/ named by path, parents included, only when it is
	 * missing; any failure is ignored.
	 */
	private void makeCardPath(String path) {
		try {
			File urlF = new File("/sdcard/newyipai/" + path);
			if (!urlF.exists()) {
				urlF.mkdirs();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 添加联系人
	 */
	private final View.OnClickListener addListener = new View.OnClickListener() {
		// Runs on the main thread when the add button is tapped, so the card must already be set
		// by onCreate.
		public void onClick(View view) {
			loadContact();
		}
	};

	/**
	 * Only the part before the first comma of each multi-value field is passed, e.g. mobiles
	 * "111,222" gives phone "111"; name goes in whole, and a null field is simply not added.
	 */
	private void loadContact() {
		Bundle newExtras = new Bundle();
		if (card.name != null) {
			newExtras.putCharSequence("name", card.name);
		}
		if (card.mobiles != null) {
			newExtras.putCharSequence("phone", card.mobiles.split(",")[0]);
		}
		if (card.tel != null) {
			newExtras.putCharSequence("secondary_phone", card.tel.split(",")[0]);
		}
		if (card.email != null) {
			newExtras.putCharSequence("email", card.email.split(",")[0]);
		}

		// Create new Intent object                      
		Intent intent = new Intent(Intent.ACTION_INSERT);
		// set it "vnd.android.cursor.dir/person"        
		intent.setType("vnd.android.cursor.dir/person");
		// set uri as "content://contacts/people"        
		intent.setData(Contacts.People.CONTENT_URI);
		// The Bundle is copied into the intent's extras, and the legacy contacts insert screen
		// receives those name, phone, secondary_phone and email keys.
		intent.putExtras(newExtras);
		startActivity(intent);
	}

	/* @see android.app.Activity#onResume() */
	@Override
	protected void onResume() {
		// Runs after onCreate and again each time the screen returns, so every row is rebuilt from
		// the card rather than appended to.
		super.onResume();

		try {
			if (card != null) {
				// Rows get the display width minus 20, and a further 160 when the card has an
				// image beside them, e.g. 480 - 20 - 160 = 300.
				width = getWindowManager().getDefaultDisplay().getWidth() - 20;

				if (card.from == 0) {
					width -= 160;
					
					ImageView biv=(ImageView) findViewById(R.id.image_result);
					biv.setImageBitmap(img);
				}

				param = new LinearLayout.LayoutParams(width,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				name = (TextView) findViewById(R.id.name);
				// The name is cleared first so a card without a name shows an empty field; the
				// other rows are only touched when their field is non-null.
				name.setText("");

				if (card.name != null) {
					name = (TextView) findViewById(R.id.name);
					nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
					name.setTextSize(20.0f);
					name.setWidth(width);
					name.setText(getString(R.string.card_name)
							+ ":"
							+ card.name.replaceAll(",", "  ").replaceAll("，",
									"  "));
					nameLayout.setVisibility(View.VISIBLE);
				}
				if (card.til != null) {
					zhiwei = (TextView) findViewById(R.id.zhiwei);
					zhiweiLayout = (RelativeLayout) findViewById(R.id.zhiwei_layout);
					zhiwei.setTextSize(20.0f);
					zhiwei.setWidth(width);
					zhiwei.setText(getString(R.string.card_til) + ":"
							+ card.til);
					zhiweiLayout.setVisibility(View.VISIBLE);
				}
				if (card.div != null) {
					bumen = (TextView) findViewById(R.id.bumen);
					bumenLayout = (RelativeLayout) findViewById(R.id.bumen_layout);
					bumen.setTextSize(20.0f);
					bumen.setWidth(width);
					bumen.setText(getString(R.string.card_div) + ":"
							+ card.div);
					bumenLayout.setVisibility(View.VISIBLE);
				}

				if (card.cor != null) {
					gongsi = (TextView) findViewById(R.id.gongsi);
					gongsiLayout = (RelativeLayout) findViewById(R.id.gongsi_layout);
					gongsi.setTextSize(20.0f);
					gongsi.setWidth(width);
					gongsi.setText(getString(R.string.card_cor) + ":"
							+ card.cor);
					gongsiLayout.setVisibility(View.VISIBLE);
				}
				if (card.adr != null) {
					dizhi = (TextView) findViewById(R.id.dizhi);
					dizhiLayout = (RelativeLayout) findViewById(R.id.dizhi_layout);
					dizhi.setTextSize(20.0f);
					dizhi.setWidth(width);
					dizhi.setText(getString(R.string.card_adr) + ":"
							+ card.adr);
					dizhiLayout.setVisibility(View.VISIBLE);
				}

				if (card.zip != null) {
					youbian = (TextView) findViewById(R.id.youbian);
					youbianLayout = (RelativeLayout) findViewById(R.id.youbian_layout);
					youbian.setTextSize(20.0f);
					youbian.setWidth(width);
					youbian.setText(getString(R.string.card_zip) + ":"
							+ card.zip);
					youbianLayout.setVisibility(View.VISIBLE);
				}

				if (card.tel != null) {
					// Each comma-separated number becomes its own line: the first is labelled
					// label + ":", later ones label + index + ":" (second number "label1:").
					String[] tels = card.tel.split(",");
					for (int j = 0; j < tels.length; j++) {
						tel = (TextView) findViewById(R.id.tel);
						telLayout = (RelativeLayout) findViewById(R.id.tel_layout);
						tel.setTextSize(20.0f);

						SpannableString string = null;
						if (j > 0) {
							string = new SpannableString(
									getString(R.string.card_tel) + j + ":"
											+ tels[j]);
							// The bold and tel: link spans start just past the colon: with a label
							// of length L and j = 2 the prefix is L + 1 characters, plus 1 for
							// ":", so both spans cover the number only.
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									(getString(R.string.card_tel) + j).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							string.setSpan(new URLSpan("tel:" + tels[j]),
									(getString(R.string.card_tel) + j).length()+ 1, string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {

							string = new SpannableString(
									getString(R.string.card_tel) + ":"
											+ tels[j]);
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									getString(R.string.card_tel).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							// A URLSpan with a tel: URL opens the dialer for that number when
							// tapped, once the movement method below is set.
							string.setSpan(new URLSpan("tel:" + tels[j]),
									getString(R.string.card_tel).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						// Later numbers go on new lines under the first.
						tel.setText(j > 0 ? TextUtils.concat(tel.getText(), "\n", string) : string);

						// LinkMovementMethod is what lets the URLSpans react to taps; without it
						// the numbers would show as links but not open anything.
						tel.setMovementMethod(LinkMovementMethod.getInstance());
						telLayout.setVisibility(View.VISIBLE);
					}
				}

				// Same split, label, bold and tel: link pattern as the tel block, written into the
				// guding_dianhua row.
				if (card.fix != null) {
					String[] fixs = card.fix.split(",");
					for (int j = 0; j < fixs.length; j++) {
						gudingdianhua = (TextView) findViewById(R.id.guding_dianhua);
						gudingdianhuaLayout = (RelativeLayout) findViewById(R.id.guding_dianhua_layout);
						gudingdianhua.setTextSize(20.0f);

						SpannableString string = null;
						if (j > 0) {
							string = new SpannableString(
									getString(R.string.card_fix) + j + ":"
											+ fixs[j]);
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									(getString(R.string.card_fix) + j).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							string.setSpan(new URLSpan("tel:" + fixs[j]),
									(getString(R.string.card_fix) + j).length() + 1, string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {

							string = new SpannableString(
									getString(R.string.card_fix) + ":"
											+ fixs[j]);
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									getString(R.string.card_fix).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							string.setSpan(new URLSpan("tel:" + fixs[j]),
									getString(R.string.card_fix).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						gudingdianhua.setText(j > 0 ? TextUtils.concat(gudingdianhua.getText(), "\n", string) : string);

						gudingdianhua.setMovementMethod(LinkMovementMethod
								.getInstance());
						gudingdianhuaLayout.setVisibility(View.VISIBLE);
					}
				}

				// Same pattern again for the phs row, each comma-separated value getting its own
				// dialable line.
				if (card.phs != null) {
					String[] phss = card.phs.split(",");
					for (int j = 0; j < phss.length; j++) {
						phs = (TextView) findViewById(R.id.phs);
						phsLayout = (RelativeLayout) findViewById(R.id.phs_layout);
						phs.setTextSize(20.0f);

						SpannableString string = null;
						if (j > 0) {
							string = new SpannableString(
									getString(R.string.card_phs) + j + ":"
											+ phss[j]);
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									(getString(R.string.card_phs) + j).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							string.setSpan(new URLSpan("tel:" + phss[j]),
									(getString(R.string.card_phs) + j).length() + 1, string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {

							string = new SpannableString(
									getString(R.string.card_phs) + ":"
											+ phss[j]);
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									getString(R.string.card_phs).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							string.setSpan(new URLSpan("tel:" + phss[j]),
									getString(R.string.card_phs).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						phs.setText(j > 0 ? TextUtils.concat(phs.getText(), "\n", string) : string);

						phs.setMovementMethod(LinkMovementMethod.getInstance());
						phsLayout.setVisibility(View.VISIBLE);
					}
				}

				// Same pattern for the phone row; this field also supplies the first number used
				// by loadContact.
				if (card.mobiles != null) {
					String[] mobs = card.mobiles.split(",");
					for (int j = 0; j < mobs.length; j++) {
						phone = (TextView) findViewById(R.id.phone);
						phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
						phone.setTextSize(20.0f);

						// 根据字符串生成SpannableString对象  
						SpannableString string = null;
						if (j > 0) {
							string = new SpannableString(
									getString(R.string.card_mobile) + j + ":"
											+ mobs[j]);
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									(getString(R.string.card_mobile) + j).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							string.setSpan(new URLSpan("tel:" + mobs[j]),
									(getString(R.string.card_mobile) + j).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {

							string = new SpannableString(
									getString(R.string.card_mobile) + ":"
											+ mobs[j]);
							string.setSpan(
									new StyleSpan(android.graphics.Typeface.BOLD),
									getString(R.string.card_mobile).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体显示  

							string.setSpan(
									new URLSpan("tel:" + mobs[j]),
									getString(R.string.card_mobile).length() + 1,
									string.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						phone.setText(j > 0 ? TextUtils.concat(phone.getText(), "\n", string) : string);

						phone.setMovementMethod(LinkMovementMethod.getInstance());
						phoneLayout.setVisibility(View.VISIBLE);
					}
				}

				// Values are joined with two spaces like the name row and shown as plain text,
				// without links.
				if (card.fax != null) {
					chuanzhen = (TextView) findViewById(R.id.chuanzhen);
					chuanzhenLayout = (RelativeLayout) findViewById(R.id.chuanzhen_layout);
					chuanzhen.setTextSize(20.0f);
					chuanzhen.setWidth(width);
					chuanzhen.setText(getString(R.string.card_fax)
							+ ":"
							+ card.fax.replaceAll(",", "  ").replaceAll("，",
									"  "));
					chuanzhenLayout.setVisibility(View.VISIBLE);

				}
				// The auto-link mask is set before setText, so each new text, including the
				// appended lines with labels like "label1:", is scanned for addresses and made
				// tappable.
				if (card.email != null) {
					String[] ems = card.email.split(",");
					for (int j = 0; j < ems.length; j++) {
						email = (TextView) findViewById(R.id.email);
						emailLayout = (RelativeLayout) findViewById(R.id.email_layout);
						email.setTextSize(20.0f);
						email.setWidth(width);
						email.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
						if (j > 0) {
							email.setText(email.getText() + "\n" + getString(R.string.card_email) + j
									+ ":" + ems[j]);
						} else {
							email.setText(getString(R.string.card_email) + ":"
									+ ems[j]);
						}

						emailLayout.setVisibility(View.VISIBLE);

					}
				}

				// Web addresses in the text are turned into links when setText runs, because the
				// mask is set first.
				if (card.uri != null) {
					url = (TextView) findViewById(R.id.url);
					urlLayout = (RelativeLayout) findViewById(R.id.url_layout);
					url.setTextSize(20.0f);
					url.setWidth(width);
					url.setAutoLinkMask(Linkify.WEB_URLS);
					url.setText(getString(R.string.card_uri) + ":" + card.uri);
					urlLayout.setVisibility(View.VISIBLE);
				}

			}

		} catch (Exception e) {
			Log.e("resumeResult", e.toString());
		}
	}

}
