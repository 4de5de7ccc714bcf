// Stand-in for the cocos2d-android engine: CCGLSurfaceView, the view the scene is shown in. Here a plain
// android.view.View that draws nothing and hands its touch events to the director (attachInView gives the
// director this view; its laid-out size is the director's winSize).
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return CCDirector.sharedDirector().onTouchEvent(event);
	}
}
