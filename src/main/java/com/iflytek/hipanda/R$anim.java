/*
 * Holds the integer identifiers of the app's animation resources, which code passes to the Android
 * resource APIs in place of file names. Each value has three parts: the high byte 0x7f marks the
 * app package, the next byte 0x04 marks this resource type, and the low 16 bits give the entry
 * index.
 */
package com.iflytek.hipanda;

public final class R$anim {
    public static final int alpha_in=0x7f040000;
    public static final int alpha_out=0x7f040001;
    public static final int dialog_enter=0x7f040002;
    public static final int dialog_exit=0x7f040003;
    public static final int dialogenter_bottom=0x7f040004;
    public static final int dialogenter_top=0x7f040005;
    public static final int dialogexit=0x7f040006;
    public static final int fade_in=0x7f040007;
    public static final int fade_out=0x7f040008;
    public static final int image_rotate=0x7f040009;
    public static final int plarerfromuptodown=0x7f04000a;
    public static final int playerfromdowntoup=0x7f04000b;
    public static final int push_up_in=0x7f04000c;
    public static final int push_up_out=0x7f04000d;
    public static final int slide_left_in=0x7f04000e;
    public static final int slide_left_out=0x7f04000f;
    public static final int slide_right_in=0x7f040010;
    public static final int slide_right_out=0x7f040011;
    /**
     * Entry indices here run one after another in name order, so topplaer_buttonscale at
     * 0x7f040012 is entry 0x12, the nineteenth counting from alpha_in at entry 0x00.
     */
    public static final int topplaer_buttonscale=0x7f040012;
    public static final int umeng_socialize_fade_in=0x7f040013;
    public static final int umeng_socialize_fade_out=0x7f040014;
    public static final int umeng_socialize_shareboard_animation_in=0x7f040015;
    public static final int umeng_socialize_shareboard_animation_out=0x7f040016;
    public static final int umeng_socialize_slide_in_from_bottom=0x7f040017;
    public static final int umeng_socialize_slide_out_from_bottom=0x7f040018;
}
