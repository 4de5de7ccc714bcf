/*
 * Gives each named view id a fixed public static final int. Most values are written inline, which
 * makes them compile-time constants that the Java compiler copies into every class that reads
 * them. Fifteen fields are blank finals whose values are set in the static block at the end of the
 * class, and readers fetch those from this class at run time once it has been initialized. The
 * class has no methods and no state beyond these constants. Declaration order carries no meaning;
 * only the assigned values do.
 */
package com.norbetro.hipanda;

public final class R$id {
    /**
     * Because this is a compile-time constant, callers hold a copy of 2131427432 rather than a
     * reference to this field, so a changed value only reaches classes that are recompiled with
     * it.
     */
    public static final int imageViewBack = 2131427432;

    /**
     * The activities-page ids fall in the range 2131427462 to 2131427467 but are not declared in
     * numeric order: the back button (462) and the top title (463) come before the title
     * background (464) numerically. Never assume that neighbouring declarations hold neighbouring
     * numbers.
     */
    public static final int id_titlebg_activities_iv = 2131427464;
    public static final int id_toptitle_activities_tv = 2131427463;
    public static final int id_goback_activities_btn = 2131427462;
    public static final int id_title_activities_tv = 2131427465;
    public static final int id_content_activities_web = 2131427466;
    public static final int id_content_activities_tv = 2131427467;

    /* include_topplayerandrecord_titletop */
    public static final int id_toptitle_topplayerandrecord_tv = 2131427686;
    /**
     * The title text is 2131427686 and this back button is 2131427685, so the button sits one
     * below the text. The name is spelled as it stands, so lookups must use this exact spelling.
     */
    public static final int id_goBack_topplayeandrecordr_btn = 2131427685;

    /* include_custom_refreshheader include_custom_refreshfooter*/
    public static final int id_refreshheader_customview_rv = 2131427580;
	/**
	 * This field has no initializer. Java requires a blank static final to be assigned exactly
	 * once in a static initializer, and that assignment is in the block at the end of the class.
	 * Because of this it is not a compile-time constant: it cannot be used as a switch case label,
	 * and it is read at run time instead of being inlined.
	 */
	public static final int id_refreshprogress_customview_pbar;
	public static final int id_refreshimage_customview_iv;
	public static final int id_refreshtext_customview_tv;
	public static final int id_refreshupdatedtime_customview_tv;
	
    /**
     * The refresh footer container is 2131427576, and the static block gives its three children
     * the next values: progress bar 2131427577, image 2131427578 and text 2131427579.
     */
    public static final int id_refreshfooter_customview_rv = 2131427576;
	/**
	 * This is another blank final, assigned in the static block below. Reading it before the class
	 * has been initialized is impossible, because any access from outside triggers that
	 * initialization first.
	 */
	public static final int id_loadprogress_customview_pbar;
	public static final int id_loadimage_customview_iv;
	public static final int id_loadtext_customview_tv;
	
    /* dialog_share */
    public static final int id_share_transparentlayout_lv = 2131427507;
    /**
     * The share dialog ids run consecutively from 2131427507 for the transparent layout through
     * 2131427512 for the last share target, in the same order as they are declared.
     */
    public static final int id_share_bottomlayout_lv = 2131427508;
    public static final int umeng_socialize_wechat = 2131427509;
    public static final int umeng_socialize_wechat_circle = 2131427510;
    public static final int umeng_socialize_qzone = 2131427511;
    public static final int umeng_socialize_qq = 2131427512;

    /* recordwindow */
    public static final int id_tips_RecordWindow_edt_lv = 2131427513;
    /**
     * The record window ids take consecutive values from 2131427513 through 2131427525. The
     * edit-text group, the text-tip group and the wifi group follow one another without gaps.
     */
    public static final int id_recordname_edt = 2131427514;
    public static final int id_cancle_record_edt_btn = 2131427515;
    public static final int id_ok_record_edt_btn = 2131427516;
    public static final int id_nopermit_edt_btn = 2131427517;
    public static final int id_tips_RecordWindow_txt_lv = 2131427518;
    public static final int id_tips_RecordWindow_tv = 2131427519;
    public static final int id_cancle_record_txt_btn = 2131427520;
    public static final int id_ok_record_txt_btn = 2131427521;
    public static final int id_wifiseetings = 2131427522;
    public static final int id_tips_wifiseetings_tv = 2131427523;
    public static final int id_cancle__wifi = 2131427524;
    public static final int id_ok_wifi = 2131427525;

