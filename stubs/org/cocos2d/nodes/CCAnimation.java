// Stand-in for the cocos2d-android engine: CCAnimation, a named list of sprite frames played by CCAnimate.
// addFrame(path, densityDpi, null, flag) is the fork's way to add a frame made from an image file (see
// CCTextureCache for the density); the last argument is not used here.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
	private final String name;
	private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

	public CCAnimation(String name) {
		this.name = name;
	}

	public static CCAnimation animation(String name) {
		return new CCAnimation(name);
	}

	public void addFrame(CCSpriteFrame frame) {
		frames.add(frame);
	}

	public void addFrame(String path, int densityDpi, Object unused, boolean flag) {
		frames.add(new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(path, densityDpi)));
	}

	public List<CCSpriteFrame> getFrames() {
		return frames;
	}

	@Override
	public String toString() {
		return "CCAnimation " + name + " (" + frames.size() + " frames)";
	}
}
