/*
 * Maps drawable resource names to Android resource IDs in type 0x02, whose base is 2130837504
 * (0x7f020000). Subtracting that base gives the entry index: add_photo at 2130837505 is entry 1.
 * Most IDs rise with their names in alphabetical order, but the four highest, entries 877 to 880,
 * fall outside that order. As static final int literals they are copied into each caller at
 * compile time, so a changed value reaches only recompiled classes.
 */
package com.norbetro.hipanda;

public final class R$drawable {
	public static final int add_photo = 2130837505;
	/**
	 * 2130837525 is entry 21 (0x15). As a drawable ID its type byte is 0x02, so it never equals
	 * any ID in the anim type 0x04, whatever the name suggests.
	 */
	public static final int anim_topplayer_loading = 2130837525;
	public static final int bg_activities_intro = 2130837537;
	public static final int bg_activities_play = 2130837538;
	public static final int bg_common_tabmenu = 2130837543;
	
	/**选中的下按钮**/
	public static final int bg_edit_selected = 2130837546;
	/**未选中的下按钮**/
	public static final int bg_edit_unselected = 2130837547;
	
	/**
	 * Entry 44, directly after bg_edit_selected (42) and bg_edit_unselected (43), which matches
	 * the alphabetical order of the three names.
	 */
	public static final int bg_edittext = 2130837548;
	public static final int bg_mainbottom = 2130837549;
	public static final int bg_myfound_activities_item_shadow = 2130837550;
	public static final int bg_myshow_toptitlebg = 2130837551;
	public static final int bg_myshow_userinfobg = 2130837552;
	public static final int bg_myshow_userinfobg2 = 2130837553;
	public static final int bg_popupwindow_myshow = 2130837561;
	public static final int bg_record_playrecod = 2130837563;
	public static final int bg_record_stoprecord = 2130837564;
	public static final int bg_tabmenubottom = 2130837566;
	public static final int bg_toprecord_activities_prompt = 2130837571;
	public static final int bg_toprecord_center = 2130837572;
	public static final int bg_unline = 2130837574;
	/**
	 * btn_myshow_record_normal and btn_myshow_record_press are entries 99 and 100. As in every
	 * normal/press pair in this class, the press ID is exactly one above the normal ID.
	 */
	public static final int btn_myshow_record_normal = 2130837603;
	public static final int btn_myshow_record_press = 2130837604;
	
