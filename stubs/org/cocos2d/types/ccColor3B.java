// Stand-in for the cocos2d-android engine: ccColor3B (r, g, b 0..255); ccc3(r,g,b) makes one;
// static b = a predefined colour of the old build (yellow here; colours are not drawn).
// The blue component is held in `bl` because `b` is that constant.
package org.cocos2d.types;

public class ccColor3B {
	public int r;
	public int g;
	public int bl;

	public static final ccColor3B b = new ccColor3B(255, 255, 0);

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.bl = b;
	}

	public static ccColor3B ccc3(int r, int g, int b) {
		return new ccColor3B(r, g, b);
	}
}
