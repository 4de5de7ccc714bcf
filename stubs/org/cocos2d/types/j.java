// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.types.j = ccColor4F,
// four floats a, b, c, d (r, g, b, a).
package org.cocos2d.types;

public class j {
	public float a;
	public float b;
	public float c;
	public float d;

	public j() {
	}

	public j(float r, float g, float b, float a) {
		this.a = r;
		this.b = g;
		this.c = b;
		this.d = a;
	}
}