    /**
     * The guide, upload, comment and description tip ids continue the sequence from 2131427526 to
     * 2131427536, directly after the wifi group that ends at 2131427525.
     */
    public static final int id_guide_tips_lv = 2131427526;
    public static final int id_guideimage_tips_iv = 2131427527;
    public static final int id_uploadrecording_tips_lv = 2131427528;
    public static final int id_loadingtext_wait_iv = 2131427529;
    public static final int id_loadingtext_tips_tv = 2131427530;
    public static final int id_comment_tips_lv = 2131427531;
    public static final int id_comment_edt = 2131427532;
    public static final int id_comment_btn = 2131427533;
    public static final int id_description_tips_lv = 2131427534;
    public static final int id_description_edt = 2131427535;
    public static final int id_description_btn = 2131427536;

    public static final int id_myshowlist_myshow_rv = 2131427644;

    /**
     * This field ends in _lv and the similar field id_record_tabmenubottom_rv further down ends in
     * _rv. They hold different values (2131427684 and 2131427611), so the suffix matters when
     * choosing which one to use.
     */
    public static final int id_record_tabmenubottom_lv = 2131427684;
    public static final int id_record_menubottom_lv = 2131427610;

    /* item_playlistview_comment */
    public static final int photo_comment_im = 2131427817;
    /**
     * The comment list item ids run from 2131427817 for the photo through 2131427823 for the edit
     * button, each one above the one before.
     */
    public static final int id_name_comment_tv = 2131427818;
    public static final int id_time_comment_tv = 2131427819;
    public static final int id_content_comment_tv = 2131427820;
    public static final int id_comment_reply_btn = 2131427821;
    public static final int id_comment_delete_btn = 2131427822;
    public static final int id_comment_edit_btn = 2131427823;


/*-------------------login-------------------------*/
    public static final int id_login_myshow_rv = 2131427659;
    /**
     * The login block covers 2131427659 to 2131427663, from the container through to its inner
     * view.
     */
    public static final int id_login_myshow_tv = 2131427660;
    public static final int id_login_myshow_right_iv = 2131427661;
    public static final int id_login_myshow_left_iv = 2131427662;
    public static final int id_login_myshow_view_rv = 2131427663;

    //暂无数据界面
    public static final int id_myshow_nodata_tv = 2131427665;
    /**
     * Although it is declared after the text view, this container holds the lower value
     * (2131427664, against 2131427665 for the text).
     */
    public static final int id_myshow_nodata_rv = 2131427664;

    /**
     * The draft box ids span 2131427654 to 2131427658. The container declared on the next lines
     * but two has the lowest value, 2131427654.
     */
    public static final int id_mydraftbox_myshow_tv = 2131427655;
    public static final int id_mydraftbox_myshow_right_iv = 2131427656;
    public static final int id_mydraftbox_myshow_left_iv = 2131427657;
    public static final int id_draftbox_myshow_rv = 2131427654;
    public static final int id_draftbox_myshow_view_rv = 2131427658;

    /**
     * The child-show ids cover 2131427645 to 2131427653 with no gaps. The add-photo image and the
     * photo container have the two lowest values even though they are declared near the end.
     */
    public static final int id_mychildshow_myshow_rv = 2131427649;
    public static final int id_mychildshow_myshow_tv = 2131427650;
    public static final int id_mychildshow_photo_lv = 2131427647;
    public static final int id_mychildshow_photo_view_rv = 2131427648;
    public static final int id_mychildshow_add_photo_iv = 2131427646;
    public static final int id_mychildshow_myshow_right_iv = 2131427652;
    public static final int id_mychildshow_myshow_left_iv = 2131427651;
    public static final int id_mychildshow_myshow_view_rv = 2131427653;
    public static final int id_mychildshow_photo_rv = 2131427645;

    /**
     * The user info header ids range from 2131427670 (playlist image) to 2131427683 (city text).
     * Age and sex sit inside 2131427678 to 2131427680, and location sits inside 2131427681 to
     * 2131427683.
     */
    public static final int id_myshow_back_rv = 2131427675;
    public static final int id_myshow_headicon_iv = 2131427676;
    public static final int id_myshow_userinfo_rv = 2131427674;
    public static final int id_myshow_name_tv = 2131427677;
    public static final int id_myshow_title_tv = 2131427673;
    public static final int id_back_myshow_lv = 2131427672;
    public static final int id_myshow_age_tv = 2131427679;
    public static final int id_myshow_sex_tv = 2131427680;
    public static final int id_myshow_age_sex_lv = 2131427678;
    public static final int id_myshow_city_tv = 2131427683;
    public static final int id_myshow_province_tv = 2131427682;
    public static final int id_myshow_location_lv = 2131427681;
    public static final int id_myshow_playlist_iv = 2131427670;
    public static final int id_myshow_playlistname_tv = 2131427671;


