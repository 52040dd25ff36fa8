/*
 * Paints the scanner overlay: a translucent dark mask around a centred square, a two-pixel white
 * border, and a red line across the square's middle. The square comes from this view's own size
 * through CameraManager.centerBox, not from the preview frame. The line's opacity is read from the
 * attached CaptureActivity's valScannerAlpha on every draw, so each drawViewfinder call, which
 * only invalidates, shows its next step.
 */
package com.veltezo.activity.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the dimmed mask around the scan box, the box and the laser line over the camera preview.
 */
public final class ViewfinderView extends View {

	/**
	 * Eight opacity steps that rise to fully opaque and fall back, so a steadily increasing
	 * counter makes the line pulse.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xffffffff;
	private static final int LASER_COLOR = 0xffff0000;

	public CaptureActivity ca;
	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(CaptureActivity activity) {
		ca = activity;
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// For a 480 by 800 view the side is 480 * 3 / 4 = 360, giving left 60, top 220, right 420,
		// bottom 580.
		Rect frame = CameraManager.centerBox(width, height);
		// 取景框外的遮罩
		paint.setColor(MASK_COLOR);
		// The four mask rectangles are a full-width band above the box, strips left and right of
		// it, and a full-width band below, so the box itself stays clear.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		// 取景框
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 2, frame.bottom, paint);
		canvas.drawRect(frame.right - 2, frame.top, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);
		// 扫描线，透明度随 valScannerAlpha 变化
		paint.setColor(LASER_COLOR);
		// The counter is taken modulo 8, so a valScannerAlpha of 10 picks index 2, opacity 128;
		// with no activity attached the line is fully opaque.
		paint.setAlpha(ca == null ? 255 : SCANNER_ALPHA[ca.valScannerAlpha % SCANNER_ALPHA.length]);
		int middle = frame.height() / 2 + frame.top;
		// In the 480 by 800 example, middle is 180 + 220 = 400 and the line spans x 62 to 418 and
		// y 399 to 402, inside the border.
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);
	}
}
