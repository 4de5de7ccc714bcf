/*
 * Maps array resource names to identifiers under type byte 0x0a, and callers look arrays up by
 * these constants.
 */
package com.iflytek.hipanda;

public final class R$array {
    /**
     * Entry indices here do not follow name order: anim_noodle_order is entry 0x00 and
     * anim_belly_key is entry 0x09. Code must always use the constant and never assume a position
     * or work one out from a neighbouring name.
     */
    public static final int anim_belly_key=0x7f0a0009;
    public static final int anim_dumpling_key=0x7f0a0006;
    public static final int anim_dumpling_order=0x7f0a0001;
    public static final int anim_kiss_order=0x7f0a0004;
    public static final int anim_noodle_key=0x7f0a0005;
    public static final int anim_noodle_order=0x7f0a0000;
    public static final int anim_nunchuk_key=0x7f0a0007;
    public static final int anim_nunchuk_order=0x7f0a0002;
    public static final int anim_taiji_key=0x7f0a0008;
    public static final int anim_taiji_order=0x7f0a0003;
    /**
     * Each audios_ name sits exactly one index after its plain-named partner, so every such pair
     * is adjacent. For example, tips_ans_right is 0x10 and audios_ans_right is 0x11, and
     * error_nomatch is 0x1b and audios_error_nomatch is 0x1c.
     */
    public static final int audios_ans_right=0x7f0a0011;
    public static final int audios_ans_wrong=0x7f0a0013;
    public static final int audios_error_network=0x7f0a0018;
    public static final int audios_error_no_input=0x7f0a0015;
    public static final int audios_error_nomatch=0x7f0a001c;
    public static final int audios_sub_error_network=0x7f0a001a;
    public static final int error_network=0x7f0a0017;
    public static final int error_no_input=0x7f0a0014;
    public static final int error_nomatch=0x7f0a001b;
    public static final int integral_effect_array=0x7f0a001d;
    public static final int not_find_answer=0x7f0a0016;
    public static final int score_tip_match=0x7f0a000c;
    public static final int score_tip_match_filepath=0x7f0a000d;
    public static final int score_tip_match_result=0x7f0a000e;
    public static final int score_tip_match_result_filepath=0x7f0a000f;
    public static final int score_tip_noscore=0x7f0a000a;
    public static final int score_tip_noscore_filepath=0x7f0a000b;
    public static final int sub_error_network=0x7f0a0019;
    public static final int tips_ans_right=0x7f0a0010;
    public static final int tips_ans_wrong=0x7f0a0012;
}