    /**
     * These four ids come from separate ranges (2131427669, 2131427616, 2131427788 and
     * 2131427789), so they are grouped here by name rather than by value.
     */
    public static final int id_topplayer_play_iv = 2131427669;
    public static final int id_topplayer_photoswitcherview = 2131427616;
    public static final int id_recordpopwindows_myshow_lv = 2131427788;
    public static final int id_recordpopwindows_myshow_iv = 2131427789;

    /**
     * The three upload playback ids are declared in falling order: the seek bar is 2131427668, the
     * total time 2131427667 and the current time 2131427666.
     */
    public static final int id_playuploadrecord_seekbar  = 2131427668;
    public static final int id_uploadrecord_totaltime_tv  = 2131427667;
    public static final int id_uploadrecord_currenttime_tv  = 2131427666;



    /**
     * The recording screen ids cover 2131427687 to 2131427700. They are listed mostly from high to
     * low, with the playing container at 2131427689 and the completed text at 2131427687.
     */
    public static final int id_record_playing_rv = 2131427689;
    public static final int id_record_recoding_iv = 2131427688;
    public static final int id_playrecord_seekbar = 2131427698;
    public static final int id_record_volume_iv = 2131427700;
    public static final int id_record_stoprecod_iv = 2131427699;
    public static final int id_confirrecord_desc_iv = 2131427697;
    public static final int id_confirrecord_photo_iv = 2131427696;
    public static final int id_confirrecord_totaltime_tv = 2131427695;
    public static final int id_confirrecord_currenttime_tv = 2131427694;
    public static final int id_record_description = 2131427693;
    public static final int id_confirrecord_bottom_rv = 2131427692;
    public static final int id_record_switcherview = 2131427691;
    public static final int id_confirmrecord_bottom_fv = 2131427690;
    public static final int id_completed_record_tv = 2131427687;


    /**
     * The top player ids span 2131427617 to 2131427641, with the progress bar and play image at
     * the top of that range, 2131427641 and 2131427640.
     */
    public static final int id_playerProgress_topplayer_sbar = 2131427641;
    public static final int id_play_topplayer_iv = 2131427640;
    public static final int id_songName_topplayer_tv = 2131427617;
    public static final int id_report_topplayer_btn = 2131427618;
    public static final int id_panda_topplayer_iv = 2131427619;
    public static final int id_processtime_topplayer_rv = 2131427620;
    public static final int id_processtime_topplayer_tv = 2131427621;
    public static final int id_totaltime_topplayer_tv = 2131427622;
    public static final int id_pandapriaselayout_topplayer_rv = 2131427626;
    public static final int id_pandapriase_topplayer_iv = 2131427627;
    public static final int id_infobottom_topplayer_lv = 2131427632;
    public static final int id_infobottomcenter_topplayer_rv = 2131427633;
    public static final int id_photo_topplayer_iv = 2131427634;
    public static final int id_username_topplayer_tv = 2131427635;
    public static final int id_risingstar_topplayer_tv = 2131427636;
    public static final int id_userage_topplayer_tv = 2131427637;
    public static final int id_usersex_topplayer_tv = 2131427638;
    public static final int id_useraddress_topplayer_tv = 2131427639;
    /**
     * The temp_ names hold 2131427612 to 2131427614, just below the top player centre layout at
     * 2131427615.
     */
    public static final int temp_sbar = 2131427612;
    public static final int temp_processTime = 2131427613;
    public static final int temp_totalTime = 2131427614;



    /**
     * Only the header text gets its value inline (2131428207). The other eight xlistview ids are
     * blank finals set in the static block, to values from 2131428203 up to 2131428211.
     */
    public static final int xlistview_header_text = 2131428207;
    /**
     * This is a blank final, so it is read at run time rather than inlined, and it cannot appear
     * as a constant case label.
     */
    public static final int xlistview_header_hint_textview;
    public static final int xlistview_footer_content;
    public static final int xlistview_footer_progressbar;
    public static final int xlistview_footer_hint_textview;
    public static final int xlistview_header_content;
    public static final int xlistview_header_arrow;
    public static final int xlistview_header_progressbar;
    public static final int xlistview_header_time;

