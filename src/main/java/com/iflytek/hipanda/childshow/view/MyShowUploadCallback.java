/*
 * Implements UploadCallback for MyShowWindow and only stores a reference to the window.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.login.UploadCallback;

 class MyShowUploadCallback implements UploadCallback{

	final MyShowWindow window;

	MyShowUploadCallback(MyShowWindow window) {
		this.window = window;
	}

}
