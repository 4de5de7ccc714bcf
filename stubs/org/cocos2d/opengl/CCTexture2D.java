// Stand-in for the cocos2d-android engine: CCTexture2D. A texture here is only its size in pixels (nothing is
// drawn): getWidth() = width, getContentSize() = content size; static k() = the engine's shared Typeface cache
// (font name -> Typeface).
package org.cocos2d.opengl;

import android.graphics.Typeface;

import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private static final HashMap<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

	private final int width;
	private final int height;

	public CCTexture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public CGSize getContentSize() {
		return new CGSize(width, height);
	}

	public static HashMap<String, Typeface> k() {
		return TYPEFACES;
	}
}
