/*
 * Shows seven on/off switches and keeps each in step with one setting held in PaiMaSetMessage.
 * onCreate reads every setting, treating "0" as on and any other value as off, registers this
 * activity as each switch's listener under a distinct name from "the one" to "the seven", then
 * sets the starting states. OnChanged matches the name and writes "0" or "1" back through the
 * matching setter, showing a toast each time.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.model.PaiMaSetMessage;

public class PaiMaSet extends Activity implements OnChangedListener {
	private SlipButton yiWeiMa;// 条形码
	/**
	 * Each of these flags holds the starting checked state of the switch above it, true when its
	 * stored setting is "0".
	 */
	private boolean yiWeiMaOk;
	private SlipButton qr;// 二维码
	private boolean qrOk;
	private SlipButton juZhenMa;// 矩阵码
	private boolean juZhenMaOk;
	private SlipButton shengyin;// 声音
	private boolean shengyinOk;
	private SlipButton zhendong;// 震动
	private boolean zhendongOk;
	private SlipButton quanjing;
	private boolean quanjingOk;
	private SlipButton qujing;
	private boolean qujingOk;
	private ImageButton back;//返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before the content view is set, so this comes ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paima_set);
		yiWeiMa = (SlipButton) findViewById(R.id.yiweima);
		qr = (SlipButton) findViewById(R.id.qr);
		juZhenMa = (SlipButton) findViewById(R.id.juzhenma);
		shengyin = (SlipButton) findViewById(R.id.tishiyin);
		zhendong = (SlipButton) findViewById(R.id.zhendong);
		quanjing = (SlipButton) findViewById(R.id.quanjing);
		qujing = (SlipButton) findViewById(R.id.qujing);
		back = (ImageButton) findViewById(R.id.title_back);
		// 刷新界面时的匹配
		if (PaiMaSetMessage.getYiWeiMa().equals("0")) {
			yiWeiMaOk = true;
		} else {
			yiWeiMaOk = false;
		}
		if (PaiMaSetMessage.getQRMa().equals("0")) {
			qrOk = true;
		} else {
			qrOk = false;
		}
		if (PaiMaSetMessage.getJuZhenMa().equals("0")) {
			juZhenMaOk = true;
		} else {
			juZhenMaOk = false;
		}
		if (PaiMaSetMessage.getTiShiSound().equals("0")) {
			shengyinOk = true;
		} else {
			shengyinOk = false;
		}
		if (PaiMaSetMessage.getZhenDong().equals("0")) {
			zhendongOk = true;
		} else {
			zhendongOk = false;
		}
		if (PaiMaSetMessage.getQuanJing().equals("0")) {
			quanjingOk = true;
		} else {
			quanjingOk = false;
		}
		if (PaiMaSetMessage.getQuJing().equals("0")) {
			qujingOk = true;
		} else {
			qujingOk = false;
		}

		// The name given here is what OnChanged receives, so it must match a string compared
		// there: one yiWeiMa, two qr, three juZhenMa, four shengyin, five zhendong, six quanjing,
		// seven qujing.
		yiWeiMa.SetOnChangedListener("the one", this); // 设置监听
		qr.SetOnChangedListener("the two", this);
		juZhenMa.SetOnChangedListener("the three", this);
		shengyin.SetOnChangedListener("the four", this);
		zhendong.SetOnChangedListener("the five", this);
		quanjing.SetOnChangedListener("the six", this);
		qujing.SetOnChangedListener("the seven", this);

		yiWeiMa.setChecked(yiWeiMaOk); // 设置初始状态
		qr.setChecked(qrOk);
		juZhenMa.setChecked(juZhenMaOk);
		shengyin.setChecked(shengyinOk);
		zhendong.setChecked(zhendongOk);
		quanjing.setChecked(quanjingOk);
		qujing.setChecked(qujingOk);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without saving anything more, since each change was already written when
				// its switch moved.
				finish();
			}
		});

	}

	/* 开关状态改变时的回调 */
	public void OnChanged(String strName, boolean CheckState) {

		// Each block tests the name on its own, so exactly one block runs for a known name and
		// none for null or an unknown one. Checked writes "0" and unchecked writes "1", the
		// inverse of the read in onCreate.
		if (strName != null && strName.equals("the one")) {
			System.out.println("strName>>>>>>>>>>>>>>>>>>=" + strName);
			if (CheckState) {
				Toast.makeText(PaiMaSet.this, "one开", 2).show();
				// The new value goes to PaiMaSetMessage at once, and onCreate reads it back the
				// next time this screen opens.
				PaiMaSetMessage.setYiWeiMa("0");
			} else {
				Toast.makeText(PaiMaSet.this, "one关", 2).show();
				PaiMaSetMessage.setYiWeiMa("1");
			}
		}
		if (strName != null && strName.equals("the two")) {
			System.out.println("strName>>>>>>>>>>>>>>>>>>=" + strName);
			if (CheckState) {
				Toast.makeText(PaiMaSet.this, "two开", 2).show();
				PaiMaSetMessage.setQRMa("0");
			} else {
				Toast.makeText(PaiMaSet.this, "two关", 2).show();
				PaiMaSetMessage.setQRMa("1");
			}
		}
		if (strName != null && strName.equals("the three")) {
			System.out.println("strName>>>>>>>>>>>>>>>>>>=" + strName);
			if (CheckState) {
				Toast.makeText(PaiMaSet.this, "three开", 2).show();
				PaiMaSetMessage.setJuZhenMa("0");
			} else {
				Toast.makeText(PaiMaSet.this, "three关", 2).show();
				PaiMaSetMessage.setJuZhenMa("1");
			}
		}
		if (strName != null && strName.equals("the four")) {
			System.out.println("strName>>>>>>>>>>>>>>>>>>=" + strName);
			if (CheckState) {
				Toast.makeText(PaiMaSet.this, "the four开", 2)
						.show();
				PaiMaSetMessage.setTiShiSound("0");
			} else {
				Toast.makeText(PaiMaSet.this, "the four关", 2)
						.show();
				PaiMaSetMessage.setTiShiSound("1");
			}
		}
		if (strName != null && strName.equals("the five")) {
			System.out.println("strName>>>>>>>>>>>>>>>>>>=" + strName);
			if (CheckState) {
				Toast.makeText(PaiMaSet.this, "the five开", 2)
						.show();
				PaiMaSetMessage.setZhenDong("0");
			} else {
				Toast.makeText(PaiMaSet.this, "the five关", 2)
						.show();
				PaiMaSetMessage.setZhenDong("1");
			}
		}
		if (strName != null && strName.equals("the six")) {
			System.out.println("strName>>>>>>>>>>>>>>>>>>=" + strName);
			if (CheckState) {
				Toast.makeText(PaiMaSet.this, "the six开", 2)
						.show();
				PaiMaSetMessage.setQuanJing("0");
			} else {
				Toast.makeText(PaiMaSet.this, "the six关", 2)
						.show();
				PaiMaSetMessage.setQuanJing("1");
			}
		}
		if (strName != null && strName.equals("the seven")) {
			System.out.println("strName>>>>>>>>>>>>>>>>>>=" + strName);
			if (CheckState) {
				Toast.makeText(PaiMaSet.this, "the seven开", 2)
						.show();
				PaiMaSetMessage.setQuJing("0");
			} else {
				Toast.makeText(PaiMaSet.this, "the seven关", 2)
						.show();
				PaiMaSetMessage.setQuJing("1");
			}
		}
	}
}
