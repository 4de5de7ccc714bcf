// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.nodes.a = CCAnimation, a named list of
// sprite frames played by CCAnimate (actions.f.a). addFrame(path, densityDpi, null, flag) is the fork's way to add
// a frame made from an image file (see nodes.k for the density); the last argument is not used here.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final String name;
	private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

	public a(String name) {
		this.name = name;
	}

	public static a animation(String name) {
		return new a(name);
	}

	public void addFrame(CCSpriteFrame frame) {
		frames.add(frame);
	}

	public void addFrame(String path, int densityDpi, Object unused, boolean flag) {
		frames.add(new CCSpriteFrame(k.a().a(path, densityDpi)));
	}

	public List<CCSpriteFrame> getFrames() {
		return frames;
	}

	@Override
	public String toString() {
		return "CCAnimation " + name + " (" + frames.size() + " frames)";
	}
}
