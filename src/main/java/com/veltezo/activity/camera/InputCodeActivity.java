/*
 * Lets the user type a code instead of scanning it. The query button sends the typed text as
 * GB2312 bytes under "result", with codeType 0, to ResultActivity, then this screen finishes with
 * RESULT_CANCELED, as the back button and Back key also do.
 */
package com.veltezo.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.veltezo.R;

public class InputCodeActivity extends Activity {

	private Button queryButton;

	private Button backBack;

	private EditText queryContent;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Any failure while building the layout is only logged, and the activity stays open with
		// whichever views were set.
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setContentView(R.layout.input_code);
			queryButton = (Button) this.findViewById(R.id.query_button);
			queryButton.setOnClickListener(queryListener);
			backBack = (Button) this.findViewById(R.id.query_back_button);
			backBack.setOnClickListener(backListener);
			queryContent = (EditText) this.findViewById(R.id.query_text_view);
			
		} catch (Exception e) {
			Log.e("createResult", e.toString());
		}
	}
	
	private final View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			InputCodeActivity.this.setResult(RESULT_CANCELED);
			InputCodeActivity.this.finish();
		}
	};
	

	private final View.OnClickListener queryListener = new View.OnClickListener() {
		public void onClick(View v) {

			Bundle b = new Bundle();
			try {
				// If encoding fails the exception is swallowed and the extra is left out, yet
				// ResultActivity still opens.
				b.putByteArray("result",queryContent.getText().toString().getBytes("GB2312"));
			} catch (Exception e) {
				
			}
			b.putInt("codeType", 0);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setClassName(InputCodeActivity.this, ResultActivity.class.getName());
			intent.putExtras(b);
			InputCodeActivity.this.startActivity(intent);
			InputCodeActivity.this.setResult(RESULT_CANCELED);
			InputCodeActivity.this.finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
		}
		// Returning true for every key consumes them all, so keys other than Back get no default
		// handling.
		return true;
	}

}
