// Stand-in for the cocos2d-android engine: ccColor4B under its real name (same colour as types.i).
package org.cocos2d.types;

public class ccColor4B extends i {
	public ccColor4B(int r, int g, int b, int a) {
		super(r, g, b, a);
	}

	public static ccColor4B ccc4(int r, int g, int b, int a) {
		return new ccColor4B(r, g, b, a);
	}
}
