// Stand-in for the cocos2d-android engine: CCDirector under its real name. All logic is in the obfuscated
// nodes.b; this subclass adds the real-name members the code calls (sharedDirector, theApp, getActivity,
// winSize, convertToGL). The shared director is an instance of this class.
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector extends b {
	public static Activity theApp;

	CCDirector() {
	}

	public static CCDirector sharedDirector() {
		return (CCDirector) h();
	}

	public Activity getActivity() {
		return a_3;
	}

	public CGSize winSize() {
		return i();
	}

	public CGPoint convertToGL(CGPoint viewPoint) {
		return a(viewPoint);
	}
}
