// Stand-in for the cocos2d-android engine: CGPoint, a mutable 2D point (fields x/y); ccp(x,y) makes a point,
// zero() the zero point.
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	public CGPoint() {
	}

	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint zero() {
		return new CGPoint(0, 0);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
