/*
 * Assigns identifiers to custom view attributes under type byte 0x01.
 */
package com.iflytek.hipanda;

public final class R$attr {
    public static final int GallaryPosition=0x7f010015;
    public static final int animationDuration=0x7f01000d;
    /**
     * border_color and border_width are separate attributes from bordercolor and borderwidth
     * (0x7f010001 and 0x7f010000). Because their ids differ, a value set under one spelling is not
     * read under the other.
     */
    public static final int border_color=0x7f010003;
    public static final int border_width=0x7f010002;
    public static final int bordercolor=0x7f010001;
    public static final int borderwidth=0x7f010000;
    public static final int closedHandle=0x7f010014;
    public static final int content=0x7f010010;
    public static final int handle=0x7f01000f;
    public static final int linearFlying=0x7f010011;
    public static final int openedHandle=0x7f010013;
    public static final int position=0x7f01000e;
    public static final int switchMinWidth=0x7f01000b;
    public static final int switchPadding=0x7f01000c;
    public static final int switchStyle=0x7f010004;
    public static final int switchTextAppearance=0x7f01000a;
    public static final int textOff=0x7f010008;
    public static final int textOn=0x7f010007;
    public static final int thumb=0x7f010005;
    public static final int thumbTextPadding=0x7f010009;
    public static final int track=0x7f010006;
    public static final int weight=0x7f010012;
}
