/*
 * Maps color resource names to Android resource IDs, all in type 0x05 of package 0x7f. The decimal
 * and hex literals are the same kind of ID written two ways. The decimal ones fill every entry
 * from 2131034112 (0x7f050000) to 2131034168 (0x7f050038), and the hex ones continue from
 * 0x7f050039 to 0x7f050045, so the 70 IDs never collide. Because they are static final int
 * literals, callers get the values inlined at compile time, and a changed value reaches only
 * classes that are recompiled.
 */
package com.norbetro.hipanda;

public final class R$color {
	/**
	 * 2131034140 minus the type base 2131034112 leaves 28, so this is entry 0x1c. The fields are
	 * listed by name, not by entry number.
	 */
	public static final int about_text_color = 2131034140;
	public static final int activities_options_normalbg_color = 2131034161;
	public static final int activities_options_selectedbg_color = 2131034162;
	public static final int activities_order_one_color = 2131034163;
	public static final int activities_order_other_color = 2131034166;
	public static final int activities_order_other_color2 = 2131034167;
	public static final int activities_order_three_color = 2131034165;
	public static final int activities_order_two_color = 2131034164;
	public static final int bottonmenu_bg_color = 2131034117;
	/**
	 * Entry 0x00, the lowest color ID here, equal to the type base 0x7f050000 itself.
	 */
	public static final int gray_bg_color = 2131034112;
	public static final int graydiv_dialog_color = 2131034113;
	/**
	 * Entry 56 (0x38), the highest of the decimal IDs; the hex-written IDs below start right after
	 * it at 0x39.
	 */
	public static final int header = 2131034168;
	public static final int lottery_help_title = 2131034144;
	public static final int lottery_info_color = 2131034143;
	public static final int lottery_register_tip_color = 2131034145;
	public static final int maintabmenubottom_normal_color = 2131034139;
	public static final int maintabmenubottom_press_color = 2131034138;
	public static final int menubottom_activity_bg_color = 2131034149;
	public static final int menubottom_myshow_bg_color = 2131034150;
	public static final int menubottom_record_bg_color = 2131034147;
	public static final int menubottom_record_clickbg_color = 2131034148;
	public static final int messagecenter_btn  = 2131034133;
	public static final int myfound_main_bg_color = 2131034146;
	public static final int myfound_newwest_hostwest_bgcolor = 2131034137;
	public static final int myfound_toppalyer_usercolor = 2131034142;
	public static final int myshow_listview_bgcolkor = 2131034122;
	public static final int myshow_listview_strokecolor = 2131034135;
	public static final int myshow_listviewbg_color = 2131034136;
	public static final int seekbar_bg_color = 2131034118;
	public static final int seekbar_progress_color = 2131034119;
	public static final int textcolor_green_color = 2131034132;
	public static final int titletop_myfound_color = 2131034114;
	public static final int topRecord_activities_off_btnbg_color = 2131034155;
	public static final int topRecord_activities_off_btnstrokebg_color = 2131034156;
	public static final int topRecord_activities_off_clickbg_color = 2131034157;
	public static final int topRecord_activities_on_btnbg_color = 2131034158;
	public static final int topRecord_activities_on_btnstrokebg_color = 2131034159;
	public static final int topRecord_activities_on_clickbg_color = 2131034160;
	public static final int topRecord_bg_color = 2131034151;
	public static final int topRecord_upload_btnbg_color = 2131034152;
	public static final int topRecord_upload_btnstrokebg_color = 2131034153;
	public static final int topRecord_upload_clickbg_color = 2131034154;
	public static final int trans_common_color = 2131034134;
	public static final int translucent_common_color = 2131034116;
	public static final int transparent_common_color = 2131034115;
	
	 /* ShareBoard list item背景色*/
	public static final int umeng_socialize_list_item_bgcolor = 0x7f05003c;
	 /* ShareBoard list item文字颜色*/
	public static final int umeng_socialize_list_item_textcolor = 0x7f05003b;
	 /* 分享面板标题栏背景色*/
	public static final int umeng_socialize_color_group = 0x7f05003a;
	/**
	 * 0x7f05003d is 2131034173 in decimal, which is the form to use when comparing it with the
	 * decimal IDs above.
	 */
	public static final int umeng_socialize_divider = 0x7f05003d;
	/**
	 * Entry 0x39 (decimal 2131034169) comes right after header's 0x38, so the decimal and hex
	 * ranges meet without a gap or an overlap.
	 */
	public static final int umeng_socialize_comments_bg = 0x7f050039;
	/* 授权界面列表颜色值*/
	public static final int umeng_socialize_text_time = 0x7f05003e;
	/* 授权界面title颜色值*/
	public static final int umeng_socialize_text_title = 0x7f05003f;
	/* 分享到列表名称颜色*/
	public static final int umeng_socialize_text_friends_list = 0x7f050040;
	/* 分享内容编辑页文字背景色*/
	public static final int umeng_socialize_text_share_content = 0x7f050041;
	/**
	 * Entries 0x42 to 0x45 close the color table, so every value from 0x7f050000 up to 0x7f050045
	 * is already taken by exactly one name.
	 */
	public static final int umeng_socialize_ucenter_bg = 0x7f050042;
	public static final int umeng_socialize_text_ucenter = 0x7f050043;
	public static final int umeng_socialize_edit_bg = 0x7f050044;
	public static final int umeng_socialize_grid_divider_line = 0x7f050045;

	/**
	 * Entry 9. The userinfo, userlogin and userregister colors below sit at scattered entries
	 * between 8 and 29 rather than in one block, with userlogin_qqtext_color at 29.
	 */
	public static final int userinfo_centerbg_color = 2131034121;
	public static final int userinfo_upandbottombg_color = 2131034120;
	public static final int userlogin_btnbg_color = 2131034124;
	public static final int userlogin_btnstrokebg_color = 2131034129;
	public static final int userlogin_qqtext_color = 2131034141;
	public static final int userloginregister_bg_color = 2131034123;
	public static final int userloginregister_bgcolor_color = 2131034131;
	public static final int userloginregister_clickbg_color = 2131034127;
	public static final int userregister_btnbg_color = 2131034125;
	public static final int userregister_btnstrokebg_color = 2131034130;
	public static final int userregister_clickbg_color = 2131034128;
	/**
	 * Entry 14; with it, each entry from 0x00 to 0x38 is used exactly once among the decimal IDs.
	 */
	public static final int userregister_clickbgduck_color = 2131034126;

}
