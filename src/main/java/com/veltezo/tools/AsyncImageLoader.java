/*
 * Keeps a map from image URL to a soft reference to the decoded drawable. loadDrawable returns a
 * cached drawable at once. Otherwise it starts a thread that downloads the bytes, optionally
 * writes them to a file named id, decodes them, and posts back to the main looper. There the cache
 * is filled and the callback runs.
 */
package com.veltezo.tools;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载图片：已加载过的直接返回，否则在后台线程下载，完成后在界面线程交给回调
 */
public class AsyncImageLoader {

	private final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 返回已缓存的图片，或返回 null 并在加载完成后调用 callback；id 不为空时图片另存到
	 * /sdcard/newyipai/enterpriseId/id，供离线时读取
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback, final String id) {
		SoftReference<Drawable> cached = imageCache.get(imageUrl);
		// The collector may clear a soft reference under memory pressure; get() then returns null
		// and the image is downloaded again.
		if (cached != null && cached.get() != null) {
			return cached.get();
		}
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl, id);
				// Any failure yields null, and the callback is then never called.
				if (drawable == null) {
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						// Cache writes and the callback both run on the main thread.
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
						callback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		// null means the image is pending; two calls for the same URL before it arrives each start
		// their own download.
		return null;
	}

	private static Drawable loadImageFromUrl(String url, String id) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				out.write(b, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			// A null id skips the disk copy; the directory is created if needed, and an existing
			// file with that name is overwritten.
			if (id != null) {
				File dir = new File("/sdcard/newyipai/enterpriseId");
				dir.mkdirs();
				FileOutputStream fo = new FileOutputStream(new File(dir, id));
				fo.write(data);
				fo.close();
			}
			return new BitmapDrawable(BitmapFactory.decodeByteArray(data, 0, data.length));
		} catch (Exception e) {
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
