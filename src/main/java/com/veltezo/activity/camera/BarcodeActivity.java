/*
 * Shows the barcode tab's three entries and starts one screen per tap: the camera scanner, manual
 * code entry, or the scan history. The history screen is PaiMaJilu, the same screen MyShouCang
 * opens for scan favourites; the pathFlag extra tells the two uses apart.
 */
package com.veltezo.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltezo.R;
import com.veltezo.activity.myyipai.PaiMaJilu;

/**
 * 拍码标签页：扫一扫、输入编码、拍码记录
 */
public class BarcodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode);
		findViewById(R.id.scan_code).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(BarcodeActivity.this, CaptureActivity.class));
			}
		});
		findViewById(R.id.input_code).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(BarcodeActivity.this, InputCodeActivity.class));
			}
		});
		findViewById(R.id.scan_history).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BarcodeActivity.this, PaiMaJilu.class);
				// PaiMaJilu receives "4" from this history entry and "3" from the scan favourites
				// entry in MyShouCang.
				intent.putExtra("pathFlag", "4");
				startActivity(intent);
			}
		});
	}
}
