/*
 * Carousel first/last listener for LoadingWindow: reaching the first page does nothing, and
 * reaching the last page calls goToAnimEntrance.
 */
package com.iflytek.hipanda.view;

import com.iflytek.component.carouselview.CarouselView.FirstLastListener;

class LoadingLastPageListener implements FirstLastListener {

	final LoadingWindow window;

	LoadingLastPageListener(LoadingWindow window) {
		this.window = window;
	}

	@Override
	public void doFirst() {
	}

	@Override
	public void doLast() {
		window.goToAnimEntrance();
	}

}
