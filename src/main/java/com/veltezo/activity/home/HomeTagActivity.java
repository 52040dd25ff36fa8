/*
 * Sets up the home screen as a title-less tab host with four tabs. Each tab hosts HomeActivity
 * with its own "columnId" extra, from "1" to "4", and a label drawn by createTabView. onCreate
 * adds the tabs in that order, so index 0 is column "1" and is the one selected first. A hidden
 * search icon, when clicked, opens SearchWeb with the url field. onFling moves the selected tab
 * one step from the horizontal distance between two touch events.
 */
package com.veltezo.activity.home;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.common.Constans;

public class HomeTagActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, or the
		// framework throws, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tag);

		LinearLayout ll = (LinearLayout) findViewById(R.id.linew);
		button = (ImageView) findViewById(R.id.search);
		// The icon stays in the layout but starts invisible; its click handler still passes url as
		// the "url" extra that SearchWeb reads.
		button.setVisibility(View.INVISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeTagActivity.this, SearchWeb.class);
				intent.putExtra("url", url);
				startActivity(intent);

			}
		});

		ll.setLongClickable(true);
		// tabHost must be assigned before any createTab call, since createTab and createTabView go
		// through this field.
		tabHost = getTabHost();
		tabHost.setup();
		Intent intent1 = new Intent(this, HomeActivity.class);
		intent1.putExtra("columnId", "1");
		createTab("快讯", intent1);

		Intent intent2 = new Intent(this, HomeActivity.class);
		intent2.putExtra("columnId", "2");
		createTab("活动", intent2);

		Intent intent3 = new Intent(this, HomeActivity.class);
		intent3.putExtra("columnId", "3");
		createTab("曝光", intent3);

		Intent intent4 = new Intent(this, HomeActivity.class);
		intent4.putExtra("columnId", "4");
		createTab("推荐", intent4);

		tabHost.setCurrentTab(0);

	}

	TabHost tabHost;

	private ImageView button;

	private String url = "http://www.sina.com";

	/**
	 * The tag is both the tab spec id and the indicator text, and the tab's content is the
	 * activity that intent starts.
	 */
	private void createTab(String tag, Intent intent) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(createTabView(tag)).setContent(intent));
	}

	private View createTabView(String tag) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tab);
		tv.setText(tag);
		tv.setTextSize(16);
		ImageView iv = (ImageView) view.findViewById(R.id.imageView1);
		LayoutParams ivLinearParams = (LayoutParams) iv.getLayoutParams();
		LayoutParams linearParams = (LayoutParams) tv.getLayoutParams();
		// Splits the screen width among four labels after setting aside three image widths; e.g.
		// with screenWidth 480 and an image width of 4, each label gets (480 - 12) / 4 = 117
		// pixels.
		linearParams.width = (Constans.screenWidth - 3 * ivLinearParams.width) / 4;
		tv.setLayoutParams(linearParams);
		return view;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	private static final int FLING_MIN_DISTANCE = 20;
	private static final int FLING_MIN_VELOCITY = 0;

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int total = tabHost.getTabWidget().getChildCount();
		int current = tabHost.getCurrentTab();

		// A fling counts as leftward when the finger ends more than 20 pixels left of its start;
		// with FLING_MIN_VELOCITY at 0, any nonzero horizontal speed passes.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {// Fling left

			Toast.makeText(this, "向左手势", Toast.LENGTH_SHORT).show();

			tabHost.setCurrentTab(current + 1 > total ? total - 1 : current + 1);
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {// Fling right
			// Moving back is clamped at index 0, so a right fling on the first tab leaves it
			// selected.
			tabHost.setCurrentTab(current - 1 < 0 ? 0 : current - 1);
			Toast.makeText(this, "向右手势", Toast.LENGTH_SHORT).show();
		}
		// False is returned even when the tab changed, so the fling is reported as not consumed.
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
