// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.nodes.k = CCTextureCache.
// a() = shared cache; a(path) = addImage; a(path, densityDpi) = the fork's addImage for an image drawn for that
// density (scaled by display densityDpi / densityDpi, as BitmapFactory's inDensity/inTargetDensity do);
// a(bitmap, key) = addImage of a bitmap (only its size is kept; the caller may recycle it); a(texture) and
// c(key) remove a texture. Images are read with BitmapFactory (bounds only: nothing is drawn) from a file path
// (absolute, or relative when no asset has that name) or from the Activity's assets; a missing or unreadable
// image gives a 1x1 placeholder. Textures are cached by path (and density). The real name CCTextureCache is a
// subclass and the shared cache is one.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.f;

public class k {
	private static CCTextureCache shared;

	private final LinkedHashMap<String, f> textures = new LinkedHashMap<String, f>();

	protected k() {
	}

	public static k a() {
		if (shared == null) {
			shared = new CCTextureCache();
		}
		return shared;
	}

	public f a(String path) {
		return load(path, 0);
	}

	public f a(String path, int densityDpi) {
		return load(path, densityDpi);
	}

	public f a(Bitmap bitmap, String key) {
		f texture = textures.get(key);
		if (texture == null) {
			texture = new CCTexture2D(Math.max(1, bitmap.getWidth()), Math.max(1, bitmap.getHeight()));
			textures.put(key, texture);
		}
		return texture;
	}

	/** removeTexture */
	public void a(f texture) {
		textures.values().remove(texture);
	}

	/** removeTexture by key (path), with its density variants. */
	public void c(String key) {
		Iterator<Map.Entry<String, f>> it = textures.entrySet().iterator();
		while (it.hasNext()) {
			String k = it.next().getKey();
			if (k.equals(key) || k.startsWith(key + "@")) {
				it.remove();
			}
		}
	}

	private f load(String path, int densityDpi) {
		String key = densityDpi > 0 ? path + "@" + densityDpi : path;
		f texture = textures.get(key);
		if (texture != null) {
			return texture;
		}
		int w = 1;
		int h = 1;
		int[] size = imageSize(path);
		if (size != null) {
			w = size[0];
			h = size[1];
			if (densityDpi > 0) {
				float scale = displayDensityDpi() / (float) densityDpi;
				w = Math.max(1, Math.round(w * scale));
				h = Math.max(1, Math.round(h * scale));
			}
		}
		texture = new CCTexture2D(w, h);
		textures.put(key, texture);
		return texture;
	}

	private static int displayDensityDpi() {
		Activity activity = b.b();
		Resources res = activity != null ? activity.getResources() : Resources.getSystem();
		int dpi = res.getDisplayMetrics().densityDpi;
		return dpi > 0 ? dpi : 160;
	}

	private static int[] imageSize(String path) {
		InputStream in = open(path);
		if (in == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			return options.outWidth > 0 && options.outHeight > 0 ? new int[] { options.outWidth, options.outHeight } : null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static InputStream open(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		File file = new File(path);
		try {
			if (!file.isAbsolute()) {
				Activity activity = b.b();
				if (activity != null) {
					try {
						return activity.getAssets().open(path);
					} catch (IOException notAnAsset) {
						// try it as a file
					}
				}
			}
			return file.isFile() ? new FileInputStream(file) : null;
		} catch (IOException e) {
			return null;
		}
	}
}
