// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.types.e = CGSize.
// Fields a/b are width/height, b()/c() read them, a() / a(w,h) make a size. The real name CGSize is a subclass.
package org.cocos2d.types;

public class e {
	public float a;
	public float b;

	public e() {
	}

	public e(float w, float h) {
		a = w;
		b = h;
	}

	public static e a() {
		return new e(0, 0);
	}

	public static e a(float w, float h) {
		return new e(w, h);
	}

	public float b() {
		return a;
	}

	public float c() {
		return b;
	}

	@Override
	public String toString() {
		return "[" + a + " x " + b + "]";
	}
}
