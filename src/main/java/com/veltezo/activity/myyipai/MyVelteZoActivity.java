/*
 * Tab container with three tabs that host MyJifenLogin, MyShouCang and pushShouCang, switched from
 * a bottom RadioGroup. The "more" image opens More, and the second radio button starts MyShouCang
 * as its own activity instead of switching tabs.
 */
package com.veltezo.activity.myyipai;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.veltezo.R;
import com.veltezo.model.LoginOk;

/**
 * 我的易拍--- 主类，用Tabhost来实现 （Tab1 MyJifenLogin）（Tab2 MyShouCang）（Tab3 pushShouCang）
 * 
 */
public class MyVelteZoActivity extends TabActivity {
	private TabHost tabhost;
	private RadioGroup tabGroup; // 最底部
	private RadioButton myShoucang;
	private Intent tab1;
	private Intent tab2;
	private Intent tab3;
    /**
     * Only read once in onCreate; this class never assigns it.
     */
    private boolean loginOk=false;
	private ImageView more;
	LoginOk ok;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myyipai);
		tabhost = this.getTabHost();
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		myShoucang = (RadioButton) findViewById(R.id.tab2);
		more = (ImageView) findViewById(R.id.more);
		// 初始化Tab1 Tab2 Tab3
		if(loginOk){
			tab1 = new Intent(this, MyJiFen.class);
		}else{
			tab1 = new Intent(this, MyJifenLogin.class);
		}
		
		// tab1 is assigned again here, so the first tab hosts MyJifenLogin whichever branch ran
		// above.
		tab1 = new Intent(this, MyJifenLogin.class);

		tab2 = new Intent(this, MyShouCang.class);
		tab3 = new Intent(this, pushShouCang.class);
		tabhost.addTab(tabhost.newTabSpec("TAB1").setIndicator("Tab 1")
				.setContent(tab1));
		tabhost.addTab(tabhost.newTabSpec("TAB2").setIndicator("Tab 2")
				.setContent(tab2));
		tabhost.addTab(tabhost.newTabSpec("TAB3").setIndicator("Tab 3")
				.setContent(tab3));
		// Tab switching follows the checked radio button rather than the tab indicators.
		tabGroup.setOnCheckedChangeListener(new OnTabChangeListener());

		more.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 跳转到more
				Intent intent = new Intent(MyVelteZoActivity.this, More.class);
				startActivity(intent);

			}

		});

		// Clicking the second radio button starts MyShouCang as a separate activity instead of
		// showing TAB2.
		myShoucang.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 收藏

				Intent intent = new Intent(MyVelteZoActivity.this,
						MyShouCang.class);
				startActivity(intent);

			}

		});

	}

	/**
	 * 底部标签切换的监听
	 * 
	 * 
	 */
	private class OnTabChangeListener implements RadioGroup.OnCheckedChangeListener {

		/**
		 * Maps radio ids to tab tags: tab1 shows TAB1 and tab3 shows TAB3.
		 */
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.tab1:
				tabhost.setCurrentTabByTag("TAB1");
				break;
			case R.id.tab3:
				tabhost.setCurrentTabByTag("TAB3");
				break;
			// Other ids, including tab2, leave the current tab unchanged.
			default:
				break;
			}
		}

	}

}