    /**
     * These are ids for bottom and centre layouts and for included views. Their values are close
     * together, around 2131427587 to 2131427631, but they are not contiguous.
     */
    public static final int id_playLayoutBottom_topplayer_rv = 2131427628;
    public static final int id_centerstoprecord_toprecord_include = 2131427588;
    public static final int id_centerstartrecord_toprecord_include = 2131427587;

    //include_centerplayer_topplayer
    public static final int id_centerplayer_topplayer_include = 2131427631;
    /**
     * The centre player container (2131427630) sits one below its include id (2131427631).
     */
    public static final int id_centerplayer_topplayer_lv = 2131427630;
    public static final int id_toptitle_toprecord_rv = 2131427585;

    /**
     * These two names differ only in their final _lv and _rl, yet their values are far apart
     * (2131427564 and 2131427629). Keep the suffix exact when referring to either one.
     */
    public static final int id_playerControlLayout_topplayer_lv = 2131427564;
    public static final int id_playerControlLayout_topplayer_rl = 2131427629;
    public static final int id_playLayoutCenter_toprecord_rv = 2131427586;
    public static final int id_playLayoutBottom_bottomrecord_rv = 2131427590;

    public static final int id_title_activitiesPrompt_topRecord_tv = 2131427708;
    public static final int id_playLayoutCenter_topplayer_rv = 2131427615;

    /**
     * The description text ids are 2131427623 to 2131427625. Admin (624) falls numerically between
     * the plain description (623) and rising star (625).
     */
    public static final int id_descadmin_topplayer_tv = 2131427624;
    public static final int id_description_topplayer_tv = 2131427623;
    public static final int id_descrisingstar_topplayer_tv = 2131427625;

    /**
     * The listen, praise, share and comment controls take 2131427565 to 2131427575. Each group
     * runs container, image, text, for example praise at 567, 568 and 569.
     */
    public static final int id_addpriase_topplayer_lv = 2131427567;
    public static final int id_addpriase_topplayer_tv = 2131427569;
    public static final int id_addpriase_topplayer_im = 2131427568;
    public static final int id_comment_topplayer_tv = 2131427575;
    public static final int id_comment_topplayer_im = 2131427574;
    public static final int id_share_topplayer_lv = 2131427570;
    public static final int id_sharecount_topplayer_tv = 2131427572;
    public static final int id_share_topplayer_im = 2131427571;
    public static final int id_listencount_topplayer_tv = 2131427566;
    public static final int id_topplayer_listencount_im = 2131427565;


    /**
     * The comment list container is 2131427573, between the share count (572) and the comment
     * image (574). The title and refresh views that follow are 2131427642 and 2131427643.
     */
    public static final int id_comment_topplayer_lv = 2131427573;
    public static final int id_comment_title_tv = 2131427642;
    public static final int id_flushcomment_topplayer_view = 2131427643;


    public static final int id_item_listview_upload = 2131427773;

    /**
     * The top record panel ids span 2131427701 to 2131427714, with the upload success layout
     * lowest at 701 and the checkbox container highest at 714.
     */
    public static final int id_drawlottery_topRecord_btn = 2131427711;
    public static final int id_checkboxforupmyshow_topRecord_rv = 2131427714;
    public static final int id_recordName_topRecord_edt = 2131427713;
    public static final int id_activities_topRecord_btn = 2131427706;
    public static final int id_activitiesPrompt_topRecord_rv = 2131427707;
    public static final int id_joinin_activitiesPrompt_topRecord_btn = 2131427710;
    public static final int id_intro_activitiesPrompt_topRecord_tv = 2131427709;
    public static final int id_operationTipsImg_topRecord_iv = 2131427702;
    public static final int id_operationTipsTxt_topRecord_tv = 2131427703;
    public static final int id_tipsTxt_topRecord_tv = 2131427704;
    public static final int id_uploadrecord_topRecord_btn = 2131427705;
    public static final int id_uploadsuccess_rl = 2131427701;
    /**
     * The three tab-menu include ids for start, stop and confirm are consecutive: 2131427591,
     * 2131427592 and 2131427593.
     */
    public static final int id_tabmenustartrecord_toprecord_include = 2131427591;
    public static final int id_tabmenustoprecord_toprecord_include = 2131427592;
    public static final int id_tabmenuconfirrecord_toprecord_include = 2131427593;

