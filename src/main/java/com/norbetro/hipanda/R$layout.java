/*
 * Gives each named layout a fixed public static final int. The inline values are compile-time
 * constants copied into reading classes. The four fields declared without initializers are blank
 * finals, assigned once in the static block at the end, and read at run time. There are no methods
 * and no other state, and declaration order has no effect on the values.
 */
package com.norbetro.hipanda;

public final class R$layout {

    public static final int include_topplayerandrecord_titletop = 2130903121;


    /**
     * This blank final gets 2130903267 in the static block below. It is therefore not inlined into
     * callers and cannot serve as a switch case label.
     */
    public static final int xlistview_footer;
    public static final int xlistview_header;

    /**
     * The two dialog layouts are consecutive, at 2130903087 and 2130903088.
     */
    public static final int dialog_share=2130903087;
    public static final int dialog_tips=2130903088;

    public static final int include_mian_toprecord = 2130903111;
    public static final int include_custom_refreshfooter;
    public static final int include_custom_refreshheader;
    public static final int include_record_tabmenubottom = 2130903120;
    public static final int include_toprecord_tabmenustartrecord = 2130903128;
    public static final int include_toprecord_tabmenustoprecord = 2130903129;
    public static final int include_toprecord_recording_centerstoprecord = 2130903125;
    public static final int include_toprecord_saverecord = 2130903126;
    public static final int include_toprecord_tabmenuconfirrecord = 2130903127;
    public static final int include_toprecord_uploadunsuccessful = 2130903130;

    public static final int include_toprecord_operationtips = 2130903124;

    public static final int include_toprecord_centerstartrecord = 2130903122;
    public static final int include_toprecord_centerstoprecord = 2130903123;


    public static final int dialog_activitydetails = 2130903067;

    public static final int include_centerplayer_topplayer = 2130903108;
    public static final int include_myfound_activities_main = 2130903112;
    public static final int include_myfound_topplayer_main = 2130903113;



    /**
     * The record window layout holds 2130903232, far above the include layouts, which fall between
     * 2130903108 and 2130903130.
     */
    public static  final  int recordwindow = 2130903232;

    /*myshow*/
    public  static  final  int include_myshow_myshowlist = 2130903115;
    public  static  final  int include_myshow_userinfo = 2130903119;
    public  static  final  int include_myshow_title = 2130903118;
    public  static  final  int include_myshow_nodata = 2130903116;
    public  static  final  int include_myshow_tabmenubottom = 2130903117;
    public  static  final  int include_myfound_topplayer_refresh = 2130903114;
    public  static  final  int popupwindow_myshow_local = 2130903223;
    public  static  final  int popupwindow_myshow_upload = 2130903224;
    public  static  final  int item_listview_myshow = 2130903137;
    public  static  final  int item_playlistview_comment = 2130903143;

    public static final int item_listview_activities = 2130903135;
    public static final int item_listview_activity_rank = 2130903136;
    public static final int xlistview_activity_rank = 2130903266;
    public static final int xlistview_activity_newest = 2130903265;

    static {
        // The static block runs once when the class initializes and assigns each of the four blank
        // finals exactly once. The refresh footer and header become 2130903109 and 2130903110,
        // which fall between the centre player (108) and main record (111) layouts.
        include_custom_refreshfooter = 2130903109;
        include_custom_refreshheader = 2130903110;
        xlistview_footer = 2130903267;
        xlistview_header = 2130903268;
    }

}
