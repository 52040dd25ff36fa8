/*
 * Shows a static page with no title bar whose title_back view closes it. onCreate inflates
 * whatever layoutId returns, so subclasses such as About change the page by overriding that one
 * method.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.veltezo.R;

/**
 * 帮助
 */
public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before content is set, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected int layoutId() {
		return R.layout.help;
	}
}