    // include_toprecord_saverecord
    public static final int id_saverecord_btn = 2131427722;
    /**
     * The save-record include (2131427589) lies far below the save button declared just above
     * (2131427722). The members of this block are grouped by the include comment, not by value.
     */
    public static final int id_saveRecord_topRecord_include = 2131427589;
    public static final int id_saverecord_toprecord_lv = 2131427712;
    public static final int id_saveRecordDlgUpload_topRecord_im = 2131427715;
    public static final int id_textview1 = 2131427716;


    /**
     * The record tab menu ids take 2131427723 to 2131427726. The start time text (723) is the
     * lowest, though it is declared third.
     */
    public static final int id_record_tabmenu_iv = 2131427724;
    public static final int id_record_time_tv = 2131427725;
    public static final int id_record_starttime_tv = 2131427723;
    public static final int id_stoprecord_tabmenu_iv = 2131427726;

    /**
     * The main record layout holds 2131428109, well above the neighbouring record ids in the
     * 21314276xx range.
     */
    public static final int recordMainLayout = 2131428109;
    public static final int id_record_tabmenubottom_rv = 2131427611;

    // include_toprecord_uploadunsuccessful
    public static final int id_uploadunsuccessful_rl = 2131427727;
    /**
     * The upload-failure ids run 2131427727 to 2131427730. The layout is 727, the retry button
     * 728, the image 729 and the text 730.
     */
    public static final int id_uploadunsuccessful_topRecord_iv = 2131427729;
    public static final int id_reupload_topRecord_btn = 2131427728;
    public static final int id_uploadunsuccessful_topRecord_tv = 2131427730;

    /**
     * The user info dialog buttons and the pause and login controls continue the sequence from
     * 2131427717 to 2131427721, just below the save button at 2131427722.
     */
    public static final int id_cancle_userinfo_btn = 2131427717;
    public static final int id_confirm_userinfo_btn = 2131427718;
    public static final int id_nopermit_userinfo_btn = 2131427719;
    public static final int id_pauserecord_btn_iv = 2131427720;
    public static final int id_loginrecord_btn = 2131427721;


    /**
     * The popup window ids start at 2131428076 for the layout and 2131428077 for the background,
     * then step through each option, for example upload 2131428079 to 2131428082.
     */
    public static final int id_bg_popupwindow = 2131428077;
    public static final int id_popupwindow_rl = 2131428076;
    public static final int id_uploadpopwindow_ll = 2131428079;
    public static final int id_uploadpop_iv = 2131428080;
    public static final int id_uploadpop_press_iv = 2131428081;
    public static final int id_uploadpop_tv = 2131428082;
    public static final int id_uploadrecordname_tv  = 2131428078;
    public static final int id_textline1_tv  = 2131428083;

    public static final int id_activitypopwindow_ll = 2131428084;
    public static final int id_activitypop_iv = 2131428085;
    public static final int id_activitypop_press_iv = 2131428086;
    public static final int id_activitypop_tv = 2131428087;
    public static final int id_textline2_tv = 2131428088;



    /**
     * The rename option repeats the pattern of the upload and activity options: container, image,
     * pressed image, text and line, at 2131428089 to 2131428093.
     */
    public static final int id_renamepopwindow_ll = 2131428089;
    public static final int id_renamepop_iv = 2131428090;
    public static final int id_renamepop_press_iv = 2131428091;
    public static final int id_renamepop_tv = 2131428092;
    public static final int id_textline3_tv = 2131428093;

    /**
     * The delete option takes 2131428094 to 2131428097. It has no trailing line id, unlike the
     * three options before it.
     */
    public static final int id_delpopwindow_ll = 2131428094;
    public static final int id_delpop_iv = 2131428095;
    public static final int id_delpop_press_iv = 2131428096;
    public static final int id_delpop_tv = 2131428097;
    public static final int id_record_sublayout  = 2131427779;


    /**
     * The activity list item and rank item ids run without gaps from 2131427761 to 2131427772.
     */
    public static final int id_item_activities_bg_iv = 2131427761;
    public static final int id_item_activities_title_tv = 2131427762;
    public static final int id_item_activities_bottom_rv = 2131427763;
    public static final int id_item_activities_continue_tv = 2131427764;
    public static final int id_item_activities_time_tv = 2131427765;
    public static final int id_order_item_activityrank_tv = 2131427766;
    public static final int id_header_item_activityrank_im = 2131427767;
    public static final int id_info_item_activityrank_tv = 2131427768;
    public static final int id_songname_item_activityrank_tv = 2131427769;
    public static final int id_username_item_activityrank_tv = 2131427770;
    public static final int id_uage_item_activityrank_tv = 2131427771;
    public static final int id_praisecount_item_activityrank_tv = 2131427772;
    /**
     * The two list ids here, 2131428201 and 2131428202, sit just below the xlistview footer
     * content at 2131428203.
     */
    public static final int id_myfound_activities_newest_list = 2131428201;
    public static final int id_myfound_activities_rank_list = 2131428202;
    public static final int id_myfound_activities_play_rv = 2131427598;