	/**取消按钮字体颜色**/
	public static final int canclecolor_userinfo_color = 2130838382;
	
	
	/**
	 * The three grid_view_item IDs are entries 173, 174 and 175, and references must use the names
	 * exactly as written, including the _xml suffix.
	 */
	public static final int grid_view_item_press_shape = 2130837677;
	public static final int grid_view_item_selector_xml = 2130837678;
	public static final int grid_view_item_shape = 2130837679;
	/**
	 * guide1 to guide4 have consecutive IDs 2130837680 to 2130837683, so for N from 1 to 4 guideN
	 * equals 2130837679 plus N.
	 */
	public static final int guide1 = 2130837680;
	public static final int guide2 = 2130837681;
	public static final int guide3 = 2130837682;
	public static final int guide4 = 2130837683;
	public static final int ic_activities_loading = 2130837690;
	public static final int ic_activities_play = 2130837691;
	public static final int ic_add = 2130837692;
	public static final int ic_add_desc = 2130837693;
	public static final int ic_add_desc_hl = 2130837694;
	public static final int ic_add_photo = 2130837695;
	public static final int ic_add_photo_hl = 2130837696;
	public static final int ic_add_photo_normal = 2130837697;
	public static final int ic_add_photo_press = 2130837698;
	public static final int ic_custom_pulltorefresharrowdown = 2130837700;
	public static final int ic_custom_pulltorefresharrowup = 2130837701;
	public static final int ic_delpop_btn_normal = 2130837702;
	public static final int ic_delpop_btn_press = 2130837703;
	public static final int ic_launcher = 2130837706;
	public static final int ic_localactivity_btn_normal = 2130837707;
	public static final int ic_localactivity_btn_press = 2130837708;
	public static final int ic_loginrecord_btn_normal = 2130837709;
	public static final int ic_loginrecord_btn_press = 2130837710;
	public static final int ic_mian_ico = 2130837711;
	public static final int ic_myfound_activities_default_item = 2130837712;
	public static final int ic_myfound_activities_enter_normal = 2130837713;
	public static final int ic_myfound_activities_enter_press = 2130837714;
	public static final int ic_myfound_activities_nostart_item = 2130837715;
	/**
	 * The order_* IDs follow the alphabetical order of their names: one, other, three and two get
	 * 2130837716 to 2130837719. So order_two (…719) sits above order_three (…718), and a rank
	 * can't be reached by adding to order_one.
	 */
	public static final int ic_myfound_activities_order_one_bg = 2130837716;
	public static final int ic_myfound_activities_order_other_bg = 2130837717;
	public static final int ic_myfound_activities_order_three_bg = 2130837718;
	public static final int ic_myfound_activities_order_two_bg = 2130837719;
	public static final int ic_myfound_headicon_login = 2130837720;
	public static final int ic_myfound_headicon_nologin = 2130837721;
	public static final int ic_myfound_nodata = 2130837722;
	public static final int ic_myrecord_savesuccess = 2130837723;
	public static final int ic_myshow_audition = 2130837724;
	public static final int ic_myshow_back_btn = 2130837725;
	public static final int ic_myshow_comment = 2130837726;
	public static final int ic_myshow_draftbox_left_iv = 2130837727;
	public static final int ic_myshow_listviewpoint = 2130837728;
	public static final int ic_myshow_messagetips = 2130837729;
	public static final int ic_myshow_mychildshow_left_iv = 2130837730;
	public static final int ic_myshow_myshow_right_btn = 2130837731;
	public static final int ic_myshow_playlist_iv = 2130837732;
	public static final int ic_myshow_praise = 2130837733;
	public static final int ic_myshow_share = 2130837734;
	public static final int ic_pauserecord_btn_normal = 2130837735;
	public static final int ic_pauserecord_btn_press = 2130837736;
	public static final int ic_photo_item_select = 2130837737;
	public static final int ic_photo_item_unselect = 2130837738;
	/**
	 * ic_photo_item_unselect0 (entry 235) and ic_photo_item_unselect (entry 234) are separate
	 * resources despite their near-identical names.
	 */
	public static final int ic_photo_item_unselect0 = 2130837739;
	public static final int ic_playrecord_btn_normal = 2130837740;
	public static final int ic_playrecord_btn_press = 2130837741;
	public static final int ic_record_btn_normal = 2130837742;
	public static final int ic_record_btn_press = 2130837743;
	/**
	 * The ic_record_volume IDs are ordered by name as text, not by level. volume1 is 2130837744,
	 * volume10 to volume16 take 2130837745 to 2130837751, and volume2 comes only at 2130837752, so
	 * level N is not volume1 plus N minus 1.
	 */
	public static final int ic_record_volume1 = 2130837744;
	/**
	 * Levels 10 to 16 are consecutive: volumeN is 2130837735 plus N, so volume16 is 2130837751.
	 */
	public static final int ic_record_volume10 = 2130837745;
	public static final int ic_record_volume11 = 2130837746;
	public static final int ic_record_volume12 = 2130837747;
	public static final int ic_record_volume13 = 2130837748;
	public static final int ic_record_volume14 = 2130837749;
	public static final int ic_record_volume15 = 2130837750;
	public static final int ic_record_volume16 = 2130837751;
	/**
	 * Levels 2 to 9 are consecutive: volumeN is 2130837750 plus N, so volume9 is 2130837759.
	 */
	public static final int ic_record_volume2 = 2130837752;
	public static final int ic_record_volume3 = 2130837753;
	public static final int ic_record_volume4 = 2130837754;
	public static final int ic_record_volume5 = 2130837755;
	public static final int ic_record_volume6 = 2130837756;
	public static final int ic_record_volume7 = 2130837757;
	public static final int ic_record_volume8 = 2130837758;
	public static final int ic_record_volume9 = 2130837759;
	public static final int ic_renamepop_btn_normal = 2130837760;
	public static final int ic_renamepop_btn_press = 2130837761;
	public static final int ic_replace_desc = 2130837762;
	public static final int ic_replace_desc_hl = 2130837763;
	public static final int ic_replace_photo = 2130837764;
	public static final int ic_replace_photo_hl = 2130837765;
	public static final int ic_saverecord_btn_normal = 2130837766;
	public static final int ic_saverecord_btn_press = 2130837767;
	public static final int ic_seekbar_btn = 2130837768;
	public static final int ic_share_circle_normal = 2130837769;
	public static final int ic_share_circle_press = 2130837770;
	public static final int ic_share_qq_normal = 2130837771;
	public static final int ic_share_qq_press = 2130837772;
	public static final int ic_share_qzone_normal = 2130837773;
	public static final int ic_share_qzone_press = 2130837774;
	public static final int ic_share_wechat_normal = 2130837775;
	public static final int ic_share_wechat_press = 2130837776;
	public static final int ic_sharepop_btn_normal = 2130837777;
	public static final int ic_sharepop_btn_press = 2130837778;
	public static final int ic_stoprecord_btn_normal = 2130837779;
	public static final int ic_stoprecord_btn_press = 2130837780;
	public static final int ic_tabmenubottom_record_bg = 2130837781;
	public static final int ic_topplayer_addpraise_btn_normal = 2130837783;
	public static final int ic_topplayer_addpraise_btn_press = 2130837784;
	public static final int ic_topplayer_comment_btn_normal = 2130837785;
	public static final int ic_topplayer_comment_btn_press = 2130837786;
	public static final int ic_topplayer_listencount = 2130837787;
	/**
	 * Unlike the other topplayer buttons, this loading icon has only a _normal entry in this class
	 * and no _press partner.
	 */
	public static final int ic_topplayer_loading_btn_normal = 2130837788;
	public static final int ic_topplayer_pause_btn_normal = 2130837789;
	public static final int ic_topplayer_pause_btn_press = 2130837790;
	public static final int ic_topplayer_play_btn_normal = 2130837791;
	public static final int ic_topplayer_play_btn_press = 2130837792;
	public static final int ic_topplayer_share_btn_normal = 2130837793;
	public static final int ic_topplayer_share_btn_press = 2130837794;
	public static final int ic_toprecord_checkbox_normal = 2130837795;
	public static final int ic_toprecord_drawlottery_btn_normal = 2130837796;
	public static final int ic_toprecord_drawlottery_btn_press = 2130837797;
	public static final int ic_toprecord_joinin_activities_normal = 2130837798;
	public static final int ic_toprecord_joinin_activities_press = 2130837799;
	public static final int ic_toprecord_uploadfail = 2130837800;
	public static final int ic_toprecord_uploadsuccess = 2130837801;
	public static final int ic_uploadfailure_toprecord_iv = 2130837802;
	public static final int ic_uploadpop_btn_normal = 2130837803;
	public static final int ic_uploadpop_btn_press = 2130837804;
	public static final int ico_comment_delete_enable = 2130837805;
	/**
	 * The ico_ and icon_ prefixes name separate resources. Here the press variant pairs with the
	 * bare name ico_comment_edit, one ID below it, rather than with a _normal name.
	 */
	public static final int ico_comment_edit = 2130837806;
	public static final int ico_comment_edit_press = 2130837807;
	public static final int ico_comment_reply_enable = 2130837808;
	public static final int icon_back_global = 2130837823;
	/**
	 * icon_btn_more_hover is one above icon_btn_more, the same plus-one pattern as the
	 * normal/press pairs.
	 */
	public static final int icon_btn_more = 2130837828;
	public static final int icon_btn_more_hover = 2130837829;
	public static final int icon_comment_edit_button = 2130837832;
	public static final int icon_more_button = 2130837876;
	/**
	 * Entry 879, one above canclecolor_userinfo_color's 878. Its type byte 0x02 makes it a
	 * drawable ID despite the word color in its name, so it belongs where a drawable is expected.
	 */
	public static final int okcolor_userinfo_color = 2130838383;
	/**
	 * The panda frame IDs from pandacycle0001 to pandasong0013 run without gaps from 2130838086 to
	 * 2130838125: 40 IDs in sequences of 9, 5, 13 and 13. For this sequence, frame N is 2130838085
	 * plus N.
	 */
	public static final int pandacycle0001 = 2130838086;
	public static final int pandacycle0002 = 2130838087;
	public static final int pandacycle0003 = 2130838088;
	public static final int pandacycle0004 = 2130838089;
	public static final int pandacycle0005 = 2130838090;
	public static final int pandacycle0006 = 2130838091;
	public static final int pandacycle0007 = 2130838092;
	public static final int pandacycle0008 = 2130838093;
	public static final int pandacycle0009 = 2130838094;
	/**
	 * Frame N of pandaenter is 2130838094 plus N, so pandaenter0005 is 2130838099.
	 */
	public static final int pandaenter0001 = 2130838095;
	public static final int pandaenter0002 = 2130838096;
	public static final int pandaenter0003 = 2130838097;
	public static final int pandaenter0004 = 2130838098;
	public static final int pandaenter0005 = 2130838099;
	/**
	 * Frame N of pandapraise is 2130838099 plus N; pandapraise0007 is 2130838106.
	 */
	public static final int pandapraise0001 = 2130838100;
	public static final int pandapraise0002 = 2130838101;
	public static final int pandapraise0003 = 2130838102;
	public static final int pandapraise0004 = 2130838103;
	public static final int pandapraise0005 = 2130838104;
	public static final int pandapraise0006 = 2130838105;
	public static final int pandapraise0007 = 2130838106;
	public static final int pandapraise0008 = 2130838107;
	public static final int pandapraise0009 = 2130838108;
	public static final int pandapraise0010 = 2130838109;
	public static final int pandapraise0011 = 2130838110;
	public static final int pandapraise0012 = 2130838111;
	public static final int pandapraise0013 = 2130838112;
	/**
	 * Frame N of pandasong is 2130838112 plus N, up to pandasong0013 at 2130838125.
	 */
	public static final int pandasong0001 = 2130838113;
	public static final int pandasong0002 = 2130838114;
	public static final int pandasong0003 = 2130838115;
	public static final int pandasong0004 = 2130838116;
	public static final int pandasong0005 = 2130838117;
	public static final int pandasong0006 = 2130838118;
	public static final int pandasong0007 = 2130838119;
	public static final int pandasong0008 = 2130838120;
	public static final int pandasong0009 = 2130838121;
	public static final int pandasong0010 = 2130838122;
	public static final int pandasong0011 = 2130838123;
	public static final int pandasong0012 = 2130838124;
	public static final int pandasong0013 = 2130838125;
	
