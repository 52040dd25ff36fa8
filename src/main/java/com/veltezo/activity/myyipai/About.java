/*
 * Reuses Help's screen and back button and only swaps the layout it inflates.
 */
package com.veltezo.activity.myyipai;

import com.veltezo.R;

/**
 * 关于：与帮助同样的界面，内容是关于的文字
 */
public class About extends Help {

	@Override
	protected int layoutId() {
		return R.layout.about;
	}
}
