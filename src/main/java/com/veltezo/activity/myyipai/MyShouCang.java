/*
 * Offers the two favourites lists: news favourites in ZiXunShoucang, and scan favourites in
 * PaiMaJilu. PaiMaJilu is the same screen BarcodeActivity opens for the scan history.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltezo.R;

/**
 * 我的收藏：资讯收藏和拍码收藏两个入口
 */
public class MyShouCang extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shoucang);
		// 资讯收藏
		findViewById(R.id.zixun_shoucang).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MyShouCang.this, ZiXunShoucang.class));
			}
		});
		// 拍码收藏
		findViewById(R.id.paima_shoucang).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MyShouCang.this, PaiMaJilu.class);
				// "3" selects the favourites use of PaiMaJilu, while BarcodeActivity's history
				// entry sends "4".
				intent.putExtra("pathFlag", "3");
				startActivity(intent);
			}
		});
	}
}
