/*
 * Process-wide image loader: loadNativeImage answers from the LRU cache at once, or queues a
 * decode on one background thread, caches any bitmap it gets and posts it to the callback on the
 * main thread. Callers must handle both a direct return and a later callback.
 */
package com.evrelin.client.time.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes images of the device scaled down to about the asked size, off the main thread, and keeps
 * them in a memory cache.
 */
public class NativeImageLoader {

	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}

	private static final NativeImageLoader INSTANCE = new NativeImageLoader();

	/**
	 * The budget is an eighth of the heap's maximum in bytes, matched by sizeOf counting each
	 * bitmap's bytes; least recently used bitmaps are dropped first.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	/**
	 * One thread, so decodes run one at a time in the order asked.
	 */
	private final ExecutorService pool = Executors.newSingleThreadExecutor();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static NativeImageLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * The cached bitmap of path; else null, and the callback gets the decoded bitmap (null when
	 * the file is no image) on the main thread.
	 */
	public Bitmap loadNativeImage(final String path, final int width, final int height,
			final NativeImageCallBack callBack) {
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap decoded = decode(path, width, height);
				// A failed decode is not cached, so the next request tries the file again.
				if (decoded != null) {
					cache.put(path, decoded);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onImageLoader(decoded, path);
					}
				});
			}
		});
		return null;
	}

	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the image's bounds into options, allocating no pixels.
		BitmapFactory.decodeFile(path, options);
		// Samples by the smaller ratio so both sides stay at least the asked size: a 4000x3000
		// file asked at 200x200 gives min(20, 15) = 15; an unreadable file has an outWidth of -1,
		// so the ratio is 0 and max turns it into 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
