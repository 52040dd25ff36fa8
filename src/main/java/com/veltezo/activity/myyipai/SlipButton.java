/*
 * A two-state switch drawn as a rounded track with a round knob. Any touch that ends in ACTION_UP
 * goes through performClick, which flips the state, redraws and reports to the listener.
 * setChecked changes the state without notifying, so code can restore a saved value without firing
 * the listener.
 */
package com.veltezo.activity.myyipai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击切换开关并通知监听者，setChecked 只改变状态
 */
public class SlipButton extends View {

	private boolean nowChoose = false;
	private String name;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * The name is passed back with every change, so one listener can serve several switches.
	 */
	public void SetOnChangedListener(String name, OnChangedListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		nowChoose = checked;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// All touch events are consumed, and only the final ACTION_UP counts as a click,
			// wherever the finger ends.
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		nowChoose = !nowChoose;
		invalidate();
		if (listener != null) {
			listener.OnChanged(name, nowChoose);
		}
		// Accessibility and programmatic clicks also arrive here, so they toggle and notify
		// exactly like a touch.
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// 开：绿色底，滑块在右；关：灰色底，滑块在左
		paint.setColor(nowChoose ? 0xff4cd964 : 0xffbbbbbb);
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
		paint.setColor(0xffffffff);
		// For a 100 by 40 view, the knob centre is at x 80 when on and x 20 when off, with radius
		// 17, leaving a 3-pixel margin.
		canvas.drawCircle(nowChoose ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
