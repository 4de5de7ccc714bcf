// Stand-in for the cocos2d-android engine: CCTexture2D under its real name (see opengl.f): a texture's pixel size.
package org.cocos2d.opengl;

public class CCTexture2D extends f {
	public CCTexture2D(int width, int height) {
		super(width, height);
	}
}
