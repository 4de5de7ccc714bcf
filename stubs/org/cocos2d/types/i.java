// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.types.i = ccColor4B (r, g, b, a 0..255);
// a(r,g,b,a) = ccc4. The real name ccColor4B is a subclass.
package org.cocos2d.types;

public class i {
	public int r;
	public int g;
	public int b;
	public int alpha;

	public i(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = a;
	}

	public static i a(int r, int g, int b, int a) {
		return new i(r, g, b, a);
	}
}
