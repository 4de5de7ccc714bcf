// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.types.d = CGPoint, a mutable 2D point.
// Fields a/b are x/y; c(x,y) and a(x,y) make a point, b() the zero point. The real name CGPoint is a subclass.
package org.cocos2d.types;

public class d {
	public float a;
	public float b;

	public d() {
	}

	public d(float x, float y) {
		a = x;
		b = y;
	}

	public static d c(float x, float y) {
		return new d(x, y);
	}

	public static d a(float x, float y) {
		return new d(x, y);
	}

	public static d b() {
		return new d(0, 0);
	}

	@Override
	public String toString() {
		return "(" + a + ", " + b + ")";
	}
}
