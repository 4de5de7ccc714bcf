// Stand-in for the cocos2d-android engine: CGPoint under its real name. Same point as types.d (fields a/b);
// x/y are filled with the same values when the point is made (the engine hands out fresh copies).
package org.cocos2d.types;

public class CGPoint extends d {
	public float x;
	public float y;

	public CGPoint(float x, float y) {
		super(x, y);
		this.x = x;
		this.y = y;
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}
}
