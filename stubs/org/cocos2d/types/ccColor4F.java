// Stand-in for the cocos2d-android engine: ccColor4F, four floats r, g, b, a.
package org.cocos2d.types;

public class ccColor4F {
	public float r;
	public float g;
	public float b;
	public float a;

	public ccColor4F() {
	}

	public ccColor4F(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
