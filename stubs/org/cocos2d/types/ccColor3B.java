// Stand-in for the cocos2d-android engine: ccColor3B under its real name (same colour as types.h).
package org.cocos2d.types;

public class ccColor3B extends h {
	public ccColor3B(int r, int g, int b) {
		super(r, g, b);
	}

	public static ccColor3B ccc3(int r, int g, int b) {
		return new ccColor3B(r, g, b);
	}
}
