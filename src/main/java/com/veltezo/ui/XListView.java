/*
 * A plain ListView subclass; the AttributeSet constructor is the one used when it is inflated from
 * a layout.
 */
package com.veltezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 资讯列表
 */
public class XListView extends ListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