    /**
     * The activity detail ids span 2131427594 to 2131427602. The content container at 594 is the
     * lowest, and the options layout at 602 is the highest.
     */
    public static final int id_myfound_activities_playbtn_iv = 2131427599;
    public static final int id_myfound_activities_text_tv = 2131427597;
    public static final int id_myfound_activities_content_rv = 2131427594;
    public static final int id_myfound_activities_title_tv = 2131427595;
    public static final int id_myfound_activities_intro_tv = 2131427600;
    public static final int id_myfound_activities_options_lv = 2131427602;
    public static final int id_myfound_activities_enter_btn = 2131427601;

    /**
     * The tab ids for newest and rank run from 2131427603 to 2131427608, three each, followed by
     * the view pager at 2131427609.
     */
    public static final int id_goback_activity_btn = 2131427596;
    public static final int id_myfound_activities_newest_rv= 2131427603;
    public static final int id_myfound_activities_newest_tv= 2131427604;
    public static final int id_myfound_activities_newest_view= 2131427605;
    public static final int id_myfound_activities_rank_rv = 2131427606;
    public static final int id_myfound_activities_rank_tv = 2131427607;
    public static final int id_myfound_activities_rank_view = 2131427608;
    public static final int id_viewpager_activity_customview = 2131427609;

    /**
     * The share and comment counters on a show item are consecutive: 2131427784 to 2131427787.
     */
    public static final int id_share_myshow_iv = 2131427784;
    public static final int id_sharecount_myshow_tv = 2131427785;
    public static final int id_comment_myshow_iv  = 2131427786;
    public static final int id_commentcount_myshow_tv = 2131427787;

    /**
     * The pending text (2131427776), name (777) and record time (778) are consecutive, even though
     * they are declared across separate blocks.
     */
    public static final int id_audiopending_myshow_tv = 2131427776;
    public static final int id_recordtime_myshow_tv = 2131427778;

    public static final int id_recordname_myshow_tv = 2131427777;
    public static final int id_point_myshow_iv = 2131427775;

    /**
     * The day and month texts, 2131427790 and 2131427791, follow the record popup image at
     * 2131427789.
     */
    public static final int id_day_myshow_tv = 2131427790;
    public static final int id_month_myshow_tv = 2131427791;

    /**
     * The praise image (2131427780) and audition image (2131427782) each sit directly below their
     * count texts, which are declared further down at 781 and 783.
     */
    public static final int id_praise_myshow_iv = 2131427780;
    public static final int id_audition_myshow_iv = 2131427782;
    public static final int id_record_content  = 2131427774;

    public static final int id_praisecount_myshow_tv = 2131427781;
    public static final int id_auditioncount_myshow_tv = 2131427783;

    static {
        // The block runs once, during class initialization and before any outside read of these
        // fields. It gives each of the fifteen blank finals its only value. Leaving one out, or
        // assigning one twice, makes the class fail to compile. No assignment reads another field,
        // so the order of the lines does not matter.
        id_loadimage_customview_iv = 2131427578;
        id_loadprogress_customview_pbar = 2131427577;
        id_loadtext_customview_tv = 2131427579;
        id_refreshimage_customview_iv = 2131427582;
        id_refreshprogress_customview_pbar = 2131427581;
        id_refreshtext_customview_tv = 2131427583;
        id_refreshupdatedtime_customview_tv = 2131427584;
        // The xlistview ids set here fill 2131428203 to 2131428211 together with the inline header
        // text at 2131428207. The footer takes 203 to 205 and the header takes 206 onward.
        xlistview_footer_content = 2131428203;
        xlistview_footer_hint_textview = 2131428205;
        xlistview_footer_progressbar = 2131428204;
        xlistview_header_arrow = 2131428210;
        xlistview_header_content = 2131428206;
        xlistview_header_hint_textview = 2131428208;
        xlistview_header_progressbar = 2131428211;
        xlistview_header_time = 2131428209;
    }

}
