// Stand-in for the cocos2d-android engine: CGRect with its obfuscated members: a = origin, b = size,
// static a(x,y,w,h) = make.
package org.cocos2d.types;

public class CGRect {
	public CGPoint a;
	public CGSize b;

	public CGRect(float x, float y, float w, float h) {
		a = new CGPoint(x, y);
		b = new CGSize(w, h);
	}

	public static CGRect a(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}
}
