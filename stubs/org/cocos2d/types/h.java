// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.types.h = ccColor3B (r, g, b 0..255);
// a(r,g,b) = ccc3; static b = a predefined colour of the old build (yellow here; colours are not drawn).
// The blue component is held in `bl` because `b` is that constant. The real name ccColor3B is a subclass.
package org.cocos2d.types;

public class h {
	public int r;
	public int g;
	public int bl;

	public static final h b = new h(255, 255, 0);

	public h(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.bl = b;
	}

	public static h a(int r, int g, int b) {
		return new h(r, g, b);
	}
}
