// Stand-in for the cocos2d-android engine: CCTextureCache under its real name (logic in nodes.k).
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache extends k {
	CCTextureCache() {
	}

	public static CCTextureCache sharedTextureCache() {
		return (CCTextureCache) a();
	}

	public CCTexture2D addImage(String path) {
		return (CCTexture2D) a(path);
	}

	public CCTexture2D addImage(Bitmap bitmap, String key) {
		return (CCTexture2D) a(bitmap, key);
	}

	public void removeTexture(String key) {
		c(key);
	}
}
