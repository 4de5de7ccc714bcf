/*
 * Carousel first/last listener for LoadingWindow whose first-page and last-page callbacks both do
 * nothing.
 */
package com.iflytek.hipanda.view;

import com.iflytek.component.carouselview.CarouselView.FirstLastListener;

class LoadingNoOpListener implements FirstLastListener {
	
	final LoadingWindow window;

	
	LoadingNoOpListener(LoadingWindow window){
		this.window = window;
	}

	@Override
	public void doFirst() {
	}

	@Override
	public void doLast() {

	}

}
