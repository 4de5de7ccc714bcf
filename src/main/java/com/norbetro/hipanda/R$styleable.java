/*
 * Index constants 0 and 1 select borderwidth and bordercolor within the two-entry circleimageView
 * attribute array.
 */
package com.norbetro.hipanda;

public final class R$styleable {
	public static final int circleimageView_borderwidth = 0x00000000;
	public static final int circleimageView_bordercolor = 0x00000001;
	public static final int[] circleimageView = new int[] { 0x7f010000,
			0x7f010001 };
}
