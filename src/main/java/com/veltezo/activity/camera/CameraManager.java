package com.veltezo.activity.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera, runs its preview and hands single preview frames and focus results to
 * handlers.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	/** The scan box follows the camera's preview size, not the screen's. */
	public CameraManager(Context context, int screenWidth, int screenHeight) {
	}

	public static void init(Context context, int screenWidth, int screenHeight) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context, screenWidth, screenHeight);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera and shows its preview on the holder's surface; throws when there is no
	 * camera or it cannot be opened.
	 */
	public void openDriver(SurfaceHolder holder) {
		if (camera == null) {
			if (Camera.getNumberOfCameras() == 0) {
				throw new RuntimeException("no camera");
			}
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("camera unavailable");
			}
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			framingRect = centerBox(size.width, size.height);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message: obj the frame's bytes, arg1 its width,
	 * arg2 its height.
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					if (handler != null) {
						handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * When focusing ends, message goes to handler.
	 */
	public void requestAutoFocus(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				public void onAutoFocus(boolean success, Camera camera) {
					if (handler != null) {
						handler.sendEmptyMessage(message);
					}
				}
			});
		}
	}

	/**
	 * The scan box in preview frame coordinates, or null before the camera is open.
	 */
	public Rect getFramingRect() {
		return framingRect;
	}

	/**
	 * A centred square with three quarters of the shorter side.
	 */
	static Rect centerBox(int width, int height) {
		int side = Math.min(width, height) * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
