/*
 * Holds the resource IDs of two custom attributes, type byte 0x01.
 */
package com.norbetro.hipanda;

public final class R$attr {
	public static final int bordercolor = 2130771969;
	public static final int borderwidth = 2130771968;
}
