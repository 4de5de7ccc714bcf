/*
 * Maps names to int keys for the platform's style lookups. The values span 2131296256 to
 * 2131296275, each used once, and all are above every string key.
 */
package com.norbetro.hipanda;

public final class R$style {
	public static final int umeng_socialize_action_bar_itemlayout = 2131296263;
	public static final int umeng_socialize_action_bar_item_im = 2131296264;
	public static final int umeng_socialize_action_bar_item_tv = 2131296265;
	public static final int umeng_socialize_popup_dialog_anim = 2131296266;
	public static final int umeng_socialize_popup_dialog = 2131296267;
	/**
	 * Declaration order differs from value order here. shareboard_animation is 2131296270, while
	 * the next two lines are 2131296268 and 2131296269.
	 */
	public static final int umeng_socialize_shareboard_animation = 2131296270;
	public static final int umeng_socialize_dialog_animations = 2131296268;
	public static final int umeng_socialize_dialog_anim_fade = 2131296269;
	public static final int Theme_UMDialog = 2131296271;
	public static final int Theme_UMDefault = 2131296272;
	public static final int umeng_socialize_divider = 2131296273;
	public static final int umeng_socialize_list_item = 2131296274;
	public static final int umeng_socialize_edit_padding = 2131296275;

	public static final int Activity_Fullscreen = 2131296260;
	public static final int customDialog = 2131296261;
	public static final int MyshareDialog = 2131296262;

    /**
     * These four hold the lowest style values, 2131296256 to 2131296259.
     */
    public static final int style_tips_comment_transparent = 2131296256;
    public static final int style_userinfo_modefy_button = 2131296257;
    public static final int style_userinfo_modefy_nickandsex = 2131296258;
    public static final int style_userinfo_modefy_transparent = 2131296259;
}
