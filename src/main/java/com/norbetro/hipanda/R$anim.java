/*
 * Holds Android resource IDs for animation resources as int constants, which the compiler copies
 * into every class that reads them.
 */
package com.norbetro.hipanda;

public final class R$anim {
    /**
     * The hex form splits into package 0x7f, type 0x04 and entry 0x0004, and every constant in
     * this class shares that type byte.
     */
    public static final int dialogenter_bottom=0x7f040004;
	public static final int dialogenter_top=0x7f040005;
	public static final int dialogexit=0x7f040006;
	public static final int plarerfromuptodown=0x7f04000a;
	public static final int playerfromdowntoup=0x7f04000b;
	public static final int topplaer_buttonscale=0x7f040012;
	public static final int umeng_socialize_fade_in=0x7f040013;
	public static final int umeng_socialize_fade_out=0x7f040014;
	public static final int umeng_socialize_shareboard_animation_in=0x7f040015;
	public static final int umeng_socialize_shareboard_animation_out=0x7f040016;
	public static final int umeng_socialize_slide_in_from_bottom=0x7f040017;
	public static final int umeng_socialize_slide_out_from_bottom=0x7f040018;
}
