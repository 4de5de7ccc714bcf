// Stand-in for the cocos2d-android engine: CCTextureCache. sharedTextureCache() = shared cache; addImage(path);
// addImage(path, densityDpi) = the fork's addImage for an image drawn for that density (scaled by display
// densityDpi / densityDpi, as BitmapFactory's inDensity/inTargetDensity do); addImage(bitmap, key) = addImage of a
// bitmap (only its size is kept; the caller may recycle it); removeTexture(texture) and removeTexture(key) remove a
// texture. Images are read with BitmapFactory (bounds only: nothing is drawn) from a file path (absolute, or
// relative when no asset has that name) or from the Activity's assets; a missing or unreadable image gives a 1x1
// placeholder. Textures are cached by path (and density).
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

public class CCTextureCache {
	private static CCTextureCache shared;

	private final LinkedHashMap<String, CCTexture2D> textures = new LinkedHashMap<String, CCTexture2D>();

	CCTextureCache() {
	}

	public static CCTextureCache sharedTextureCache() {
		if (shared == null) {
			shared = new CCTextureCache();
		}
		return shared;
	}

	public CCTexture2D addImage(String path) {
		return load(path, 0);
	}

	public CCTexture2D addImage(String path, int densityDpi) {
		return load(path, densityDpi);
	}

	public CCTexture2D addImage(Bitmap bitmap, String key) {
		CCTexture2D texture = textures.get(key);
		if (texture == null) {
			texture = new CCTexture2D(Math.max(1, bitmap.getWidth()), Math.max(1, bitmap.getHeight()));
			textures.put(key, texture);
		}
		return texture;
	}

	/** removeTexture */
	public void removeTexture(CCTexture2D texture) {
		textures.values().remove(texture);
	}

	/** removeTexture by key (path), with its density variants. */
	public void removeTexture(String key) {
		Iterator<Map.Entry<String, CCTexture2D>> it = textures.entrySet().iterator();
		while (it.hasNext()) {
			String k = it.next().getKey();
			if (k.equals(key) || k.startsWith(key + "@")) {
				it.remove();
			}
		}
	}

	private CCTexture2D load(String path, int densityDpi) {
		String key = densityDpi > 0 ? path + "@" + densityDpi : path;
		CCTexture2D texture = textures.get(key);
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
		Activity activity = CCDirector.theApp;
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
				Activity activity = CCDirector.theApp;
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
