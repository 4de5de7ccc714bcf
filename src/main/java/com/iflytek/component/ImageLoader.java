/*
 * Loads pictures by URL into ImageViews through two caches: an in-memory LRU of bitmaps, and files
 * in Common.PicPath named by the MD5 hex of the URL. A memory hit is shown at once. Otherwise one
 * of three pool threads reads the cached file, or downloads it over HTTP, and each of these paths
 * also stores the bitmap in memory. The result is posted to the main thread and shown only if
 * viewUrls still maps the view to that URL. The caches, pool and map are static, so every instance
 * shares them.
 */
package com.iflytek.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iflytek.hipanda.common.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载器：内存缓存 + SD卡文件缓存，后台线程通过HTTP下载
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";

	/** 内存缓存，占可用内存的1/8 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Byte size of the pixel data; for example, a 100x50 ARGB_8888 bitmap has 400-byte
			// rows, so 400 * 50 = 20000.
			return value.getRowBytes() * value.getHeight();
		}
	};

	/**
	 * At most three loads or downloads run at once; further tasks wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** ImageView当前要显示的url，防止列表复用时显示错图 */
	private static final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	/**
	 * 加载图片到ImageView，图片下载完成后若ImageView已被复用则刷新adapter
	 */
	public void loadImage(String url, BaseAdapter adapter, ImageView imageView) {
		if (imageView == null)
			return;
		String previous = viewUrls.get(imageView);
		// A recycled view that last asked for another URL is cleared so its old picture is not
		// shown while the new one loads; the same URL keeps the current picture.
		if (previous != null && !previous.equals(url)) {
			imageView.setImageDrawable(null);
		}
		load(url, adapter, imageView);
	}

	/**
	 * 加载图片，url为空或者加载中、加载失败时显示本地默认图片
	 */
	public void loadImageUseDefault(String url, BaseAdapter adapter,
			ImageView imageView, int localIcon, Context context) {
		if (imageView == null)
			return;
		if (context != null && localIcon > 0) {
			imageView.setImageDrawable(context.getResources().getDrawable(localIcon));
		} else {
			imageView.setImageResource(localIcon);
		}
		load(url, adapter, imageView);
	}

	private void load(final String url, final BaseAdapter adapter,
			final ImageView imageView) {
		// An empty URL removes the view's mapping, so no load still running for this view can set
		// its picture.
		if (TextUtils.isEmpty(url)) {
			viewUrls.remove(imageView);
			return;
		}
		// Recorded before the cache lookup so the posted callback can tell whether the view was
		// reused for another URL in the meantime.
		viewUrls.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap result = getBitmapFromSD(url);
				if (result == null) {
					result = loadImageFromInternet(url);
				}
				final Bitmap loaded = result;
				if (loaded == null)
					return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the view now wants another URL, the bitmap is already in the memory
						// cache, so refreshing the adapter lets the row showing this URL pick it
						// up on its next load.
						if (url.equals(viewUrls.get(imageView))) {
							imageView.setImageBitmap(loaded);
						} else if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
	}

	/**
	 * 从缓存（内存、SD卡）中取图片，没有则返回null
	 */
	public Bitmap getBitmapFromCache(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			bitmap = getBitmapFromSD(url);
		}
		return bitmap;
	}

	/**
	 * 从SD卡缓存中读取图片
	 */
	public Bitmap getBitmapFromSD(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		File file = getCacheFile(url);
		if (!file.exists())
			return null;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	/**
	 * 缓存图片在SD卡上的路径，图片未缓存则返回null
	 */
	public String getCachePath(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		File file = getCacheFile(url);
		return file.exists() ? file.getAbsolutePath() : null;
	}

	/**
	 * 同步从网络下载图片，并写入缓存；不可在主线程调用
	 */
	public Bitmap loadImageFromInternet(String url) {
		if (TextUtils.isEmpty(url))
			return null;
		File file = getCacheFile(url);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The download goes to a temp file in the same folder and is renamed only when it is
			// complete. A file under the cache name is therefore never partial, which matters
			// because getBitmapFromSD checks only that the file exists.
			File temp = File.createTempFile(file.getName(), ".tmp", dir);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!temp.renameTo(file)) {
				temp.delete();
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			Log.e(TAG, "load image error: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 删除缓存的图片
	 */
	public void deleteSDCard(String url) {
		if (TextUtils.isEmpty(url))
			return;
		memoryCache.remove(url);
		File file = getCacheFile(url);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除缓存的图片并在后台重新下载
	 */
	public void deleteAndDownSDCard(final String url) {
		if (TextUtils.isEmpty(url))
			return;
		deleteSDCard(url);
		// The new download only fills the caches; no view is updated.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				loadImageFromInternet(url);
			}
		});
	}

	private static File getCacheFile(String url) {
		return new File(Common.PicPath, md5(url));
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff and adding 0x100 gives three hex digits, and substring(1)
				// drops the leading 1, so each byte becomes two digits: 0x0a → 0x10a → "10a" →
				// "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the decimal hashCode names the file instead.
			return String.valueOf(text.hashCode());
		}
	}
}
