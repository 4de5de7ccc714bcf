// Stand-in for the cocos2d-android engine: CGSize under its real name. Same size as types.e (fields a/b);
// width/height are filled with the same values when the size is made (the engine hands out fresh copies).
package org.cocos2d.types;

public class CGSize extends e {
	public float width;
	public float height;

	public CGSize(float w, float h) {
		super(w, h);
		width = w;
		height = h;
	}

	public static CGSize make(float w, float h) {
		return new CGSize(w, h);
	}

	public static CGSize zero() {
		return new CGSize(0, 0);
	}
}