	/**在线照片按钮字体颜色**/
	public static final int photolayoutbtncolor_userinfo_color = 2130838384;
	
	
	public static final int risingstar = 2130838180;
	public static final int seekbar_style = 2130838185;
	/**
	 * The sel_ IDs start here at entry 682 (2130838186) and rise in name order up to
	 * sel_userinfo_okbtnfontcolor at 722.
	 */
	public static final int sel_activities_enter_intro = 2130838186;
	public static final int sel_add_desc_btn = 2130838187;
	public static final int sel_add_photo_btn = 2130838188;
	/**
	 * sel_add_photo_btn (684) and sel_addphoto_btn (685) are distinct IDs whose names differ only
	 * by an underscore. Using one in place of the other still compiles but refers to a different
	 * drawable.
	 */
	public static final int sel_addphoto_btn = 2130838189;
	
	public static final int sel_bottomrecord_play = 2130838191;
	public static final int sel_bottomrecord_stop = 2130838192;
	public static final int sel_edittext_bg = 2130838193;
	public static final int sel_loginrecord_btn = 2130838194;
	public static final int sel_loginsaverecord = 2130838195;
	public static final int sel_menubottom_record = 2130838196;
	public static final int sel_myshow_record_btn = 2130838197;
	public static final int sel_myshowlistpress_bg = 2130838198;
	public static final int sel_pauserecord_btn = 2130838199;
	public static final int sel_playrecord_btn = 2130838200;
	public static final int sel_replace_desc_btn = 2130838202;
	public static final int sel_replace_photo_btn = 2130838203;
	public static final int sel_share_circle = 2130838204;
	public static final int sel_share_qq = 2130838205;
	public static final int sel_share_qzone = 2130838206;
	public static final int sel_share_wechat = 2130838207;
	public static final int sel_topplayer_addpriase = 2130838208;
	public static final int sel_topplayer_comment = 2130838209;
	public static final int sel_topplayer_loading = 2130838210;
	public static final int sel_topplayer_pause = 2130838211;
	public static final int sel_topplayer_play = 2130838212;
	public static final int sel_topplayer_playpause = 2130838213;
	public static final int sel_topplayer_reportrecord = 2130838214;
	public static final int sel_topplayer_share = 2130838215;
	/**
	 * The off and on variants are entries 712 and 713, ordered by name, so off has the lower ID.
	 */
	public static final int sel_toprecord_activitiesbtn_off = 2130838216;
	public static final int sel_toprecord_activitiesbtn_on = 2130838217;
	public static final int sel_toprecord_completed = 2130838218;
	public static final int sel_toprecord_drawlottery = 2130838219;
	public static final int sel_toprecord_joinin_activities = 2130838220;
	public static final int sel_toprecord_reupload_btn = 2130838221;
	public static final int sel_toprecord_uploadbtn = 2130838222;
	//确定和取消按钮字体颜色
	public static final int sel_userinfo_canclebtnfontcolor = 2130838223;
	public static final int sel_userinfo_canclemodefy = 2130838224;
	public static final int sel_userinfo_confirmmodefy = 2130838225;
	/**
	 * Entry 722. This and sel_userinfo_canclebtnfontcolor (entry 719) carry the drawable type byte
	 * 0x02, not the color type 0x05 used in the color class.
	 */
	public static final int sel_userinfo_okbtnfontcolor = 2130838226;
	public static final int shape_edittext_normal = 2130838303;
	public static final int shape_edittext_press = 2130838304;
	public static final int shaps_myshow_listitem_normal = 2130838308;
	public static final int shaps_myshow_listitem_press = 2130838309;
	//取消按钮背景
	public static final int shaps_userinfo_cancle_btn_normal = 2130838310;
	public static final int shaps_userinfo_cancle_btn_press = 2130838311;
	//禁止点击背景
	public static final int shaps_userinfo_confirm_btn_nopermit = 2130838312;
	//确定按钮背景
	public static final int shaps_userinfo_confirm_btn_normal = 2130838313;
	/**
	 * The confirm button has three background IDs in a row: nopermit 808, normal 809 and press
	 * 810.
	 */
	public static final int shaps_userinfo_confirm_btn_press = 2130838314;
	
	//修改昵称和性别window
	public static final int shaps_userinfo_nickandsexdialog_bg = 2130838315;
	
	
	public static final int share_dialog_bg = 2130838319;
	
	// umeng
	/* ShareBoard 底部文字背景*/
	public static final int umeng_socialize_shareboard_item_background = 2130838371;
	/**
	 * Entry 877 sits above xlistview_arrow's 874 even though its name sorts first. Together with
	 * the three *_userinfo_color entries (878 to 880), it forms the top of the drawable ID range.
	 */
	public static final int white_common_color = 2130838381;
	/**
	 * Entry 874. Declaration order here is not numeric order, so the last field listed is not the
	 * largest ID; photolayoutbtncolor_userinfo_color at 880 is.
	 */
	public static final int xlistview_arrow = 2130838378;
}
