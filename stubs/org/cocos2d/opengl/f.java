// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.opengl.f = CCTexture2D. A texture here is
// only its size in pixels (nothing is drawn): e() = width, j() = content size; static k() = the engine's shared
// Typeface cache (font name -> Typeface). The real name CCTexture2D is a subclass; every texture is one.
package org.cocos2d.opengl;

import android.graphics.Typeface;

import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class f {
	private static final HashMap<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

	private final int width;
	private final int height;

	protected f(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public float e() {
		return width;
	}

	public CGSize j() {
		return new CGSize(width, height);
	}

	public static HashMap<String, Typeface> k() {
		return TYPEFACES;
	}
}
