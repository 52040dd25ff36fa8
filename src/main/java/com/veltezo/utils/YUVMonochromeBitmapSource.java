package com.veltezo.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The luminance (Y plane, first dataWidth * dataHeight bytes) of a YUV preview frame, cut to a
 * crop rectangle.
 */
public class YUVMonochromeBitmapSource {

	private final byte[] mYUVData;
	private final int mDataWidth;
	private final Rect mCrop;

	public YUVMonochromeBitmapSource(byte[] yuvData, int dataWidth, int dataHeight, Rect crop) {
		this(yuvData, dataWidth, dataHeight, crop.top, crop.left, crop.bottom, crop.right);
	}

	public YUVMonochromeBitmapSource(byte[] yuvData, int dataWidth, int dataHeight,
			int cropTop, int cropLeft, int cropBottom, int cropRight) {
		if (cropRight - cropLeft > dataWidth || cropBottom - cropTop > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		mYUVData = yuvData;
		mDataWidth = dataWidth;
		mCrop = new Rect(cropLeft, cropTop, cropRight, cropBottom);
	}

	/**
	 * The crop's luminance bytes, row by row: crop width by crop height.
	 */
	public byte[] renderCroppedLuminance() {
		int width = mCrop.width();
		int height = mCrop.height();
		byte[] out = new byte[width * height];
		for (int y = 0; y < height; y++) {
			System.arraycopy(mYUVData, (mCrop.top + y) * mDataWidth + mCrop.left, out, y * width, width);
		}
		return out;
	}

	/**
	 * The crop as a grey bitmap.
	 */
	public Bitmap renderToBitmap() {
		int width = mCrop.width();
		int height = mCrop.height();
		byte[] grey = renderCroppedLuminance();
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int g = grey[i] & 0xff;
			pixels[i] = 0xff000000 | (g << 16) | (g << 8) | g;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
