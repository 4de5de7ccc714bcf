/*
 * Holds dimension resource IDs in type 0x06. The sixteen decimal values fill every entry from
 * 2131099648 (0x7f060000) to 2131099663 (0x7f06000f) and are inlined into callers at compile time.
 */
package com.norbetro.hipanda;

public final class R$dimen {
	public static final int micphoneheight = 2131099662;
	public static final int myfound_gorecordlayerlayer_height = 2131099656;
	public static final int myfound_menubottom_height = 2131099651;
	public static final int myfound_playLayoutBottom_height = 2131099655;
	public static final int myfound_playerNavegation_height = 2131099657;
	public static final int myfound_tabmenubottom_height = 2131099650;
	public static final int myfound_toptitle_fontsize = 2131099649;
	/**
	 * Equals the type base, so it is entry 0; the fields around it are not listed in entry order.
	 */
	public static final int myfound_toptitle_height = 2131099648;
	public static final int myphoto_gridview_margin = 2131099654;
	public static final int myshow_local_item_height = 2131099652;
	public static final int myshow_upload_item_height = 2131099653;
	public static final int page_toptitle_height = 2131099658;
	public static final int record_seekbar_height = 2131099660;
	public static final int recordbarheight = 2131099661;
	public static final int topheight = 2131099663;
	public static final int userinfo_gridview_spacing = 2131099659;
}
